/*
 * Binds the video detail screen, whose FrameLayout root holds the YouTubePlayerView the screen
 * plays in.
 */
package com.video.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.video.R

/** View binding of layout/fragment_video_detail. */
class FragmentVideoDetailBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val youtubePlayerView: YouTubePlayerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoDetailBinding {
            // Passing false keeps root pointing at the inflated layout rather than the parent.
            // Attaching, if asked for, happens afterward and needs a non-null parent to do
            // anything.
            val root = inflater.inflate(R.layout.fragment_video_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The player view must exist under the root, or !! throws NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): FragmentVideoDetailBinding =
            FragmentVideoDetailBinding(view as FrameLayout, view.findViewById(R.id.youtubePlayerView)!!)
    }
}
