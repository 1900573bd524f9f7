package start

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import kr.co.sysavan.sspatcher.SSApi
import kr.co.sysavan.sspush.SSPush
import kr.co.sysavan.ssserviceapi.SSSApiCounter
import kr.co.sysavan.ssserviceapi.SSSApiEvent
import kr.co.sysavan.ssserviceapi.SSSApiPlayer
import kr.co.sysavan.sspush.SSPushMsgHandler
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.IdentityHashMap

/**
 * The start's directives for push and the service API (README "Start"): the relay and service API
 * stand-ins, the push provider's part (it hands sspush a device token and each message, as its
 * receiver would), the system's part (the alarm clock, the notification shade, the launcher's badge)
 * and the passing of time on the main thread.
 */
object SysavanPushHost {
    /**
     * Keyed by identity, so each Notification object prints once; a repost as a new object prints
     * again.
     */
    private val printed = IdentityHashMap<Notification, Boolean>()

    fun directive(app: Application, w: List<String>) {
        // The device is set up before every directive, so clock and launcher hold even for the
        // first one.
        device(app)
        when (w[0]) {
            "relay" -> if (w.getOrNull(1) == "subscriptions") subscriptions() else PushRelay.serve()
            "service" -> when (w.getOrNull(1)) {
                null -> ServiceApiServer.serve()
                "event" -> ServiceApiServer.addEvent(w[2].toInt(), w[3], w.getOrNull(4) == "multiple")
                "down" -> ServiceApiServer.down = true
                "up" -> ServiceApiServer.down = false
                "players" -> synchronized(ServiceApiServer) {
                    ServiceApiServer.players.forEach { println("  player ${it.name} realm=${it.realm} public_key=${it.publicKey} meta=${it.meta}") }
                    ServiceApiServer.payments.forEach { println("  kakao payment $it") }
                    ServiceApiServer.counters.values.forEach { println("  counter $it") }
                }
                else -> throw IllegalArgumentException("unknown @service ${w[1]}")
            }
            "push" -> when (w[1]) {
                "token" -> SSPush.onNewToken(app, w[2])
                "message" -> {
                    // "${input}" becomes the directory of the start input file, e.g. /x/y for
                    // /x/y/in.txt; without the property, the working directory.
                    val data = JSONObject(w[2].replace("\${input}", File(System.getProperty("start.input") ?: ".").absoluteFile.parent))
                    // Every value is stored as a string; a nested object becomes its JSON text.
                    val bundle = Bundle().apply { data.keys().forEach { putString(it, data.get(it).toString()) } }
                    SSPushMsgHandler.onMessage(app, bundle, bundle.getString("msg"))
                }
                else -> throw IllegalArgumentException("unknown @push ${w[1]}")
            }
            "alarm" -> {
                val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
                when (w[1]) {
                    "list" -> alarms.scheduledAlarms.forEach { println("  alarm at ${java.util.Date(it.triggerAtMs)} -> ${shadowOf(it.operation).savedIntent}") }
                        .also { if (alarms.scheduledAlarms.isEmpty()) println("  no alarm scheduled") }
                    "fire" -> {
                        // Only the earliest alarm is fired; with none scheduled the directive
                        // fails.
                        val next = alarms.peekNextScheduledAlarm() ?: throw IllegalStateException("no alarm scheduled")
                        println("  fire alarm ${shadowOf(next.operation).savedIntent}")
                        alarms.fireAlarm(next)
                    }
                    else -> throw IllegalArgumentException("unknown @alarm ${w[1]}")
                }
            }
            "clock" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(w[1].toLong()))
            "sssapi" -> sssapi(app, w.drop(1))
            else -> throw IllegalArgumentException("unknown directive @${w[0]}")
        }
        // After every directive, pending main-thread work runs before new notifications are
        // printed.
        shadowOf(Looper.getMainLooper()).idle()
        shade(app)
    }

    /**
     * The app calling SSSApiCounter / SSSApiEvent itself, with listeners that print what comes back;
     * the player is the one SSApi registered (its keys as the server gave them).
     */
    private fun sssapi(app: Application, w: List<String>) {
        SSSApiCounter.initialize(app)
        SSSApiEvent.initialize(app)
        // The player is matched by private key; with no match the calls go out with empty keys.
        val player = synchronized(ServiceApiServer) { ServiceApiServer.players.firstOrNull { it.privateKey == SSApi.inst().privateKey } }
            ?.let { SSSApiPlayer(it.publicKey, it.privateKey, it.realm) } ?: SSSApiPlayer("", "", "")
        // A missing word or the word "null" passes null.
        val nul = { i: Int -> w.getOrNull(i)?.takeIf { it != "null" } }
        when (w[0]) {
            "counterDetailGet" -> SSSApiCounter.inst().counterDetailGet(w[1]) { ok, name, re -> println("  onSSSApiCounterDetailGet($ok, $name, $re)") }
            "counterDetailSet" -> SSSApiCounter.inst().counterDetailSet(w[1], w[2].toInt(), nul(3), nul(4)) { ok, name, re ->
                println("  onSSSApiCounterDetailSet($ok, $name, $re)")
            }
            "eventList" -> SSSApiEvent.inst().eventList(player, w[1].toBoolean()) { ok, events -> println("  onSSSApiEventList($ok, $events)") }
            "eventCheck" -> SSSApiEvent.inst().eventCheck(player, w[1].toInt()) { ok, n -> println("  onSSSApiEventCheck($ok, $n)") }
            "eventApplyByEventId" -> SSSApiEvent.inst().eventApplyByEventId(player, w[1].toInt()) { ok, n -> println("  onSSSApiEventApplied($ok, $n)") }
            "recommendEventApply" -> SSSApiEvent.inst().recommendEventApply(player, w[1].toInt(), nul(2), nul(3)) { ok, n ->
                println("  onSSSApiEventApplied($ok, $n)")
            }
            else -> throw IllegalArgumentException("unknown @sssapi ${w[0]}")
        }
    }

    /**
     * The device's part: its clock shows today (Robolectric's clock starts in 1970; it only moves
     * forward), and the app's launcher activity, as the app's manifest would declare it (a notification's tap opens it).
     */
    fun device(app: Application) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val component = ComponentName(app.packageName, Activity::class.java.name)
        val pm = shadowOf(app.packageManager)
        // The launcher activity is added only when no launch intent exists, so repeated calls add
        // it once.
        if (app.packageManager.getLaunchIntentForPackage(app.packageName) == null) {
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun subscriptions() = synchronized(PushRelay.subscriptions) {
        if (PushRelay.subscriptions.isEmpty()) println("  relay has no subscription")
        PushRelay.subscriptions.forEach { (app, devices) -> devices.forEach { (token, form) -> println("  relay $app $token ${form.toSortedMap()}") } }
    }

    /** Prints each notification posted since the last time (the badge, a broadcast, is printed by SysavanHost). */
    private fun shade(app: Application) {
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            // `put` returns the old value, non-null once this notification was printed.
            if (printed.put(n, true) != null) continue
            val x = n.extras
            // The picture prints as its size, e.g. "96x64", for a Bitmap, as "icon" for only a
            // picture icon, otherwise as null.
            val picture = (x.get(Notification.EXTRA_PICTURE) as? Bitmap)?.let { "${it.width}x${it.height}" }
                ?: x.get(Notification.EXTRA_PICTURE_ICON)?.let { "icon" }
            println("  notification channel=${n.channelId} title=${x.getCharSequence(Notification.EXTRA_TITLE)} " +
                "text=${x.getCharSequence(Notification.EXTRA_TEXT)} bigText=${x.getCharSequence(Notification.EXTRA_BIG_TEXT)} " +
                "summary=${x.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)} picture=$picture ticker=${n.tickerText}")
        }
    }
}
