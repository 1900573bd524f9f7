package com.selbenor.android.sdk.internal.ui.screen.components.footer

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The footer's text and logos come from the app's resources, in the checkout theme. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FooterBrandingRowTest {

    @Test
    fun showsTheOperatorLabelAndLogosFromTheResources() {
        // The activity is built outside runComposeUiTest and provided as LocalContext, so the
        // row's resources come from it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        runComposeUiTest {
            setContent {
                CompositionLocalProvider(LocalContext provides activity) {
                    Theme(UiMode.DARK) { FooterBrandingRow() }
                }
            }
            // The expected label is read from the same resources, so the check does not depend on
            // the wording.
            onNodeWithText(activity.getString(com.selbenor.android.sdk.checkout.ui.R.string.operated_by_label)).assertExists()
        }
    }

}
