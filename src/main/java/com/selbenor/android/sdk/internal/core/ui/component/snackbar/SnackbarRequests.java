/*
 * Mutable holder shared by snackbar code: a recompose scope, a lock object and an untyped list
 * used as a queue.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar;

import androidx.compose.runtime.RecomposeScope;

import java.util.ArrayList;

public final class SnackbarRequests {
    public RecomposeScope scope;
    public Object lock = new Object();
    public final ArrayList queue = new ArrayList();
}
