package com.selbenor.android.sdk.internal.domain.model;

/**
 * Declares no methods, so implementing it requires nothing extra.
 */
public interface VerificationChannel {
}
