/*
 * Layout ids for several screens. The last two are plain vals, not constants, so they can't be
 * used where a constant is required, such as an annotation argument.
 */
package res

object LayoutIds {
    const val fragmentWallpaperHome = R.layout.fragment_wallpaper_home
    const val fragment_video_detail = R.layout.wallpaper_video_detail
    const val fragment_video_list = R.layout.fragment_video_list
    const val row_video = R.layout.row_video
    val fragmentHome = R.layout.keyboard_fragment_home
    val fragmentLanguages = R.layout.keyboard_fragment_languages
}
