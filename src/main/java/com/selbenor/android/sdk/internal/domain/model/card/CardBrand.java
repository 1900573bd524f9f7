/*
 * Empty abstract base class; Verve extends it as a stateless singleton.
 */
package com.selbenor.android.sdk.internal.domain.model.card;

public abstract class CardBrand {
}
