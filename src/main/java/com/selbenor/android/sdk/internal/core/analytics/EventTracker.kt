/*
 * Sends analytics events through an optional Amplitude client, attaching a snapshot of device and
 * network state from the DeviceInfoProvider to every event. trackOrderEvent flattens order fields
 * into a map and passes it to trackEvent, which builds the default properties and then lays the
 * caller's extras over them. When amplitude is null nothing is sent, but the device state is still
 * read. identifyUser sets the user id that later tracked events carry.
 */
package com.selbenor.android.sdk.internal.core.analytics

import android.content.Context
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.core.device.DeviceInfoProvider
import com.selbenor.android.sdk.internal.core.device.DisplaySize
import com.amplitude.android.Amplitude
import java.util.TimeZone

internal class EventTracker(
    val amplitude: Amplitude?,
    val deviceInfo: DeviceInfoProvider
) {
    /** Events after this carry the user's id. */
    fun identifyUser(userId: String?) {
        amplitude?.setUserId(userId)
    }

    fun trackEvent(event: String, extra: Map<String, Any?>? = null) {
        val combined = buildMap<String, Any?> {
            // Whole hours of the raw offset, excluding daylight saving; integer division
            // truncates, so +5:30 gives 19,800,000 / 3,600,000 = 5 and -3:30 gives -3.
            put("tz", TimeZone.getDefault().rawOffset / (1000 * 60 * 60L))
            // Window size comes from the app's resources, not the real display size
            val displaySize = try {
                val metrics: DisplayMetrics = deviceInfo.context.resources.displayMetrics
                DisplaySize(metrics.widthPixels, metrics.heightPixels)
            } catch (_: Exception) {
                null
            }
            displaySize?.let {
                put("window_width", it.width)
                put("window_height", it.height)
            }
            // Battery keys are added only when known; the status is always null below Android O.
            deviceInfo.getBatteryStatus()?.let { put("battery_status", it) }
            deviceInfo.getBatteryLevel()?.let { put("battery_level", it) }
            put("network_available", deviceInfo.isNetworkAvailable())
            // The provider returns null only when it throws, which is reported as "unknown".
            put("network_type", deviceInfo.getNetworkType() ?: "unknown")
            put("network_savedata", deviceInfo.isDataSaverEnabled() ?: false)
            // Unlike the battery keys, this key is always present, with a null value when the VPN
            // state can't be determined.
            put("vpn_active", deviceInfo.isVpnActive())
            // Null when there is no TelephonyManager or the lookup throws; the key is still
            // written with that null.
            val roamingStatus = try {
                (deviceInfo.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                    ?.isNetworkRoaming
            } catch (_: Exception) {
                null
            }
            put("roaming_active", roamingStatus)
        }.let { defaults ->
            buildMap<String, Any?> {
                // Extras are applied after the defaults, so a caller key such as "tz" replaces the
                // computed value.
                putAll(defaults)
                extra?.let { putAll(it) }
            }
        }
        amplitude?.track(event, combined)
    }

    fun trackOrderEvent(
        eventAction: String,
        eventData: String?,
        type: String?,
        order: Order?
    ) {
        val data = mutableMapOf<String, Any?>()
        // event_data is omitted when null, but type is always present, even as null.
        eventData?.let { data["event_data"] = it }
        data["type"] = type
        order?.let {
            data["order_id"] = it.id
            data["game_id"] = it.gameId
            // A missing sandbox flag is reported as false; without an order, none of the three
            // order keys are sent.
            data["sandbox"] = it.sandbox ?: false
        }
        trackEvent(eventAction, data)
    }
}
