/*
 * Binds one DialCode to a one-argument click handler, giving a no-argument action that calls
 * onClick with that model and returns Unit.
 */
package com.selbenor.android.sdk.internal.ui.screen.components;

import com.selbenor.android.sdk.internal.domain.model.DialCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModelClickAction implements Function0 {
    public final Function1 onClick;
    public final DialCode model;

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.model);
        return Unit.INSTANCE;
    }

    public ModelClickAction(Function1 onClick, DialCode model) {
        this.onClick = onClick;
        this.model = model;
    }
}
