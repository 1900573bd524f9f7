/*
 * Abstract parent type for screens; every concrete subclass must implement Parcelable.
 */
package com.selbenor.android.sdk.internal.ui.screen;

import android.os.Parcelable;

public abstract class Screen implements Parcelable {
}
