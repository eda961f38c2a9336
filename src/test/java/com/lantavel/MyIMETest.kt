/*
 * Runs MyIME as a service with an EditText's InputConnection as its started connection, then
 * clicks keys on the inflated input view by finding TextViews by their labels. One test types
 * letters, shift, space and delete, then an emoji and a canned message, then switches language
 * through KeyboardSettings and refreshLanguage. The other seeds the theme image, key background,
 * colour, transparency and vibration before starting, and checks how keys are drawn and whether
 * clicks give haptic feedback.
 */
package com.lantavel

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavel.data.LanguageModel
import com.lantavel.service.MyIME
import keyboard.R
import keyboard.settings.KeyboardSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyIMETest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = KeyboardSettings(app)
    private val field = EditText(app)

    /** Started as the system does, typing into [field] through its InputConnection. */
    private fun startKeyboard(): ViewGroup {
        val ime = Robolectric.buildService(MyIME::class.java).create().get()
        // Sets the service's private started connection by reflection, as the system would when
        // binding, so committed text lands in field.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", field.onCreateInputConnection(EditorInfo()))
        return (ime.onCreateInputView() as ViewGroup).also { layout(it) }
    }

    private fun layout(view: View) {
        // 1080 or EXACTLY builds an exact 1080-pixel width spec. A height spec of 0 is
        // UNSPECIFIED, so the view picks its own height before layout.
        view.measure(1080 or View.MeasureSpec.EXACTLY, 0)
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun ViewGroup.key(label: String) = all(this).filterIsInstance<TextView>().first { it.text == label }

    @Test fun typesKeysEmojiMessageAndNewLanguage() {
        val keyboard = startKeyboard()
        // Shift relabels keys so that Q can be found, and afterwards lowercase x is found again.
        // Delete removes the x, which leaves "hiQ ".
        listOf("h", "i", "⇧", "Q", "space", "x", "⌫").forEach { keyboard.key(it).performClick() }
        assertEquals("hiQ ", field.text.toString())

        keyboard.key("☺").performClick()
        // The emoji view must be laid out again before its RecyclerView has a child to tap.
        layout(keyboard)
        all(keyboard).filterIsInstance<RecyclerView>().single().getChildAt(0).performClick()
        keyboard.key("Hello! How are you?").performClick()
        assertEquals("hiQ 😀Hello! How are you?", field.text.toString())

        settings.languageInUsage = LanguageModel("Русский", R.xml.keyboard_russian, false)
        // refreshLanguage applies the new setting to the running keyboard. ☺ is pressed again to
        // get back from emoji to letter keys.
        MyIME.refreshLanguage()
        keyboard.key("☺").performClick()
        keyboard.key("й").performClick()
        assertEquals("hiQ 😀Hello! How are you?й", field.text.toString())
    }

    @Test fun appliesThemeKeyBackgroundColourTransparencyVibration() {
        File("stubs/server/data/media/kb_red.png").copyTo(File(app.filesDir, "keyboard.png"), overwrite = true)
        settings.keyIconBgResource = R.drawable.keyboard_key_05
        settings.keyboardTextColor = Color.YELLOW
        settings.keyboardTransparency = 5
        settings.isVibrationEnabled = false
        val keyboard = startKeyboard()
        val theme = all(keyboard).filterIsInstance<ImageView>().single()
        assertNotNull(theme.drawable)
        // With transparency 5, both the theme image and the key background are drawn at alpha 127.
        assertEquals(127, theme.imageAlpha)
        val q = keyboard.key("q")
        assertEquals(Color.YELLOW, q.currentTextColor)
        assertEquals(R.drawable.keyboard_key_05, shadowOf(q.background).createdFromResId)
        assertEquals(127, q.background.alpha)
        q.performClick()
        // -1 means no haptic feedback was performed while vibration is off.
        assertEquals(-1, shadowOf(q).lastHapticFeedbackPerformed())

        settings.isVibrationEnabled = true
        MyIME.refreshLanguage()
        val q2 = keyboard.key("q").apply { performClick() }
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(q2).lastHapticFeedbackPerformed())
    }
}
