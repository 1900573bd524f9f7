// Stand-in for landscapist-coil's CoilImage (its JVM artifacts are not on Maven Central): loads the
// request with the image loader, shows the loading plugins (or the cached placeholder) meanwhile,
// then the image, or the failure content when it can't be loaded.
package com.skydoves.landscapist.coil

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import coil.ImageLoader
import coil.request.ImageRequest
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.shimmer.ShimmerPlugin

sealed class CoilImageState {
    data object Loading : CoilImageState()
    data class Success(val imageBitmap: ImageBitmap) : CoilImageState()
    data object Failure : CoilImageState()
}

/**
 * previewPlaceholder is ignored here; the library shows it in inspection mode in place of loading.
 */
@Composable
fun CoilImage(
    imageRequest: () -> ImageRequest,
    modifier: Modifier = Modifier,
    imageLoader: () -> ImageLoader,
    component: ImagePluginComponent = ImagePluginComponent(),
    imageOptions: ImageOptions = ImageOptions(),
    previewPlaceholder: Painter? = null,
    failure: (@Composable BoxScope.(CoilImageState.Failure) -> Unit)? = null,
) {
    val request = remember(imageRequest) { imageRequest() }
    val loader = remember(imageLoader) { imageLoader() }
    var state by remember(request.data) {
        mutableStateOf<CoilImageState>(
            loader.cached(request.memoryCacheKey)?.let { CoilImageState.Success(it) } ?: CoilImageState.Loading
        )
    }
    LaunchedEffect(request.data) {
        if (state is CoilImageState.Loading) {
            state = loader.execute(request)?.let { CoilImageState.Success(it) } ?: CoilImageState.Failure
        }
    }
    Box(modifier) {
        when (val current = state) {
            is CoilImageState.Success -> Image(
                bitmap = current.imageBitmap,
                contentDescription = imageOptions.contentDescription,
                contentScale = imageOptions.contentScale,
            )
            CoilImageState.Failure -> failure?.invoke(this, CoilImageState.Failure)
            CoilImageState.Loading -> {
                val placeholder = loader.cached(request.placeholderMemoryCacheKey)
                if (placeholder != null) {
                    Image(placeholder, imageOptions.contentDescription, contentScale = imageOptions.contentScale)
                } else {
                    // Only shimmer plugins are drawn, and only while loading; the library also
                    // runs the component's other plugins, such as those for success or failure.
                    component.plugins.filterIsInstance<ShimmerPlugin>().forEach { it.Content() }
                }
            }
        }
    }
}
