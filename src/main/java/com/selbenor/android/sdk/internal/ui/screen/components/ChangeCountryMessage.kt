package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import com.selbenor.android.sdk.internal.core.ui.component.button.ButtonState
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/**
 * Callback type for country change.
 */
typealias OnChangeCountryClick = (countryCode: String) -> Unit

/**
 * Composable function that displays the "Change Country" message card.
 *
 * @param currentCountryCode The user's current country code (e.g., "US")
 * @param supportedCountryCode The supported country code (e.g., "DE")
 * @param onChangeCountryClick Callback invoked with the supported country code when the button is clicked
 * @param isLoading Shows the button in its loading state
 * @param modifier Modifier for the card
 */
@Composable
fun ChangeCountryMessage(
    currentCountryCode: String,
    supportedCountryCode: String,
    onChangeCountryClick: OnChangeCountryClick,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The card takes its surface colour from the SDK theme so it matches the rest of the checkout
    // screens.
    val colors = CardDefaults.cardColors(containerColor = Theme.colorScheme.base.surface)

    Card(
        modifier = modifier,
        shape = Theme.shapes.roundedCorner_x1_5,
        colors = colors
    ) {
        Column(
            modifier = Modifier
                .padding(Theme.indents.x2),
            verticalArrangement = Arrangement.spacedBy(Theme.indents.x1),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.change_region),
                style = Theme.typography.titleMediumEmphasized
            )
            // The format arguments go in a fixed order: the current country's name first, then the
            // supported one's. Swapping them would reverse the meaning of the sentence.
            Text(
                text = stringResource(
                    R.string.change_region_description,
                    LocaleResolver.getCountryName(currentCountryCode),
                    LocaleResolver.getCountryName(supportedCountryCode)
                ),
                style = MaterialTheme.typography.bodyMedium
            )
            // The label, flag and callback all use the supported country, never the current one. A
            // tap asks to switch to the country the checkout can serve. The button shows its
            // loading state only while isLoading is true.
            PrimaryButton(
                text = stringResource(
                    R.string.set_country_button,
                    LocaleResolver.getCountryName(supportedCountryCode)
                ),
                onClick = {
                    onChangeCountryClick(supportedCountryCode);
                },
                modifier = Modifier.fillMaxWidth(),
                content = {
                    CountryFlag(countryCode = supportedCountryCode)
                },
                state = if(isLoading) ButtonState.LOADING else ButtonState.DEFAULT
            )
        }
    }
}
