/*
 * Produces the order total text as Compose state, preferring an amount formatted from the payment
 * over one formatted from the order. rememberOrderTotalAmountFormatted caches three values in
 * fixed slot order: the order string, the payment string, and a derived state that
 * createFormattedState builds from both. The three remember calls must keep that order, because
 * each one reads the next slot.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import com.selbenor.android.sdk.common.api.models.order.Order;
import com.selbenor.android.sdk.internal.domain.model.Amount;
import com.selbenor.android.sdk.internal.domain.model.Currency;
import com.selbenor.android.sdk.internal.domain.model.Payment;
import com.selbenor.android.sdk.internal.ui.formatters.CurrencyFormatter;

import java.math.BigInteger;

import kotlin.text.StringsKt;

public abstract class OrderTotalAmountFormattedStateKt {
    /**
     * str is the payment-derived text and str2 the order-derived text. str wins whenever it is
     * non-null, even if blank, and the flag is true only for a non-blank str. For example, (null,
     * "10.00") gives text "10.00" and false, while ("", "10.00") gives text "" and false.
     */
    public static final OrderTotalAmountFormattedState createFormattedState(String str, String str2) {
        String text = str != null ? str : str2;
        return new OrderTotalAmountFormattedState(text, !(str == null || StringsKt.isBlank(str)));
    }

    public static final State rememberOrderTotalAmountFormatted(Order order, Payment payment, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(289803763, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.order.rememberOrderTotalAmountFormatted (OrderTotalAmountFormattedState.kt:19)");
        }
        BigInteger amount2 = order != null ? order.getAmount() : null;
        String currency2 = order != null ? order.getCurrency() : null;
        Integer valueOf = order != null ? Integer.valueOf(order.getPriceMinorUnit()) : null;
        // The order string is recomputed only when the amount, currency or minor unit changes. A
        // null order yields an empty string, not null.
        boolean changed = composer.changed(amount2) | composer.changed(currency2) | composer.changed(valueOf);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
            rememberedValue = order == null ? "" : CurrencyFormatter.formatCurrency(order.getAmount(), order.getCurrency(), order.getPriceMinorUnit());
            composer.updateRememberedValue(rememberedValue);
        }
        String str = (String) rememberedValue;
        // Keyed on the payment's Amount object as a whole, not on its separate fields.
        boolean changed2 = composer.changed(payment != null ? payment.amount : null);
        Object rememberedValue2 = composer.rememberedValue();
        if (changed2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
            String formatted = null;
            Amount amount = payment != null ? payment.amount : null;
            if (amount != null) {
                BigInteger amount3 = amount.amount;
                Currency currency = amount.currency;
                String code = currency != null ? currency.code : null;
                Integer minorUnit = currency != null ? currency.minorUnit : null;
                // The payment string stays null unless the currency code, amount and minor unit
                // are all present. A partial amount therefore falls back to the order text.
                if (code != null && amount3 != null && minorUnit != null) {
                    formatted = CurrencyFormatter.formatCurrency(amount3, code, minorUnit);
                }
            }
            composer.updateRememberedValue(formatted);
            rememberedValue2 = formatted;
        }
        String str3 = (String) rememberedValue2;
        boolean changed3 = composer.changed(str3) | composer.changed(str);
        Object rememberedValue3 = composer.rememberedValue();
        if (changed3 || rememberedValue3 == Composer.Companion_2.getEmpty()) {
            final String str4 = str3;
            final String str5 = str;
            // The lambda captures two plain strings rather than reading snapshot state. The
            // derived state is therefore refreshed only when the remember keys above see either
            // string change and rebuild it.
            rememberedValue3 = SnapshotStateKt.derivedStateOf(() -> createFormattedState(str4, str5));
            composer.updateRememberedValue(rememberedValue3);
        }
        State state = (State) rememberedValue3;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return state;
    }
}
