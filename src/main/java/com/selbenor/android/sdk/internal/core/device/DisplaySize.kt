/*
 * A display's width and height as two Ints, compared by value.
 */
package com.selbenor.android.sdk.internal.core.device

internal data class DisplaySize(val width: Int, val height: Int)
