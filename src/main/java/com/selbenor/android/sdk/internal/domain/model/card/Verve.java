/*
 * Stateless CardBrand singleton that prints as "Verve" and treats every Verve object as equal.
 */
package com.selbenor.android.sdk.internal.domain.model.card;

public final class Verve extends CardBrand {

    public final static Verve instance = new Verve();

    @Override
    public String toString() {
        return "Verve";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Verve;
    }

    @Override
    public int hashCode() {
        // A fixed hash stays consistent with equals, since all instances are equal.
        return -1229420142;
    }
}
