/*
 * Runs two node-update steps on the given composers, then returns the modifier setter for the
 * caller to apply next.
 */
package com.selbenor.android.sdk.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdaters {
    public static Function2 nodeUpdater(ComposeUiNode.Companion companion, Composer composer, Integer num, Composer composer2) {
        // Stores num as the composite key hash through composer; the deactivated-node check then
        // runs on composer2.
        Updater.init_impl_2(composer, num, companion.getSetCompositeKeyHash());
        Updater.reconcile_impl(composer2, companion.getApplyOnDeactivatedNodeAssertion());
        return companion.getSetModifier();
    }
}
