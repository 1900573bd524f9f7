/*
 * Declares a marker interface with no methods, so any class can implement it.
 */
package com.selbenor.android.sdk.internal.domain.model.order;

public interface OrderType {
}
