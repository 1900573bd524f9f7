/*
 * Shows a modal calendar dialog. The confirm button sends the state's selected date to onConfirm
 * as epoch milliseconds, or null when no day is picked. The cancel button and a dismissal outside
 * the dialog both call onDismiss. The caller owns the DatePickerState, so the selection stays with
 * the caller.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun DynamicDatePickerDialog(
    datePickerState: DatePickerState,
    onConfirm: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            ConfirmButton(onConfirm, datePickerState)
        },
        dismissButton = {
            DismissButton(onDismiss)
        }
    ) {
        DatePickerContent(datePickerState)
    }
}

@Composable
private fun ConfirmButton(
    onConfirm: (Long?) -> Unit,
    datePickerState: DatePickerState
) {
    TextButton(
        onClick = { onConfirmClick(onConfirm, datePickerState) }
    ) {
        confirmButtonLambda()
    }
}

@Composable
private fun DismissButton(onDismiss: () -> Unit) {
    TextButton(
        onClick = onDismiss
    ) {
        cancelButtonLambda()
    }
}

@Composable
private fun ColumnScope.DatePickerContent(datePickerState: DatePickerState) {
    // Hiding the mode toggle stops the user from switching between the calendar and text entry, so
    // the display mode stays whatever the shared state sets.
    DatePicker(
        state = datePickerState,
        showModeToggle = false
    )
}

private fun onConfirmClick(
    onConfirm: (Long?) -> Unit,
    state: DatePickerState
) {
    // The value is read at click time, so the result is the selection that is current when confirm
    // is pressed.
    onConfirm(state.selectedDateMillis)
}
