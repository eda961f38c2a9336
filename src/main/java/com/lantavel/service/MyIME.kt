/*
 * Builds its input view in code once, then has showKeys refill the top bar and the key rows from
 * KeyboardSettings each time input starts, so changes made in the app apply from the next field.
 * Every key is a weighted TextView whose click gives the enabled feedback and then runs its
 * action, which commits text through the current InputConnection. The static instance lets the
 * companion functions reach the running service. Shift is a single flag that takes effect by
 * redrawing all keys.
 */
package com.lantavel.service

import adapters.EmojiAdapter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.inputmethodservice.InputMethodService
import android.media.AudioManager
import android.text.TextUtils
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import keyboard.settings.KeyboardSettings
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The themed keyboard: keys of the language in use (its R.xml layout, one Row of characters per
 * line), the downloaded theme behind them, an emoji panel and the default messages.
 */
class MyIME : InputMethodService() {

    companion object {
        private const val SHIFT = "⇧"
        private const val DELETE = "⌫"
        private const val ENTER = "⏎"
        private const val EMOJI = "☺"
        /**
         * 80 consecutive values, 0x1F600 through 0x1F64F inclusive, handed to EmojiAdapter; with 8
         * grid columns they fill 10 rows.
         */
        private val emojis = (0x1F600..0x1F64F).toList()

        private var instance: MyIME? = null

        /** Commits [text] at the cursor of the focused field; nothing while the keyboard is not running. */
        fun insertText(text: String) {
            // A newCursorPosition of 1 leaves the cursor just after the committed text.
            instance?.currentInputConnection?.commitText(text, 1)
        }

        /** Rebuilds the running keyboard's keys for the language in use. */
        fun refreshLanguage() {
            instance?.showKeys()
        }
    }

    private lateinit var settings: KeyboardSettings
    /**
     * Nullable rather than lateinit because showKeys uses null to tell that the view tree does not
     * exist yet.
     */
    private var inputView: FrameLayout? = null
    private lateinit var themeImage: ImageView
    private lateinit var topBar: LinearLayout
    private lateinit var keys: LinearLayout
    private lateinit var emojiPanel: RecyclerView
    private var shifted = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        settings = KeyboardSettings(this)
    }

    override fun onDestroy() {
        // Compared by identity so that a service created after this one, which has already
        // replaced instance, is not cleared by the older one's teardown.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onCreateInputView(): View {
        themeImage = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        topBar = LinearLayout(this)
        keys = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        emojiPanel = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@MyIME, 8)
            adapter = EmojiAdapter().apply { setEmojis(emojis) }
            visibility = View.GONE
        }
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(topBar, MATCH_PARENT, WRAP_CONTENT)
        column.addView(keys, MATCH_PARENT, WRAP_CONTENT)
        column.addView(emojiPanel, MATCH_PARENT, dp(220))
        inputView = FrameLayout(this).apply {
            setBackgroundColor(Color.DKGRAY)
            addView(themeImage, MATCH_PARENT, MATCH_PARENT)
            addView(column, MATCH_PARENT, WRAP_CONTENT)
        }
        // Runs after inputView is set; before that, showKeys would return at once.
        showKeys()
        return inputView!!
    }

    /** Settings may have changed in the app since the last time: theme and keys are read again. */
    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        showKeys()
    }

    /** Transparency is in tenths: 0 is opaque, 10 invisible. */
    private fun opacity() = 255 * (10 - settings.keyboardTransparency.coerceIn(0, 10)) / 10

    private fun showKeys() {
        if (inputView == null) return
        // The same keyboard.png that the detail screen shows; when it is absent or cannot be
        // decoded, the image is cleared and the dark grey background shows.
        val theme = File(filesDir, "keyboard.png")
        themeImage.setImageBitmap(if (theme.exists()) BitmapFactory.decodeFile(theme.path) else null)
        // Example: transparency 3 gives 255 × 7 / 10 = 178 with integer division; 15 is clamped to
        // 10 and gives 0.
        themeImage.imageAlpha = opacity()

        // Both containers are emptied first, so repeated calls replace the keys instead of
        // appending to them.
        topBar.removeAllViews()
        topBar.addView(key(EMOJI) { toggleEmojis() })
        settings.defaultMessages.forEach { message ->
            topBar.addView(key(message, 3f) { insertText(message) }.apply { textSize = 12f; maxLines = 1; ellipsize = TextUtils.TruncateAt.END })
        }

        keys.removeAllViews()
        // Each Row's keys string becomes one key per character, so qwe gives q, w and e; with
        // shift on, labels are upper-cased before the key is made, so the committed text matches
        // the label.
        for (row in rows(settings.languageInUsage.layoutXml)) {
            addRow(row.map { it.toString() }.map { label ->
                val text = if (shifted) label.uppercase() else label
                // Shift is one-shot: a letter typed while shifted turns it off and redraws the
                // rows in lower case.
                key(text) { insertText(text); if (shifted) { shifted = false; showKeys() } }
            })
        }
        // The bottom row's weights add to 9.5, so space takes 5/9.5 of the width, a little over
        // half, and each other key takes 1.5/9.5.
        addRow(listOf(
            key(SHIFT, 1.5f) { shifted = !shifted; showKeys() },
            key("space", 5f) { insertText(" ") },
            key(DELETE, 1.5f) { currentInputConnection?.deleteSurroundingText(1, 0) },
            key(ENTER, 1.5f) { sendKeyChar('\n') },
        ))
    }

    /** The keys of an R.xml keyboard layout: the keys attribute of each Row. */
    private fun rows(layoutXml: Int): List<String> {
        val rows = mutableListOf<String>()
        resources.getXml(layoutXml).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only Row start tags count, and the order of the rows in the file is their order
                // on screen.
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Row") {
                    rows += parser.getAttributeValue(null, "keys")
                }
            }
        }
        return rows
    }

    private fun addRow(rowKeys: List<TextView>) {
        val row = LinearLayout(this)
        rowKeys.forEach { row.addView(it) }
        keys.addView(row, MATCH_PARENT, WRAP_CONTENT)
    }

    private fun key(label: String, weight: Float = 1f, onPress: () -> Unit) = TextView(this).apply {
        text = label
        gravity = Gravity.CENTER
        textSize = 20f
        setTextColor(settings.keyboardTextColor)
        setBackgroundResource(settings.keyIconBgResource)
        // mutate gives this key its own drawable state, so setting alpha does not change other
        // views built from the same resource.
        background.mutate().alpha = opacity()
        // A width of 0 with a weight shares the row by weight; the margins are in pixels and the
        // height in dp.
        layoutParams = LinearLayout.LayoutParams(0, dp(46), weight).apply { setMargins(2, 2, 2, 2) }
        setOnClickListener {
            // Haptic and sound feedback, each only when enabled, come before the key's action.
            if (settings.isVibrationEnabled) it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            if (settings.isSoundEnabled) {
                (getSystemService(AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
            }
            onPress()
        }
    }

    /**
     * Swaps the key rows for the emoji panel and back, and the top bar stays. showKeys does not
     * touch visibility, so the panel stays open across fields until it is toggled.
     */
    private fun toggleEmojis() {
        val showEmojis = emojiPanel.visibility != View.VISIBLE
        emojiPanel.visibility = if (showEmojis) View.VISIBLE else View.GONE
        keys.visibility = if (showEmojis) View.GONE else View.VISIBLE
    }

    /**
     * Truncates: at density 2.75, 46 dp gives 126.5 and becomes 126 pixels.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
