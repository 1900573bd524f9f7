/*
 * Draws the billing address title as a Compose text element, coloured according to a grayScale
 * flag. BillingAddressHeader opens a restart group and uses the change and default bits to decide
 * whether the body must run. It then picks the colour and reads the title string and typography.
 * recomposeBillingAddressHeader is what the registered restart scope calls to run it again with
 * the same flag.
 */
package com.selbenor.android.sdk.internal.ui.screen.components;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;
import com.selbenor.android.sdk.internal.core.ui.theme.typography.Typography2;
import com.selbenor.android.sdk.internal.core.ui.theme.typography.TypographyLocal;

import kotlin.Unit;

public abstract class BillingAddressHeaderKt {
    /**
     * Called by the restart scope; OR-ing 1 into the change flags forces the body to run instead
     * of being skipped.
     */
    public static final Unit recomposeBillingAddressHeader(boolean grayScale, int $changed, int $default, Composer $composer, int $force) {
        BillingAddressHeader(grayScale, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static final void BillingAddressHeader(boolean grayScale, Composer $composer, final int $changed, final int $default) {
        Composer $composer2 = $composer;
        $composer2 = $composer.startRestartGroup(-243363726);
        int $dirty = $changed;
        // Bit 1 of $default means the caller omitted grayScale, so the parameter bits become 6.
        // Otherwise, unless the caller already supplied them, they become 4 if the composer saw
        // grayScale change and 2 if not.
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(grayScale) ? 4 : 2;
        }

        // Unchanged input leaves the low bits at 2 (for example, $dirty 2 or 6 gives $dirty & 3 ==
        // 2), which lets the composer skip. A change gives 4 and a forced run sets bit 0, so
        // $dirty & 3 is 0 or 3 and the body runs.
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (($default & 1) != 0) {
                grayScale = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-243363726, $dirty, -1, "com.selbenor.android.sdk.internal.ui.screen.components.BillingAddressHeader (BillingAddressHeader.kt:12)");
            }

            long color;
            // Each branch sits in its own replace group with its own key, so flipping grayScale
            // swaps the stored slots rather than mixing them. Gray uses the Material onSurface
            // colour; otherwise the app scheme's layout.main colour is used.
            if (grayScale) {
                $composer2.startReplaceGroup(-143851939);
                color = MaterialTheme.INSTANCE.getColorScheme($composer2, MaterialTheme.$stable).getOnSurface_0d7_KjU();
                $composer2.endReplaceGroup();
            } else {
                $composer2.startReplaceGroup(-143795302);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
                }
                AppColorScheme colorScheme = (AppColorScheme) $composer2.consume(AppColors.localColorScheme);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                color = colorScheme.layout.main;
                $composer2.endReplaceGroup();
            }
            String title = StringResources_androidKt.stringResource(R.string.billing_address_title, $composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(316759864, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-typography> (Theme.kt:75)");
            }
            Typography2 typography = (Typography2) $composer2.consume(TypographyLocal.localTypography);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            TextKt.Text_Nvy7gAk(title, null, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.textMedium, $composer2, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }

        final ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Copied into a final local because grayScale may be reassigned above, and a Java
            // lambda can only capture effectively final variables.
            final boolean grayScaleValue = grayScale;
            endRestartGroup.updateScope((composer, force) -> recomposeBillingAddressHeader(grayScaleValue, $changed, $default, composer, force));
        }
    }
}
