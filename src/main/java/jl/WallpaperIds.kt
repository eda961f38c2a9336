/*
 * Re-exports resource ids of the wallpaper screens as compile-time constants under three short
 * objects: one layout, two view ids, and the drawables. const inlines each value at every use
 * site.
 */
package jl

object LayoutIds {
    const val row_image = R.layout.row_image
}

object ViewIds {
    const val wp_image_fav = R.id.wp_image_fav
    const val wp_row_image = R.id.wp_row_image
}

/**
 * Besides the placeholder and the two favourite states, each drawable here is named after an image
 * category.
 */
object DrawableIds {
    const val image_placeholder = R.drawable.image_placeholder
    const val favorite_on = R.drawable.favorite_on
    const val favorite_off = R.drawable.favorite_off
    const val backgrounds = R.drawable.backgrounds
    const val fashion = R.drawable.fashion
    const val nature = R.drawable.nature
    const val science = R.drawable.science
    const val education = R.drawable.education
    const val feelings = R.drawable.feelings
    const val health = R.drawable.health
    const val people = R.drawable.people
    const val religion = R.drawable.religion
    const val places = R.drawable.places
    const val animals = R.drawable.animals
    const val industry = R.drawable.industry
    const val computer = R.drawable.computer
    const val food = R.drawable.food
    const val sports = R.drawable.sports
    const val transportation = R.drawable.transportation
    const val travel = R.drawable.travel
    const val buildings = R.drawable.buildings
    const val business = R.drawable.business
    const val music = R.drawable.music
}
