/*
 * Scrolls a lazy list instantly to an item and skips negative indices such as -1.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItem(index: Int, listState: LazyListState) {
    if (index >= 0) {
        listState.scrollToItem(index = index)
    }
}
