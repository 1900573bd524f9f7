// Stand-in for androidx.activity's ActivityResult (an Android AAR, not served for the JVM).
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
