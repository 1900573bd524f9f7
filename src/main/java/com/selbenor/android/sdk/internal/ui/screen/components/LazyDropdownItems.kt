/*
 * Builds the row content for a lazy list of dial codes. Each row shows a flag, the localized
 * country name and the prefixed dial code, and a click reports that row's DialCode through
 * onSelect.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.DialCode
import kotlinx.collections.immutable.PersistentList

/**
 * Returns an item-content lambda keyed by index. The index must lie within items, because
 * items[index] is read with no bounds check.
 */
internal fun lazyDropdownItems(
    onSelect: (DialCode) -> Unit,
    items: PersistentList<DialCode>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val dialCode = items[index]
    val onClick = remember(onSelect, dialCode) {
        // Keyed on onSelect and dialCode, so the same ModelClickAction instance is reused across
        // recompositions and rebuilt only when either of them changes.
        ModelClickAction(onSelect, dialCode)
    }
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(
                    Theme.indents.x1_5
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CountryFlag(dialCode.countryCode)
                // Weight 1f gives the name all leftover width, which pushes the dial code to the
                // end of the row.
                Text(
                    text = dialCode.localizedCountryName,
                    modifier = Modifier.weight(1f)
                )
                // Example: a dial code of 44 renders as +44.
                Text(text = "+${dialCode.dialCode}")
            }
        },
        onClick = { onClick.invoke() },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
    )
}
