/*
 * Declares a suspending GET returning the video list wrapped in a Response.
 */
package app.video

import com.video.VideoModel
import retrofit2.Response
import retrofit2.http.GET

interface VideoApi {

   @GET("/rest/v1/videos")
   suspend fun fetchVideos(): Response<List<VideoModel>>
}
