/*
 * Abstract selection holding an index and an optional second index; subclasses supply the
 * PaymentMethod.
 */
package com.selbenor.android.sdk.internal.domain.state;

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod;

public abstract class PaymentSelection {
    public final int index;
    /**
     * Boxed Integer, so unlike index it may be null.
     */
    public final Integer optionalIndex;

    public PaymentSelection(int index, Integer optionalIndex) {
        this.index = index;
        this.optionalIndex = optionalIndex;
    }

    public abstract PaymentMethod paymentMethod();
}
