/*
 * Shows an indeterminate circular spinner centred in a box that spans the full available width.
 */
package com.selbenor.android.sdk.internal.ui.reusableView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then fillMaxWidth is added after it.
    Box(modifier = modifier.fillMaxWidth()) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
