/*
 * Holds shared composable slots: text labels from string resources for a row of confirm and cancel
 * buttons, and a content lambda that shows DynamicDatePickerDialog.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R

val confirmButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.confirm_button))
}
val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel_button))
}
/**
 * Uses a fresh picker state, and its confirm and dismiss callbacks do nothing.
 */
private val datePickerDialogContentLambda: @Composable () -> Unit = {
    val dateState = rememberDatePickerState()
    DynamicDatePickerDialog(
        datePickerState = dateState,
        onConfirm = { _: Long? -> },
        onDismiss = {}
    )
}
