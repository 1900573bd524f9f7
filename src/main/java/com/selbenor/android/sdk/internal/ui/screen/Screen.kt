package com.selbenor.android.sdk.internal.ui.screen

import android.os.Parcelable

/** The screens of the checkout sheet: the payment form and the payment status. Kotlin form of Screen.java. */
abstract class Screen : Parcelable
