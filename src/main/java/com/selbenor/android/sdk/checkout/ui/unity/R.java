package com.selbenor.android.sdk.checkout.ui.unity;

public final class R {
    private R() {
    }
}
