package com.selbenor.android.sdk.internal.core.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Utilities to parse DDMMYYYY display dates into millis or year/month/day.
 */
internal object DisplayDateParser {
    // Use a fixed GMT offset so the result is timezone-independent for this SDK.
    internal val UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /** Parse display date (DDMMYYYY) into UTC millis, or null if invalid. */
    fun parseDisplayDateMillis(displayDate: String): Long? {
        // Requires exactly eight characters. parse() may stop before the end of the text, so
        // without this check trailing characters such as "31122024x" would be accepted.
        if (displayDate.length != 8) return null
        val date: Date = runCatching {
            // Each call builds its own formatter because SimpleDateFormat is not thread-safe.
            val fmt = SimpleDateFormat("ddMMyyyy", Locale.US).apply {
                // Strict parsing rejects "31022024" instead of rolling it over into March.
                isLenient = false
                // Use a fixed GMT offset so the result is timezone-independent for this SDK.
                timeZone = UTC
            }
            fmt.parse(displayDate)
        }.getOrNull() ?: return null
        // Midnight UTC of that date; "01011970" gives 0.
        return date.time
    }

    /** Parse display date (DDMMYYYY) into (year, month, day) in 1-based month/day, or null if invalid. */
    fun parseDisplayDate(displayDate: String): ParsedDate? {
        if (displayDate.length != 8) return null
        val date: Date = runCatching {
            val fmt = SimpleDateFormat("ddMMyyyy", Locale.US).apply {
                isLenient = false
                // Use a fixed GMT offset so the result is timezone-independent for this SDK.
                timeZone = UTC
            }
            fmt.parse(displayDate)
        }.getOrNull() ?: return null
        // The calendar must use the same UTC zone as the parser, or the day could shift;
        // "15032024" gives (2024, 3, 15).
        val cal = Calendar.getInstance(UTC)
        cal.time = date
        return ParsedDate(
            year = cal.get(Calendar.YEAR),
            month = cal.get(Calendar.MONTH) + 1,
            day = cal.get(Calendar.DAY_OF_MONTH)
        )
    }
}
