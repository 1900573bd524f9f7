package com.selbenor.android.sdk.internal.core.ui.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.core.locale.LocaleResolver
import java.util.Locale

/**
 * Side-effect composable that invokes a listener when the locale changes.
 * Triggers immediately on initial composition and again whenever the locale
 * resolved from LocalContext changes.
 *
 * @param onLocaleChange Callback invoked with the resolved locale
 */
@Composable
internal fun OnLocaleChangeEffect(onLocaleChange: (Locale) -> Unit) {
    // The running effect always calls the latest callback, and a new lambda from the caller does
    // not restart it.
    val currentOnLocaleChange by rememberUpdatedState(onLocaleChange)
    val context = LocalContext.current

    // The locale is resolved again only when the context instance changes.
    val resolvedLocale = remember(context) {
        with(LocaleResolver) { context.resolveLocale() }
    }

    // The key is compared by equality, so the listener runs on first composition and again only
    // for a different locale.
    LaunchedEffect(resolvedLocale) {
        currentOnLocaleChange(resolvedLocale)
    }
}
