package androidx.tracing

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiModelFactoryTest {
    @Test
    fun buildsPlatformObjectsAndCastsOnlyTheirOwnType() {
        val uri = Uri.parse("https://ads.example.com/register")
        // The builder keeps the URI it was given, and the built params return it unchanged.
        assertEquals(uri, ApiModelFactory.newWebSourceParamsBuilder(uri).build().registrationUri)
        // toTopic casts its argument instead of converting it, so anything that is not a platform
        // topic throws.
        assertThrows(ClassCastException::class.java) { ApiModelFactory.toTopic("not a topic") }
    }
}
