/*
 * Shows a waiting screen: an hourglass image, a fixed title and one message from a string array
 * resource that changes every nine seconds. The message index lives in remembered composable
 * state. A LaunchedEffect loop advances that index, and each change recomposes the Text that reads
 * it.
 */
package com.selbenor.android.sdk.internal.ui.screen.processing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import kotlinx.coroutines.delay

@Composable
internal fun ProcessingScreen() {
    // Rotating messages state
    var currentMessageIndex by remember { mutableIntStateOf(0) }
    val messagesFromResources = stringArrayResource(R.array.processing_carousel_messages)
    // Keying remember on the resource array means the list is rebuilt only when a different array
    // is returned, not on every recomposition.
    val messages = remember(messagesFromResources) { messagesFromResources.toList() }
    
    // Rotate messages every 9 seconds
    LaunchedEffect(key1 = true) {
        // The loop is tied to the constant key true, so it starts once when the screen enters
        // composition. Compose cancels it, along with the suspended delay, when the screen leaves,
        // and the index starts again at 0 when it comes back.
        while (true) {
            delay(9000L) // 9 seconds
            // The modulo wraps the index around the list. With three messages it goes 0, 1, 2 and
            // then back to 0, so it stays inside the list and the rotation never stops.
            currentMessageIndex = (currentMessageIndex + 1) % messages.size
        }
    }
    
    // Reading the index here subscribes this composition to it, so each increment swaps the
    // message shown in the Text below.
    val currentMessage = messages[currentMessageIndex]
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(LocalIndents.current.x2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon size and the padding of the column come from the same indent scale (x8 and x2),
        // so they keep the same proportions.
        Image(
            modifier = Modifier.size(LocalIndents.current.x8),
            painter = painterResource(R.drawable.hourglass),
            contentDescription = stringResource(R.string.hourglass_icon_description)
        )
        
        SpacerComponent { x2 }
        
        Text(
            text = stringResource(R.string.processing_payment_title),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )
        
        SpacerComponent { x1 }
        
        Text(
            text = currentMessage,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
