/*
 * Adapts an index callback into a payment method callback by looking the index up in methods and
 * forwarding that entry to onMethodSelected.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.PersistentList;

public final class PaymentMethodIndexMapper implements Function1 {
    public final Function1 onMethodSelected;
    public final PersistentList methods;

    public PaymentMethodIndexMapper(Function1 function1, PersistentList persistentList) {
        this.onMethodSelected = function1;
        this.methods = persistentList;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number within the list bounds. An index outside them makes get
        // throw before the callback runs.
        int intValue = ((Number) obj).intValue();
        return this.onMethodSelected.invoke(this.methods.get(intValue));
    }
}
