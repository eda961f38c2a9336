/*
 * Declares storage for favourite videos, with removal keyed by image URL and all rows observed as
 * LiveData.
 */
package videofav

import androidx.lifecycle.LiveData
import com.prisanex.room.video.VideoRoomModel

/** Favourite Pixabay videos (pixabay_video_table); VideoFavDaoImpl implements it. */
interface VideoFavDao {
    fun insert(videoRoomModel: VideoRoomModel)
    fun deleteByImageUrl(imageUrl: String)
    fun getAll(): LiveData<List<VideoRoomModel>>
}
