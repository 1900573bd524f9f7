/*
 * Turns an index into transform applied to that element of items: idx 2 yields
 * transform.invoke(items.get(2)). idx must be a Number within the list's bounds, or the cast or
 * the get throws.
 */
package com.selbenor.android.sdk.internal.ui.screen.components;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.PersistentList;

public final class IndexedItemMapper implements Function1 {
    public final Function1 transform;
    public final PersistentList items;

    public final Object invoke(Object idx) {
        return this.transform.invoke(this.items.get(((Number)idx).intValue()));
    }

    public IndexedItemMapper(Function1 transform, PersistentList items) {
        this.transform = transform;
        this.items = items;
    }
}
