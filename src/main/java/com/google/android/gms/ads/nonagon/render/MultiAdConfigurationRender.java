/*
 * Renderer whose render future yields a list of further futures of T rather than a single ad.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;

import java.util.List;

public interface MultiAdConfigurationRender<T> extends AdConfigurationRenderer<List<ListenableFuture<T>>> {
}
