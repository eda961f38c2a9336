/*
 * Gson shapes for the image and video search responses and for a category item. The image hit
 * doubles as a Room entity, so favourites are stored in the shape they arrive in. Fields without
 * @SerializedName, such as type and videos, match JSON keys by their own names.
 */
package com.prisanex.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One page of the image search API. */
data class PixabayModel(@SerializedName("hits") val contentModels: List<PixabayContent>)

/** An image hit, and a favourite row of pixabay_wallpaper_table. */
@Entity(tableName = "pixabay_wallpaper_table")
data class PixabayContent(
    @SerializedName("id") val itemId: Int?,
    @SerializedName("tags") val name: String,
    val type: String,
    @SerializedName("webformatURL") val thumbURL: String,
    @SerializedName("largeImageURL") val largeURL: String,
) {
    /**
     * Null until Room inserts the row. The hit's own itemId is kept apart, so one hit saved twice
     * gets two rows.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int? = null
}

/** A category of the search API: shown name, API key, drawable. */
data class CategoryModel(val name: String, val key: String, val source: Int) : Serializable

/** One page of the video search API. */
data class PixabayVideoModel(@SerializedName("hits") val videoContent: List<VideoContent>)

/** A video hit; its preview is the medium rendition's thumbnail. */
data class VideoContent(
    @SerializedName("id") val videoId: Int,
    @SerializedName("duration") val durationInSeconds: Int,
    val videos: VideoSizes,
) {
    val imageUrl: String get() = videos.medium.thumbnail
}

data class VideoSizes(val large: VideoFile, val medium: VideoFile, val small: VideoFile, val tiny: VideoFile)

data class VideoFile(val url: String, val thumbnail: String)
