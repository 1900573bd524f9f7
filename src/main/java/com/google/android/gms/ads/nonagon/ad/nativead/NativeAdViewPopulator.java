/*
 * Places a native ad's assets into the views exposed by a NativeViewDelegate and clears them
 * again. trackDelegate posts one task to the main executor. In order, that task attaches an
 * attribution view, either into a container the publisher supplies or into the delegate's overlay
 * frame. It may then add the overlay from the factory, and finally fills the first ViewGroup found
 * among the ids in zzai.zzfex with the video view or, failing that, the first image. From inside
 * that task it also queues work on the second executor that records per-ad-unit settings through
 * the preference manager. untrackDelegate only empties the overlay frame.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.formats.zza;
import com.google.android.gms.ads.internal.formats.zzb;
import com.google.android.gms.ads.internal.formats.client.INativeAdImage;
import com.google.android.gms.ads.internal.util.AdSharedPreferenceManager;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzvi;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * NativeAdViewPopulator populates the assets of a given {@link NativeAdAssets} into to a given
 * {@link NativeViewDelegate}. It also populates the 1.5 overlay.
 */
public class NativeAdViewPopulator {
  private final NativeAdAssets zzfcc;
  private final Context zzoc;
  /**
   * Receives mainExecutor; trackDelegate runs all its view changes on it, while executor below
   * only gets the preference writes.
   */
  private final Executor zzevp;
  private final Executor executor;
  private final NativeAdConfiguration zzfdd;
  /**
   * Null makes populateOnePointFiveOverlay return without adding anything.
   */
  @Nullable private final NativeOnePointFiveOverlayFactory zzffd;
  private final Targeting targeting;
  private final NativeAdOptionsParcel nativeAdOptions;
  private final AdSharedPreferenceManager zzdkb;

  public NativeAdViewPopulator(
      Context context,
      AdSharedPreferenceManager sharedPreferenceManager,
      Targeting targeting,
      NativeAdConfiguration nativeAdConfiguration,
      NativeAdAssets nativeAdAssets,
      @Nullable NativeOnePointFiveOverlayFactory overlayFactory,
      Executor mainExecutor,
      Executor executor) {
    this.zzoc = context;
    this.zzdkb = sharedPreferenceManager;
    this.targeting = targeting;
    // Cached from targeting; when null, a ready-made attribution view keeps its own layout params.
    this.nativeAdOptions = targeting.nativeAdOptions;
    this.zzfdd = nativeAdConfiguration;
    this.zzfcc = nativeAdAssets;
    this.zzffd = overlayFactory;
    this.zzevp = mainExecutor;
    this.executor = executor;
  }

  public void trackDelegate(NativeViewDelegate nativeViewDelegate) {
    zzevp.execute(
        () -> {
          // Looks for a publisher-provided container for the AdChoices view.
          ViewGroup adChoicesContainer = null;
          // Publisher containers are looked for only when the configuration allows it; the ids are
          // tried in order and the first one bound to a ViewGroup wins, so a plain View under
          // "1098" is passed over for "3011".
          if (zzfdd.isPubRenderedAttributionAllowed()
              || zzfdd.isPubOwnedAdViewAllowed()) {
            String[] containerAssetIds = {"1098", "3011"};
            for (String assetId : containerAssetIds) {
              View view = nativeViewDelegate.getView(assetId);
              if (view != null && view instanceof ViewGroup) {
                adChoicesContainer = (ViewGroup) view;
                break;
              }
            }
          }
          // A publisher container is laid out by the publisher, so placement rules are added below
          // only when none was found.
          boolean pubProvidedContainer = adChoicesContainer != null;
          RelativeLayout.LayoutParams adChoicesLayoutParams =
              new RelativeLayout.LayoutParams(
                  RelativeLayout.LayoutParams.WRAP_CONTENT,
                  RelativeLayout.LayoutParams.WRAP_CONTENT);
          View adChoicesView = null;
          // A ready-made attribution view from the assets takes precedence; otherwise one is built
          // from attribution info of type zza; with neither, no attribution view is attached.
          if (zzfcc.getAdChoicesView() != null) {
            adChoicesView = zzfcc.getAdChoicesView();
            if (null != nativeAdOptions && !pubProvidedContainer) {
              zza(adChoicesLayoutParams, nativeAdOptions.adChoicesPlacement);
              adChoicesView.setLayoutParams(adChoicesLayoutParams);
            }
          } else if (zzfcc.getAttributionInfo() instanceof zza) {
            zza attributionInfo = (zza) zzfcc.getAttributionInfo();
            if (!pubProvidedContainer) {
              zza(adChoicesLayoutParams, attributionInfo.zzrn());
            }
            adChoicesView = new zzb(zzoc, attributionInfo, adChoicesLayoutParams);
            adChoicesView.setContentDescription(
                zzy.zzqj().zzd(zzvi.zzcnr));
          }

          if (adChoicesView != null) {
            // A View can have only one parent and addView throws if it already has one, so it is
            // detached first; this also lets trackDelegate run again for the same assets.
            if (adChoicesView.getParent() instanceof ViewGroup) {
              ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
            }
            if (pubProvidedContainer) {
              // Anything the publisher placed in the container is cleared so the attribution view
              // is its only child.
              adChoicesContainer.removeAllViews();
              adChoicesContainer.addView(adChoicesView);
            } else {
              // The wrapper is sized to match its parent; if the delegate has no overlay frame,
              // the wrapper is built but never attached.
              AdChoicesView wrapper = new AdChoicesView(nativeViewDelegate.getAdView().getContext());
              wrapper.setLayoutParams(
                  new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT));
              wrapper.addView(adChoicesView);
              FrameLayout overlayFrame = nativeViewDelegate.getOverlayFrame();
              if (overlayFrame != null) {
                overlayFrame.addView(wrapper);
              }
            }
            // Registered with the delegate under its attribution asset id in both branches, with
            // true passed as isOverlay.
            nativeViewDelegate.setView(nativeViewDelegate.getInnerAttributionAssetId(), adChoicesView, true);
          }
          // The overlay is added here unless the boolean read through zzy.zzqj() is true.
          if (!zzy.zzqj().zzd(zzvi.zzcrz)) {
            populateOnePointFiveOverlay(nativeViewDelegate);
          }

          ViewGroup mediaViewParent = null;
          // The first asset id whose view is a ViewGroup becomes the media container; it stays
          // null if none matches.
          for (String assetId : zzai.zzfex) {
            View videoPlaceholderView = nativeViewDelegate.getView(assetId);
            if (videoPlaceholderView instanceof ViewGroup) {
              mediaViewParent = (ViewGroup) videoPlaceholderView;
              break;
            }
          }
          // Effectively final copy so the lambdas can capture it.
          ViewGroup finalMediaViewParent = mediaViewParent;
          // Queued while this task goes on, so these writes are not ordered against the media view
          // changes below. Settings are written only when the assets have a video view: template
          // id 1 or 2 writes under its own id, 6 writes under both "2" and "1", and any other id
          // writes nothing. The stored boolean is whether a media container was found.
          executor.execute(
              () -> {
                boolean clickToExpandEnabled = finalMediaViewParent != null;

                if (null != zzfcc.getVideoView()) {
                  if (2 == zzfcc.getTemplateId()
                      || 1 == zzfcc.getTemplateId()) {
                    zzdkb.setNativeAdvancedSettings(
                        targeting.adUnit, String.valueOf(zzfcc.getTemplateId()), clickToExpandEnabled);
                  } else if (6 == zzfcc.getTemplateId()) {
                    zzdkb.setNativeAdvancedSettings(
                        targeting.adUnit, "2", clickToExpandEnabled);
                    zzdkb.setNativeAdvancedSettings(
                        targeting.adUnit, "1", clickToExpandEnabled);
                  }
                }
              });

          if (finalMediaViewParent != null) {
            // When a video view exists it fills the container, and a listener built from the
            // delegate and container goes on the video web view, if any; the image fallback is
            // skipped.
            if (renderVideoInMediaView(finalMediaViewParent)) {
              if (zzfcc.getVideoWebView() != null) {
                zzfcc.getVideoWebView().setNativeMediaViewEventListener(
                    new zzam(this, nativeViewDelegate, finalMediaViewParent));
              }
              return;
            } else {
              // With no video, the container is emptied and, if the ad view has a context, the
              // first image is shown instead; any step that finds null leaves the container empty.
              finalMediaViewParent.removeAllViews();
              Context adViewContext = null;
              View adView = nativeViewDelegate.getAdView();
              if (adView != null) {
                adViewContext = adView.getContext();
              }
              if (adViewContext != null) {
                INativeAdImage renderableImage = null;
                if (zzfcc.getImages() != null && !zzfcc.getImages().isEmpty()) {
                  Object obj = zzfcc.getImages().get(0);
                  // Only IBinder entries are converted to INativeAdImage; any other object at
                  // index 0 means no image.
                  renderableImage =
                      obj instanceof IBinder ? INativeAdImage.zza.zzk((IBinder) obj) : null;
                }
                if (renderableImage != null) {
                  IObjectWrapper drawableWrapper = null;
                  try {
                    drawableWrapper = renderableImage.getDrawable();
                  } catch (RemoteException e) {
                    zze.zzdi("Could not get drawable from image");
                    // Ends this task only; the container, already emptied, stays empty.
                    return;
                  }

                  if (drawableWrapper != null) {
                    Drawable drawable = ObjectWrapper.unwrap(drawableWrapper);
                    if (drawable != null) {
                      ImageView image = new ImageView(adViewContext);
                      image.setImageDrawable(drawable);
                      // CENTER_INSIDE shrinks the drawable to fit the full-size container without
                      // cropping or enlarging it.
                      image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                      image.setLayoutParams(
                          new FrameLayout.LayoutParams(
                              FrameLayout.LayoutParams.MATCH_PARENT,
                              FrameLayout.LayoutParams.MATCH_PARENT));
                      finalMediaViewParent.addView(image);
                    }
                  }
                }
              }
            }
          }
        });
  }

  /**
   * Attribution and media views are left in place; only the overlay frame's children are removed
   * and it is made non-clickable. Does nothing without an overlay frame.
   */
  public void untrackDelegate(NativeViewDelegate nativeViewDelegate) {
    FrameLayout overlayFrame = nativeViewDelegate.getOverlayFrame();
    if (overlayFrame == null) {
      return;
    }
    overlayFrame.setClickable(false);
    overlayFrame.removeAllViews();
  }

  private static void zza(
      RelativeLayout.LayoutParams adChoicesParams, int adChoicesPlacement) {
    // Maps the placement constant to two alignment rules; any unknown value falls to top right,
    // the same as ADCHOICES_TOP_RIGHT.
    switch (adChoicesPlacement) {
      case NativeAdOptions.ADCHOICES_TOP_LEFT:
        {
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          break;
        }
      case NativeAdOptions.ADCHOICES_BOTTOM_RIGHT:
        {
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          break;
        }
      case NativeAdOptions.ADCHOICES_BOTTOM_LEFT:
        {
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          break;
        }
      case NativeAdOptions.ADCHOICES_TOP_RIGHT:
      default:
        {
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          break;
        }
    }
  }

  public void populateOnePointFiveOverlay(@Nullable NativeViewDelegate nativeViewDelegate) {
    // Does nothing if the delegate, the factory or the overlay frame is null.
    if (nativeViewDelegate == null
        || zzffd == null
        || nativeViewDelegate.getOverlayFrame() == null) {
      return;
    }
    try {
      // When createOverlay throws because no web view can be obtained, the error is logged and the
      // frame is left as it was.
      nativeViewDelegate.getOverlayFrame().addView(zzffd.createOverlay());
    } catch (AdWebViewFactory.WebViewCannotBeObtainedException e) {
      zze.zza("web view can not be obtained", e);
    }
  }

  private static boolean zza(
      NativeViewDelegate nativeViewDelegate, String[] assetIds) {
    // Returns true as soon as any id in assetIds has a non-null entry in the clickable map; the
    // weak reference is not dereferenced, so a cleared reference still counts.
    Map<String, WeakReference<View>> clickableAssetViewMap =
        nativeViewDelegate.getClickableAssetViewMap();
    if (clickableAssetViewMap == null) {
      return false;
    }
    for (String assetId : assetIds) {
      if (clickableAssetViewMap.get(assetId) != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false without touching the container when there is no video view; otherwise the
   * container's children are removed, the video view is moved out of its current parent and added,
   * centred.
   */
  public boolean renderVideoInMediaView(@Nonnull ViewGroup mediaViewContainer) {
    View videoView = zzfcc.getVideoView();
    if (videoView == null) {
      return false;
    }
    mediaViewContainer.removeAllViews();
    if (videoView.getParent() instanceof ViewGroup) {
      ((ViewGroup) videoView.getParent()).removeView(videoView);
    }
    // The boolean from zzy.zzqj().zzd picks match-parent size when true and wrap-content
    // otherwise; gravity is centre either way.
    mediaViewContainer.addView(
        videoView,
        zzy.zzqj().zzd(zzvi.zzcnu)
            ? new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    return true;
  }

  /**
   * Forwards to the private static zza with the same delegate and ids.
   */
  static boolean access$3000(
      NativeAdViewPopulator populator, NativeViewDelegate nativeViewDelegate, String[] assetIds) {
    return zza(nativeViewDelegate, assetIds);
  }
}
