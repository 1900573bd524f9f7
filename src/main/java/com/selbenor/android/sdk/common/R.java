package com.selbenor.android.sdk.common;

public final class R {
    private R() {
    }
}
