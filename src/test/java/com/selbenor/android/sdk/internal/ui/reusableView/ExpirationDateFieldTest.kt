package com.selbenor.android.sdk.internal.ui.reusableView

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The expiry field keeps four digits of what is typed, shows them as MM/YY, and is labelled from the resources. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ExpirationDateFieldTest {

    @Test
    fun typedExpiryKeepsFourDigitsShownWithASlash() = runComposeUiTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The last value the field reported, read after input.
        var expiry = ""
        setContent {
            // The activity is given as LocalContext so the field reads its label from the
            // activity's resources.
            CompositionLocalProvider(LocalContext provides activity) {
                Theme(UiMode.LIGHT) {
                    var value by remember { mutableStateOf("") }
                    ExpirationDateField(
                        value = value,
                        onValueChange = { value = it; expiry = it },
                        onFocusLose = {},
                        onClearError = {},
                    )
                }
            }
        }
        onNodeWithText(activity.getString(R.string.expiry_date_label)).assertExists()
        // The slash is dropped and only digits reach onValueChange, so "12/2" becomes "122".
        onNode(hasSetTextAction()).performTextInput("12/2")
        assertEquals("122", expiry)
        onNode(hasSetTextAction()).performTextInput("5")
        // Once "5" makes four digits, the "9" is not kept and the value stays "1225".
        onNode(hasSetTextAction()).performTextInput("9")
        assertEquals("1225", expiry)
        // The node's text is the label, then the value shown with the slash put back as "12/25".
        onNode(hasSetTextAction()).assertTextEquals(activity.getString(R.string.expiry_date_label), "12/25")
    }
}
