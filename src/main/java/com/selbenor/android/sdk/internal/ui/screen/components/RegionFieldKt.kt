/*
 * Renders a read-only region selector on Material3's exposed dropdown menu, driven by
 * PaymentUiState and PaymentViewModel. Whether the menu is open lives in
 * uiState.regionSelectorExpanded and is changed here only through setRegionExpanded. The anchor
 * field shows the localized name of uiState.region, and the menu lists uiState.regions. Picking an
 * item updates the region, clears the "static_region" error and closes the menu, in that order.
 * Dismissing closes the menu and then calls onRegionMenuClosed. The whole control is disabled
 * while the country-conflict warning is showing.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.textfield.BasicOutlinedTextField
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.l10n.RegionLabels
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RegionField(
  uiState: PaymentUiState,
  viewModel: PaymentViewModel,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  ExposedDropdownMenuBox(
    expanded = uiState.regionSelectorExpanded,
    onExpandedChange = remember(viewModel) {
      { newExpanded: Boolean ->
        viewModel.setRegionExpanded(expanded = newExpanded)
      }
    },
    modifier = modifier
  ) {
    // Keyed on the country code, so the label is recomputed only when the country changes: "US"
    // gives the state label, "CA" the province label, and any other code the generic region label.
    val stringRes = remember(uiState.countryCode) {
      when (uiState.countryCode) {
        "US" -> R.string.state_label
        "CA" -> R.string.province_label
        else -> R.string.region_label
      }
    }
    // The menu items use the same RegionLabels lookup, so the selected value reads the same as its
    // entry in the list.
    val regionText = RegionLabels.getRegionName(
      regionCode = uiState.region,
      context = context,
      countryCode = uiState.countryCode
    )
    // The field is read-only; the value only changes through the menu
    val onValueChange = remember {
      { _: String ->
      }
    }
    val regionError = uiState.fieldErrors.firstError("static_region")
    // The conflict-warning flag is passed both to menuAnchor and to the field, so the anchor stops
    // opening the menu while the field is also shown disabled.
    BasicOutlinedTextField(
      value = regionText,
      onValueChange = onValueChange,
      modifier = Modifier
        .menuAnchor(
          type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
          enabled = !uiState.shouldShowCountryConflictWarning
        )
        .fillMaxWidth()
        .clickable(
          onClick = remember(uiState) {
            {
              uiState.javaClass
            }
          }
        ),
      enabled = !uiState.shouldShowCountryConflictWarning,
      label = stringResource(id = stringRes),
      isError = !uiState.fieldErrors["static_region"].isNullOrEmpty(),
      readOnly = true,
      trailingIcon = {
        Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
      },
      supportingText = if (regionError == null) {
        null
      } else {
        {
          // Unlike the address field, this lookup passes the current country code along with the
          // failure.
          val errorMessage = ErrorMessageResolver.errorMessage(
            failure = regionError,
            context = context,
            countryCode = uiState.countryCode
          )
          Text(
            text = errorMessage,
            color = Theme.colorScheme.base.onSurface
          )
        }
      }
    )
    ExposedDropdownMenu(
      expanded = uiState.regionSelectorExpanded,
      onDismissRequest = remember(viewModel) {
        {
          // The menu is collapsed first, and then the view model is told it closed without a pick;
          // the item click path below never makes this second call.
          viewModel.setRegionExpanded(expanded = false)
          viewModel.onRegionMenuClosed()
        }
      },
      modifier = Modifier.border(
        width = 1.dp,
        color = MaterialTheme.colorScheme.outline,
        shape = Theme.shapes.roundedCorner_x1_5
      ),
      shape = Theme.shapes.roundedCorner_x1_5,
      containerColor = MaterialTheme.colorScheme.background
    ) {
      // One item for each entry in uiState.regions; with an empty list the menu opens with no
      // items.
      for (region in uiState.regions) {
        DropdownMenuItem(
          text = {
            Text(
              text = RegionLabels.getRegionName(
                regionCode = region,
                context = context,
                countryCode = uiState.countryCode
              )
            )
          },
          onClick = remember(viewModel, region) {
            {
              // The region is stored first, then any stale validation error for the field is
              // dropped, and only then is the menu collapsed.
              viewModel.updateRegion(region = region)
              viewModel.clearFieldError(fieldKey = "static_region")
              viewModel.setRegionExpanded(expanded = false)
            }
          },
          modifier = Modifier.background(
            color = MaterialTheme.colorScheme.background
          )
        )
      }
    }
  }
}
