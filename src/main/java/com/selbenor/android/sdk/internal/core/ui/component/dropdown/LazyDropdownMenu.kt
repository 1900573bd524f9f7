/*
 * Shows a menu in a popup placed by DropdownPositionProvider, with fixed width, height capped at
 * maxHeight, caller-supplied lazy list content and an optional header composed after the list. The
 * theme's extra indent, in pixels, is the gap passed to the position provider. The width arrives
 * in pixels and is turned into dp inside the popup. When index is non-negative, the list scrolls
 * to that item each time index changes.
 */
package com.selbenor.android.sdk.internal.core.ui.component.dropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors.LocalColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes.LocalShapes

/**
 * A lazy dropdown menu that can be used to display a list of items.
 * [content] should be used to setup LazyList content.
 */
@Composable
fun LazyDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    width: Int,
    modifier: Modifier = Modifier,
    maxHeight: Dp = LocalIndents.current.menuMaxHeight,
    index: Int = -1,
    properties: PopupProperties = PopupProperties(
        focusable = true,
    ),
    header: (@Composable ColumnScope.() -> Unit)? = null,
    values: PaddingValues = PaddingValues(0.dp),
    content: LazyListScope.() -> Unit
) {
    // Nothing is composed while collapsed, so the popup and its list state are dropped and a
    // reopened menu starts unscrolled unless index is set.
    if (!expanded) return

    val density = LocalDensity.current
    val offsetPx = with(density) { LocalIndents.current.extra.roundToPx() }

    Popup(
        popupPositionProvider = DropdownPositionProvider(offsetPx),
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        val widthDp = with(density) { width.toDp() }

        // Passing the same value as min and max to widthIn pins the surface to exactly the
        // caller's pixel width.
        Surface(
            modifier = modifier
                .widthIn(widthDp, widthDp)
                .heightIn(max = maxHeight),
            shape = LocalShapes.current.roundedCorner_x1_5,
            color = LocalColors.current.base.surface,
            shadowElevation = MenuDefaults.ShadowElevation
        ) {
            val listState = rememberLazyListState()

            // Keyed on index, so the scroll runs when the popup first composes and again only when
            // index changes. The default -1 leaves the list where it is.
            LaunchedEffect(index) {
                if (index >= 0)
                    listState.scrollToItem(index)
            }

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weight with fill = false lets the list shrink to its content. Weighted
                // children are measured after the others, so the header keeps its height under the
                // maxHeight cap.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    state = listState,
                    contentPadding = values,
                    content = content
                )
                // The header is composed after the list, so it appears below it despite its name.
                header?.invoke(this)
            }
        }
    }
}
