/*
 * Shows a country's flag as a remote SVG image, sized to the theme's flag dimensions and clipped
 * to small rounded corners.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.selbenor.android.sdk.internal.core.ui.component.image.WebImage
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
fun CountryFlag(
    countryCode: String,
    modifier: Modifier = Modifier,
) {
    // Uppercasing means "de" and "DE" both give ".../DE.svg".
    val upperCode = countryCode.uppercase()
    val flagUrl = "https://static.cdn.example/country-flags/${upperCode}.svg"

    val indents = Theme.indents
    val sizedModifier = modifier
        .size(indents.flagWidth, indents.flagHeight);
    // No content description, because in ChangeCountryMessage the flag sits beside button text
    // that already names the country.
    WebImage(
        url = flagUrl,
        contentDescription = null,
        modifier = sizedModifier.clip(Theme.shapes.roundedCorner_x0_25)
    )
}
