package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.runtime.internal.ComposableLambda

/**
 * Pairs a snackbar, or null, with the composable transition that draws it.
 */
internal data class FadeInFadeOutAnimationItem(
    val key: SnackbarData?,
    val transition: ComposableLambda
)
