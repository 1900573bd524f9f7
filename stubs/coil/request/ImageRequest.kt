// Stand-in for coil's ImageRequest (io.coil-kt:coil, an Android AAR): what to load and under which
// memory cache keys; the lifecycle owner is kept with it.
package coil.request

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class ImageRequest private constructor(
    val data: Any?,
    val placeholderMemoryCacheKey: String?,
    val memoryCacheKey: String?,
    val lifecycle: LifecycleOwner?,
) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var placeholderMemoryCacheKey: String? = null
        private var memoryCacheKey: String? = null
        private var lifecycle: LifecycleOwner? = null

        fun data(data: Any?): Builder = apply { this.data = data }
        fun placeholderMemoryCacheKey(key: String?): Builder = apply { placeholderMemoryCacheKey = key }
        fun memoryCacheKey(key: String?): Builder = apply { memoryCacheKey = key }
        fun lifecycle(owner: LifecycleOwner?): Builder = apply { lifecycle = owner }
        fun build(): ImageRequest = ImageRequest(data, placeholderMemoryCacheKey, memoryCacheKey, lifecycle)
    }
}
