/*
 * Reads battery, display, network and memory state from Android system services through the held
 * Context. Every method catches any exception and returns null, or false for isNetworkAvailable,
 * so callers get missing values instead of failures. Nothing is cached: each call queries the
 * service again and reflects the current state. The companion holds the divisor used to turn bytes
 * into gigabytes.
 */
package com.selbenor.android.sdk.internal.core.device

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import java.math.BigDecimal
import java.math.RoundingMode

internal class DeviceInfoProvider(val context: Context) {
    fun getBatteryLevel(): Int? {
        return try {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (_: Exception) {
            null
        }
    }

    fun getBatteryStatus(): String? {
        return try {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            // The status property is read only on Android O and later; older versions always get
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                when (bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
                    // Not charging is grouped with discharging, so plugged-in but idle also
                    // reports "discharging".
                    BatteryManager.BATTERY_STATUS_DISCHARGING,
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "discharging"

                    BatteryManager.BATTERY_STATUS_FULL -> "full"
                    BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
                    else -> null
                }
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Uses the default display's real metrics, so it can differ from the resources-based window
     * size that EventTracker reports.
     */
    fun getWindowSize(): WindowMetrics? {
        return try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                ?: return null
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getRealMetrics(metrics)
            WindowMetrics(
                width = metrics.widthPixels,
                height = metrics.heightPixels
            )
        } catch (_: Exception) {
            null
        }
    }

    fun getNetworkType(): String? {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = cm?.activeNetwork
            // When there is no manager or no capabilities for the active network, caps is null and
            // the result is "unknown".
            val caps = cm?.getNetworkCapabilities(activeNetwork)

            // The first matching transport wins, in the order wifi, cellular, ethernet, vpn, so a
            // network that reports both wifi and vpn is labeled wifi.
            when {
                caps == null -> "unknown"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                else -> "unknown"
            }
        } catch (_: Exception) {
            null
        }
    }

    fun getMemoryGb(): Double? {
        // Returns total device memory in GB, mapped to a power-of-two tier.
        // Null when the memory snapshot cannot be read.
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val info = ActivityManager.MemoryInfo()
            am?.getMemoryInfo(info)
            // BigDecimal division rounded HALF_UP to three places; for example, 3,973,000,000
            // bytes / 1,073,741,824 = 3.700 GB, which falls in the <= 6.0 band and reports 4.0.
            val totalBytes = BigDecimal(info.totalMem)
            val totalGb = totalBytes
                .divide(BYTES_PER_GB, 3, RoundingMode.HALF_UP)
                .toDouble()

            // Each bound sits at 1.5 times a power of two, so a total maps to the nearest tier:
            // 2.9 GB reports 2.0, and 3.1 GB reports 4.0.
            when {
                totalGb <= 0.375 -> 0.25
                totalGb <= 0.75 -> 0.5
                totalGb <= 1.5 -> 1.0
                totalGb <= 3.0 -> 2.0
                totalGb <= 6.0 -> 4.0
                totalGb <= 12.0 -> 8.0
                totalGb <= 24.0 -> 16.0
                totalGb <= 48.0 -> 32.0
                else -> 64.0
            }
        } catch (e: Exception) {
            null
        }
    }

    fun isDataSaverEnabled(): Boolean? {
        // True if Data Saver is enabled; false if disabled; null when status can't be determined
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            when (cm?.restrictBackgroundStatus) {
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> true
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> false
                // An app exempted from Data Saver is treated as unrestricted, so it also reports
                // false.
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> false
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    fun isNetworkAvailable(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // Only checks that an active network exists, not that it actually reaches the
            // internet.
            cm?.activeNetwork != null
        } catch (_: Exception) {
            false
        }
    }

    fun isVpnActive(): Boolean? {
        // True if an active VPN is detected; false if not; null when status can't be determined
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = cm?.activeNetwork
            val caps = cm?.getNetworkCapabilities(activeNetwork)
            // Null when the manager or the capabilities are missing; otherwise true only if the
            // active network itself has a VPN transport.
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        /**
         * 2^30 bytes, so the result is in binary gigabytes.
         */
        private val BYTES_PER_GB = BigDecimal("1073741824")
    }
}
