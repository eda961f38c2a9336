/*
 * Declares inserting a VideoModel and reading all favourites as LiveData.
 */
package dao

import androidx.lifecycle.LiveData
import com.video.VideoModel

/** The video favourites table (`video_fav_table`); implemented by com.video.room.FavDaoImpl. */
interface FavDao {
    fun insert(video: VideoModel)

    fun getFavVideos(): LiveData<List<VideoModel>>
}
