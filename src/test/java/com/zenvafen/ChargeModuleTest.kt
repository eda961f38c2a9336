/*
 * Robolectric tests for the ChargeMainActivity module and its ChargeService, each run against a
 * fresh StubServer opened in setUp and closed in tearDown. open() launches the module the way a
 * caller does, passing a ModuleAdsConfigure around the recording host, whose interstitial is
 * counted and runs its callback at once. The helpers lay the list out at a fixed 1080x1920, open
 * the first preview, make windows visible so Lottie animations can play, and tell the animations
 * apart by composition width. The tests cover ad placement per destination, list loading and
 * errors, the preview's stored animation index, applying a background with and without overlay
 * permission, and the service's charging screen.
 */
package com.zenvafen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.zenvafen.service.ChargeService
import helpers.ImageSaver
import helpers.PrefHelper
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChargeModuleTest {
    /**
     * Replaced for each test: setUp starts a new server on a free port and tearDown closes it.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so each access reads the application of the current Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private var interstitials = 0
    private val banners = mutableListOf<LinearLayout>()
    private val natives = mutableListOf<LinearLayout>()

    /**
     * Appends each container to banners or natives and counts interstitials; running the runnable
     * at once lets the steps after an ad happen synchronously.
     */
    private val host = object : AdManager.AdHost {
        override fun showBanner(container: LinearLayout) { banners += container }
        override fun showNative(container: LinearLayout) { natives += container }
        override fun showNativeAlt(container: LinearLayout) {}
        override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
    }

    @Before fun setUp() { server = StubServer.start(0) }
    @After fun tearDown() { server.close() }

    /**
     * Polls for up to 10 s, running every ready main-looper task and sleeping 20 ms for worker
     * threads; one more idle before the final check delivers callbacks posted at the last moment.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", check())
    }

    /** Opens the module as MainActivity does. */
    private fun open(apiKey: String? = "test-key"): ChargeMainActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChargeMainActivity.start(caller, "benzema", apiKey, ModuleAdsConfigure(host))
        // start() only issues the intent from caller; it is captured here and used to build the
        // module activity.
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(ChargeMainActivity::class.java, intent).setup().get()
    }

    /** Robolectric leaves windows app-invisible (window visibility GONE); show one as the system would. */
    private fun showWindow(v: View) {
        (v.rootView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // Lets the visibility change spread and frames run before callers check playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Non-null lookup that fails at once when the id is absent.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun navController(a: ChargeMainActivity) =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Measured and laid out by hand at exactly 1080x1920 so the RecyclerView binds view holders;
     * without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private fun list(a: ChargeMainActivity): RecyclerView = a.v<RecyclerView>(R.id.recyclerView).also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    /**
     * Waits for rows, then taps the first; the host's interstitial runs the callback inline, and
     * idle() completes the navigation to the preview.
     */
    private fun openDetail(a: ChargeMainActivity) {
        waitFor { (list(a).adapter?.itemCount ?: 0) > 0 }
        list(a).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Width of the loaded animation: 200 for charge_pulse (index 0), 240 for charge_spin (index 1). */
    private fun shown(v: LottieAnimationView) = v.composition?.bounds?.width()

    /** Counts the times [v] starts playing from now on. */
    private fun starts(v: LottieAnimationView) = IntArray(1).also { n ->
        v.addAnimatorListener(object : AnimatorListenerAdapter() {
            // IntArray(1) gives the listener a mutable counter that the caller still holds.
            override fun onAnimationStart(animation: Animator) { n[0]++ }
        })
    }

    /**
     * Collects the text of every TextView under v, depth first, so messages such as saved_message
     * can be found anywhere on screen.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Home shows the toolbar and banner and hides the big native layout, yet the native ad is
     * still requested into it once; on the preview these visibilities swap.
     */
    @Test fun openShowsToolbarAndTheAdsOfEachDestination() {
        val a = open()
        assertEquals(View.VISIBLE, a.v<View>(R.id.toolbar).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.layoutBannerContainer).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.layoutNativeBig).visibility)
        assertEquals(listOf(a.v<LinearLayout>(R.id.layoutBanner)), banners)
        assertEquals(listOf(a.v<LinearLayout>(R.id.layoutNativeBig)), natives)
        openDetail(a)
        assertEquals(View.GONE, a.v<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.layoutBannerContainer).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.layoutNativeBig).visibility)
    }

    @Test fun listShowsTheKeysBackgroundsAndATapOpensThePreviewAfterTheAd() {
        ServerSocket(0).use { // a backend that never answers: the list is still loading
            // Set before open() so the module's request goes to the silent port; the socket closes
            // when use ends.
            System.setProperty("api.baseUrl", "http://127.0.0.1:${it.localPort}/")
            assertEquals(View.VISIBLE, open().v<View>(R.id.progressBar).visibility)
        }
        // Points the module back at this test's stub server before the second open.
        System.setProperty("api.baseUrl", server.baseUrl())
        val a = open()
        waitFor { (list(a).adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.GONE, a.v<View>(R.id.progressBar).visibility)
        assertEquals(2, list(a).adapter!!.itemCount) // the third row has another key
        // Tapping row 1 costs one interstitial before the navigation to detailFragment.
        list(a).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, interstitials)
        assertEquals(R.id.detailFragment, navController(a).currentDestination?.id)
    }

    /**
     * Without an API key the load fails: the progress bar hides and the adapter stays empty.
     */
    @Test fun listErrorWithoutApiKeyHidesProgressAndShowsNothing() {
        val a = open(apiKey = null)
        waitFor { a.v<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(0, list(a).adapter!!.itemCount)
    }

    @Test fun previewPlaysStoredAnimationAndNextWrapsAndIsKept() {
        val a = open()
        openDetail(a)
        // The window must be visible before Lottie plays anything.
        showWindow(a.window.decorView)
        val image = a.v<ImageView>(R.id.imageView)
        val anim = a.v<LottieAnimationView>(R.id.animationView)
        waitFor { image.drawable != null && shown(anim) != null }
        assertEquals(200, shown(anim)) // index 0: charge_pulse
        // The counter is attached only after the first animation loaded, so it counts starts from
        // the Next tap on.
        val started = starts(anim)
        a.v<View>(R.id.nextButton).performClick()
        // Next moves from index 0 to 1, loading the 240-wide animation and starting it once.
        waitFor { shown(anim) == 240 && started[0] == 1 }
        assertEquals(100, anim.repeatCount)
        // The new index is written to PrefHelper at once, which the second visit relies on.
        assertEquals(1, PrefHelper(app).readPosition())
        a.v<View>(R.id.backButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, navController(a).currentDestination?.id)
        openDetail(a) // the stored index survives leaving the screen
        val again = a.v<LottieAnimationView>(R.id.animationView)
        waitFor { shown(again) == 240 }
        a.v<View>(R.id.nextButton).performClick() // last one wraps to the first
        waitFor { shown(again) == 200 }
        // From index 1, the last of the two, Next stores 0 again.
        assertEquals(0, PrefHelper(app).readPosition())
    }

    /**
     * With overlay permission, the tap saves the image, starts ChargeService and disables the
     * button at alpha 0.7; the wait ends when the button is disabled.
     */
    @Test fun applyWithPermissionSavesStartsServiceAndDimsButton() {
        ShadowSettings.setCanDrawOverlays(true)
        val a = open()
        openDetail(a)
        val button = a.v<View>(R.id.downloadButton)
        button.performClick()
        waitFor { !button.isEnabled }
        assertEquals(3, interstitials) // the tap, then two on apply
        assertEquals(0.7f, button.alpha)
        assertEquals(ChargeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // ImageSaver.file is where the saved image lands, and a non-empty file shows the download
        // was written.
        assertTrue(ImageSaver.file(app).length() > 0)
        assertTrue(texts(a.window.decorView).contains(a.getString(R.string.saved_message)))
    }

    @Test fun applyWhenTheSaveFailsKeepsTheButton() {
        ShadowSettings.setCanDrawOverlays(true)
        // A folder in the image's place: the downloaded image can't be put there.
        java.io.File(ImageSaver.file(app), "taken").mkdirs()
        val a = open()
        openDetail(a)
        val button = a.v<View>(R.id.downloadButton)
        button.performClick()
        // There is no condition to wait for, so the looper is pumped 25 times over about 500 ms to
        // let the failed save report.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // On failure the button stays enabled at full alpha, no service starts and no saved
        // message appears.
        assertTrue(button.isEnabled && button.alpha == 1f)
        assertNull(shadowOf(app).nextStartedService)
        assertFalse(texts(a.window.decorView).contains(a.getString(R.string.saved_message)))
    }

    @Test fun applyWithoutPermissionAsksToOpenSettings() {
        ShadowSettings.setCanDrawOverlays(false)
        val a = open()
        openDetail(a)
        a.v<View>(R.id.downloadButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without permission the tap shows this dialog instead of starting the service.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(a.getString(R.string.permission_message), shadowOf(dialog).message.toString())
        assertNull(shadowOf(app).nextStartedService)
        // The positive button opens the overlay permission screen for this package, with
        // package:<name> as data.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Nothing was applied, so the button stays enabled.
        assertTrue(a.v<View>(R.id.downloadButton).isEnabled)
    }

    /**
     * Saves an image and stores index 1 directly, then starts the service twice; a power-connected
     * broadcast adds one overlay of image and animation, and power-disconnected removes it while
     * the service stays in the foreground.
     */
    @Test fun serviceShowsChargingScreenWhilePluggedIn() {
        var saved: Boolean? = null
        // The callback reports the save result; waitFor pumps until it reports true.
        ImageSaver.save(app, server.baseUrl() + "media/chg_green.png") { saved = it }
        waitFor { saved == true }
        PrefHelper(app).writePosition(1)
        val controller = Robolectric.buildService(ChargeService::class.java).create().startCommand(0, 1)
        controller.startCommand(0, 2) // starting again is harmless
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        // The shadow window manager lists the views added through addView, which is how the
        // overlay is found.
        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, wm.views.size)
        // Child 0 is the saved background image and child 1 the animation.
        val screen = wm.views[0] as FrameLayout
        assertNotNull((screen.getChildAt(0) as ImageView).drawable)
        val anim = screen.getChildAt(1) as LottieAnimationView
        showWindow(screen)
        waitFor { shown(anim) == 240 && anim.frame > 0 } // the stored animation plays
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wm.views.isEmpty())
        // Unplugging only removes the window; the foreground notification stays.
        assertFalse(shadowOf(controller.get()).isForegroundStopped)
    }
}
