/*
 * Draws a placeholder logo for a payment option: a bank card icon inside a themed border, with
 * horizontal padding larger than vertical padding, and s used as its content description. drawLogo
 * folds the caller's change flags into a dirty mask, resolves a defaulted modifier, and either
 * emits the icon or skips. It then registers drawLogoRecomposed so the same call can be replayed
 * when its scope is invalidated.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.core.ui.theme.ThemeKt;

import kotlin.Unit;

public abstract class PaymentOptionLogoStub {

    public final static void drawLogo(final String s, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier currentModifier;
        int modifierBits;
        Composer restartComposer = composer.startRestartGroup(1782875219);
        // The mask 6 covers s's flag bits. When the caller supplies no information, the composer
        // compares s itself: 4 means it changed and 2 means it is the same.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(s) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        currentModifier = modifier;
        // Bit 2 of defaults means the modifier argument was omitted
        if ((defaults & 2) != 0) {
            dirty = dirty | 48;
        } else if ((changed & 48) == 0) {
            if (restartComposer.changed(currentModifier)) {
                modifierBits = 32;
            } else {
                modifierBits = 16;
            }
            dirty = dirty | modifierBits;
        }
        // 19 selects s's "same" bit, the modifier's "same" bit and the force bit. With s unchanged
        // (2) and the modifier unchanged or defaulted (16), dirty & 19 is 18 and the body may be
        // skipped. A changed s (4) gives 20 & 19 = 16, so the icon is drawn again.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if ((defaults & 2) != 0) {
                currentModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1782875219, dirty, -1, "com.selbenor.android.sdk.internal.ui.screen.components.paymentoption.PaymentOptionLogoStub (PaymentOptionLogoStub.kt:16)");
            }
            // The border is applied before the padding, so the padding of x0_75 horizontally and
            // x0_125 vertically sits inside the x0_125-wide border. dirty << 3 & 112 moves s's
            // flags from bits 1–3 into Icon's second-parameter slot, bits 4–6, and Painter.$stable
            // fills the painter's slot.
            IconKt.Icon_ww6aTOc_3(
                    PainterResources_androidKt.painterResource(R.drawable.ic_bank_card, restartComposer, 0),
                    s,
                    PaddingKt.padding_qDBjuR0(
                            BorderKt.border_xT4_qwU(currentModifier, ThemeKt.getIndents(restartComposer).x0_125, ThemeKt.getColorScheme(restartComposer).base.borderColor, ThemeKt.getShapes(restartComposer).borderShape),
                            ThemeKt.getIndents(restartComposer).x0_75,
                            ThemeKt.getIndents(restartComposer).x0_125,
                            ThemeKt.getIndents(restartComposer).x0_75,
                            ThemeKt.getIndents(restartComposer).x0_125
                    ),
                    MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.$stable).getOnSurface_0d7_KjU(),
                    restartComposer,
                    dirty << 3 & 112 | Painter.$stable,
                    0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // The lambda needs an effectively final copy of the resolved modifier. The defaults mask
        // is passed along too, so a replay resolves the modifier the same way.
        final Modifier capturedModifier = currentModifier;
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((scopeComposer, ignoredFlags) -> drawLogoRecomposed(s, capturedModifier, changed, defaults, scopeComposer, ignoredFlags));
        }
    }

    public final static Unit drawLogoRecomposed(String s, Modifier modifier, int changed, int defaults, Composer composer, int ignoredFlags){
        // Setting bit 0 before updateChangedFlags makes the replayed call run its body instead of
        // skipping.
        drawLogo(s, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;

    }

}
