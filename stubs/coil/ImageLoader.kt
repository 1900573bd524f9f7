// Stand-in for coil's ImageLoader (io.coil-kt:coil, an Android AAR; coil3's JVM artifact has another
// API): fetches a request's URL (http(s), file or an app resource), decodes it with Skia (PNG, JPEG,
// WebP, GIF, and SVG when an SvgDecoder is added) and keeps the result under its memory cache key.
package coil

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import coil.decode.Decoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class ImageLoader private constructor(private val decoders: List<Decoder.Factory>) {
    private val memoryCache = ConcurrentHashMap<String, ImageBitmap>()

    /** The decoded image of [request], or null when it can't be fetched or decoded. */
    suspend fun execute(request: ImageRequest): ImageBitmap? {
        val key = request.memoryCacheKey ?: request.data?.toString() ?: return null
        memoryCache[key]?.let { return it }
        val image = withContext(Dispatchers.IO) {
            runCatching { decode(URL(request.data.toString()).openStream().use { it.readBytes() }) }.getOrNull()
        } ?: return null
        memoryCache[key] = image
        return image
    }

    /** The cached image under [key], if any (the placeholder of a request). */
    fun cached(key: String?): ImageBitmap? = key?.let { memoryCache[it] }

    private fun decode(bytes: ByteArray): ImageBitmap {
        val svg = decoders.firstNotNullOfOrNull { (it as? SvgDecoder.Factory)?.decode(bytes) }
        return (svg ?: Image.makeFromEncoded(bytes)).toComposeImageBitmap()
    }

    class Builder(private val context: Context) {
        private val registry = ComponentRegistry.Builder()

        fun components(builder: ComponentRegistry.Builder.() -> Unit): Builder = apply { registry.builder() }

        fun build(): ImageLoader = ImageLoader(registry.decoders.toList())
    }
}

class ComponentRegistry {
    class Builder {
        internal val decoders = mutableListOf<Decoder.Factory>()

        fun add(factory: Decoder.Factory): Builder = apply { decoders += factory }
    }
}
