/*
 * Binds the video list screen: a FrameLayout root with a RecyclerView and a progress bar, looked
 * up once in bind.
 */
package com.video.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.video.R

/** View binding of layout/fragment_video. */
class FragmentVideoBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val vdProgressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoBinding {
            // Unattached inflation keeps the returned view as this layout's root; a true
            // attachToParent then adds it to parent unless parent is null.
            val root = inflater.inflate(R.layout.fragment_video, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id makes !! throw NullPointerException, and a root that is not a FrameLayout
         * fails the cast.
         */
        @JvmStatic
        fun bind(view: View): FragmentVideoBinding =
            FragmentVideoBinding(view as FrameLayout, view.findViewById(R.id.recyclerView)!!, view.findViewById(R.id.vdProgressBar)!!)
    }
}
