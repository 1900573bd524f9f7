// Stand-in for androidx.core:core-ktx's String.toUri (an Android AAR, not served for the JVM).
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
