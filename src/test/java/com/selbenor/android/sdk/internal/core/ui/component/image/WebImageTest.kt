package com.selbenor.android.sdk.internal.core.ui.component.image

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runComposeUiTest
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Web images (country flags, payment logos) load from their URL, SVG included, or show the failure content. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class WebImageTest {
    /**
     * WebImage gets this activity as its context and lifecycle owner through the composition
     * locals below.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun show(url: String) = runComposeUiTest {
        setContent {
            CompositionLocalProvider(LocalContext provides activity, LocalLifecycleOwner provides activity) {
                Theme(UiMode.LIGHT) {
                    WebImage(url = url, contentDescription = "flag", failureContent = { Text("no image") })
                }
            }
        }
        // Only the missing.svg URL expects the failure content; every other URL expects the loaded
        // image's description.
        val expected = if (url.endsWith("missing.svg")) hasText("no image") else hasContentDescription("flag")
        // Loading is asynchronous, so this polls up to 5 seconds for the expected node.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(expected).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun svgImageLoadsFromItsUrl() {
        // A temp file read through a file: URI keeps the test off the network.
        val svg = File.createTempFile("flag", ".svg").apply {
            writeText("""<svg xmlns="http://www.w3.org/2000/svg" width="30" height="20"><rect width="30" height="20" fill="#c00"/></svg>""")
        }
        show(svg.toURI().toString())
    }

    @Test
    fun unreachableImageShowsTheFailureContent() {
        // This path never exists, so the load fails.
        show(File("does-not-exist/missing.svg").toURI().toString())
    }
}
