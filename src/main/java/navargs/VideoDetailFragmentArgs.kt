/*
 * Carries the video detail screen's single optional key to and from a Bundle; a missing key reads
 * back as null rather than failing.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoDetailFragmentArgs(val videoKey: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("videoKey", videoKey) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailFragmentArgs {
            bundle.classLoader = VideoDetailFragmentArgs::class.java.classLoader
            return VideoDetailFragmentArgs(bundle.getString("videoKey"))
        }
    }
}
