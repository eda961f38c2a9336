/*
 * Checks that KeyboardSettings gives fixed defaults on a fresh install and that values written
 * through its setters, including a LanguageModel and a list of messages, are read back by a second
 * instance.
 */
package keyboard.settings

import android.graphics.Color
import com.lantavel.data.LanguageModel
import keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun defaultsThenStoredValuesSurviveANewInstance() {
        val settings = KeyboardSettings(app)
        val english = LanguageModel("English", R.xml.keyboard_english, true)
        // Defaults: the default key icon background, white text and transparency 2.
        assertEquals(listOf(R.drawable.key_icon_bg_default, Color.WHITE, 2), listOf(settings.keyIconBgResource, settings.keyboardTextColor, settings.keyboardTransparency))
        assertEquals(listOf(true, true, true), listOf(settings.isVibrationEnabled, settings.isSoundEnabled, settings.isBgAnimationEnabled))
        assertEquals(listOf("Hello! How are you?", "I'm on my way.", "Talk to you later."), settings.defaultMessages)
        assertEquals(english, settings.languageInUsage)
        assertEquals(listOf(english), settings.selectedLanguages)

        val greek = LanguageModel("Ελληνικά", R.xml.keyboard_greek, false)
        settings.keyIconBgResource = R.drawable.keyboard_key_09
        settings.isSoundEnabled = false
        settings.baseUrl = "http://x/"
        settings.languageInUsage = greek
        settings.defaultMessages = listOf("ok")
        // A new instance shares no in-memory state with settings, so matching values show they
        // were persisted.
        val again = KeyboardSettings(app)
        assertEquals(listOf(R.drawable.keyboard_key_09, false, "http://x/", greek, listOf("ok")),
            listOf(again.keyIconBgResource, again.isSoundEnabled, again.baseUrl, again.languageInUsage, again.defaultMessages))
    }
}
