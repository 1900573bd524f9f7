/*
 * Draws one box of a code-entry row: a rounded square whose border colour, fill, scale, border
 * width and text colour are each picked from four flags by an ordered set of checks. Scale and
 * border width animate toward their targets whenever the flags change, so the caller only passes
 * the current state on each recomposition. The digit scales and fades in when the box becomes
 * filled, and a blinking cursor fades in while isSuccess is set and the box is still unfilled.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.internal.core.ui.component.cursor.BlinkingCursor
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors
import com.selbenor.android.sdk.internal.core.ui.theme.colors.StrokeColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes

@Composable
fun CodeDigitBox(
    digit: String,
    isSuccess: Boolean,
    isFilled: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    isFocused: Boolean = false
) {
    // The first matching branch wins, so a disabled box keeps its dimmed stroke even when focused.
    // A box that is both focused and successful shows the focus colour rather than the active one.
    val borderColor =
        when {
            !isEnabled -> StrokeColors.stroke.copy(alpha = 0.5f)
            isFocused -> AppColors.LocalColors.current.base.focus
            isSuccess -> AppColors.LocalColors.current.base.active
            isFilled -> AppColors.LocalColors.current.base.active.copy(alpha = 0.7f)
            else -> StrokeColors.stroke
        }
    // Unlike the border, this has no success branch, so a box that is successful but neither
    // focused nor filled keeps the plain surface colour.
    val backgroundColor =
        when {
            !isEnabled -> MaterialTheme.colorScheme.surface.copy(alpha = 0.3f)
            isFocused -> AppColors.LocalColors.current.base.focus.copy(alpha = 0.05f)
            isFilled -> AppColors.LocalColors.current.base.active.copy(alpha = 0.05f)
            else -> MaterialTheme.colorScheme.surface
        }
    // isEnabled is not checked here, so a disabled but filled box still grows to 1.02. A box that
    // is focused and filled gets 1.1, because focus is tested first. A damping ratio of 0.6 is
    // below 1, so the spring overshoots slightly before it settles.
    val scale by animateFloatAsState(
        targetValue =
            when {
                isFocused -> 1.1f
                isSuccess -> 1.05f
                isFilled -> 1.02f
                else -> 1.0f
            }, animationSpec =
            spring(
                dampingRatio = 0.6f,
                stiffness = 800f
            ), label = "DigitBoxScale"
    )
    // The width animates as a plain float and is turned into dp only at the border modifier. It
    // moves between 1 and 2 over 200 ms.
    val borderWidth by animateFloatAsState(
        targetValue = if (isFocused || isSuccess) 2f else 1f,
        animationSpec =
            tween(
                durationMillis = 200
            ), label = "BorderWidth"
    )
    // Scale is applied before background and border, so both are drawn enlarged. Scale changes
    // only drawing, not the measured size, so a grown box can overlap its neighbours.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = indents.digitBoxSize, minHeight = indents.digitBoxSize)
            .scale(scale)
            .background(
                color = backgroundColor,
                shape = shapes.roundedCorner_x1
            )
            .border(
                width = borderWidth.dp,
                color = borderColor,
                shape = shapes.roundedCorner_x1
            ),
        contentAlignment = Alignment.Center
    ) {
        // When isFilled turns false, the digit scales and fades out instead of disappearing at
        // once.
        AnimatedVisibility(
            visible = isFilled,
            enter = scaleIn(
                animationSpec = spring(
                    dampingRatio = 0.7f,
                    stiffness = 1000f
                )
            ) + fadeIn(),
            exit = scaleOut() + fadeOut()
        ) {
            Text(
                text = digit,
                style = MaterialTheme.typography.headlineSmall,
                color =
                    when {
                        // Focus outranks enabled state here too, so a focused box uses the focus
                        // colour for its text even when disabled.
                        isFocused -> AppColors.LocalColors.current.base.focus
                        isEnabled -> MaterialTheme.colorScheme.onSurface
                        else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    },
                textAlign = TextAlign.Center
            )
        }
        // Cursor is shown on the current box while it has no digit yet
        AnimatedVisibility(
            visible = isSuccess && !isFilled,
            enter = fadeIn(
                animationSpec = tween(300)
            ),
            exit = fadeOut(
                animationSpec = tween(150)
            )
        ) {
            BlinkingCursor()
        }
    }
}
