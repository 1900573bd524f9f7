/*
 * Routes ad events (clicks, impressions, requests, active views, rewards), ad-unit exposure and
 * screen names, and reads app and event IDs, to an analytics backend in one of two ways. When a
 * remote measurement proxy is selected, calls go through it. They run at once if a proxy is held,
 * or are queued until setAppMeasurementProxy supplies one. Otherwise classes are loaded from the
 * caller's class loader and their methods are invoked by reflection. Every public entry point
 * first checks isScionEnabled. A failure flagged as fatal sets firebaseDisabled, which turns off
 * the whole integration for the life of the object.
 */
package com.google.android.gms.ads.internal.scionintegration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.measurement.IAppMeasurementProxy;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzvi;
import com.google.android.gms.internal.ads.zzzc;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

/**
 * Instances are thread-safe in their shared state: proxy access is serialized on the
 * appMeasurementProxy monitor, cached IDs on gmpAppIdLock, and the lazily created singletons and
 * executor use compareAndSet so the first stored value is kept.
 */
@zzzc
@ParametersAreNonnullByDefault
public class ScionApiAdapter {
    /**
     * Event name passed to logEvent by logActiveView; it is the same literal used there.
     */
    public static final String ACTIVE_VIEW_EVENT = "_aa";
    /**
     * Returned by getAppInstanceId instead of null when the wait for the ID exceeds the configured
     * timeout, so callers can tell a timeout apart from other failures.
     */
    public static final String APP_INSTANCE_ID_TIME_OUT_TOKEN = "TIME_OUT";
    /**
     * Holds the AppMeasurement singleton once ensureInstance has obtained it; null until the first
     * reflective call succeeds.
     */
    private final AtomicReference<Object> appMeasurementInstance = new AtomicReference<>(null);
    /**
     * Set once by setAppMeasurementProxy; its monitor is also the lock for pendingTasks and for
     * every proxy call.
     */
    private final AtomicReference<IAppMeasurementProxy> appMeasurementProxy = new AtomicReference<>(null);
    // Proxy calls queued until a proxy is set
    @GuardedBy("proxyReference")
    private final List<FutureTask> pendingTasks = new ArrayList();
    /**
     * Click events also get "_r" set to 1 in createEventBundle.
     */
    public static final String CLICK_EVENT = "_ac";
    /**
     * Event name used by logImpression.
     */
    public static final String IMPRESSION_EVENT = "_ai";
    /**
     * Created lazily by getExecutor; empty until the first asynchronous call.
     */
    private final AtomicReference<ThreadPoolExecutor> executorRef = new AtomicReference<>(null);
    /**
     * Tri-state cache for the Play services check in isScionEnabled: -1 not yet checked, 0
     * integration off, 1 integration on.
     */
    @VisibleForTesting
    private final AtomicInteger firebaseStatus = new AtomicInteger(-1);
    /**
     * Once true, isScionEnabled returns false for every later call and handleError stops logging;
     * nothing in this class resets it.
     */
    @VisibleForTesting
    private final AtomicBoolean firebaseDisabled = new AtomicBoolean(false);
    /**
     * Guards both gmpAppId and appIdOrigin so each is fetched at most once at a time.
     */
    private final Object gmpAppIdLock = new Object();
    @Nullable
    @GuardedBy("gmpAppIdLock")
    private String appIdOrigin = null;
    @Nullable
    @GuardedBy("gmpAppIdLock")
    private String gmpAppId = null;
    /**
     * Holds the FirebaseAnalytics singleton, used only by setScreenName on the reflection path.
     */
    private final AtomicReference<Object> firebaseInstance = new AtomicReference<>(null);
    /**
     * Caches resolved methods keyed by method name alone, whatever class or signature they were
     * looked up with, so the first lookup under a name fixes the Method for that name.
     */
    private final ConcurrentMap<String, Method> methodCache = new ConcurrentHashMap(9);

    /**
     * Fire-and-forget proxy call. With a proxy present it runs synchronously on the caller's
     * thread while holding the lock. Without one it is queued and later run on the thread that
     * calls setAppMeasurementProxy. Errors are logged without disabling the integration.
     */
    private final void runWithProxy(String methodName, ProxyCallback proxyCallback) {
        synchronized (this.appMeasurementProxy) {
            FutureTask<Object> futureTask = new FutureTask<>(() -> {
                // The task checks the proxy again because it may run later, from the pending
                // queue.
                if (this.appMeasurementProxy.get() != null) {
                    try {
                        proxyCallback.accept(this.appMeasurementProxy.get());
                    } catch (Exception e) {
                        handleError(e, methodName, false);
                    }
                }
            }, null);
            if (this.appMeasurementProxy.get() != null) {
                futureTask.run();
            } else {
                this.pendingTasks.add(futureTask);
            }
        }
    }

    /**
     * Asynchronous proxy call returning a Future. If a proxy is held, the task runs on the shared
     * executor. Otherwise it is queued and runs synchronously inside setAppMeasurementProxy.
     */
    private final <T> Future<T> submitToProxy(String methodName, ProxyFunction<T> proxyFunction) {
        synchronized (this.appMeasurementProxy) {
            FutureTask<T> futureTask = new FutureTask<>(() -> {
                try {
                    return proxyFunction.apply(this.appMeasurementProxy.get());
                } catch (Exception e) {
                    handleError(e, methodName, false);
                    // Rethrowing lets Future.get fail with an ExecutionException, which
                    // getAppInstanceId turns into null.
                    throw e;
                }
            });
            if (this.appMeasurementProxy.get() != null) {
                getExecutor().submit(futureTask);
            } else {
                this.pendingTasks.add(futureTask);
            }
            return futureTask;
        }
    }

    /**
     * Synchronous proxy call that never queues: with no proxy, or when the call throws, it returns
     * defaultValue.
     */
    private final <T> T callProxy(String methodName, @Nullable T defaultValue, ProxyFunction<T> proxyFunction) {
        synchronized (this.appMeasurementProxy) {
            if (this.appMeasurementProxy.get() != null) {
                try {
                    return proxyFunction.apply(this.appMeasurementProxy.get());
                } catch (Exception e) {
                    handleError(e, methodName, false);
                }
            }
            return defaultValue;
        }
    }

    interface ProxyCallback {
        void accept(IAppMeasurementProxy iAppMeasurementProxy) throws RemoteException;
    }

    interface ProxyFunction<T> {
        T apply(IAppMeasurementProxy iAppMeasurementProxy) throws RemoteException;
    }

    /**
     * Installs the proxy only while none is held; later calls are ignored. Queued tasks then run
     * in the order they were added, on this thread and under the lock. Tasks cancelled by a caller
     * are skipped, and the queue is emptied afterwards.
     */
    public void setAppMeasurementProxy(IAppMeasurementProxy iAppMeasurementProxy) {
        synchronized (this.appMeasurementProxy) {
            if (this.appMeasurementProxy.get() == null) {
                this.appMeasurementProxy.set(iAppMeasurementProxy);
                for (FutureTask run : this.pendingTasks) {
                    if (!run.isCancelled()) {
                        run.run();
                    }
                }
                this.pendingTasks.clear();
            }
        }
    }

    /**
     * Enabled only when the feature flag read first is on and the integration has not been
     * disabled. A second flag forces true. Otherwise the Play services check runs once and its
     * result is cached in firebaseStatus.
     */
    public boolean isScionEnabled(Context context) {
        if (zzy.zzqj().zzd(zzvi.zzcjq).booleanValue() && !this.firebaseDisabled.get()) {
            if (zzy.zzqj().zzd(zzvi.zzcjz).booleanValue()) {
                return true;
            }
            if (this.firebaseStatus.get() == -1) {
                zzy.zzqf();
                // If zzc fails and zzax succeeds, the status becomes 0 and stays off. Every other
                // outcome gives 1.
                if (!com.google.android.gms.ads.internal.util.client.zza.zzc(context, 12451000)) {
                    zzy.zzqf();
                    if (com.google.android.gms.ads.internal.util.client.zza.zzax(context)) {
                        zze.zzdi("Google Play Service is out of date, the Google Mobile Ads SDK will not integrate with Firebase. Admob/Firebase integration requires updated Google Play Service.");
                        this.firebaseStatus.set(0);
                    } else {
                        this.firebaseStatus.set(1);
                    }
                } else {
                    this.firebaseStatus.set(1);
                }
            }
            if (this.firebaseStatus.get() == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    // Whether calls go through the measurement proxy rather than reflection
    private static boolean shouldUseMeasurementProxy(Context context) {
        // With the proxy flag off, reflection is always used.
        if (!zzy.zzqj().zzd(zzvi.zzcjx).booleanValue()) {
            return false;
        }
        // With this second flag on, reflection is preferred whenever the FirebaseAnalytics class
        // can be loaded; only its absence leads back to the proxy.
        if (zzy.zzqj().zzd(zzvi.zzcjy).booleanValue()) {
            try {
                context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
                return false;
            } catch (ClassNotFoundException unused) {
            }
        }
        return true;
    }

    /**
     * The reflection path calls AppMeasurement.beginAdUnitExposure(String) with the ad unit ID.
     */
    public void beginAdUnitExposure(Context context, String adUnitId) {
        if (!isScionEnabled(context)) {
            return;
        }
        if (shouldUseMeasurementProxy(context)) {
            runWithProxy("beginAdUnitExposure", new zza(adUnitId));
        } else {
            invokeAdUnitMethod(context, adUnitId, "beginAdUnitExposure");
        }
    }

    public void endAdUnitExposure(Context context, String adUnitId) {
        if (!isScionEnabled(context)) {
            return;
        }
        if (shouldUseMeasurementProxy(context)) {
            runWithProxy("endAdUnitExposure", new zzb(adUnitId));
        } else {
            invokeAdUnitMethod(context, adUnitId, "endAdUnitExposure");
        }
    }

    /**
     * Returns "" rather than null in every failure case, including a disabled integration, a
     * missing proxy or failed reflection.
     */
    public String getCurrentScreenNameOrScreenClass(Context context) {
        if (!isScionEnabled(context)) {
            return "";
        }
        if (shouldUseMeasurementProxy(context)) {
            return (String) callProxy("getCurrentScreenNameOrScreenClass", "", zzf.zzdik);
        }
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            return "";
        }
        try {
            // The screen name is preferred; the screen class is tried only when the name is null.
            String screenName = (String) getNoArgMethod(context, "getCurrentScreenName").invoke(this.appMeasurementInstance.get(), new Object[0]);
            if (screenName == null) {
                screenName = (String) getNoArgMethod(context, "getCurrentScreenClass").invoke(this.appMeasurementInstance.get(), new Object[0]);
            }
            return screenName != null ? screenName : "";
        } catch (Exception e) {
            handleError(e, "getCurrentScreenName", false);
            return "";
        }
    }

    /**
     * Does nothing unless the context is an Activity, because the reflective target takes the
     * Activity as its first argument.
     */
    public void setScreenName(Context context, String screenName) {
        if (isScionEnabled(context)) {
            if (context instanceof Activity) {
                if (shouldUseMeasurementProxy(context)) {
                    runWithProxy("setScreenName", new zzg(context, screenName));
                } else if (ensureInstance(context, "com.google.firebase.analytics.FirebaseAnalytics", this.firebaseInstance, false)) {
                    Method method = getActivityScreenMethod(context, "setCurrentScreen");
                    try {
                        // The third argument passed is the context's package name, not a class
                        // name.
                        method.invoke(this.firebaseInstance.get(), new Object[]{(Activity) context, screenName, context.getPackageName()});
                    } catch (Exception e) {
                        handleError(e, "setCurrentScreen", false);
                    }
                }
            }
        }
    }

    /**
     * Caches a non-null result under gmpAppIdLock. A null result is not cached, so the next call
     * tries again.
     */
    @Nullable
    public String getGmpAppId(Context context) {
        if (!isScionEnabled(context)) {
            return null;
        }
        synchronized (this.gmpAppIdLock) {
            if (this.gmpAppId != null) {
                return this.gmpAppId;
            }
            if (shouldUseMeasurementProxy(context)) {
                // The default passed is the field itself, which is null here because of the check
                // above.
                this.gmpAppId = (String) callProxy("getGmpAppId", this.gmpAppId, IAppMeasurementProxy::getGmpAppId);
            } else {
                this.gmpAppId = (String) invokeNoArgMethod("getGmpAppId", context);
            }
            String str = this.gmpAppId;
            return str;
        }
    }

    @Nullable
    public String getAppInstanceId(Context context) {
        if (!isScionEnabled(context)) {
            return null;
        }
        // The timeout in milliseconds comes from a flag. A negative value means wait without limit
        // on the proxy path, and call directly on the caller's thread on the reflection path. For
        // example, with 2000 the caller waits at most 2000 ms and gets TIME_OUT if the ID has not
        // arrived by then.
        long longValue = zzy.zzqj().zzd(zzvi.zzcjv).longValue();
        if (shouldUseMeasurementProxy(context)) {
            try {
                if (longValue >= 0) {
                    return (String) submitToProxy("getAppInstanceId", IAppMeasurementProxy::getAppInstanceId).get(longValue, TimeUnit.MILLISECONDS);
                }
                return (String) submitToProxy("getAppInstanceId", IAppMeasurementProxy::getAppInstanceId).get();
            } catch (Exception e) {
                if (e instanceof TimeoutException) {
                    return APP_INSTANCE_ID_TIME_OUT_TOKEN;
                }
                return null;
            }
        } else if (longValue < 0) {
            return (String) invokeNoArgMethod("getAppInstanceId", context);
        } else {
            Future<String> submit = getExecutor().submit(() -> (String) invokeNoArgMethod("getAppInstanceId", context));
            try {
                return (String) submit.get(longValue, TimeUnit.MILLISECONDS);
            } catch (Exception e2) {
                // Cancelling with interruption frees the executor thread if the reflective call is
                // still running.
                submit.cancel(true);
                if (e2 instanceof TimeoutException) {
                    return APP_INSTANCE_ID_TIME_OUT_TOKEN;
                }
                return null;
            }
        }
    }

    /**
     * The ID arrives as a Long from the proxy, or as an Object via reflection, and is returned as
     * its decimal string, for example 42L becomes "42".
     */
    @Nullable
    public String getAdEventId(Context context) {
        if (!isScionEnabled(context)) {
            return null;
        }
        if (shouldUseMeasurementProxy(context)) {
            Long l = (Long) callProxy("getAdEventId", null, IAppMeasurementProxy::generateEventId);
            if (l != null) {
                return Long.toString(l.longValue());
            }
            return null;
        }
        Object eventId = invokeNoArgMethod("generateEventId", context);
        if (eventId != null) {
            return eventId.toString();
        }
        return null;
    }

    /**
     * On the reflection path the origin is always the fixed value "fa". On the proxy path a null
     * answer is not cached.
     */
    @Nullable
    public String getAppIdOrigin(Context context) {
        if (!isScionEnabled(context)) {
            return null;
        }
        synchronized (this.gmpAppIdLock) {
            if (this.appIdOrigin != null) {
                return this.appIdOrigin;
            }
            if (shouldUseMeasurementProxy(context)) {
                this.appIdOrigin = (String) callProxy("getAppIdOrigin", this.appIdOrigin, IAppMeasurementProxy::getAppIdOrigin);
            } else {
                this.appIdOrigin = "fa";
            }
            String str = this.appIdOrigin;
            return str;
        }
    }

    public void logClick(Context context, String eventId) {
        logEvent(context, CLICK_EVENT, eventId, null);
    }

    public void logImpression(Context context, String eventId) {
        logEvent(context, "_ai", eventId, null);
    }

    public void logAdRequest(Context context, String eventId) {
        logEvent(context, "_aq", eventId, null);
    }

    public void logActiveView(Context context, String eventId) {
        logEvent(context, "_aa", eventId, null);
    }

    /**
     * The reward's extra keys are merged into the event bundle after "_aeid" is set, so they sit
     * alongside it.
     */
    public void logReward(Context context, String eventId, String adUnitId, String rewardType, int rewardValue) {
        if (isScionEnabled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("_ai", adUnitId);
            bundle.putString("type", rewardType);
            bundle.putInt("value", rewardValue);
            logEvent(context, "_ar", eventId, bundle);
            // The extra capacity only presizes the builder for the fixed text and the number.
            StringBuilder sb = new StringBuilder(75 + String.valueOf(rewardType).length());
            sb.append("Log a Firebase reward video event, reward type: ");
            sb.append(rewardType);
            sb.append(", reward value: ");
            sb.append(rewardValue);
            zze.v(sb.toString());
        }
    }

    /**
     * Builds the bundle, with eventId and any extra keys, before choosing a path. On the
     * reflection path, failure to get AppMeasurement, or an invocation error, disables the
     * integration, because disableOnFailure is true for both.
     */
    private final void logEvent(Context context, String eventName, String eventId, @Nullable Bundle bundle) {
        if (isScionEnabled(context)) {
            Bundle eventBundle = createEventBundle(eventId, eventName);
            if (bundle != null) {
                eventBundle.putAll(bundle);
            }
            if (shouldUseMeasurementProxy(context)) {
                runWithProxy("logEventInternal", new zzc(eventName, eventBundle));
            } else if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            } else {
                Method method = getLogEventInternalMethod(context);
                try {
                    // logEventInternal takes an origin string first; "am" is passed here.
                    method.invoke(this.appMeasurementInstance.get(), new Object[]{"am", eventName, eventBundle});
                } catch (Exception e) {
                    handleError(e, "logEventInternal", true);
                }
            }
        }
    }

    /**
     * The event ID must parse as a long. For example "12345" stores _aeid=12345, while null or
     * "abc" is logged and the bundle simply lacks "_aeid".
     */
    private static Bundle createEventBundle(String eventId, String eventName) {
        Bundle bundle = new Bundle();
        try {
            bundle.putLong("_aeid", Long.parseLong(eventId));
        } catch (NullPointerException | NumberFormatException e) {
            String valueOf = String.valueOf(eventId);
            zze.zzc(valueOf.length() != 0 ? "Invalid event ID: ".concat(valueOf) : new String("Invalid event ID: "), e);
        }
        // Only click events carry "_r" set to 1.
        if (CLICK_EVENT.equals(eventName)) {
            bundle.putInt("_r", 1);
        }
        return bundle;
    }

    /**
     * Resolves AppMeasurement.logEventInternal(String, String, Bundle) and caches it. A failed
     * lookup disables the integration and returns null.
     */
    @Nullable
    private final Method getLogEventInternalMethod(Context context) {
        Method method = this.methodCache.get("logEventInternal");
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod("logEventInternal", new Class[]{String.class, String.class, Bundle.class});
            this.methodCache.put("logEventInternal", declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, "logEventInternal", true);
            return null;
        }
    }

    /**
     * Resolves an AppMeasurement method taking one String. On failure it logs without disabling
     * and returns null.
     */
    @Nullable
    private final Method getSingleStringMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(methodName, new Class[]{String.class});
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    /**
     * Same lookup and caching for no-argument AppMeasurement methods.
     */
    @Nullable
    private final Method getNoArgMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(methodName, new Class[0]);
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    /**
     * Looks methods up on FirebaseAnalytics with (Activity, String, String) parameters, sharing
     * the name-keyed cache with the AppMeasurement lookups.
     */
    private final Method getActivityScreenMethod(Context context, String methodName) {
        Method method = this.methodCache.get(methodName);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics").getDeclaredMethod(methodName, new Class[]{Activity.class, String.class, String.class});
            this.methodCache.put(methodName, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, methodName, false);
            return null;
        }
    }

    /**
     * Errors from a null Method or from the invocation land in the catch block and are logged
     * without disabling; the success log runs only after the invoke returns.
     */
    private final void invokeAdUnitMethod(Context context, String adUnitId, String methodName) {
        if (ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            Method method = getSingleStringMethod(context, methodName);
            try {
                method.invoke(this.appMeasurementInstance.get(), new Object[]{adUnitId});
                StringBuilder sb = new StringBuilder(37 + String.valueOf(methodName).length() + String.valueOf(adUnitId).length());
                sb.append("Invoke Firebase method ");
                sb.append(methodName);
                sb.append(", Ad Unit Id: ");
                sb.append(adUnitId);
                zze.v(sb.toString());
            } catch (Exception e) {
                handleError(e, methodName, false);
            }
        }
    }

    /**
     * Returns null when the instance is unavailable or the call fails. An invocation failure here
     * disables the integration.
     */
    private final Object invokeNoArgMethod(String methodName, Context context) {
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            return null;
        }
        Method method = getNoArgMethod(context, methodName);
        try {
            return method.invoke(this.appMeasurementInstance.get(), new Object[0]);
        } catch (Exception e) {
            handleError(e, methodName, true);
            return null;
        }
    }

    /**
     * Logging is skipped once disabled, so repeated failures after disabling stay silent.
     */
    private final void handleError(Exception exc, String methodName, boolean disableOnFailure) {
        if (!this.firebaseDisabled.get()) {
            StringBuilder sb = new StringBuilder(30 + String.valueOf(methodName).length());
            sb.append("Invoke Firebase method ");
            sb.append(methodName);
            sb.append(" error.");
            zze.zzdi(sb.toString());
            if (disableOnFailure) {
                zze.zzdi("The Google Mobile Ads SDK will not integrate with Firebase. Admob/Firebase integration requires the latest Firebase SDK jar, but Firebase SDK is either missing or out of date");
                this.firebaseDisabled.set(true);
            }
        }
    }

    /**
     * Core and maximum pool sizes both come from the same flag, idle threads expire after one
     * minute, and the queue is unbounded. If two threads race, compareAndSet keeps only the first
     * executor.
     */
    private final ThreadPoolExecutor getExecutor() {
        if (this.executorRef.get() == null) {
            AtomicReference<ThreadPoolExecutor> atomicReference = this.executorRef;
            int intValue = zzy.zzqj().zzd(zzvi.zzcjw).intValue();
            int intValue2 = zzy.zzqj().zzd(zzvi.zzcjw).intValue();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
            zzn threadFactory = new zzn(this);
            atomicReference.compareAndSet(null, new ThreadPoolExecutor(intValue, intValue2, 1, timeUnit, linkedBlockingQueue, threadFactory));
        }
        return this.executorRef.get();
    }

    // Lazily obtains the singleton via the class's static getInstance(Context)
    private final boolean ensureInstance(Context context, String className, AtomicReference<Object> atomicReference, boolean disableOnFailure) {
        if (atomicReference.get() == null) {
            try {
                // compareAndSet keeps the first instance stored if concurrent callers race to
                // create one.
                atomicReference.compareAndSet(null, context.getClassLoader().loadClass(className).getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke((Object) null, new Object[]{context}));
            } catch (Exception e) {
                handleError(e, "getInstance", disableOnFailure);
                return false;
            }
        }
        return true;
    }
}
