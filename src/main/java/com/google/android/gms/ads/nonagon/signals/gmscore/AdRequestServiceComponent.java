/*
 * Declares the graph entry points for the ad request service: a new task graph per call, plus
 * plain and flag-protected JSON signal sets.
 */
package com.google.android.gms.ads.nonagon.signals.gmscore;

import com.google.android.gms.ads.nonagon.signals.Signals;
import com.google.android.gms.ads.nonagon.util.concurrent.TaskGraph;

import org.json.JSONObject;

public abstract class AdRequestServiceComponent {
  public abstract TaskGraph getNewTaskGraph();

  public abstract Signals<JSONObject> getServiceSignals();

  public abstract Signals<JSONObject> getFlagProtectedServiceSignals();
}
