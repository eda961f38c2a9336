/*
 * Looks up a video row's thumbnail, favourite icon and name views once, either from a freshly
 * inflated layout or from an existing view.
 */
package videobinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.video.R

/** View binding of layout/video_item. */
class VideoItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val imageVideo: ImageView,
    @JvmField val videoImageFav: ImageView,
    @JvmField val txtVideoName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoItemBinding {
            // Inflated without attaching so the root still gets the parent's layout params, then
            // added by hand; with a null parent nothing is added.
            val root = inflater.inflate(R.layout.video_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast and the !! lookups throw if the view isn't this layout's LinearLayout root
         * or lacks one of the three ids.
         */
        @JvmStatic
        fun bind(view: View): VideoItemBinding = VideoItemBinding(
            view as LinearLayout,
            view.findViewById(R.id.imageVideo)!!,
            view.findViewById(R.id.videoImageFav)!!,
            view.findViewById(R.id.txtVideoName)!!,
        )
    }
}
