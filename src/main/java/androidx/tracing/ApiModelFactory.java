package androidx.tracing;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.net.Uri;
import android.webkit.TracingConfig;

import java.util.List;

/** Static helpers that create or cast newer platform API types. */
public final class ApiModelFactory {

  public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
    return new LeaveCustomAudienceRequest.Builder();
  }

  public static DeletionRequest.Builder newDeletionRequestBuilder() {
    return new DeletionRequest.Builder();
  }

  public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri registrationUri) {
    return new WebSourceParams.Builder(registrationUri);
  }

  /**
   * The list is a raw List, so its element type is not checked here; it goes to the builder as
   * given.
   */
  public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(
      List webSourceParams, Uri topOriginUri) {
    return new WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri);
  }

  public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri registrationUri) {
    return new WebTriggerParams.Builder(registrationUri);
  }

  /**
   * Raw List as above: element types are not checked before the builder receives it.
   */
  public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(
      List webTriggerParams, Uri destination) {
    return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
  }

  public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
    return new GetTopicsRequest.Builder();
  }

  /**
   * Throws ClassCastException unless systemObject is a GetTopicsResponse; a null argument passes
   * the cast and comes back as null.
   */
  public static GetTopicsResponse toGetTopicsResponse(Object systemObject) {
    return (GetTopicsResponse) systemObject;
  }

  /**
   * Same cast rule as above, for Topic: wrong types throw, null returns null.
   */
  public static Topic toTopic(Object systemObject) {
    return (Topic) systemObject;
  }

  /**
   * Same cast rule, for TopicsManager: wrong types throw, null returns null.
   */
  public static TopicsManager toTopicsManager(Object systemObject) {
    return (TopicsManager) systemObject;
  }

  public static TracingConfig.Builder newTracingConfigBuilder() {
    return new TracingConfig.Builder();
  }

  public static void doNothing() {}

  /**
   * Gives the TopicsManager class object without needing an instance.
   */
  public static Class topicsManagerClass() {
    return TopicsManager.class;
  }

  public static void doNothingOther() {}

  public static void doNothingMore() {}

  public static void doNothingEither() {}
}
