/*
 * Click action for one payment method: it passes that method to onSelect, then reports false to
 * onExpandedChange.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method;

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodSelectAction implements Function0 {
    public final Function1 onSelect;
    public final PaymentMethod paymentMethod;
    public final Function1 onExpandedChange;

    @Override
    public final Object invoke() {
        // Selection runs before collapsing, so if onSelect throws, onExpandedChange is never
        // called.
        this.onSelect.invoke(this.paymentMethod);
        this.onExpandedChange.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public PaymentMethodSelectAction(Function1 function1, PaymentMethod paymentMethod, Function1 function12) {
        this.onSelect = function1;
        this.paymentMethod = paymentMethod;
        this.onExpandedChange = function12;
    }
}
