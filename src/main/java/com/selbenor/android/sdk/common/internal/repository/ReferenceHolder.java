/*
 * Holds one String, starting as null, that threads can read, set or compare-and-set atomically.
 */
package com.selbenor.android.sdk.common.internal.repository;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference<String> reference;

    public ReferenceHolder() {
        this.reference = new AtomicReference<>(null);
    }
}
