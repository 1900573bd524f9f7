/*
 * Holds the callbacks that receive each kind of loaded native ad, plus listeners registered per
 * custom template id. Callers fill the nested zza builder through its chainable setters, then call
 * zzzo, whose private constructor copies the builder's two maps, so later puts on the builder do
 * not reach an instance already built. Single listeners come back from plain getters that may
 * return null, and custom listeners are looked up by template id. getNativeAdTemplateIds derives a
 * list of string ids from which listeners are non-null. EMPTY_LISTENER is a shared instance built
 * from a builder with nothing set.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback;

import java.util.ArrayList;

/** Container for the various native listener callbacks. */
public class NativeAdLoaderListeners {
  private final IOnUnifiedNativeAdLoadedListener zzfek;
  private final IOnContentAdLoadedListener zzfei;
  private final IOnAppInstallAdLoadedListener zzfej;
  /**
   * Keyed by template id and shares its keys with zzfeo, because the builder's three-argument zzb
   * writes both maps under the same id.
   */
  private final SimpleArrayMap<String, IOnCustomTemplateAdLoadedListener>
      zzfen;
  private final SimpleArrayMap<String, IOnCustomClickListener> zzfeo;
  private final IOnPublisherAdViewLoadedListener zzfel;
  private final IInstreamAdLoadCallback zzfem;

  @Nullable
  public IOnContentAdLoadedListener getContentAdLoadedListener() {
    return zzfei;
  }

  @Nullable
  public IOnAppInstallAdLoadedListener getAppInstallAdLoadedListener() {
    return zzfej;
  }

  @Nullable
  public IOnUnifiedNativeAdLoadedListener getUnifiedNativeAdLoadedListener() {
    return zzfek;
  }

  @Nullable
  public IOnPublisherAdViewLoadedListener getPublisherAdViewLoadedListener() {
    return zzfel;
  }

  @Nullable
  public IInstreamAdLoadCallback getInstreamAdLoadCallback() {
    return zzfem;
  }

  @Nullable
  public IOnCustomTemplateAdLoadedListener getCustomTemplateAdLoadedListener(
      String templateId) {
    // Returns null when no listener was registered for templateId.
    return zzfen.get(templateId);
  }
  
  @Nullable
  public SimpleArrayMap<String, IOnCustomTemplateAdLoadedListener>
  getCustomTemplateAdLoadedListeners() {
    // Returns the map held by this instance itself, not a copy, so changes made through it are
    // seen by the other lookups here.
    return zzfen;
  }
  
  @Nullable
  public IOnCustomClickListener getCustomClickListener(String templateId) {
    // Looks up the click listener stored beside the template listener; the value is null if the
    // builder was given a null click listener for that id.
    return zzfeo.get(templateId);
  }
  
  /** Returns an {@link ArrayList} containing all the registered native ad template ids. */
  public ArrayList<String> getNativeAdTemplateIds() {
    // The order of the checks fixes the order of ids: with zzfek and zzfei set and one custom
    // template registered, the result is ["6", "1", "3"]. zzfel adds no id.
    ArrayList<String> templates = new ArrayList<>();

    if (zzfek != null) {
      templates.add(Integer.toString(6));
    }

    if (zzfei != null) {
      templates.add(Integer.toString(1));
    }

    if (zzfej != null) {
      templates.add(Integer.toString(2));
    }

    // Any number of custom templates contributes the single id "3", not one entry per template;
    // their own ids come from getCustomTemplateIds.
    if (zzfen.size() > 0) {
      templates.add(Integer.toString(3));
    }

    if (zzfem != null) {
      templates.add(Integer.toString(7));
    }
    return templates;
  }
  
  /** Returns an {@link ArrayList} containing all the registered custom template ids. */
  public ArrayList<String> getCustomTemplateIds() {
    // Presized to the map's size; keys are read by index with keyAt, so the list has exactly one
    // entry per map key.
    ArrayList<String> customTemplateIds =
        new ArrayList<String>(zzfen.size());
    for (int i = 0; i < zzfen.size(); ++i) {
      customTemplateIds.add(zzfen.keyAt(i));
    }
    return customTemplateIds;
  }
  
  private NativeAdLoaderListeners(zza builder) {
    this.zzfei = builder.zzfei;
    this.zzfej = builder.zzfej;
    this.zzfek = builder.zzfek;
    // Copies the builder's maps so that registering more templates on the same builder after
    // building leaves this instance unchanged; the single listeners are copied as references.
    this.zzfen =
        new SimpleArrayMap<>(builder.zzfen);
    this.zzfeo = new SimpleArrayMap<>(builder.zzfeo);
    this.zzfel = builder.zzfel;
    this.zzfem = builder.zzfem;
  }
  
  /** Builder class for {@link NativeAdLoaderListeners}. */
  public static final class zza {
    /**
     * Both maps are final and filled in place; the builder's other fields stay null until their
     * setter runs.
     */
    final SimpleArrayMap<String, IOnCustomTemplateAdLoadedListener>
        zzfen = new SimpleArrayMap<>();
    final SimpleArrayMap<String, IOnCustomClickListener> zzfeo =
        new SimpleArrayMap<>();
    IOnUnifiedNativeAdLoadedListener zzfek;
    IOnContentAdLoadedListener zzfei;
    IOnAppInstallAdLoadedListener zzfej;
    IOnPublisherAdViewLoadedListener zzfel;
    IInstreamAdLoadCallback zzfem;

    /**
     * Each setter overwrites any earlier value of its field and returns the builder for chaining;
     * overloads are picked by argument type, so passing a null literal needs a cast.
     */
    public final zza zzb(
        IOnContentAdLoadedListener contentAdLoadedListener) {
      this.zzfei = contentAdLoadedListener;
      return this;
    }

    public final zza zzb(
        IOnAppInstallAdLoadedListener appInstallAdLoadedListener) {
      this.zzfej = appInstallAdLoadedListener;
      return this;
    }

    public final zza zzb(
        IOnUnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener) {
      this.zzfek = unifiedNativeAdLoadedListener;
      return this;
    }

    public final zza zza(
        IOnPublisherAdViewLoadedListener publisherAdViewLoadedListener) {
      this.zzfel = publisherAdViewLoadedListener;
      return this;
    }

    public final zza zzb(
        IInstreamAdLoadCallback instreamAdLoadCallback) {
      this.zzfem = instreamAdLoadCallback;
      return this;
    }

    /**
     * Writes both maps under the same templateId; a repeated id replaces the earlier pair in both
     * maps.
     */
    public final zza zzb(
        String templateId,
        IOnCustomTemplateAdLoadedListener customTemplateAdLoadedListener,
        IOnCustomClickListener customClickListener) {
      zzfen.put(templateId, customTemplateAdLoadedListener);
      zzfeo.put(templateId, customClickListener);
      return this;
    }

    /**
     * Can be called more than once; each call makes a separate instance with its own map copies.
     */
    public final NativeAdLoaderListeners zzzo() {
      return new NativeAdLoaderListeners(this);
    }
  }
  /**
   * Built from a builder with nothing set, so every single-listener getter returns null and both
   * id lists are empty.
   */
  public static final NativeAdLoaderListeners EMPTY_LISTENER = new zza().zzzo();
}
