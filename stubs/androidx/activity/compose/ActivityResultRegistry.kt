// Stand-in for androidx.activity:activity-compose's rememberLauncherForActivityResult (an Android
// AAR): the launcher starts the contract's intent for a result from the ComponentActivity of
// LocalContext, which hands the result back to onResult.
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val contract: ActivityResultContract<I, O>,
    private val requestCode: Int,
) {
    fun launch(input: I) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentOnResult = rememberUpdatedState(onResult)
    val activity = LocalContext.current.findComponentActivity()
    return remember(activity) {
        // Unlike the library, which registers with the activity's ActivityResultRegistry and
        // unregisters when it leaves composition, this stub adds a request-code callback that is
        // never removed.
        val requestCode = activity.registerResultCallback { resultCode, data ->
            currentOnResult.value(contract.parseResult(resultCode, data))
        }
        ManagedActivityResultLauncher(activity, contract, requestCode)
    }
}

private fun Context.findComponentActivity(): ComponentActivity = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findComponentActivity()
    else -> error("rememberLauncherForActivityResult needs a ComponentActivity")
}
