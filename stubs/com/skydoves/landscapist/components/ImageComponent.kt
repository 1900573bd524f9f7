// Stand-in for landscapist's image plugin components (its JVM artifacts are not on Maven Central):
// the plugins an image shows while it loads.
package com.skydoves.landscapist.components

import androidx.compose.runtime.Composable

interface ImagePlugin

class ImagePluginComponent {
    val plugins = mutableListOf<ImagePlugin>()

    operator fun ImagePlugin.unaryPlus(): ImagePluginComponent {
        plugins += this
        return this@ImagePluginComponent
    }
}

/**
 * Builds a fresh component on every recomposition; landscapist's version keeps it with remember.
 */
@Composable
fun rememberImageComponent(block: @Composable ImagePluginComponent.() -> Unit): ImagePluginComponent =
    ImagePluginComponent().apply { block() }
