// Stand-in for the Android part of Amplitude's SDK (com.amplitude:analytics-android, an AAR):
// the Android client is the served analytics-core client; EventTracker calls track().
package com.amplitude.android

open class Amplitude(configuration: com.amplitude.core.Configuration) : com.amplitude.core.Amplitude(configuration)
