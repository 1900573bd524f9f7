// Stand-in for androidx.datastore:datastore-preferences (Android AAR): where a named
// preferences DataStore keeps its file, under the app's files directory.
package androidx.datastore.preferences

import android.content.Context
import java.io.File

fun Context.preferencesDataStoreFile(name: String): File =
    File(applicationContext.filesDir, "datastore/$name.preferences_pb")
