/*
 * Renders a phone number input whose leading icon shows the chosen country's flag and dial code.
 * While the caller reports it as expanded, a popup lists the supported dial codes. The caller owns
 * all state (text, selected country, expansion) and gets only callbacks: sanitized text changes,
 * selector clicks, dismissals and the picked country code. The field records its own pixel width
 * on each placement in a rememberSaveable int state, and the popup reads it back to cap its width.
 * The list scrolls to the selected country when it opens.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.Popup
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.string.StringSanitizer
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.DialCode
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import kotlinx.collections.immutable.PersistentList

/**
 * Stateless: the popup opens and closes only through isDropdownExpanded, so the caller must flip
 * it from onDialCodeSelectorClick, onDialCodeSelectorDismissRequest and usually onDialCodeClick.
 */
@Composable
internal fun PhoneNumberField(
    phoneNumber: String,
    countryCode: String,
    dialCode: Int,
    isDropdownExpanded: Boolean,
    supportedDialCodes: PersistentList<DialCode>,
    onDialCodeSelectorClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    onDialCodeSelectorDismissRequest: () -> Unit,
    onDialCodeClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    isEnabled: Boolean = true,
) {
    // Width of the field in pixels, used to limit the width of the dial code dropdown
    val dropdownWidthPx = rememberSaveable { createWidthState() }
    // onPlaced runs on every placement, so the stored width follows the field's current size.
    // Until the first placement the value is still 0.
    Box(
        modifier = modifier
            .onPlaced { coordinates -> updateWidth(dropdownWidthPx, coordinates) }
    ) {
        ValidatedTextField(
            value = phoneNumber,
            onValueChange = { newValue ->
                val filteredValue = StringSanitizer.sanitize(newValue)
                if (filteredValue != phoneNumber) onPhoneNumberChange(filteredValue)
            },
            onFocusLose = { onFocusLose() },
            onClearError = onClearError,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Tags the field as a national phone number of text type for autofill
                    // services.
                    setPhoneSemantics()
                },
            enabled = isEnabled,
            label = stringResource(R.string.phone_number_label),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            leadingIcon = {
                DialCodeSelector(
                    enabled = isEnabled,
                    onClick = onDialCodeSelectorClick,
                    countryCode,
                    dialCode
                )
            },
            supportingText = errorMessage
        )
        // The popup and its list exist in composition only while expanded, so the list's scroll
        // state starts fresh each time it opens.
        if(isDropdownExpanded) {
            val density = LocalDensity.current
            val spaceWidth = Theme.indents.x1
            // One x1 indent is rounded to whole pixels because the position provider receives an
            // integer pixel offset.
            val spaceWidthPx = with(density) { spaceWidth.roundToPx() }
            Popup(
                popupPositionProvider = AnchorOffsetPositionProvider(spaceWidthPx),
                onDismissRequest = onDialCodeSelectorDismissRequest,
            ) {
                // Density is passed so the dropdown can turn the measured pixel width back into
                // dp.
                DialCodeDropdown(
                    density,
                    dropdownWidthPx,
                    countryCode,
                    supportedDialCodes,
                    onDialCodeClick
                )
            }
        }
    }
}

/**
 * Clicks are ignored when the field is disabled. The DropdownList role tells accessibility
 * services this opens a choice list.
 */
@Composable
private fun DialCodeSelector(
    enabled: Boolean,
    onClick: () -> Unit,
    countryCode: String,
    dialCode: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .clip(Theme.shapes.roundedCorner_x1)
            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
            .clickable(
                enabled = enabled, role = Role.DropdownList, onClick = onClick
            )
            .padding(
                start = Theme.indents.x1_5,
                top = Theme.indents.x1_875,
                end = Theme.indents.x1_5,
                bottom = Theme.indents.x1_875
            ),
    ) {
        CountryFlag(countryCode = countryCode)
        // A dial code of 0 shows only the flag. For example, 44 adds a spacer and the text "+44".
        if (dialCode != 0) {
            SpacerComponent { x1_5 }
            Text(
                text = "+$dialCode",
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Lists every dial code as a clickable row and brings the selected country into view.
 */
@Composable
private fun DialCodeList(
    countryCode: String,
    list: PersistentList<DialCode>,
    onClick: (String) -> Unit,
) {
    val lazyColumnState = rememberLazyListState()
    // Recomputed only when countryCode or list changes. An empty countryCode, or one not in the
    // list, gives -1.
    val selectedIndex = remember(countryCode, list) {
        if (countryCode.isNotEmpty())
            list.indexOfFirst {
                it.countryCode == countryCode
            }
        else -1
    }

    // Keyed on the index, so it runs when the list first appears and again whenever the selection
    // moves to another row. When nothing is selected (-1), no scroll happens and the list stays at
    // the top.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex != -1) {
            lazyColumnState.scrollToItem(selectedIndex)
        }
    }
    LazyColumn(
        modifier = Modifier
            .padding(vertical = Theme.indents.x0_5),
        state = lazyColumnState,
    ) {
        // Rows are keyed by countryCode. Lazy list keys must be unique, so each country code may
        // appear only once in the list.
        items(
            count = list.size,
            key = { index ->
                list[index].countryCode
            },
        ) { index ->
            val dialCode = list[index]
            dialCode.ExposedDropdownMenuItem(
                onClick = onClick,
            )
        }
    }
}

/**
 * Width is capped at the field's measured width and height at the x32 indent, and the list scrolls
 * within that height.
 */
@Composable
private fun DialCodeDropdown(
    density: Density,
    dropdownWidthPx: MutableIntState,
    countryCode: String,
    supportedDialCodes: PersistentList<DialCode>,
    onDialCodeClick: (String) -> Unit
) {
    // With a 1080 px width at density 3.0, the cap becomes 360 dp.
    val width = with(density) { dropdownWidthPx.intValue.toDp() }
    Surface(
        modifier = Modifier
            .widthIn(max = width)
            .heightIn(max = Theme.indents.x32),
        shape = Theme.shapes.roundedCorner_x1_5,
        shadowElevation = MenuDefaults.ShadowElevation,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(
            width = Theme.indents.x0_125,
            color = MaterialTheme.colorScheme.outline
        )
    ) {
        DialCodeList(countryCode, supportedDialCodes, onDialCodeClick)
    }
}

/**
 * Stores the placed width in pixels, not dp, so readers must convert it with a Density.
 */
private fun updateWidth(state: MutableIntState, it: LayoutCoordinates) {
    state.intValue = it.size.width
}

/**
 * Starts at 0, meaning not yet measured.
 */
private fun createWidthState() = mutableIntStateOf(0)

/**
 * Adapts a DialCode to a row, adding "+" in front of its numeric code.
 */
@Composable
private fun DialCode.ExposedDropdownMenuItem(
    onClick: (String) -> Unit
) {
    DocumentTypeItem(
        name = localizedCountryName,
        dialCode = "+$dialCode",
        countryCode = countryCode,
        onClick = onClick,
    )
}

@Composable
private fun DocumentTypeItem(
    name: String,
    dialCode: String,
    countryCode: String,
    onClick: (String) -> Unit
) {
    // The click reports the row's country code, not the dial code, so the caller matches the
    // selection by country.
    DropdownMenuItem(
        enabled = true,
        onClick = { onClick(countryCode) },
        modifier = Modifier.semantics(mergeDescendants = true) {},
        contentPadding = PaddingValues(
            Theme.indents.x2,
            Theme.indents.x0_5,
            Theme.indents.x2,
            Theme.indents.x0_5
        ),
        text = {
            Text(
            text = name,
            maxLines = 2,
            modifier = Modifier.fillMaxWidth(),
        ) },
        trailingIcon = {
        Text(
            text = dialCode,
            style = MaterialTheme.typography.bodyLarge
        ) },
    )
}

/**
 * These hints let autofill offer stored phone numbers for this field.
 */
private fun SemanticsPropertyReceiver.setPhoneSemantics() {
    contentType = ContentType.PhoneNumberNational
    contentDataType = ContentDataType.Text
}
