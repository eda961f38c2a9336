/*
 * Collects wallpaper-module ids: navigation destinations under action-style names, and the views
 * of an image row.
 */
package res

/** Navigation goes straight to the destination ids of xml/wallpaper_nav. */
object ViewIds {
    const val actionCategories = R.id.actionCategories
    const val wallpaperHomeFragment = R.id.wallpaperHomeFragment
    const val videoListFragment = R.id.videoListFragment
    const val actionOpenDetail = R.id.wallpaperDetailFragment
    const val actionToPixabayList = R.id.pixabayListFragment
    const val actionToFavourite = R.id.favouriteFragment
    /**
     * This holds the same id as videoListFragment, and actionToFavourite shares one with
     * pixabayListToFavourite; each pair leads to one destination.
     */
    const val actionToVideoList = R.id.videoListFragment
    const val pixabayListToFavourite = R.id.favouriteFragment
    const val wp_row_image = R.id.wp_row_image
    const val wp_image_fav = R.id.wp_image_fav
    const val wp_image_download = R.id.wp_image_download
    const val wp_image_share = R.id.wp_image_share
}
