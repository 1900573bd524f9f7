package com.selbenor.android.sdk.checkout.ui.internal.presentation

import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.selbenor.android.sdk.internal.domain.normalization.Normalizer
import com.selbenor.android.sdk.internal.domain.normalization.NoOpNormalizer

/**
 * UI presentation of an input field: carries the normalization, keyboard and visual
 * transformation behavior that varies per field.
 */
internal data class FieldInputPresentation(
    val normalizer: Normalizer = NoOpNormalizer,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val contentType: ContentType? = null,
)
