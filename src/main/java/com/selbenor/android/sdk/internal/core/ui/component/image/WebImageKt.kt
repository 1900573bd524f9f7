/*
 * Shows an image fetched from a URL through Landscapist's CoilImage, using a Coil loader that can
 * also decode SVG. While the image loads, a shimmer placeholder is drawn. Load failure falls back
 * to the optional `failureContent`, and `painter` only serves as the preview placeholder.
 * `buildImageRequest` ties each request to the current lifecycle owner and applies the cache keys
 * only when they are given.
 */
package com.selbenor.android.sdk.internal.core.ui.component.image

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.components.rememberImageComponent

@Composable
internal fun WebImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    painter: Painter? = null,
    failureContent: (@Composable BoxScope.() -> Unit)? = null,
    placeholderCacheKey: String? = null,
    memoryCacheKey: String? = null,
) {
    val context: Context = LocalContext.current
    // Kept without keys, so the loader is built once for this composable's place in the
    // composition and later context changes do not rebuild it.
    val loader = remember {
        ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()
    }
    // Passed into the request so that Coil tracks the host's lifecycle while loading.
    val owner = LocalLifecycleOwner.current

    CoilImage(
        imageRequest = {
            buildImageRequest(
                context = context,
                url = url,
                owner = owner,
                placeholderCacheKey = placeholderCacheKey,
                memoryCacheKey = memoryCacheKey,
            )
        },
        modifier = modifier,
        imageLoader = { loader },
        component = rememberImageComponent {
            // Runs in the image component's scope, so the shimmer plugin is attached to this image
            // only.
            ShimmerPlaceholder(this)
        },
        imageOptions = ImageOptions(
            contentDescription = contentDescription,
            contentScale = scale,
        ),
        previewPlaceholder = painter,
        failure = { failureContent?.invoke(this) }
    )
}

private fun buildImageRequest(
    context: Context,
    url: String,
    owner: LifecycleOwner,
    placeholderCacheKey: String?,
    memoryCacheKey: String?,
): ImageRequest = ImageRequest.Builder(context)
    .data(url)
    .apply {
        // A null key leaves Coil's default behaviour in place; a given key lets a memory-cached
        // image under that key be shown while this one loads.
        placeholderCacheKey?.let { placeholderMemoryCacheKey(it) }
        memoryCacheKey?.let { memoryCacheKey(it) }
    }
    .lifecycle(owner)
    .build()
