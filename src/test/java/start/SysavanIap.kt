package start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import com.android.vending.billing.InAppBillingServiceStandIn
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGameIAP
import kr.co.sysavan.clover.CloverIAP
import kr.co.sysavan.ssiap.PurchaseManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.util.Collections
import java.util.IdentityHashMap

/**
 * The host's part of sysavan's in-app purchase, for the start and tests. The device, as Android and
 * the Play Store app play it:
 * the Play Store's billing service ([InAppBillingServiceStandIn], bound for `bindService`), the app's
 * manifest meta-data, and [step], which the start runs while it waits: it launches each store
 * activity the code starts, destroys those that finished, and shows the Play Store's purchase screen
 * for each buy intent, handing its result to the activity that asked (the game's activity hands it
 * on to CloverIAP's helper, as a game's `onActivityResult` does). The engine's nested call
 * `SSGameIAP.initializeSSGameIAP(Config.createForGoogle(key))` and the Unity plugin's side of
 * CloverIAP (init, the billing service it binds) are here too. Input lines: `start.SysavanIap <method> [args]`.
 */
object SysavanIap {
    private const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
    private var service: InAppBillingServiceStandIn? = null
    private val launched = mutableListOf<ActivityController<out Activity>>()
    /**
     * Keyed by identity, so each request object is answered once, and a new request is answered
     * even if it equals an earlier one.
     */
    private val answered = Collections.newSetFromMap(IdentityHashMap<ShadowActivity.IntentSenderRequest, Boolean>())

    /** The Play Store's billing service on this device (installed for `bindService` on first use). */
    @JvmStatic
    fun playStore(): InAppBillingServiceStandIn {
        val app = RuntimeEnvironment.getApplication()
        // A new application means a new test device, so the service is rebuilt and the activities,
        // answered requests and Back setting of the last one are dropped.
        val s = service?.takeIf { installedFor === app } ?: InAppBillingServiceStandIn(app).also {
            service = it
            installedFor = app
            launched.clear()
            answered.clear()
            userLeavesPurchaseScreen = false
        }
        // Registered on each call, so a `bindService` after any `playStore()` call reaches `s`.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BIND).setPackage(InAppBillingServiceStandIn.PACKAGE),
            ComponentName(InAppBillingServiceStandIn.PACKAGE, "InAppBillingService"), s)
        return s
    }
    private var installedFor: Any? = null

    /** The user leaves the Play Store's purchase screens with Back instead of waiting for its answer. */
    @JvmStatic
    var userLeavesPurchaseScreen = false

    /** The Play Store's product list: `{"sku":{"title":..,"price_amount_micros":..,"price_currency_code":..},..}` */
    @JvmStatic
    fun playStoreProducts(json: String) {
        playStore().setProducts(json)
    }

    /** A `<meta-data>` entry of the app's manifest (e.g. `ssiap_unified_store_class`). */
    @JvmStatic
    fun appMetaData(name: String, value: String) {
        val app = RuntimeEnvironment.getApplication()
        // The app's meta-data bundle can be null until the first entry; it is created then and
        // kept.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        (info.metaData ?: Bundle().also { info.metaData = it }).putString(name, value)
    }

    /** The engine: `SSGameIAP.initializeSSGameIAP(SSGameIAP.Config.createForGoogle(key))`, after handing on the app, activity and queue. */
    @JvmStatic
    fun initializeSSGameIAPForGoogle(publicKey: String) {
        // The app, activity and queue are handed on before `initializeSSGameIAP`, the order the
        // class comment gives for the engine.
        SSGameIAP.setApplication(RuntimeEnvironment.getApplication())
        SSGameIAP.setActivity(UnityPlayer.currentActivity)
        SSGameIAP.setQueueMessage(NativeEngine.glQueue)
        SSGameIAP.initializeSSGameIAP(SSGameIAP.Config.createForGoogle(publicKey))
    }

    /** The Unity plugin's init of CloverIAP: the app, the game's activity, the key, the engine's queue. */
    @JvmStatic
    fun cloverInit(publicKey: String) {
        CloverIAP.sharedInstance().init(RuntimeEnvironment.getApplication(), UnityPlayer.currentActivity, publicKey, NativeEngine.glQueue)
    }

    /** The Unity plugin binds the Play Store's billing service and hands it to CloverIAP. */
    @JvmStatic
    fun cloverBindIAPService() {
        val app = RuntimeEnvironment.getApplication()
        // Installs the service's binding first; without it `bindService` below finds no service.
        playStore()
        app.bindService(Intent(BIND).setPackage(InAppBillingServiceStandIn.PACKAGE), object : android.content.ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: android.os.IBinder?) {
                CloverIAP.sharedInstance().setIAPService(IInAppBillingService.Stub.asInterface(binder))
                println("  billing service connected: CloverIAP.setIAPService")
            }
            // On disconnect CloverIAP is left with no service rather than a dead one.
            override fun onServiceDisconnected(name: ComponentName?) = CloverIAP.sharedInstance().setIAPService(null)
        }, android.content.Context.BIND_AUTO_CREATE)
    }

    /** What Android does with the activities the code started and finished (see the class comment). */
    @JvmStatic
    fun step() {
        // Iterates over a copy because finished controllers are removed from `launched` inside the
        // loop.
        for (c in launched.toList()) {
            if (c.get().isFinishing) {
                launched.remove(c)
                // The lifecycle is run in Android's order: pause, then stop, then destroy.
                c.pause().stop().destroy()
                println("  activity closed: ${c.get().javaClass.simpleName}")
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).peekNextStartedActivity() ?: return // one at a time: the start snaps screens between
        // A class that can't be loaded gives null, so its intent is treated as no store activity.
        val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (intent.action == InAppBillingServiceStandIn.ACTION_PURCHASE) {
            // The started intent is taken off the queue only once it is handled here.
            shadowOf(app).nextStartedActivity
            purchaseScreen(intent)
        } else if (cls != null && PurchaseManager.IStoreActivity::class.java.isAssignableFrom(cls)) {
            shadowOf(app).nextStartedActivity
            println("  activity opens: ${cls.simpleName}")
            @Suppress("UNCHECKED_CAST")
            launched += Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        }
    }

    private fun purchaseScreen(buyIntent: Intent) {
        // The launched store activities are searched before the game's activity.
        val activities = launched.map { it.get() } + listOfNotNull(UnityPlayer.currentActivity)
        // `add` is false for a request already answered, so a request never gets a second screen;
        // with no new request the buy intent gets no answer.
        val asking = activities.firstOrNull { a -> shadowOf(a).lastIntentSenderRequest.let { it != null && answered.add(it) } } ?: return
        val request = shadowOf(asking).lastIntentSenderRequest
        val code = if (userLeavesPurchaseScreen) Activity.RESULT_CANCELED else Activity.RESULT_OK
        val data = if (userLeavesPurchaseScreen) null else playStore().purchaseScreen(buyIntent)
        println("  Play Store purchase screen: ${buyIntent.getStringExtra("sku")} -> " +
            if (data == null) "RESULT_CANCELED (Back)" else "RESULT_OK, RESPONSE_CODE=${data.getIntExtra("RESPONSE_CODE", 0)}")
        if (asking === UnityPlayer.currentActivity) {
            // The game's activity hands results on to CloverIAP's helper; when that helper is
            // null, the result goes nowhere.
            CloverIAP.sharedInstance().iabHelper?.handleActivityResult(request.requestCode, code, data)
        } else {
            shadowOf(asking).callOnActivityResult(request.requestCode, code, data)
        }
    }
}
