/*
 * Declares a final class with no fields or methods, so it cannot be subclassed.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation;

public final class FieldValidator {
}
