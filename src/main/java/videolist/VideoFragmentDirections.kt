/*
 * Builds the one action from the video home screen to the detail screen, packing the key through
 * VideoDetailFragmentArgs so both sides share one Bundle format.
 */
package videolist

import androidx.navigation.NavDirections
import com.video.R
import navargs.VideoDetailFragmentArgs

class VideoFragmentDirections private constructor() {
    private data class ActionVideoHomeFragmentToVideoDetailFragment(val videoKey: String) : NavDirections {
        override val actionId: Int = R.id.action_videoHomeFragment_to_videoDetailFragment
        /**
         * A getter, so each read builds a fresh Bundle.
         */
        override val arguments get() = VideoDetailFragmentArgs(videoKey).toBundle()
    }

    companion object {
        @JvmStatic
        fun actionVideoHomeFragmentToVideoDetailFragment(videoKey: String): NavDirections =
            ActionVideoHomeFragmentToVideoDetailFragment(videoKey)
    }
}
