/*
 * Drawable ids for a keyboard language's selected and unselected states.
 */
package res

object Drawables {
    val languageSelected = R.drawable.keyboard_language_selected
    val languageUnselected = R.drawable.keyboard_language_unselected
}
