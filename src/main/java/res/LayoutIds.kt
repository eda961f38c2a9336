package res

object LayoutIds {
    val fragmentHome = R.layout.keyboard_fragment_home
    val fragmentLanguages = R.layout.keyboard_fragment_languages
}
