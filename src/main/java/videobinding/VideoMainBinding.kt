/*
 * Looks up the video screen's toolbar and its banner and native ad slots once, either from a
 * freshly inflated layout or from an existing view.
 */
package videobinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.video.R

/** View binding of layout/video_main. */
class VideoMainBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val bannerContainer: View,
    @JvmField val banner: LinearLayout,
    @JvmField val nativeContainer: View,
    @JvmField val nativeAd: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoMainBinding {
            // Inflating with attach false still applies the parent's layout params; the root is
            // added by hand, and only when a parent is given.
            val root = inflater.inflate(R.layout.video_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root isn't a LinearLayout, and NullPointerException if
         * any of the five ids is missing.
         */
        @JvmStatic
        fun bind(view: View): VideoMainBinding = VideoMainBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar)!!,
            view.findViewById(R.id.bannerContainer)!!,
            view.findViewById(R.id.banner)!!,
            view.findViewById(R.id.nativeContainer)!!,
            view.findViewById(R.id.nativeAd)!!,
        )
    }
}
