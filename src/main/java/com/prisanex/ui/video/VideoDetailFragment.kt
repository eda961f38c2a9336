/*
 * Plays one video whose URL arrives as a navigation argument: the hosting activity's action bar is
 * hidden, and playback begins only once the VideoView reports that the media is prepared.
 */
package com.prisanex.ui.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.prisanex.WallpaperMainActivity
import com.prisanex.databinding.FragmentVideoDetailBinding
import app.videolist.VideoDetailArgs
import res.LayoutIds

class VideoDetailFragment:Fragment(LayoutIds.fragment_video_detail) {

    private lateinit var binding: FragmentVideoDetailBinding
    private val args: VideoDetailArgs by navArgs()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view,bundle)
        binding = FragmentVideoDetailBinding.bind(view)
        (activity as WallpaperMainActivity).supportActionBar?.hide()
        // The listener is registered before the URI is set, so it is already in place when
        // preparation starts.
        binding.videoView.setOnPreparedListener {
            binding.videoView.start();
        }
        binding.videoView.setVideoURI(Uri.parse(args.videoUrl()))
    }
}
