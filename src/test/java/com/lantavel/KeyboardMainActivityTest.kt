/*
 * Drives KeyboardMainActivity under Robolectric against a local StubServer, using the launch, wait
 * and input-method helpers from the same package. It covers the home screen and its native ad, the
 * theme list for the launch key, and how the enable button, choose button and list fade with the
 * keyboard's state. It also covers the tap that saves a theme image to keyboard.png before the
 * detail screen opens. Detail tests then check that a picked key background and language are
 * stored in KeyboardSettings.
 */
package com.lantavel

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.ui.KeyboardAdapter
import com.lantavel.data.LanguageModel
import icons.KeyIcons
import keyboard.R
import keyboard.settings.KeyboardSettings
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KeyboardMainActivityTest {
    /**
     * Created per test; closing it mid-test makes the next download fail.
     */
    private lateinit var server: StubServer

    @Before fun start() { server = StubServer.start(0) }

    @After fun stop() = server.close()

    private fun KeyboardMainActivity.list() = v<RecyclerView>(R.id.recycler_view)

    /**
     * Returns the activity once the first theme row is laid out, so it can be chained after a
     * launch.
     */
    private fun KeyboardMainActivity.loaded() = apply { waitFor("list") { list().findViewHolderForAdapterPosition(0) != null } }

    private fun KeyboardMainActivity.tapFirst() = list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

    @Test fun opensWithToolbarHomeScreenAndNativeAd() {
        val host = TestAdHost()
        val activity = launchKeyboard(host)
        assertEquals("Keyboard Themes", activity.supportActionBar!!.title)
        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(listOf(activity.v<View>(R.id.native_big)), host.natives)
    }

    @Test fun listsThemesOfLaunchKeyOnlyNoneIfRefused() {
        val activity = launchKeyboard().loaded()
        // The list for the launch key holds ids 1, 2 and 4 in that order, and the spinner is
        // hidden after loading.
        assertEquals(listOf(1, 2, 4), (activity.list().adapter as KeyboardAdapter).currentList.map { it.id })
        assertEquals(View.GONE, activity.v<View>(R.id.progress_bar).visibility)

        // Launching with no API key must still end with the spinner hidden, but with no rows.
        val refused = launchController(apiKey = null).get()
        waitFor("end") { refused.v<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(0, refused.list().adapter!!.itemCount)
    }

    @Test fun enableButtonOpensInputMethodSettings() {
        val activity = launchKeyboard()
        activity.v<View>(R.id.enable_keyboard_button).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, intent.action)
        // Besides the settings action, the intent needs the new-task flag, which is checked by
        // masking.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test fun chooseButtonFollowsEnabledAndSelectedState() {
        setKeyboardState(enabled = false, selected = false)
        val controller = launchController()
        val activity = controller.get()
        val enable = activity.v<View>(R.id.enable_keyboard_button)
        val choose = activity.v<View>(R.id.choose_keyboard_button)
        // Alphas are in the order enable, choose, list. The one step still needed is fully opaque
        // and the rest sit at half.
        assertEquals(listOf(1f, 0.5f, 0.5f), listOf(enable.alpha, choose.alpha, activity.list().alpha))
        choose.performClick()
        assertEquals("Please enable the keyboard first", ShadowToast.getTextOfLatestToast())

        setKeyboardState(enabled = true, selected = false)
        // The new state shows up after a pause and resume; after choosing, the window-focus
        // callback refreshes it too.
        controller.pause().resume()
        assertEquals(listOf(0.5f, 1f, 0.5f), listOf(enable.alpha, choose.alpha, activity.list().alpha))
        choose.performClick()
        setKeyboardState(enabled = true, selected = true)
        activity.onWindowFocusChanged(true)
        assertEquals(listOf(0.5f, 0.5f, 1f), listOf(enable.alpha, choose.alpha, activity.list().alpha))
    }

    @Test fun tapOnThemeDownloadsItThenOpensDetail() {
        setKeyboardState(enabled = true, selected = false)
        val host = TestAdHost()
        val activity = launchKeyboard(host).loaded()
        // With the keyboard enabled but not chosen, the tap is refused with a toast.
        activity.tapFirst()
        assertEquals("Please choose the keyboard first", ShadowToast.getTextOfLatestToast())

        setKeyboardState(enabled = true, selected = true)
        activity.tapFirst()
        waitFor("detail") { activity.destination() == R.id.detailFragment }
        // The file saved in filesDir must match the server's image byte for byte.
        assertArrayEquals(File("stubs/server/data/media/kb_blue.png").readBytes(), File(activity.filesDir, "keyboard.png").readBytes())
        assertEquals(2, host.interstitials)
    }

    @Test fun failedDownloadShowsErrorAndStaysOnList() {
        setKeyboardState(enabled = true, selected = true)
        val activity = launchKeyboard().loaded()
        // Closing the server before the tap makes the download fail. An error toast then appears,
        // navigation stays on home and the spinner ends hidden.
        server.close()
        activity.tapFirst()
        waitFor("error") { ShadowToast.getTextOfLatestToast() == "Unknown error occurred!" }
        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(View.GONE, activity.v<View>(R.id.progress_bar).visibility)
    }

    private fun openDetail(): KeyboardMainActivity {
        setKeyboardState(enabled = true, selected = true)
        val activity = launchKeyboard().loaded()
        activity.tapFirst()
        waitFor("detail") { activity.destination() == R.id.detailFragment }
        return activity
    }

    @Test fun keyBackgroundPickerStoresTappedOne() {
        val activity = openDetail()
        activity.v<View>(R.id.keyboard_key_background_button).performClick()
        // Idling lets the dialog show before ShadowDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.key_recycler)!!
        waitFor("tiles") { grid.findViewHolderForAdapterPosition(2) != null }
        // Asserts the expected tile count. Tapping the third tile then stores its icon and moves
        // the tick onto it.
        assertEquals(69, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.v<View>(R.id.image_key).performClick()
        assertEquals(KeyIcons.icon03, KeyboardSettings(activity).keyIconBgResource)
        waitFor("tick") { grid.findViewHolderForAdapterPosition(2)?.itemView?.v<View>(R.id.image_selected)?.visibility == View.VISIBLE }
        dialog.findViewById<View>(R.id.close_button)!!.performClick()
        waitFor("closed") { !dialog.isShowing }
    }

    @Test fun languageScreenStoresTappedOne() {
        val activity = openDetail()
        activity.v<View>(R.id.keyboard_language_button).performClick()
        // The wait also checks the destination, because the language screen uses the same
        // recycler_view id as the home list.
        waitFor("langs") { activity.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(1) != null && activity.destination() == R.id.languagesFragment }
        assertEquals(43, activity.list().adapter!!.itemCount)
        activity.list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second row stores its language model with this name, XML layout and flag.
        assertEquals(LanguageModel("English (AZERTY)", R.xml.keyboard_english_a, false), KeyboardSettings(activity).languageInUsage)
    }
}
