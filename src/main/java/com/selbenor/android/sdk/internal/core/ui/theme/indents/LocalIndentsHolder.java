/*
 * Exposes Indents through a static composition local whose default throws, so reading it needs an
 * enclosing provider of an Indents value.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.indents;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class LocalIndentsHolder {

    public static final ProvidableCompositionLocal<Indents> LocalIndents =
            CompositionLocalKt.staticCompositionLocalOf(LocalIndentsHolder::currentIndents);

    public static Indents currentIndents() {
        throw new IllegalStateException("No Indents provided");
    }
}
