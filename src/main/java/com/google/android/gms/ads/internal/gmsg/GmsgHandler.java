/*
 * Declares the handler for messages that are routed by path. Implementations receive a context of
 * the type parameter and a string-to-string parameter map. The interface also fixes the path
 * string for each message kind as implicit public static final constants. All the constant values
 * are distinct slash-prefixed paths.
 */
package com.google.android.gms.ads.internal.gmsg;

import com.google.android.gms.internal.ads.zzzc;

import java.util.Map;

@zzzc
public interface GmsgHandler<ContextT> {

    String ACTIVE_VIEW_PING_SENT_GMSG = "/activeViewPingSent";

    String ACTIVE_VIEW_VIEWABILITY_CHANGED = "/viewabilityChanged";

    String ACTIVE_VIEW_VISIBILITY_CHANGED = "/visibilityChanged";

    String AD_METADATA_GMSG = "/adMetadata";

    String AD_MUTED_GMSG = "/adMuted";

    String APP_EVENT_GMSG = "/appEvent";

    String APP_SETTINGS_GMSG = "/appSettingsFetched";

    String APP_STREAMING_GMSG = "/appStreaming";

    String BACK_BUTTON_GMSG = "/backButton";

    /**
     * Several constants have values unlike their names: this one is "/refresh", CSI_GMSG is
     * "/instrument", INTERSTITIAL_ADS_PARAMETER_GMSG is "/setInterstitialProperties",
     * NATIVE_VIDEO_CLICKED is "/videoClicked" and STREAM_CACHE_GMSG is "/precache", so trace them
     * by value.
     */
    String BLOCK_REFRESH_GMSG = "/refresh";

    String CAN_OPEN_INTENTS_GMSG = "/canOpenIntents";

    String CAN_OPEN_URLS_GMSG = "/canOpenURLs";

    String CLICK_GMSG = "/click";

    String CLOSE_GMSG = "/close";

    String CSI_GMSG = "/instrument";

    String CUSTOM_CLOSE_GMSG = "/customClose";

    String DELAY_PAGE_CLOSED_GMSG = "/delayPageClosed";

    String DELAY_PAGE_LOADED_GMSG = "/delayPageLoaded";

    String GET_LOCATION_INFO_GMSG = "/getLocationInfo";

    String HIDE_OVERLAY_GMSG = "/hideOverlay";

    String HTTP_TRACK_GMSG = "/httpTrack";

    String INTERSTITIAL_ADS_PARAMETER_GMSG = "/setInterstitialProperties";

    String INVALID_REQUEST_GMSG = "/invalidRequest";

    String LOAD_AD_GMSG = "/loadAd";

    String LOAD_AD_URL_GMSG = "/loadAdURL";

    String LOAD_HTML_GMSG = "/loadHtml";

    String LOAD_SDK_CONSTANTS_GMSG = "/loadSdkConstants";

    /**
     * "/log" is a prefix of "/logScionEvent", just as "/loadAd", "/mraid" and "/video" are
     * prefixes of their longer siblings, so these paths are distinct only when compared as whole
     * strings.
     */
    String LOG_GMSG = "/log";

    String LOG_SCION_EVENT_GMSG = "/logScionEvent";

    String MRAID_GMSG = "/mraid";

    String MRAID_LOADED = "/mraidLoaded";

    String NATIVE_EXPRESS_ASSETS_LOADED = "/nativeExpressAssetsLoaded";

    String NATIVE_EXPRESS_ASSETS_LOADING_FAILED = "/nativeExpressAssetsLoadingFailed";

    String NATIVE_EXPRESS_VIEW_CLICKED = "/nativeExpressViewClicked";

    String NATIVE_IMPRESSION = "/nativeImpression";

    String NATIVE_VIDEO_CLICKED = "/videoClicked";

    String OPEN_GMSG = "/open";

    String REWARD_GMSG = "/reward";

    String RESULT_GMSG = "/result";

    String SEND_MSG_TO_SDK_GMSG = "/sendMessageToSdk";

    String SHOW_OVERLAY_GMSG = "/showOverlay";

    String STREAM_CACHE_GMSG = "/precache";

    String TOUCH_GMSG = "/touch";

    String TRACK_ACTIVE_VIEW_UNIT_GMSG = "/trackActiveViewUnit";

    String UNCONFIRMED_CLICK_GMSG = "/unconfirmedClick";

    String UNTRACK_ACTIVE_VIEW_UNIT_GMSG = "/untrackActiveViewUnit";

    String UPDATE_ACTIVE_VIEW_STATS_GMSG = "/updateActiveView";

    String VIDEO_GMSG = "/video";

    String VIDEO_META_GMSG = "/videoMeta";

    /**
     * Receives one message; params holds its named arguments as strings, so numeric or boolean
     * values arrive as text that must be parsed.
     */
    void onGmsg(ContextT context, Map<String, String> params);
}
