/*
 * Abstract DomainFailure subtype that adds no members of its own.
 */
package com.selbenor.android.sdk.internal.domain.model;

public abstract class RetryableFailure extends DomainFailure {
}
