/*
 * Supplies the colors a text field uses in its success state, as a field-less singleton
 * implementing TextFieldState. Each color getter runs during composition. It opens a replace group
 * on the given Composer, emits trace events when a composition trace is being recorded, works out
 * a Color value held as a long, closes the group and returns that value. Focused and unfocused
 * border, text, label, icon, placeholder, prefix, suffix and supporting-text colors, plus the
 * cursor, all come from palette.success of the AppColorScheme provided through
 * AppColors.LocalColorScheme. Every disabled-state getter, the container getters and the error
 * container return Color.Unspecified instead. The only call-order rule is internal: each group
 * opened in a getter is closed before it returns.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield.state;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;

/**
 * Holds no fields, so one object can serve every text field in the success state. The class is
 * final and each getter is final, so subclasses cannot change any color.
 */
public final class SuccessTextFieldState implements TextFieldState {

    /**
     * Shared instance. Because the class has no fields, an object made through the implicit public
     * no-argument constructor behaves the same as this one, and equals and hashCode treat the two
     * as equal.
     */
    public static final SuccessTextFieldState INSTANCE = new SuccessTextFieldState();

    /**
     * Equality depends on type alone. The identity check handles INSTANCE compared with itself,
     * and instanceof accepts any other SuccessTextFieldState. It returns false for null or for any
     * other TextFieldState implementation, so two states are equal exactly when both are success
     * states.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SuccessTextFieldState;
    }

    /**
     * The disabled border is left unspecified. The constant is only wrapped in a replace group
     * and, while tracing, in a trace event. The int argument is passed to traceEventStart and not
     * read anywhere else.
     */
    @Override
    public final long getDisabledBorderColor(Composer composer, int i) {
        // startReplaceGroup must be matched by the endReplaceGroup before the return on every
        // path, or the composer's group stack is left unbalanced. The key is a fixed literal, and
        // no two getters in this class share one.
        composer.startReplaceGroup(720791640);
        // Trace calls run only while a composition trace is being recorded. In normal runs this
        // getter costs just the group start and end.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(720791640, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledBorderColor> (TextFieldState.kt:65)");
        }
        // Color.Unspecified is the Compose sentinel for "no color". Color.isSpecified reports
        // false for it, which lets a consumer tell it apart from any real color, transparent
        // included.
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group opened above before the value is returned. Adding an early return
        // between the two calls would skip this line.
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * Disabled fields get no container fill from this state. The result is the unspecified
     * sentinel whether or not tracing is active.
     */
    @Override
    public final long getDisabledContainerColor(Composer composer, int i) {
        composer.startReplaceGroup(1517208290);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1517208290, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledContainerColor> (TextFieldState.kt:39)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled label color is unspecified, like every other disabled-state getter here. Only
     * focused, unfocused and cursor getters read the theme, so a disabled success field carries no
     * success tint.
     */
    @Override
    public final long getDisabledLabelColor(Composer composer, int i) {
        composer.startReplaceGroup(369743618);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(369743618, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledLabelColor> (TextFieldState.kt:113)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * Returns the sentinel without reading LocalColorScheme. Unlike the success getters, it never
     * registers a composition-local read and is not invalidated when the provided scheme changes.
     */
    @Override
    public final long getDisabledLeadingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(-1044796382);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1044796382, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledLeadingIconColor> (TextFieldState.kt:81)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled placeholder color is unspecified. Its trace label names TextFieldState rather
     * than this class, as the labels of the other sentinel-returning getters do.
     */
    @Override
    public final long getDisabledPlaceholderColor(Composer composer, int i) {
        composer.startReplaceGroup(1486858914);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1486858914, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledPlaceholderColor> (TextFieldState.kt:129)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled prefix gets the unspecified sentinel inside its own keyed replace group. The
     * int parameter only reaches the trace call.
     */
    @Override
    public final long getDisabledPrefixColor(Composer composer, int i) {
        composer.startReplaceGroup(-611715548);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-611715548, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledPrefixColor> (TextFieldState.kt:161)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled suffix returns the same sentinel as the disabled prefix getter above, so prefix
     * and suffix stay uncolored together when the field is disabled.
     */
    @Override
    public final long getDisabledSuffixColor(Composer composer, int i) {
        composer.startReplaceGroup(-1421850078);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1421850078, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledSuffixColor> (TextFieldState.kt:177)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled supporting text is unspecified. The focused and unfocused supporting-text
     * getters below return the success color, so only the enabled field shows the success tint
     * under the input.
     */
    @Override
    public final long getDisabledSupportingTextColor(Composer composer, int i) {
        composer.startReplaceGroup(-767823872);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-767823872, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledSupportingTextColor> (TextFieldState.kt:145)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled input text is unspecified. The enabled text getters further down both resolve
     * palette.success, so disabling the field is the only case where this state leaves the text
     * uncolored.
     */
    @Override
    public final long getDisabledTextColor(Composer composer, int i) {
        composer.startReplaceGroup(24970074);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(24970074, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledTextColor> (TextFieldState.kt:23)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The disabled trailing icon is unspecified, matching the disabled leading icon getter.
     * Neither reads the theme.
     */
    @Override
    public final long getDisabledTrailingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(-36940182);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-36940182, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-disabledTrailingIconColor> (TextFieldState.kt:97)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The error container is unspecified as well, so this state supplies no error fill. The local
     * named j holds the same sentinel the other unspecified getters return.
     */
    @Override
    public final long getErrorContainerColor(Composer composer, int i) {
        composer.startReplaceGroup(-1143504646);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1143504646, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-errorContainerColor> (TextFieldState.kt:43)");
        }
        long j = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return j;
    }

    /**
     * The focused border takes the theme's success color. The outer trace event opened here stays
     * open across the nested colorScheme trace, so the two traceEventEnd calls below close the
     * inner event first and then this one.
     */
    @Override
    public final long getFocusedBorderColor(Composer composer, int i) {
        composer.startReplaceGroup(-819975436);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-819975436, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedBorderColor> (SuccessTextFieldState.kt:26)");
        }
        if (ComposerKt.isTraceInProgress()) {
            // The inner trace event labels the theme's colorScheme lookup. Its key and its 6 are
            // fixed literals and are not derived from i.
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        // consume reads the current value of the LocalColorScheme composition local and subscribes
        // the current scope to it. Providing a different AppColorScheme higher in the tree
        // therefore invalidates this read, and the getter returns the new success color on
        // recomposition. The cast throws ClassCastException if the provided value is not an
        // AppColorScheme.
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // palette.success is read after the inner trace event ends and before the outer one ends.
        // The same field feeds every focused, unfocused and cursor getter, so changing it recolors
        // all of them at once.
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group closes only after both trace events have ended. That keeps the trace nested
        // inside the group the same way it was opened.
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused container has no success fill. Focus changes only the outline and content colors
     * in this state, and the container stays unspecified.
     */
    @Override
    public final long getFocusedContainerColor(Composer composer, int i) {
        composer.startReplaceGroup(1143935900);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1143935900, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-focusedContainerColor> (TextFieldState.kt:31)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The focused label is resolved through LocalColorScheme to palette.success. If the scheme's
     * success color is X, the label is drawn in X while the field has focus.
     */
    @Override
    public final long getFocusedLabelColor(Composer composer, int i) {
        composer.startReplaceGroup(1557824020);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1557824020, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedLabelColor> (SuccessTextFieldState.kt:50)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        // Same composition-local read as in the border getter. Each getter does its own consume,
        // so each one subscribes separately to scheme changes.
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused leading icon uses the success color from the current scheme. The nested trace
     * pairing matches the focused border getter.
     */
    @Override
    public final long getFocusedLeadingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(-1957070614);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1957070614, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedLeadingIconColor> (SuccessTextFieldState.kt:34)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused placeholder shares the success color with the focused text. While focused, hint
     * text and typed text are therefore drawn in the same color.
     */
    @Override
    public final long getFocusedPlaceholderColor(Composer composer, int i) {
        composer.startReplaceGroup(1389260946);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1389260946, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedPlaceholderColor> (SuccessTextFieldState.kt:58)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused prefix uses palette.success from the scheme supplied by the nearest
     * LocalColorScheme provider.
     */
    @Override
    public final long getFocusedPrefixColor(Composer composer, int i) {
        composer.startReplaceGroup(-1497222860);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1497222860, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedPrefixColor> (SuccessTextFieldState.kt:74)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused suffix returns the same value as the focused prefix, so both adornments around
     * the input match.
     */
    @Override
    public final long getFocusedSuffixColor(Composer composer, int i) {
        composer.startReplaceGroup(-1289058092);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1289058092, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedSuffixColor> (SuccessTextFieldState.kt:82)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused supporting text is tinted with the success color. It is read fresh from the
     * composition local on every call, so nothing is cached between recompositions.
     */
    @Override
    public final long getFocusedSupportingTextColor(Composer composer, int i) {
        composer.startReplaceGroup(-1923360140);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1923360140, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedSupportingTextColor> (SuccessTextFieldState.kt:66)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused input text is drawn in palette.success. The unfocused text getter returns the
     * same value, so the text color does not shift when focus moves away.
     */
    @Override
    public final long getFocusedTextColor(Composer composer, int i) {
        composer.startReplaceGroup(-1023459308);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1023459308, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedTextColor> (SuccessTextFieldState.kt:14)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The focused trailing icon resolves the success color the same way as the leading icon,
     * keeping both icons in step.
     */
    @Override
    public final long getFocusedTrailingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(-2045647340);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2045647340, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-focusedTrailingIconColor> (SuccessTextFieldState.kt:42)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The cursor color also comes from palette.success, so the caret matches the text and border
     * while the field is in this state.
     */
    @Override
    public final long getCursorColor(Composer composer, int i) {
        composer.startReplaceGroup(-1331484730);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1331484730, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-cursorColor> (SuccessTextFieldState.kt:22)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        // If no provider of LocalColorScheme sits above the caller, consume yields the local's
        // default value. What that default is depends on how AppColors declares it.
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * A fixed constant, so every instance hashes the same. equals accepts any
     * SuccessTextFieldState, so hashCode must agree: INSTANCE and a newly constructed object both
     * return -675163145.
     */
    @Override
    public final int hashCode() {
        return -675163145;
    }

    /**
     * The unfocused border uses the same success color as the focused one, so focus does not
     * change the outline in this state. If palette.success holds color X, both border getters
     * return X.
     */
    @Override
    public final long getUnfocusedBorderColor(Composer composer, int i) {
        composer.startReplaceGroup(1641364052);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1641364052, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedBorderColor> (SuccessTextFieldState.kt:30)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused container is unspecified, matching the focused and disabled containers. No
     * container getter in this class reads the theme.
     */
    @Override
    public final long getUnfocusedContainerColor(Composer composer, int i) {
        composer.startReplaceGroup(987426830);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(987426830, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldState.<get-unfocusedContainerColor> (TextFieldState.kt:35)");
        }
        long colorUnspecified = Color.Companion.getUnspecified_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorUnspecified;
    }

    /**
     * The unfocused label is still success-tinted. Losing focus keeps the label in palette.success
     * instead of dropping to a neutral color.
     */
    @Override
    public final long getUnfocusedLabelColor(Composer composer, int i) {
        composer.startReplaceGroup(1592662982);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1592662982, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedLabelColor> (SuccessTextFieldState.kt:54)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused leading icon returns the same value as the focused leading icon getter, so
     * icon color is independent of focus here.
     */
    @Override
    public final long getUnfocusedLeadingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(1132703644);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1132703644, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedLeadingIconColor> (SuccessTextFieldState.kt:38)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused placeholder uses palette.success, like the focused placeholder. Every enabled
     * content color in this state is the same value.
     */
    @Override
    public final long getUnfocusedPlaceholderColor(Composer composer, int i) {
        composer.startReplaceGroup(-2060615100);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2060615100, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedPlaceholderColor> (SuccessTextFieldState.kt:62)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused prefix shares palette.success with the focused prefix and with both suffix
     * getters.
     */
    @Override
    public final long getUnfocusedPrefixColor(Composer composer, int i) {
        composer.startReplaceGroup(996512276);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(996512276, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedPrefixColor> (SuccessTextFieldState.kt:78)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused suffix resolves the success color through its own composition-local read and
     * its own keyed group.
     */
    @Override
    public final long getUnfocusedSuffixColor(Composer composer, int i) {
        composer.startReplaceGroup(1179837812);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1179837812, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedSuffixColor> (SuccessTextFieldState.kt:86)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused supporting text keeps the success tint. The supporting text therefore shows
     * the success color whenever the field is enabled, with or without focus.
     */
    @Override
    public final long getUnfocusedSupportingTextColor(Composer composer, int i) {
        composer.startReplaceGroup(305268180);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(305268180, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedSupportingTextColor> (SuccessTextFieldState.kt:70)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused input text uses palette.success. Focused and unfocused text therefore differ
     * only if the provided scheme changes between recompositions.
     */
    @Override
    public final long getUnfocusedTextColor(Composer composer, int i) {
        composer.startReplaceGroup(2016714228);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2016714228, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedTextColor> (SuccessTextFieldState.kt:18)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * The unfocused trailing icon returns palette.success, like the other enabled-state content
     * getters. The two trace ends and the group end below must keep this order to mirror how they
     * were opened.
     */
    @Override
    public final long getUnfocusedTrailingIconColor(Composer composer, int i) {
        composer.startReplaceGroup(-91390732);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-91390732, i, -1, "com.selbenor.android.sdk.internal.core.ui.component.textfield.state.SuccessTextFieldState.<get-unfocusedTrailingIconColor> (SuccessTextFieldState.kt:46)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        long colorSuccess = colorScheme.palette.success;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colorSuccess;
    }

    /**
     * A fixed name, matching a state with no fields. Every instance prints the same text, just as
     * every instance compares equal.
     */
    @Override
    public final String toString() {
        return "SuccessTextFieldState";
    }
}
