/*
 * Draws a single snackbar as a rounded Surface. Its container and content colors come from the
 * snackbar's visual style. It has a shadow but no border or tonal tint. Inside, one vertically
 * centered row shows the snackbar text in body-medium type, sized by theme indents to a minimum
 * height and a capped width.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.internal.core.ui.theme.indents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes

@Composable
internal fun SnackbarComponent(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier
) {
    // The padding is applied outside the Surface, so the gap surrounds the rounded background
    // rather than sitting inside it.
    val currentModifier = modifier.padding(indents.x1_5)

    Surface(
        modifier = currentModifier,
        shape = shapes.roundedCorner_x1_5,
        color = snackbarData.visuals.style.containerColor(),
        contentColor = snackbarData.visuals.style.contentColor(),
        border = null,
        tonalElevation = 0.dp,
        shadowElevation = indents.x0_75,
    ) {
        SnackbarComponentContent(snackbarData)
    }
}

@Composable
private fun SnackbarComponentContent(snackbarData: SnackbarData) {
    // fillMaxWidth comes after widthIn, so the row fills the available width only up to the max
    // cap, and the inner padding then insets the text.
    val fullWidthModifier = Modifier
        .heightIn(min = indents.x6)
        .widthIn(max = indents.x75)
        .fillMaxWidth()
        .padding(horizontal = indents.x1_75, vertical = indents.x1_25)

    Row(
        modifier = fullWidthModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = snackbarData.visuals.text,
            color = snackbarData.visuals.style.contentColor(),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
