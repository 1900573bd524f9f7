/*
 * Pushes a measure policy and the resolved composition locals into the current layout node through
 * the node companion's setters.
 */
package com.selbenor.android.sdk.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class LayoutUpdaters {
    public static void applyLayout(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap locals) {
        // The two composer arguments may differ: the policy goes through composer and the locals
        // through composer2.
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, locals, companion.getSetResolvedCompositionLocals());
    }
}
