// Stand-in for the ads service's app measurement (analytics) proxy interface.
package com.google.android.gms.ads.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface IAppMeasurementProxy {
    String getAppInstanceId() throws RemoteException;

    String getGmpAppId() throws RemoteException;

    String getAppIdOrigin() throws RemoteException;

    long generateEventId() throws RemoteException;

    String getCurrentScreenName() throws RemoteException;

    void beginAdUnitExposure(String adUnitId) throws RemoteException;

    void endAdUnitExposure(String adUnitId) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass) throws RemoteException;

    void logEvent(String origin, String name, Bundle params) throws RemoteException;
}
