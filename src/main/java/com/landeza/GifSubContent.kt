/*
 * Gson models of one Giphy result and its paging block; @SerializedName ties each field to its
 * JSON key, and @Keep stops shrinking from renaming or removing them.
 */
package com.landeza

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One element of the GIF API's `data` list. */
@Keep
data class GifSubContent(
    @SerializedName("title") val title: String,
    @SerializedName("images") val images: GifImages
)

@Keep
data class GifImages(
    @SerializedName("original") val original: GifImage,
    @SerializedName("preview_gif") val preview_gif: GifImage
)

@Keep
data class GifImage(@SerializedName("url") val url: String)

@Keep
data class Pagination(
    @SerializedName("total_count") val total_count: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("offset") val offset: Int
)
