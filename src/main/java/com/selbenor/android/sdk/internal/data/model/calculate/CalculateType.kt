/*
 * Gson reads and writes these constants by their lowercase names; an unrecognised name decodes to
 * null.
 */
package com.selbenor.android.sdk.internal.data.model.calculate

import com.google.gson.annotations.SerializedName

enum class CalculateType {
    @SerializedName("text") TEXT,
    @SerializedName("int") INT,
    @SerializedName("list") LIST,
    @SerializedName("date") DATE,
    @SerializedName("phone") PHONE,
}
