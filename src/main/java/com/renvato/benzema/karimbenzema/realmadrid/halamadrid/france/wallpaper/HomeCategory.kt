/*
 * Fixes the home categories in declaration order, each pairing a label string resource with a tile
 * drawable; reordering the entries changes their ordinals and the order of values().
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper

enum class HomeCategory(val titleRes: Int, val iconRes: Int) {
    WALLPAPER(R.string.wallpaper, R.drawable.img_home_wallpapers),
    KEYBOARD(R.string.keyboard_themes, R.drawable.img_home_keyboard),
    CALL_SCREEN(R.string.call_themes, R.drawable.img_home_call),
    CHARGING(R.string.charging, R.drawable.img_home_charge),
    GIFS(R.string.gifs, R.drawable.img_home_gif),
    STICKERS(R.string.stickers, R.drawable.img_home_stickers),
    VIDEO(R.string.all_videos, R.drawable.img_home_video)
}
