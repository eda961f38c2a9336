package res

object StringIds {
    val keyboardNotEnabled = R.string.keyboard_not_enabled
    val keyboardNotSelected = R.string.keyboard_not_selected
}
