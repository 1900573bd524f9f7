package com.selbenor.android.sdk.internal.domain.model

/**
 * An administrative region within a country or district within a region.
 * @param code unique identifier of a region
 * @param name description of a region
 */
internal data class Region(
    val code: String,
    val name: String
)
