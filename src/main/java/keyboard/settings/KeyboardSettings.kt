/*
 * Keeps the keyboard's user settings as delegated properties on a PreferenceStore, each tied to a
 * key string and a default value, and adds two static checks on whether the app's input method is
 * enabled and whether it is the current one. Look and feel, sound, vibration and message defaults
 * are plain values, while the language properties hold LanguageModel objects and lists. The
 * companion checks only read system services and secure settings and need no stored instance.
 */
package keyboard.settings

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.lantavel.data.LanguageModel
import delegates.defaultValue
import keyboard.R
import preferences.PreferenceStore
import preferences.booleanPreference
import preferences.gsonPreference
import preferences.intPreference
import preferences.stringPreference

/**
 * The same context goes to PreferenceStore and to every getString call in the defaults below, so
 * default labels come from that context's resources.
 */
class KeyboardSettings(context: Context): PreferenceStore(context) {
    var baseUrl by stringPreference("baseUrl").defaultValue("")
    /**
     * Holds a drawable resource id, not a colour, so it must be read back with a resource lookup.
     */
    var keyIconBgResource by intPreference("keyIconBgResource").defaultValue(R.drawable.key_icon_bg_default)
    /**
     * Holds a packed ARGB colour int, with white as the default.
     */
    var keyboardTextColor by intPreference("keyboardTextColor").defaultValue(Color.WHITE)
    var keyboardTransparency by intPreference("keyboardTransparency").defaultValue(2)
    var isVibrationEnabled by booleanPreference("isVibrationEnabled").defaultValue(true)
    var isSoundEnabled by booleanPreference("isSoundEnabled").defaultValue(true)

    var isBgAnimationEnabled by booleanPreference("isBgAnimationEnabled").defaultValue(true)
    /**
     * The default list is built when the object is constructed, so its three strings are in
     * whatever locale the context has at that moment.
     */
    var defaultMessages by gsonPreference("defaultMessages", listOf(context.getString(R.string.default_message_1),context.getString(R.string.default_message_2),context.getString(R.string.default_message_3)))
    /**
     * Defaults to the same name, layout and flag values as the single entry in selectedLanguages
     * and the first entry of allLanguages.
     */
    var languageInUsage by gsonPreference("languageInUsage", LanguageModel(context.getString(R.string.English),R.xml.keyboard_english, true))
    /**
     * A mutable list is passed as the default.
     */
    var selectedLanguages by gsonPreference("selectedLanguages", mutableListOf(LanguageModel(context.getString(R.string.English),R.xml.keyboard_english, true)))
    /**
     * The full list of language choices, in which each entry pairs a display label with a keyboard
     * XML layout resource, and only the first entry is built with true as its third argument.
     */
    var allLanguages by gsonPreference("allLanguages", mutableListOf(
        LanguageModel(context.getString(R.string.English),R.xml.keyboard_english,true),
        LanguageModel(context.getString(R.string.EnglishA),R.xml.keyboard_english_a,false),
        LanguageModel(context.getString(R.string.EnglishQ),R.xml.keyboard_english_q,false),
        LanguageModel("LANG 2",R.xml.keyboard_lang_2,false),
        LanguageModel("LANG 3",R.xml.keyboard_lang_3,false),
        LanguageModel(context.getString(R.string.Arabic),R.xml.keyboard_arabic,false),
        LanguageModel(context.getString(R.string.Bulgarian),R.xml.keyboard_bulgarian,false),
        LanguageModel(context.getString(R.string.Catalan),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Croatian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Czech),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Danish),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Dutch),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.French),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Finnish),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Gujarati),R.xml.keyboard_gujarati,false),
        LanguageModel(context.getString(R.string.Georgian),R.xml.keyboard_georgian,false),
        LanguageModel(context.getString(R.string.German),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Greek),R.xml.keyboard_greek,false),
        LanguageModel(context.getString(R.string.Hindi),R.xml.keyboard_hindi,false),
        LanguageModel(context.getString(R.string.Hebrew),R.xml.keyboard_hebrew,false),
        LanguageModel(context.getString(R.string.Hungarian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Indonesian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Italian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Japanese),R.xml.keyboard_japanese,false),
        LanguageModel(context.getString(R.string.Korean),R.xml.keyboard_korean,false),
        LanguageModel(context.getString(R.string.Lithuanian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Malay),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Norwegian),R.xml.keyboard_norwegian,false),
        LanguageModel(context.getString(R.string.Persian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Portuguese),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Romanian),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Russian),R.xml.keyboard_russian,false),
        LanguageModel(context.getString(R.string.Serbian),R.xml.keyboard_serbian,false),
        LanguageModel(context.getString(R.string.Spanish),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Slovak),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Swedish),R.xml.keyboard_swedish,false),
        LanguageModel(context.getString(R.string.Tagalog),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Thai),R.xml.keyboard_thai,false),
        LanguageModel(context.getString(R.string.Turkish),R.xml.keyboard_turkish,false),
        LanguageModel(context.getString(R.string.Urdu),R.xml.keyboard_urdu,false),
        LanguageModel(context.getString(R.string.Ukrainian),R.xml.keyboard_ukrainian,false),
        LanguageModel(context.getString(R.string.Vietnam),R.xml.keyboard_english,false),
        LanguageModel(context.getString(R.string.Kannada),R.xml.keyboard_english,false)
    ))

    /**
     * Companion functions take a nullable Context, so callers can run them without a
     * KeyboardSettings instance.
     */
    companion object {
        /** True when this app's input method is among the enabled ones in the system settings. */
        fun isKeyboardEnabled(context: Context?): Boolean {
            // The safe cast and the elvis return make a null context, or a service that is not an
            // InputMethodManager, give false.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
            // The match is by package name only, so any input method declared in this package
            // counts, and an empty enabled list gives false.
            return imm.enabledInputMethodList.any { it.packageName == context.packageName }
        }

        /** True when this app's input method is the current one. */
        fun isKeyboardSelected(context: Context?): Boolean {
            // The elvis return inside the argument gives false for a null context before the
            // setting is read, and it also lets context be used as non-null below.
            val current = Settings.Secure.getString(context?.contentResolver ?: return false, Settings.Secure.DEFAULT_INPUT_METHOD)
            // The setting holds a flattened component name such as "a.b/.C", which unflattens to
            // package "a.b". A null value, or one without a slash that unflattenFromString cannot
            // parse, makes the result false.
            return current != null && ComponentName.unflattenFromString(current)?.packageName == context.packageName
        }
    }
}
