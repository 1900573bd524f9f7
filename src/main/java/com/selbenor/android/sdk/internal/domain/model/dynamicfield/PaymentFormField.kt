package com.selbenor.android.sdk.internal.domain.model.dynamicfield

/** A field the payment service asks for with a payment method (calculate's payment_form). */
internal data class PaymentFormField(
    val id: String,
    val name: String,
    val options: List<PaymentFormFieldOption>,
    val required: Boolean,
    val type: DynamicFieldType,
    val value: String,
)

/**
 * One entry of a field's options; displayName is the text paired with id.
 */
internal data class PaymentFormFieldOption(
    val id: String,
    val displayName: String,
)
