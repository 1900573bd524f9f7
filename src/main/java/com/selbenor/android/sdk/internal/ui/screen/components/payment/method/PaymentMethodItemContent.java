/*
 * Renders one row of a lazy list of payment methods. Given the item scope, index, composer and
 * changed flags, it looks the method up by index. It then draws a PaymentMethodDropdownItem whose
 * click action is a remembered PaymentMethodSelectAction.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.collections.immutable.PersistentList;

public final class PaymentMethodItemContent implements Function4 {
    public final PersistentList methods;
    public final Function1 onSelect;
    public final Function1 onExpandedChange;

    public PaymentMethodItemContent(PersistentList persistentList, Function1 function1, Function1 function12) {
        this.methods = persistentList;
        this.onSelect = function1;
        this.onExpandedChange = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Scope flags: when the caller supplied none, the composer is asked, and 4 is recorded for
        // changed or 2 for unchanged.
        int i = (intValue2 & 6) == 0 ? (composer.changed(lazyItemScope) ? 4 : 2) | intValue2 : intValue2;
        if ((intValue2 & 48) == 0) {
            // Index flags use the next bit pair: 32 for changed, 16 for unchanged.
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The item body is skipped only when the flags report no change and no forced run.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // The index must lie within methods, otherwise get throws.
            PaymentMethod paymentMethod = (PaymentMethod) this.methods.get(intValue);
            composer.startReplaceGroup(-1949668577);
            // The click action is rebuilt only when the select callback, the method or the expand
            // callback changes. Otherwise the item gets the same action object on each
            // recomposition.
            boolean changed = composer.changed(this.onSelect) | composer.changed(paymentMethod) | composer.changed(this.onExpandedChange);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                rememberedValue = new PaymentMethodSelectAction(this.onSelect, paymentMethod, this.onExpandedChange);
                composer.updateRememberedValue(rememberedValue);
            }
            PaymentMethodDropdownItem.PaymentMethodDropdownItemLayout(paymentMethod, (Function0) rememberedValue, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
