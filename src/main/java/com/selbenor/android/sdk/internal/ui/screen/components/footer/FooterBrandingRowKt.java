/*
 * Draws one horizontal footer row. The row holds, in order, a muted caption label, a spacer, a
 * muted logo icon, a narrower spacer selector and a muted full logo, all packed from the start
 * edge and centred vertically. FooterBrandingRow builds the row's layout node directly through the
 * composer and emits the children in that fixed order. labelSpacing and logoSpacing are passed to
 * SpacerComponent as selectors that pick a gap width from the theme's Indents. The restart scope
 * registered at the end replays the call through FooterBrandingRow$lambda$6 with the same modifier
 * and flags.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.footer;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.ComposeNodeUpdaters;
import com.selbenor.android.sdk.internal.LayoutUpdaters;
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButtonGroupKt;
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponentKt;
import com.selbenor.android.sdk.internal.core.ui.theme.ThemeKt;
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public abstract class FooterBrandingRowKt {
    /**
     * Spacer width selector for the gap after the label, returning the theme's x1 indent as a Dp.
     * The group it runs in is closed by endReplaceGroup on every path, so an early return added
     * here would leave the composer's groups unbalanced.
     */
    public static final Dp labelSpacing(Indents indents, Composer composer, int i) {
        if (PrimaryButtonGroupKt.startReceiverGroup(indents, "$this$SpacerComponent", composer, 70558669)) {
            ComposerKt.traceEventStart(70558669, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.footer.FooterBrandingRow.<anonymous>.<anonymous> (FooterBrandingRow.kt:32)");
        }
        float f = indents.x1;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Dp.box_impl(f);
    }

    /**
     * Same shape as labelSpacing but picks the x0_5 indent, used for the gap between the two logo
     * drawables.
     */
    public static final Dp logoSpacing(Indents indents, Composer composer, int i) {
        if (PrimaryButtonGroupKt.startReceiverGroup(indents, "$this$SpacerComponent", composer, 663066358)) {
            ComposerKt.traceEventStart(663066358, i, -1, "com.selbenor.android.sdk.internal.ui.screen.components.footer.FooterBrandingRow.<anonymous>.<anonymous> (FooterBrandingRow.kt:40)");
        }
        float f = indents.x0_5;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Dp.box_impl(f);
    }

    /**
     * Restart entry point that re-invokes FooterBrandingRow with the captured modifier and
     * defaults mask. It ORs 1 into the changed flags so the replayed call cannot skip itself.
     */
    public static final Unit FooterBrandingRow$lambda$6(Modifier modifier, int i, int i2, Composer composer, int i3) {
        FooterBrandingRow(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * i carries the caller's changed flags and i2 the defaults mask. Bit 1 of i2 set means no
     * modifier was passed, and Modifier.Companion_2 is used instead.
     */
    public static final void FooterBrandingRow(Modifier modifier, Composer composer, final int i, final int i2) {
        int dirty = i;
        Composer startRestartGroup = composer.startRestartGroup(-102591946);
        int i3 = i2 & 1;
        Modifier modifier2;
        // A defaulted modifier gets its flags forced to 6 (static), so no change check is made for
        // it.
        if (i3 != 0) {
            dirty = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            dirty = (startRestartGroup.changed(modifier) ? 4 : 2) | i;
        } else {
            modifier2 = modifier;
        }
        // The body runs unless the modifier is known unchanged (low bits equal 2) and no forced
        // run is requested. Otherwise the whole group is skipped.
        if (startRestartGroup.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (i3 != 0) {
                modifier2 = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-102591946, dirty, -1, "com.selbenor.android.sdk.internal.ui.screen.components.footer.FooterBrandingRow (FooterBrandingRow.kt:20)");
            }
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion_2.getCenterVertically(), startRestartGroup, 54);
            int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(startRestartGroup, 0));
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
            Function0<ComposeUiNode> constructor = companion.getConstructor();
            // Nodes can only be emitted into a matching applier; any other applier aborts through
            // invalidApplier.
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // The first composition creates a fresh layout node, and later passes reuse the
            // existing one. The emit order below must therefore stay stable between passes.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updater = Updater.constructor_impl(startRestartGroup);
            // Pushes the measure policy and composition locals onto the node, then the
            // materialized modifier together with the composite key hash.
            LayoutUpdaters.applyLayout(companion, updater, rowMeasurePolicy, updater, currentCompositionLocalMap);
            Updater.set_impl_2(updater, materializeModifier, ComposeNodeUpdaters.nodeUpdater(companion, updater, hashCode, updater));
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            String stringResource = StringResources_androidKt.stringResource(R.string.operated_by_label, startRestartGroup, 0);
            TextStyle caption = ThemeKt.getTypography(startRestartGroup).caption;
            // The label uses the theme caption style and the palette's muted colour.
            TextKt.Text_Nvy7gAk(stringResource, null, ThemeKt.getColorScheme(startRestartGroup).palette.muted, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, caption, startRestartGroup, 0, 0, 131066);
            SpacerComponentKt.SpacerComponent((Function3<Indents, Composer, Integer, Dp>) FooterBrandingRowKt::labelSpacing, startRestartGroup, 0);
            Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_selbenor_logo_icon, startRestartGroup, 0);
            long color = ThemeKt.getColorScheme(startRestartGroup).palette.muted;
            // Both icons share this flags value, built from Painter.$stable.
            int iconFlags = Painter.$stable | 0x30;
            // A null content description leaves the icon without an accessibility label. The muted
            // tint matches the label colour.
            IconKt.Icon_ww6aTOc_3(painter, null, null, color, startRestartGroup, iconFlags, 4);
            SpacerComponentKt.SpacerComponent((Function3<Indents, Composer, Integer, Dp>) FooterBrandingRowKt::logoSpacing, startRestartGroup, 0);
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_selbenor_logo, startRestartGroup, 0), null, null, ThemeKt.getColorScheme(startRestartGroup).palette.muted, startRestartGroup, iconFlags, 4);
            // Closes the row node opened by startReusableNode, so every child must be emitted
            // before this call.
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing relevant changed, so the composer keeps the previous output of this group.
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // When the composer returns a scope, the lambda registered on it recomposes this row with
        // the same arguments.
        if (endRestartGroup != null) {
            final Modifier modifier5 = modifier2;
            endRestartGroup.updateScope((restartComposer, changed) -> FooterBrandingRow$lambda$6(modifier5, i, i2, restartComposer, changed));
        }
    }
}
