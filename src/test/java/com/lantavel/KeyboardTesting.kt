/*
 * Shared helpers for the keyboard tests: a recording ad host, a launch that goes through the
 * caller as real code would, main-looper polling, nav destination lookup, and faked system
 * input-method state.
 */
package com.lantavel

import android.app.Activity
import android.os.Looper
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import keyboard.R
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The home screen: no ad shows, the interstitial step ends at once. */
class TestAdHost : AdManager.AdHost {
    val natives = mutableListOf<LinearLayout>()
    var interstitials = 0
    override fun showBanner(container: LinearLayout) {}
    override fun showNative(container: LinearLayout) { natives += container }
    override fun showNativeAlt(container: LinearLayout) {}
    /**
     * Counts calls and runs the runnable at once, so the guarded action continues within the same
     * call.
     */
    override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
}

/** Starts the module as MainActivity.openKeyboard does, from a caller activity. */
fun launchController(host: TestAdHost = TestAdHost(), apiKey: String? = "test-key"): ActivityController<KeyboardMainActivity> {
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    KeyboardMainActivity.start(caller, "benzema", apiKey, moduleAdsConfigure = ModuleAdsConfigure(host))
    // The intent that start fires from the caller is taken from its shadow and used to build and
    // set up the real activity.
    return Robolectric.buildActivity(KeyboardMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
}

fun launchKeyboard(host: TestAdHost = TestAdHost()) = launchController(host).get()

fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        // Each pass runs all due main-looper tasks, then sleeps 20 ms for background threads;
        // after 10 seconds it fails with the description.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Null while the nav controller has no current destination.
 */
fun KeyboardMainActivity.destination() =
    (supportFragmentManager.findFragmentById(R.id.keyboard_nav_host) as NavHostFragment).navController.currentDestination?.id

/** Marks this app's keyboard enabled and/or the current one, as the system settings would. */
fun setKeyboardState(enabled: Boolean, selected: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    // enabled decides whether this keyboard is in the enabled list. selected writes its id as the
    // default input method, or else another IME's id.
    val ours = InputMethodInfo(app.packageName, "com.lantavel.service.MyIME", "Keyboard", null)
    shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(if (enabled) listOf(ours) else emptyList())
    Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
        if (selected) ours.id else "com.other.ime/.OtherIme")
}

fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
