package com.google.android.gms.ads.internal.video

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.internal.AdManagerDependencyProvider
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.webview.WebViewSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    private val events = mutableListOf<String>()

    private inner class Host(private val activity: Activity) : VideoHost {
        // Each event is stored as its name plus the "event" parameter, so the list below reads
        // like "onVideoEvent pause".
        override fun dispatchAfmaEvent(event: String, params: Map<String, *>) { events.add("$event ${params["event"]}") }
        override fun getActivityContext() = activity
        override fun getAdManagerDependencyProvider() = AdManagerDependencyProvider.forClient(activity)
        override fun getAdSize(): WebViewSize = WebViewSize.videoRect()
        override fun getContext(): Context = activity
        override fun getVersionInfo() = VersionInfoParcel(1, 2, true)
        override fun getView(): View = View(activity)
        override fun handleVideoEnded() {}
    }

    @Test
    fun underlayLoadsPlaysAndPausesThroughItsPlayerAndTellsTheHost() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val underlay = AdVideoUnderlay(activity, Host(activity), 0, false, null, VideoFlags())
        // A load before any source is set only reports no_src. The second load, after setSrc, is
        // the one that reaches canplaythrough.
        underlay.load()
        underlay.setSrc("https://media.example.com/a.mp4", arrayOf())
        underlay.load()
        underlay.play()
        // Bit 128 of the window flags is set while playing and cleared again by pause. Play itself
        // adds no host event.
        assertEquals(128, activity.window.attributes.flags and 128)
        underlay.pause()
        assertEquals(0, activity.window.attributes.flags and 128)
        assertEquals(listOf("onVideoEvent no_src", "onVideoEvent canplaythrough", "onVideoEvent pause"), events)
    }

    @Test
    fun volumeIsHeardOnlyWithAudioFocusAndNotWhenMuted() {
        val volumes = mutableListOf<Float>()
        lateinit var mixin: VideoVolumeMixin
        // The mixin is lateinit so the callback can read the same mixin it is passed to.
        mixin = VideoVolumeMixin(RuntimeEnvironment.getApplication()) { volumes.add(mixin.volume) }
        // Before onStartPlaying the heard volume stays 0 and no change is reported. The first
        // report, 0.5, comes only once playing starts.
        mixin.setVolume(0.5f)
        assertEquals(0f, mixin.volume)
        mixin.onStartPlaying()
        mixin.setMuted(true)
        assertEquals(listOf(0.5f, 0f), volumes)
    }

    @Test
    fun surfaceUpdatesAreThrottledToTheMinimumInterval() {
        val notifier = OnSurfaceUpdatedNotifier()
        var updates = 0
        val listener = object : AdVideoListener {
            override fun onSurfaceCreated() {}
            override fun onPrepared() {}
            override fun onPlaying() {}
            override fun onPaused() {}
            override fun onCompleted() {}
            override fun onError(what: String, extra: String?) {}
            override fun onSurfaceDestroyed() {}
            override fun onSurfaceUpdated() { updates++ }
            override fun onSurfaceResized(width: Int, height: Int) {}
            override fun onWindowVisibilityChanged(visibility: Int) {}
        }
        val texture = SurfaceTexture(0)
        // Three notifies give two updates. Updates are posted to the main looper, so it is idled
        // before counting.
        notifier.notify(texture, listener)
        notifier.notify(texture, listener)
        notifier.onPlaying()
        notifier.notify(texture, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, updates)
    }
}
