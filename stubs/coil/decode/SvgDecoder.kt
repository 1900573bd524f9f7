// Stand-in for coil's Decoder and coil-svg's SvgDecoder (Android AARs): renders an SVG document with
// Skia's SVG module at its own size.
package coil.decode

import org.jetbrains.skia.Data
import org.jetbrains.skia.Image
import org.jetbrains.skia.Surface
import org.jetbrains.skia.svg.SVGDOM
import kotlin.math.ceil

interface Decoder {
    interface Factory
}

class SvgDecoder {
    class Factory : Decoder.Factory {
        /** The rendered image when [bytes] hold an SVG document, else null. */
        fun decode(bytes: ByteArray): Image? {
            val head = bytes.copyOf(minOf(bytes.size, 512)).decodeToString()
            if (!head.contains("<svg")) return null
            val dom = SVGDOM(Data.makeFromBytes(bytes))
            val size = dom.root?.let { root ->
                val viewBox = root.viewBox
                if (viewBox != null) viewBox.width to viewBox.height else root.width.value to root.height.value
            } ?: (0f to 0f)
            val width = ceil(size.first).toInt().coerceAtLeast(1)
            val height = ceil(size.second).toInt().coerceAtLeast(1)
            dom.setContainerSize(width.toFloat(), height.toFloat())
            val surface = Surface.makeRasterN32Premul(width, height)
            dom.render(surface.canvas)
            return surface.makeImageSnapshot()
        }
    }
}
