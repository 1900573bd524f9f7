/*
 * Shows a centered, pluralized countdown message for the processing screen, preceded by a spacer
 * whose height is indents.x2. redirectCountdownMessage computes a dirty mask from num, draws the
 * spacer and then the text in bodyMedium style with the SDK layout text color, or skips when num
 * is unchanged. Afterwards it registers redirectCountdownMessageRecomposed so the call can be
 * replayed with the same num. spacerHeight supplies the spacer height from the Indents passed in.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButtonGroupKt;
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class RedirectCountdownMessageKt {
    
    public final static void redirectCountdownMessage(final int num,Composer parentComposer,int changed){
        int dirty;
        Composer composer=parentComposer.startRestartGroup(802902236);
        // Only num takes flags, in bits 1–2. If the caller leaves them at 0, the composer compares
        // num and records 4 when it changed or 2 when it is the same, so dirty & 3 equals 2
        // exactly when num is known unchanged and no redraw is forced.
        if ((changed&6)==0){
            if (composer.changed(num)){
                dirty=4;
            }else {
                dirty=2;
            }
            dirty=changed|dirty;
        }else {
            dirty = changed;
        }
        if (composer.shouldExecute((dirty&3)!=2,dirty&1)){
            if (ComposerKt.isTraceInProgress()){
                ComposerKt.traceEventStart(802902236,dirty,-1,"com.selbenor.android.sdk.internal.ui.screen.processing.RedirectCountdownMessage (RedirectCountdownMessage.kt:18)");
            }
            // The spacer is emitted before the text, so the gap appears above the message.
            SpacerComponent.spacer((Function3<Indents, Composer, Integer, Dp>) RedirectCountdownMessageKt::spacerHeight, composer, 0);
            // num selects the plural form and is also the single format argument, so the same
            // count both picks the wording and appears in it. The expression moves num's flags
            // into the count slot: a changed flag of 4 becomes (4 & 14) << 3 & 112 = 32.
            String str = StringResources_androidKt.pluralStringResource(R.plurals.redirect_countdown_message, num, new Object[]{(Integer) num}, composer, (dirty & 14) << 3 & 112);
            TextStyle bodyMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
            // Reads the SDK color scheme from its composition local
            if (ComposerKt.isTraceInProgress()){
                ComposerKt.traceEventStart(448345169,6,-1,"com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
            }
            AppColorScheme colorScheme=(AppColorScheme) composer.consume(AppColors.LocalColorScheme);
            if (ComposerKt.isTraceInProgress()){
                ComposerKt.traceEventEnd();
            }
            // TextAlign is boxed because this Text signature takes it as an object. The style
            // comes from Material typography, while the color comes from the SDK layout palette.
            TextKt.Text_Nvy7gAk(str,null,colorScheme.layout.textColor,null,0L,null,null,null,0L,null, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()),
                    0L,0,false,0,0,null,bodyMedium,composer,0,0,130042);
            if (ComposerKt.isTraceInProgress()){
                ComposerKt.traceEventEnd();
            }
        }else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the scope can trigger recomposition, and no
        // replay is then registered.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((scopeComposer, ignoredFlags) -> redirectCountdownMessageRecomposed(num, changed,scopeComposer,ignoredFlags));
        }
    }

    public final static Unit redirectCountdownMessageRecomposed(int num,int changed,Composer composer,int ignoredFlags){
        redirectCountdownMessage(num, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Returns indents.x2 boxed as a Dp, matching the Function3 shape that SpacerComponent.spacer
     * expects. The group is closed with endReplaceGroup on every path, whether or not tracing ran.
     */
    public final static Dp spacerHeight(Indents indents,Composer composer, int i){

        if (PrimaryButtonGroupKt.startTracedGroup(indents,"$this$SpacerComponent",composer,-1426781993)){
            ComposerKt.traceEventStart(-1426781993,i,-1,"com.selbenor.android.sdk.internal.ui.screen.processing.RedirectCountdownMessage.<anonymous> (RedirectCountdownMessage.kt:19)");
        }
        float height = indents.x2;
        if (ComposerKt.isTraceInProgress()){
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();

        return Dp.box_impl(height);
    }
}
