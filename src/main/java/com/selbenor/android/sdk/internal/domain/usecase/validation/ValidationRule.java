/*
 * Empty abstract base class with no abstract methods to implement.
 */
package com.selbenor.android.sdk.internal.domain.usecase.validation;

public abstract class ValidationRule {
}
