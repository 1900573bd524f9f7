// Stand-in for the app's measurement (analytics) service behind IAppMeasurementProxy: ids kept in the app's preferences, events kept in order.
package com.google.android.gms.ads.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.gms.dynamic.IObjectWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AppMeasurementProxy implements IAppMeasurementProxy {
    private final SharedPreferences preferences;
    private final String gmpAppId;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private long lastEventId;
    private String currentScreen;

    /** The app's measurement, registered under its GMP app id. */
    public AppMeasurementProxy(Context context, String gmpAppId) {
        this.preferences = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
        this.gmpAppId = gmpAppId;
    }

    @Override
    public synchronized String getAppInstanceId() {
        String id = preferences.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("app_instance_id", id).apply();
        }
        return id;
    }

    @Override
    public String getGmpAppId() {
        return gmpAppId;
    }

    @Override
    public String getAppIdOrigin() {
        return "fa";
    }

    @Override
    public synchronized long generateEventId() {
        return ++lastEventId;
    }

    @Override
    public String getCurrentScreenName() {
        return currentScreen;
    }

    @Override
    public void beginAdUnitExposure(String adUnitId) {
        events.add("begin exposure " + adUnitId);
    }

    @Override
    public void endAdUnitExposure(String adUnitId) {
        events.add("end exposure " + adUnitId);
    }

    @Override
    public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass) {
        currentScreen = screenName;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder event = new StringBuilder(origin).append(' ').append(name);
        for (String key : keys) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        events.add(event.toString());
    }

    /** The events logged so far, in order. */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
