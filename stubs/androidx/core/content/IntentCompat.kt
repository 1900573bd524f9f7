// Stand-in for androidx.core's IntentCompat (an AAR, not served for the JVM build): the
// members the code calls, on the platform's own Intent methods.
package androidx.core.content

import android.content.Intent
import java.io.Serializable

object IntentCompat {
    @JvmStatic
    fun <T : Serializable> getSerializableExtra(intent: Intent, name: String, clazz: Class<T>): T? =
        intent.getSerializableExtra(name, clazz)
}
