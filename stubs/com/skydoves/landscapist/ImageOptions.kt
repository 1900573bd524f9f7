// Stand-in for landscapist's ImageOptions (its JVM artifacts are not on Maven Central).
package com.skydoves.landscapist

import androidx.compose.ui.layout.ContentScale

data class ImageOptions(
    val contentDescription: String? = null,
    val contentScale: ContentScale = ContentScale.Crop,
)
