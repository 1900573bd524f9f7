/*
 * Lists the three UI modes that CreateUiSettings can carry.
 */
package com.selbenor.android.sdk.common.api.models.order

enum class CreateUiMode {
    AUTO,
    DARK,
    LIGHT
}
