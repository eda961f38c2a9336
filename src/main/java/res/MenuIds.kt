/*
 * Gives the wallpaper home menu's resource id as a constant.
 */
package res

object MenuIds {
    const val wallpaperHomeMenu = R.menu.wallpaper_home_menu
}
