/*
 * Supplies every color of the text field color contract as Color.Unspecified, so a caller holding
 * it gets no concrete color for any part or state. Each getter follows the same steps: open a
 * replace group on the Composer under its own fixed key, start a trace event if tracing is
 * running, read the unspecified color, end the trace event, close the group, and return. The
 * shared INSTANCE carries no state, and equality treats all instances as one.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield.state;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class UnspecifiedTextFieldColors implements TextFieldColors2 {

    /**
     * One shared object serves every caller because the class has no fields, and equals makes any
     * other instance interchangeable with it.
     */
    public static final UnspecifiedTextFieldColors INSTANCE = new UnspecifiedTextFieldColors();

    /**
     * The number passed to startReplaceGroup is reused as the trace key; each getter in this class
     * has its own, so no two getters open a group under the same key.
     */
    @Override
    public long getFocusedTextColor(Composer composer, int $changed) {
        // This group must be closed by endReplaceGroup before the method returns, so any return
        // added in between has to close it first.
        composer.startReplaceGroup(-861098942);
        // The trace calls receive the group key, the $changed bits, -1 and a property label; they
        // affect only tracing output, never the result.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -861098942, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedTextColor> (TextFieldState.kt:15)"
            );
        }

        // Color.Unspecified is a sentinel that Compose keeps distinct from every real color,
        // including transparent.
        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group is closed after the trace ends, so the trace span stays nested inside the
        // group, in the reverse of the order they were opened.
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Returns the same sentinel as the focused variant, so a change of focus brings no change in
     * text color from this object.
     */
    @Override
    public long getUnfocusedTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1035349470);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1035349470, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedTextColor> (TextFieldState.kt:19)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Disabled state also yields the sentinel, so color alone from this source cannot tell enabled
     * text from disabled text.
     */
    @Override
    public long getDisabledTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(24970074);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    24970074, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledTextColor> (TextFieldState.kt:23)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Container getters start here; as with the text getters, $changed only reaches
     * traceEventStart and never alters the returned value.
     */
    @Override
    public long getFocusedContainerColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1143935900);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1143935900, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedContainerColor> (TextFieldState.kt:31)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Its group key differs from the focused container getter's, so the two calls open separate
     * groups even though they return the same value.
     */
    @Override
    public long getUnfocusedContainerColor(Composer composer, int $changed) {
        composer.startReplaceGroup(987426830);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    987426830, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedContainerColor> (TextFieldState.kt:35)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Nothing in this class reads the enabled state, so the caller alone decides when the disabled
     * container getter applies.
     */
    @Override
    public long getDisabledContainerColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1517208290);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1517208290, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledContainerColor> (TextFieldState.kt:39)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * This is the contract's only error-state getter; it returns the sentinel, so an error state
     * gets no container color of its own from this object.
     */
    @Override
    public long getErrorContainerColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1143504646);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1143504646, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-errorContainerColor> (TextFieldState.kt:43)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The cursor has a single getter with no focus or enabled variant, and here it yields the
     * sentinel like all the others.
     */
    @Override
    public long getCursorColor(Composer composer, int $changed) {
        composer.startReplaceGroup(2037781364);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    2037781364, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-cursorColor> (TextFieldState.kt:47)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Border getters repeat the open-group, trace, read, close sequence; in a trace, the property
     * name in the label is what tells this one apart.
     */
    @Override
    public long getDisabledBorderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(720791640);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    720791640, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledBorderColor> (TextFieldState.kt:65)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The result local holds the value across the trace end and the group close, so the return
     * comes only after both cleanup calls.
     */
    @Override
    public long getFocusedBorderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1598021854);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1598021854, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedBorderColor> (TextFieldState.kt:57)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Neither the Composer's state nor the $changed value feeds into the result; only the group
     * and trace bookkeeping use them.
     */
    @Override
    public long getUnfocusedBorderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-695626110);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -695626110, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedBorderColor> (TextFieldState.kt:61)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Leading icon getters start here; the sentinel leaves the icon's tint to whatever the
     * consuming code does with an unspecified color.
     */
    @Override
    public long getDisabledLeadingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1044796382);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1044796382, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledLeadingIconColor> (TextFieldState.kt:81)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The Composer must not be null, because startReplaceGroup is called on it unconditionally
     * before anything else.
     */
    @Override
    public long getFocusedLeadingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1522103192);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1522103192, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedLeadingIconColor> (TextFieldState.kt:73)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Calls must happen during composition with the active Composer, since the method opens and
     * closes a group on it.
     */
    @Override
    public long getUnfocusedLeadingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1051683274);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1051683274, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedLeadingIconColor> (TextFieldState.kt:77)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Trailing icon getters mirror the leading ones in their states and in returning the sentinel;
     * only the keys and trace labels differ.
     */
    @Override
    public long getDisabledTrailingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-36940182);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -36940182, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledTrailingIconColor> (TextFieldState.kt:97)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The group opened here is closed on every path, because the body has no branch that skips
     * endReplaceGroup.
     */
    @Override
    public long getFocusedTrailingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1732652478);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1732652478, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedTrailingIconColor> (TextFieldState.kt:89)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Tracing is optional: when isTraceInProgress is false, both trace calls are skipped and only
     * the group calls run.
     */
    @Override
    public long getUnfocusedTrailingIconColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1443164450);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1443164450, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedTrailingIconColor> (TextFieldState.kt:93)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Label getters start here; a focused label gets the sentinel, so this object supplies no
     * focus highlight color.
     */
    @Override
    public long getFocusedLabelColor(Composer composer, int $changed) {
        composer.startReplaceGroup(243494466);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    243494466, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedLabelColor> (TextFieldState.kt:105)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * A caller comparing this with the focused label color finds the two equal, since
     * Color.Unspecified is one fixed value.
     */
    @Override
    public long getUnfocusedLabelColor(Composer composer, int $changed) {
        composer.startReplaceGroup(54265716);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    54265716, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedLabelColor> (TextFieldState.kt:109)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Completes the label trio; the three label getters differ only in group key and trace label.
     */
    @Override
    public long getDisabledLabelColor(Composer composer, int $changed) {
        composer.startReplaceGroup(369743618);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    369743618, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledLabelColor> (TextFieldState.kt:113)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Placeholder getters start here with the disabled one first; declaration order has no effect,
     * since each getter stands alone and shares no state.
     */
    @Override
    public long getDisabledPlaceholderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1486858914);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1486858914, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledPlaceholderColor> (TextFieldState.kt:129)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The returned long is the packed Color value, not an ARGB int, and callers use it as a
     * Compose Color.
     */
    @Override
    public long getFocusedPlaceholderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(1391423808);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    1391423808, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedPlaceholderColor> (TextFieldState.kt:121)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Apart from composer bookkeeping, the getter always produces one constant, so repeated calls
     * in one composition return the same value each time.
     */
    @Override
    public long getUnfocusedPlaceholderColor(Composer composer, int $changed) {
        composer.startReplaceGroup(216367730);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    216367730, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedPlaceholderColor> (TextFieldState.kt:125)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Supporting text getters start here; the disabled one returns the sentinel, matching the
     * disabled text and label getters.
     */
    @Override
    public long getDisabledSupportingTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-767823872);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -767823872, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledSupportingTextColor> (TextFieldState.kt:145)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * To return a real color, only the result assignment needs to change; the group and trace
     * calls around it carry no color logic.
     */
    @Override
    public long getFocusedSupportingTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-950210910);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -950210910, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedSupportingTextColor> (TextFieldState.kt:137)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The trace label string is passed only to traceEventStart and plays no part in choosing the
     * result.
     */
    @Override
    public long getUnfocusedSupportingTextColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1691844094);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1691844094, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedSupportingTextColor> (TextFieldState.kt:141)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Prefix getters start here; each returns the sentinel, so prefix text gets no distinct color
     * from this object.
     */
    @Override
    public long getFocusedPrefixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(741217634);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    741217634, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedPrefixColor> (TextFieldState.kt:153)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Output is identical to the focused prefix getter; the only per-method inputs are the
     * constant key and label written into the body.
     */
    @Override
    public long getUnfocusedPrefixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(111836738);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    111836738, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedPrefixColor> (TextFieldState.kt:157)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * The int parameter is named $changed here but value in the interface; callers depend only on
     * its position.
     */
    @Override
    public long getDisabledPrefixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-611715548);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -611715548, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledPrefixColor> (TextFieldState.kt:161)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Suffix getters start here, for the contract's last part, with focused, unfocused and
     * disabled variants like the prefix.
     */
    @Override
    public long getFocusedSuffixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(770852098);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    770852098, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedSuffixColor> (TextFieldState.kt:169)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Calls nested inside other composable code stay balanced, because this method closes exactly
     * the group it opened before returning.
     */
    @Override
    public long getUnfocusedSuffixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-961332830);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -961332830, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedSuffixColor> (TextFieldState.kt:173)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * This is the last getter; together, the getters in this class cover all 32 methods of the
     * interface, and each answers with the sentinel.
     */
    @Override
    public long getDisabledSuffixColor(Composer composer, int $changed) {
        composer.startReplaceGroup(-1421850078);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1421850078, $changed, -1,
                    "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledSuffixColor> (TextFieldState.kt:177)"
            );
        }

        long result = Color.Companion.getUnspecified_0d7_KjU();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Any instance of this class equals any other, which fits a class with no fields; null and
     * objects of other types fail the instanceof test and give false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof UnspecifiedTextFieldColors;
    }

    /**
     * All instances are equal, so they must share one hash; returning a constant keeps hashCode
     * consistent with equals, and any constant would satisfy that contract.
     */
    @Override
    public int hashCode() {
        return -1755657173;
    }

    /**
     * Returns a fixed label for debugging output; it reflects no color values, which are all the
     * sentinel in any case.
     */
    @Override
    public String toString() {
        return "UnspecifiedTextFieldState";
    }
}
