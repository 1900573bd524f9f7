/*
 * Reacts to a Compose interaction flow by tracking focus. Each Focus event sets isFocused to true
 * and calls the current focus callback. Each Unfocus event sets it to false and hands the current
 * text to the unfocus callback. Any other interaction is ignored, and emit returns at once without
 * suspending.
 */
package com.selbenor.android.sdk.internal.ui.reusableView;

import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class FocusStateCollector implements FlowCollector<Interaction> {
    public final MutableState<Boolean> isFocused;
    /**
     * The callbacks sit in State holders and are read on each event, so the latest lambdas run
     * even if they change while the flow is being collected.
     */
    public final State<Function0<Unit>> onFocus;
    public final State<Function1<String, Unit>> onUnfocus;
    public final MutableState<String> currentText;

    @Override
    public final Object emit(Interaction interaction, Continuation continuation) {
        String curText;
        if (interaction instanceof FocusInteraction.Focus) {
            isFocused.setValue(true);
            onFocus.getValue().invoke();
        } else if (interaction instanceof FocusInteraction.Unfocus) {
            isFocused.setValue(false);
            curText = this.currentText.getValue();
            this.onUnfocus.getValue().invoke(curText);
        }

        return Unit.INSTANCE;
    }

    public FocusStateCollector(MutableState<Boolean> isFocused,
                                 State<Function0<Unit>> onFocus,
                                 State<Function1<String, Unit>> onUnfocus,
                                 MutableState<String> currentText) {
        this.isFocused = isFocused;
        this.onFocus = onFocus;
        this.onUnfocus = onUnfocus;
        this.currentText = currentText;
    }
}
