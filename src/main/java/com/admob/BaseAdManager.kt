/*
 * Base for ad managers: it works out whether the app is debuggable and offers lifecycle callbacks
 * that call destroy when its own activity is destroyed.
 */
package com.admob

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle

/**
 * Shared by the ad managers: debug builds use the test unit ids, and the ad is released when its
 * activity is destroyed.
 */
open class BaseAdManager(private val activity: Activity) {
    val isDebug: Boolean = activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Only unregisters the callbacks, which callers register through activityLifecycleCallbacks.
     */
    open fun destroy() {
        activity.application.unregisterActivityLifecycleCallbacks(callbacks)
    }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(a: Activity) {
            // Identity check, so other activities being destroyed leave this manager alone.
            if (a === activity) destroy()
        }

        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    }

    fun activityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks = callbacks
}
