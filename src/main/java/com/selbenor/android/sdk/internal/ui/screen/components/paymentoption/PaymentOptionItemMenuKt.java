/*
 * Builds the four composable content blocks of a payment option item's menu: a "set as default"
 * label and icon drawn in the Material onSurface color, and a "delete" label and icon drawn in the
 * SDK's error color. Each block is a static method that is wrapped once in a shared
 * ComposableLambda field, so callers pass the same instance every time. Each method either emits
 * its element or, when the composer allows, skips its group. The two delete blocks read
 * AppColors.LocalColorScheme through composer.consume, so they pick up whichever SDK color scheme
 * is provided above them in the tree. The icons reuse their label string as content description,
 * so each icon and its label announce the same words.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class PaymentOptionItemMenuKt {

    /**
     * Created once when the class loads, with a fixed key and the tracked flag set to false, and
     * bound to setAsDefaultText through a method reference; the other three fields follow the same
     * pattern for their methods.
     */
    public static final ComposableLambda setAsDefaultTextLambda=
            ComposableLambdaKt.composableLambdaInstance(1508773137,false,(Function2<Composer, Integer, Unit>) PaymentOptionItemMenuKt::setAsDefaultText);
    public static final ComposableLambda setAsDefaultIconLambda=
            ComposableLambdaKt.composableLambdaInstance(-1147016236,false,(Function2<Composer, Integer, Unit>) PaymentOptionItemMenuKt::setAsDefaultIcon);
    public static final ComposableLambda deleteTextLambda=
            ComposableLambdaKt.composableLambdaInstance(-1878911562,false,(Function2<Composer, Integer, Unit>) PaymentOptionItemMenuKt::deleteText);
    public static final ComposableLambda deleteIconLambda=
            ComposableLambdaKt.composableLambdaInstance(-1277821895,false,(Function2<Composer, Integer, Unit>) PaymentOptionItemMenuKt::deleteIcon);

    /**
     * The low two bits of i carry the caller's change flags and bit 0 forces execution. The body
     * runs unless the value is exactly 2 and the composer permits skipping. For example, i = 2
     * allows a skip, while i = 3 or i = 0 runs the text.
     */
    public static final Unit setAsDefaultText(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1508773137, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.ComposableSingletons$PaymentOptionItemMenuKt.lambda$1508773137.<anonymous> (PaymentOptionItemMenu.kt:31)");
            }
            // The label color is read from the Material color scheme, not the SDK scheme, so it
            // follows MaterialTheme.
            TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.payment_options_set_as_default_button, composer, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        // Skipping keeps the previously emitted text in the slot table. Without this call the
        // group would be left unbalanced.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static final Unit setAsDefaultIcon(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1147016236, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.ComposableSingletons$PaymentOptionItemMenuKt.lambda$-1147016236.<anonymous> (PaymentOptionItemMenu.kt:38)");
            }
            // The trailing 4 marks the third argument, the modifier, as defaulted, which is why
            // null is passed for it. Painter.$stable reports the painter argument's stability to
            // Icon.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_calendar_add_on, composer, 0), StringResources_androidKt.stringResource(R.string.payment_options_set_as_default_button, composer, 0), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU(), composer, Painter.$stable, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static final Unit deleteText(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1878911562, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.ComposableSingletons$PaymentOptionItemMenuKt.lambda$-1878911562.<anonymous> (PaymentOptionItemMenu.kt:52)");
            }
            String stringResource = StringResources_androidKt.stringResource(R.string.delete_button, composer, 0);
            // Reads the SDK color scheme from its composition local
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
            }
            // This reads the composition local directly and opens a trace section when tracing is
            // on. Any provider of LocalColorScheme above this point changes the color used here.
            AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The errorColor from the SDK base palette marks deletion as a destructive action,
            // unlike the neutral onSurface used by the set-as-default entries.
            TextKt.Text_Nvy7gAk(stringResource, null, colorScheme.base.errorColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static final Unit deleteIcon(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1277821895, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.ComposableSingletons$PaymentOptionItemMenuKt.lambda$-1277821895.<anonymous> (PaymentOptionItemMenu.kt:59)");
            }
            Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_delete, composer, 0);
            // Reads the SDK color scheme from its composition local
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
            }
            AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The same delete_button string is looked up again for the content description, so the
            // icon reads the same as the text entry.
            IconKt.Icon_ww6aTOc_3(painter, StringResources_androidKt.stringResource(R.string.delete_button, composer, 0), null, colorScheme.base.errorColor, composer, Painter.$stable, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
