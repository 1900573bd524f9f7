package com.selbenor.android.sdk.internal.ui.screen.components;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.PersistentList;

/**
 * Any index outside the list bounds makes the lookup throw.
 */
public final class ItemAccessor implements Function1 {
    public final PersistentList items;

    // Reads the item at the index but always yields null.
    public final Object invoke(Object index) {
        this.items.get(((Number)index).intValue());
        return null;
    }

    public ItemAccessor(PersistentList items) {
        this.items = items;
    }
}
