/*
 * Describes one favourite video row in video_fav_table.
 */
package com.prisanex.room.video

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "video_fav_table")
data class VideoRoomModel(
    val videoId: Int,
    val durationInSeconds: Int,
    val imageUrl: String,
    val largeVideoUrl: String,
    val mediumVideoUrl: String,
    val smallVideoUrl: String,
    val tinyVideoUrl: String
) {
    /**
     * Room assigns this key on insert while it is null, so rows with the same videoId can be
     * stored twice.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int? = null
}
