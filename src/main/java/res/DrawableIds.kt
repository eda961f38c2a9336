/*
 * Constant drawable ids for the image placeholder and the favourite on and off icons.
 */
package res

object DrawableIds {
    const val placeholder = R.drawable.image_placeholder
    const val ic_fav_selected = R.drawable.favorite_on
    const val ic_fav_unselected = R.drawable.favorite_off
}
