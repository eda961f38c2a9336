/*
 * Gson maps a response's "data" list and "pagination" object into this class, and @Keep stops
 * shrinking from removing or renaming it.
 */
package com.landeza

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GifContentModel(
    @SerializedName("data") val gifContentData: List<GifSubContent>,
    @SerializedName("pagination") val pagination: Pagination
)
