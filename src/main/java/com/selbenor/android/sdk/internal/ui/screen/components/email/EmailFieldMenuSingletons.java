/*
 * Provides three composable content blocks for an email field menu: a "more" icon, a logout icon
 * and a logout label. Each block is wrapped once in a ComposableLambda held in a static field, so
 * every use shares one instance. Each body skips when the composer reports nothing changed;
 * otherwise it emits its element inside optional trace markers. The logout icon and label both use
 * the app colour scheme's base accent and the logout_button string.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.email;

import androidx.compose.material3.IconKt;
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

public abstract class EmailFieldMenuSingletons {
    /**
     * The first argument is the group key, the same number each body passes to traceEventStart;
     * false is passed as the tracked flag.
     */
    public static final ComposableLambda moreIconLambda = ComposableLambdaKt.composableLambdaInstance(917298911, false,
            (Function2<Composer, Integer, Unit>) EmailFieldMenuSingletons::moreIcon);
    public static final ComposableLambda logoutTextLambda = ComposableLambdaKt.composableLambdaInstance(-838642538, false,
            (Function2<Composer, Integer, Unit>) EmailFieldMenuSingletons::logoutText);
    public static final ComposableLambda logoutIconLambda = ComposableLambdaKt.composableLambdaInstance(-1563734477, false,
            (Function2<Composer, Integer, Unit>) EmailFieldMenuSingletons::logoutIcon);

    public static final Unit moreIcon(Composer $composer, int $changed) {
        // When the low two bits of $changed are 2, no input changed and no run is forced, so the
        // composer may skip to the group end; any other value runs the body.
        if(!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(917298911, $changed, -1, "com.selbenor.android.sdk.internal.ui.screen.components.email.ComposableSingletons$EmailFieldMenuKt.lambda$917298911.<anonymous> (EmailFieldMenu.kt:32)");
            }

            // Draws the ic_outline_more_horiz_24 drawable with the more_button string as its
            // content description; unlike the logout icon, it takes no colour from the app scheme.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_outline_more_horiz_24, $composer, 0), StringResources_androidKt.stringResource(R.string.more_button, $composer, 0), null, 0L, $composer, Painter.$stable, 12);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit logoutIcon(Composer $composer, int $changed) {
        if(!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1563734477, $changed, -1, "com.selbenor.android.sdk.internal.ui.screen.components.email.ComposableSingletons$EmailFieldMenuKt.lambda$-1563734477.<anonymous> (EmailFieldMenu.kt:58)");
            }

            Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_logout, $composer, 0);
            if(ComposerKt.isTraceInProgress()) {
                // This trace pair wraps only the colour scheme lookup and is nested inside the
                // lambda's outer trace, so it ends before the outer trace ends.
                ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
            }
            AppColorScheme colorScheme = (AppColorScheme) $composer.consume(AppColors.localColorScheme);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The accent is read from the scheme supplied by the nearest
            // AppColors.localColorScheme provider, and it is the same value logoutText uses for
            // its label.
            long tint = colorScheme.base.accent;
            IconKt.Icon_ww6aTOc_3(painter, StringResources_androidKt.stringResource(R.string.logout_button, $composer, 0), null, tint, $composer, Painter.$stable, 4);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit logoutText(Composer $composer, int $changed) {
        if(!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-838642538, $changed, -1, "com.selbenor.android.sdk.internal.ui.screen.components.email.ComposableSingletons$EmailFieldMenuKt.lambda$-838642538.<anonymous> (EmailFieldMenu.kt:48)");
            }

            // Uses the same logout_button string that logoutIcon uses as its content description,
            // so the label and the icon stay in step.
            String text = StringResources_androidKt.stringResource(R.string.logout_button, $composer, 0);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
            }
            AppColorScheme colorScheme = (AppColorScheme) $composer.consume(AppColors.localColorScheme);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            TextKt.Text_Nvy7gAk(text, null, colorScheme.base.accent, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262138);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
