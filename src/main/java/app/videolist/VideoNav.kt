/*
 * Navigation arguments and directions for the video list and detail screens, passed through Bundle
 * keys that must match exactly, spelled as here.
 */
package app.videolist

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import navigation.WallpaperAction
import res.R

class VideoListArgs(val cayegoryKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoListArgs(bundle.getString("cayegoryKey")!!)
    }
}

object VideoListFragmentDirections {
    fun actionVideoListFragmentToVideoDetailFragment(videoUrl: String): NavDirections =
        WallpaperAction(R.id.videoDetailFragment, bundleOf("videoUrl" to videoUrl))
}

class VideoDetailArgs(private val videoUrl: String) : NavArgs {
    fun videoUrl() = videoUrl

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoDetailArgs(bundle.getString("videoUrl")!!)
    }
}
