package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.textfield.BasicOutlinedTextField
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.l10n.EbanxDocumentLabels
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

/**
 * Composes the Ebanx document type field as an exposed dropdown: a read-only text field
 * anchoring a menu of the available document types.
 */
@Composable
internal fun EbanxDocumentTypeField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier,
) {
    // Read once here and passed down, because the label and error resolvers take a Context
    // argument.
    val context = LocalContext.current

    // Expansion is hoisted. The box opens or closes only after the view model updates
    // ebanxDocumentTypeSelectorExpanded, so every handler below ends by storing the new flag.
    ExposedDropdownMenuBox(
        expanded = uiState.ebanxDocumentTypeSelectorExpanded,
        onExpandedChange = { expanded ->
            onDropdownExpandedChange(viewModel, expanded)
        },
        modifier = modifier,
    ) {
        // The box scope is passed explicitly so DocumentTypeDropdown can reach menuAnchor and
        // ExposedDropdownMenu, which are members of that scope.
        DocumentTypeDropdown(uiState, context, viewModel, this)
    }
}

/**
 * Marks the document type field active on expand, clears the active field on collapse,
 * then stores the new expansion state.
 *
 * @param viewModel Target of the active field and expansion callbacks.
 * @param expanded New expansion state.
 */
private fun onDropdownExpandedChange(
    viewModel: PaymentViewModel,
    expanded: Boolean,
) {
    if (expanded) {
        // This key must equal the fieldErrors key read for isError and supportingText in
        // DocumentTypeDropdown. The same literal is set again in onDocumentTypeSelected.
        viewModel.setActiveField("static_ebanx_document_type")
    } else {
        viewModel.clearActiveField()
    }
    viewModel.setEbanxDocumentTypeExpanded(expanded)
}

/** Ignores text edits; the field is read-only. */
private fun noOpStringCallback(@Suppress("UNUSED_PARAMETER") value: String) = Unit

/** Inert menu anchor click callback. */
private fun onMenuAnchorClick(@Suppress("UNUSED_PARAMETER") uiState: PaymentUiState) = Unit

/**
 * Clears the active field and collapses the menu when it is dismissed.
 *
 * @param viewModel Target of the active field and expansion callbacks.
 */
private fun onDropdownDismiss(viewModel: PaymentViewModel) {
    viewModel.clearActiveField()
    // Without this the menu stays open, since its expanded state comes only from uiState.
    viewModel.setEbanxDocumentTypeExpanded(false)
}

/**
 * Composes one document type dropdown item label via the localized label resolver.
 *
 * @param type Document type the item represents.
 * @param context Android context used by the localized label resolver.
 */
@Composable
private fun DocumentTypeItemText(
    type: EbanxDocumentType,
    context: android.content.Context,
) {
    Text(text = EbanxDocumentLabels.getDocumentTypeName(type, context))
}

/**
 * Applies a user-selected document type: stores the selection, marks the field active,
 * and collapses the menu.
 *
 * @param viewModel Target of the selection, active field, and expansion callbacks.
 * @param type Selected document type.
 */
private fun onDocumentTypeSelected(
    viewModel: PaymentViewModel,
    type: EbanxDocumentType,
) {
    // The selection is stored before the menu collapses. Unlike dismissal, selecting keeps this
    // field marked active.
    viewModel.selectEbanxDocumentType(type)
    viewModel.setActiveField("static_ebanx_document_type")
    viewModel.setEbanxDocumentTypeExpanded(false)
}

/**
 * Composes the validation error string displayed under the field.
 *
 * @param error Validation error for the field.
 * @param context Android context used by the localized error resolver.
 * @param uiState Current UI state supplying the country code for the message.
 */
@Composable
private fun ValidationErrorText(
    error: RetryableFailure,
    context: android.content.Context,
    uiState: PaymentUiState,
) {
    // The country code is passed through to the resolver. The document value field passes null
    // here instead.
    Text(
        text = ErrorMessageResolver.errorMessage(
            error,
            context,
            uiState.countryCode,
        ),
        color = Theme.colorScheme.base.errorText,
    )
}

/**
 * Composes the read-only text field anchoring the menu and the dropdown menu of document types.
 *
 * @param uiState Current UI state with the selected document type, field errors, and menu
 * expanded flag.
 * @param context Android context for the label and error resolvers.
 * @param viewModel Target view model for selection and dismiss callbacks.
 * @param menuBoxScope Scope of the enclosing exposed dropdown menu box.
 */
@Composable
private fun DocumentTypeDropdown(
    uiState: PaymentUiState,
    context: android.content.Context,
    viewModel: PaymentViewModel,
    menuBoxScope: ExposedDropdownMenuBoxScope,
) {
    with(menuBoxScope) {
        // While the country conflict warning is shown, both the anchor and the field are disabled,
        // so the menu cannot be opened. A missing key and an empty error list both count as no
        // error. In that case supportingText is null and no error row is drawn.
        BasicOutlinedTextField(
            value = uiState.ebanxDocumentType?.let {
                EbanxDocumentLabels.getDocumentTypeName(it, context)
            }.orEmpty(),
            onValueChange = ::noOpStringCallback,
            modifier = Modifier
                .menuAnchor(
                    ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                    enabled = !uiState.shouldShowCountryConflictWarning,
                )
                .fillMaxWidth()
                .clickable(onClick = { onMenuAnchorClick(uiState) }),
            readOnly = true,
            enabled = !uiState.shouldShowCountryConflictWarning,
            label = stringResource(
                R.string.ebanx_document_type_label,
            ),
            isError = !uiState.fieldErrors["static_ebanx_document_type"].isNullOrEmpty(),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = false) },
            supportingText = uiState.fieldErrors.firstError("static_ebanx_document_type")
                ?.let { error -> { ValidationErrorText(error, context, uiState) } },
        )

        // This reads the same expanded flag as the box. Border and container use one corner shape,
        // so the outline follows the rounded edges.
        ExposedDropdownMenu(
            expanded = uiState.ebanxDocumentTypeSelectorExpanded,
            onDismissRequest = { onDropdownDismiss(viewModel) },
            modifier = Modifier.border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                Theme.shapes.roundedCorner_x1_5,
            ),
            shape = Theme.shapes.roundedCorner_x1_5,
            containerColor = MaterialTheme.colorScheme.background,
        ) {
            DocumentTypeMenuItems(uiState, viewModel, context)
        }
    }
}

/**
 * Composes one DropdownMenuItem per available Ebanx document type.
 *
 * @param uiState Current UI state with the available document types.
 * @param viewModel Target view model for selection callbacks.
 * @param context Android context for the localized document type name resolver.
 */
@Composable
private fun DocumentTypeMenuItems(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    context: android.content.Context,
) {
    // Items keep the order of ebanxDocumentTypes. An empty list opens a menu with no entries.
    uiState.ebanxDocumentTypes.forEach { type ->
        DropdownMenuItem(
            text = { DocumentTypeItemText(type, context) },
            onClick = { onDocumentTypeSelected(viewModel, type) },
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}
