package com.selbenor.android.sdk.internal.core.ui.theme.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Predefined shapes used by the theme.
 *
 * Available Shapes:
 * - `roundedCorner_x0_125`: A rounded corner shape with 1.dp radius.
 * - `roundedCorner_x0_25`: A rounded corner shape with 2.dp radius.
 * - `roundedCorner_x0_5`: A rounded corner shape with 4.dp radius.
 * - `roundedCorner_x1`: A rounded corner shape with 8.dp radius.
 * - `roundedCorner_x1_5`: A rounded corner shape with 12.dp radius.
 * - `roundedCorner_start_x1_5`: A shape rounded only on the top-start (12.dp)
 * and bottom-start (12.dp) corners.
 * - `sideElevation_x1`: A [SideElevationShape] with 8.dp elevation.
 */
data class Shapes(
    val roundedCorner_x0_125: RoundedCornerShape = RoundedCornerShape(1.dp),
    val roundedCorner_x0_25: RoundedCornerShape = RoundedCornerShape(2.dp),
    val roundedCorner_x0_5: RoundedCornerShape = RoundedCornerShape(4.dp),
    val roundedCorner_x1: RoundedCornerShape = RoundedCornerShape(8.dp),
    val roundedCorner_x1_5: RoundedCornerShape = RoundedCornerShape(12.dp),
    val roundedCorner_start_x1_5: RoundedCornerShape = RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp, topEnd = 0.dp, bottomEnd = 0.dp),
    val sideElevation_x1: SideElevationShape = SideElevationShape(elevation = 8.dp)
)
