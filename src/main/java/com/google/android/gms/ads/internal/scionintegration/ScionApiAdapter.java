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

@zzzc
@ParametersAreNonnullByDefault
public class ScionApiAdapter {
    public static final String ACTIVE_VIEW_EVENT = "_aa";
    public static final String APP_INSTANCE_ID_TIME_OUT_TOKEN = "TIME_OUT";
    private final AtomicReference<Object> appMeasurementInstance = new AtomicReference<>(null);
    private final AtomicReference<IAppMeasurementProxy> appMeasurementProxy = new AtomicReference<>(null);
    // Proxy calls queued until a proxy is set
    @GuardedBy("proxyReference")
    private final List<FutureTask> pendingTasks = new ArrayList();
    public static final String CLICK_EVENT = "_ac";
    public static final String IMPRESSION_EVENT = "_ai";
    private final AtomicReference<ThreadPoolExecutor> executorRef = new AtomicReference<>(null);
    @VisibleForTesting
    private final AtomicInteger firebaseStatus = new AtomicInteger(-1);
    @VisibleForTesting
    private final AtomicBoolean firebaseDisabled = new AtomicBoolean(false);
    private final Object gmpAppIdLock = new Object();
    @Nullable
    @GuardedBy("gmpAppIdLock")
    private String appIdOrigin = null;
    @Nullable
    @GuardedBy("gmpAppIdLock")
    private String gmpAppId = null;
    private final AtomicReference<Object> firebaseInstance = new AtomicReference<>(null);
    private final ConcurrentMap<String, Method> methodCache = new ConcurrentHashMap(9);

    private final void runWithProxy(String str, ProxyCallback proxyCallback) {
        synchronized (this.appMeasurementProxy) {
            FutureTask<Object> futureTask = new FutureTask<>(() -> {
                if (this.appMeasurementProxy.get() != null) {
                    try {
                        proxyCallback.accept(this.appMeasurementProxy.get());
                    } catch (Exception e) {
                        handleError(e, str, false);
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

    private final <T> Future<T> submitToProxy(String str, ProxyFunction<T> proxyFunction) {
        synchronized (this.appMeasurementProxy) {
            FutureTask<T> futureTask = new FutureTask<>(() -> {
                try {
                    return proxyFunction.apply(this.appMeasurementProxy.get());
                } catch (Exception e) {
                    handleError(e, str, false);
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

    private final <T> T callProxy(String str, @Nullable T t, ProxyFunction<T> proxyFunction) {
        synchronized (this.appMeasurementProxy) {
            if (this.appMeasurementProxy.get() != null) {
                try {
                    return proxyFunction.apply(this.appMeasurementProxy.get());
                } catch (Exception e) {
                    handleError(e, str, false);
                }
            }
            return t;
        }
    }

    interface ProxyCallback {
        void accept(IAppMeasurementProxy iAppMeasurementProxy) throws RemoteException;
    }

    interface ProxyFunction<T> {
        T apply(IAppMeasurementProxy iAppMeasurementProxy) throws RemoteException;
    }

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

    public boolean isScionEnabled(Context context) {
        if (zzy.zzqj().zzd(zzvi.zzcjq).booleanValue() && !this.firebaseDisabled.get()) {
            if (zzy.zzqj().zzd(zzvi.zzcjz).booleanValue()) {
                return true;
            }
            if (this.firebaseStatus.get() == -1) {
                zzy.zzqf();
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
        if (!zzy.zzqj().zzd(zzvi.zzcjx).booleanValue()) {
            return false;
        }
        if (zzy.zzqj().zzd(zzvi.zzcjy).booleanValue()) {
            try {
                context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
                return false;
            } catch (ClassNotFoundException unused) {
            }
        }
        return true;
    }

    public void beginAdUnitExposure(Context context, String str) {
        if (!isScionEnabled(context)) {
            return;
        }
        if (shouldUseMeasurementProxy(context)) {
            runWithProxy("beginAdUnitExposure", new zza(str));
        } else {
            invokeAdUnitMethod(context, str, "beginAdUnitExposure");
        }
    }

    public void endAdUnitExposure(Context context, String str) {
        if (!isScionEnabled(context)) {
            return;
        }
        if (shouldUseMeasurementProxy(context)) {
            runWithProxy("endAdUnitExposure", new zzb(str));
        } else {
            invokeAdUnitMethod(context, str, "endAdUnitExposure");
        }
    }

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
            String str = (String) getNoArgMethod(context, "getCurrentScreenName").invoke(this.appMeasurementInstance.get(), new Object[0]);
            if (str == null) {
                str = (String) getNoArgMethod(context, "getCurrentScreenClass").invoke(this.appMeasurementInstance.get(), new Object[0]);
            }
            return str != null ? str : "";
        } catch (Exception e) {
            handleError(e, "getCurrentScreenName", false);
            return "";
        }
    }

    public void setScreenName(Context context, String str) {
        if (isScionEnabled(context)) {
            if (context instanceof Activity) {
                if (shouldUseMeasurementProxy(context)) {
                    runWithProxy("setScreenName", new zzg(context, str));
                } else if (ensureInstance(context, "com.google.firebase.analytics.FirebaseAnalytics", this.firebaseInstance, false)) {
                    Method method = getActivityScreenMethod(context, "setCurrentScreen");
                    try {
                        method.invoke(this.firebaseInstance.get(), new Object[]{(Activity) context, str, context.getPackageName()});
                    } catch (Exception e) {
                        handleError(e, "setCurrentScreen", false);
                    }
                }
            }
        }
    }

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
                submit.cancel(true);
                if (e2 instanceof TimeoutException) {
                    return APP_INSTANCE_ID_TIME_OUT_TOKEN;
                }
                return null;
            }
        }
    }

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

    public void logClick(Context context, String str) {
        logEvent(context, CLICK_EVENT, str, null);
    }

    public void logImpression(Context context, String str) {
        logEvent(context, "_ai", str, null);
    }

    public void logAdRequest(Context context, String str) {
        logEvent(context, "_aq", str, null);
    }

    public void logActiveView(Context context, String str) {
        logEvent(context, "_aa", str, null);
    }

    public void logReward(Context context, String str, String str2, String str3, int i) {
        if (isScionEnabled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("_ai", str2);
            bundle.putString("type", str3);
            bundle.putInt("value", i);
            logEvent(context, "_ar", str, bundle);
            StringBuilder sb = new StringBuilder(75 + String.valueOf(str3).length());
            sb.append("Log a Firebase reward video event, reward type: ");
            sb.append(str3);
            sb.append(", reward value: ");
            sb.append(i);
            zze.v(sb.toString());
        }
    }

    private final void logEvent(Context context, String str, String str2, @Nullable Bundle bundle) {
        if (isScionEnabled(context)) {
            Bundle eventBundle = createEventBundle(str2, str);
            if (bundle != null) {
                eventBundle.putAll(bundle);
            }
            if (shouldUseMeasurementProxy(context)) {
                runWithProxy("logEventInternal", new zzc(str, eventBundle));
            } else if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            } else {
                Method method = getLogEventInternalMethod(context);
                try {
                    method.invoke(this.appMeasurementInstance.get(), new Object[]{"am", str, eventBundle});
                } catch (Exception e) {
                    handleError(e, "logEventInternal", true);
                }
            }
        }
    }

    private static Bundle createEventBundle(String str, String str2) {
        Bundle bundle = new Bundle();
        try {
            bundle.putLong("_aeid", Long.parseLong(str));
        } catch (NullPointerException | NumberFormatException e) {
            String valueOf = String.valueOf(str);
            zze.zzc(valueOf.length() != 0 ? "Invalid event ID: ".concat(valueOf) : new String("Invalid event ID: "), e);
        }
        if (CLICK_EVENT.equals(str2)) {
            bundle.putInt("_r", 1);
        }
        return bundle;
    }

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

    @Nullable
    private final Method getSingleStringMethod(Context context, String str) {
        Method method = this.methodCache.get(str);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(str, new Class[]{String.class});
            this.methodCache.put(str, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, str, false);
            return null;
        }
    }

    @Nullable
    private final Method getNoArgMethod(Context context, String str) {
        Method method = this.methodCache.get(str);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement").getDeclaredMethod(str, new Class[0]);
            this.methodCache.put(str, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, str, false);
            return null;
        }
    }

    private final Method getActivityScreenMethod(Context context, String str) {
        Method method = this.methodCache.get(str);
        if (method != null) {
            return method;
        }
        try {
            Method declaredMethod = context.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics").getDeclaredMethod(str, new Class[]{Activity.class, String.class, String.class});
            this.methodCache.put(str, declaredMethod);
            return declaredMethod;
        } catch (Exception e) {
            handleError(e, str, false);
            return null;
        }
    }

    private final void invokeAdUnitMethod(Context context, String str, String str2) {
        if (ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            Method method = getSingleStringMethod(context, str2);
            try {
                method.invoke(this.appMeasurementInstance.get(), new Object[]{str});
                StringBuilder sb = new StringBuilder(37 + String.valueOf(str2).length() + String.valueOf(str).length());
                sb.append("Invoke Firebase method ");
                sb.append(str2);
                sb.append(", Ad Unit Id: ");
                sb.append(str);
                zze.v(sb.toString());
            } catch (Exception e) {
                handleError(e, str2, false);
            }
        }
    }

    private final Object invokeNoArgMethod(String str, Context context) {
        if (!ensureInstance(context, "com.google.android.gms.measurement.AppMeasurement", this.appMeasurementInstance, true)) {
            return null;
        }
        Method method = getNoArgMethod(context, str);
        try {
            return method.invoke(this.appMeasurementInstance.get(), new Object[0]);
        } catch (Exception e) {
            handleError(e, str, true);
            return null;
        }
    }

    private final void handleError(Exception exc, String str, boolean z) {
        if (!this.firebaseDisabled.get()) {
            StringBuilder sb = new StringBuilder(30 + String.valueOf(str).length());
            sb.append("Invoke Firebase method ");
            sb.append(str);
            sb.append(" error.");
            zze.zzdi(sb.toString());
            if (z) {
                zze.zzdi("The Google Mobile Ads SDK will not integrate with Firebase. Admob/Firebase integration requires the latest Firebase SDK jar, but Firebase SDK is either missing or out of date");
                this.firebaseDisabled.set(true);
            }
        }
    }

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
    private final boolean ensureInstance(Context context, String str, AtomicReference<Object> atomicReference, boolean z) {
        if (atomicReference.get() == null) {
            try {
                atomicReference.compareAndSet(null, context.getClassLoader().loadClass(str).getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke((Object) null, new Object[]{context}));
            } catch (Exception e) {
                handleError(e, "getInstance", z);
                return false;
            }
        }
        return true;
    }
}
