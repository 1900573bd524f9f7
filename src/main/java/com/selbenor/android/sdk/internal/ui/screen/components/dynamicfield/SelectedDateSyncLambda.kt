package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.material3.DatePickerState
import com.selbenor.android.sdk.internal.core.date.DisplayDateParser

/**
 * Sets the picker's selected date from [text] only when the parsed value differs from the
 * current selection.
 */
fun syncSelectedDate(
    text: String,
    dateState: DatePickerState
) {
    val newMillis = DisplayDateParser.parseDisplayDateMillis(text)
    // Equal values are skipped, so text that already matches the selection writes no state.
    if (newMillis != dateState.selectedDateMillis) {
        dateState.selectedDateMillis = newMillis
    }
}
