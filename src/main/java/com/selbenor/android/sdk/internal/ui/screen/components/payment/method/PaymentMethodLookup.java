/*
 * Wraps a payment method list as an index function whose result is always null.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.PersistentList;

public final class PaymentMethodLookup implements Function1 {
    public final PersistentList methods;

    public PaymentMethodLookup(PersistentList persistentList) {
        this.methods = persistentList;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The lookup still throws for an index outside the list, even though the entry itself is
        // discarded.
        this.methods.get(intValue);
        return null;
    }
}
