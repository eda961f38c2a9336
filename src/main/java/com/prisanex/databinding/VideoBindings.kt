/*
 * Two view bindings that find their views once when bound and expose them as fields to Java and
 * Kotlin callers.
 */
package com.prisanex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import res.R

class FragmentVideoDetailBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Looked up when the binding is constructed; a layout without this id makes !! throw a
     * NullPointerException.
     */
    @JvmField val videoView: VideoView = rootView.findViewById(R.id.videoView)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.wallpaper_video_detail, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentVideoDetailBinding(view)
    }
}

class FragmentVideoListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Both ids must be in fragment_video_list, or construction fails at the first one missing.
     */
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.fragment_video_list, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentVideoListBinding(view)
    }
}
