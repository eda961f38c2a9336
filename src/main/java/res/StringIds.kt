/*
 * Aliases three string resource ids; only the first is const.
 */
package res

object StringIds {
    const val downloaded_successfully = R.string.downloaded_successfully
    val keyboardNotEnabled = R.string.keyboard_not_enabled
    val keyboardNotSelected = R.string.keyboard_not_selected
}
