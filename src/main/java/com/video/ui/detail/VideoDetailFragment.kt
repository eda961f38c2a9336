/*
 * Plays one YouTube video whose key arrives as a navigation argument. Once the view exists, the
 * player view is tied to the view lifecycle and given a listener. That listener loads the video
 * when the player is ready, asks the host activity for an interstitial when playback ends, and
 * shows an error message on player errors.
 */
package com.video.ui.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.video.R
import com.video.VideoMainActivity
import com.video.databinding.FragmentVideoDetailBinding
import navargs.VideoDetailFragmentArgs
import utils.showMessage

internal class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {

    private val args: VideoDetailFragmentArgs by navArgs()

    private lateinit var binding: FragmentVideoDetailBinding
    private var videoKey: String? = null
    private var player: YouTubePlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVideoDetailBinding.bind(view)
        videoKey = args.videoKey
        // With a null key no listener is added, so the player view stays empty.
        videoKey?.let { loadVideo(it) }
    }

    private fun loadVideo(videoKey: String) {
        // Registering the view as a lifecycle observer lets it follow this fragment view's
        // lifecycle events, so the player is released when the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                // 0f starts playback at the beginning of the video.
                player?.loadVideo(videoKey, 0f)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                super.onStateChange(youTubePlayer, state)
                // Only the ENDED state triggers the interstitial; the cast requires the host to be
                // VideoMainActivity, and the empty lambda means nothing follows it.
                if (state == PlayerState.ENDED) {
                    (activity as VideoMainActivity).showInterstitial {}
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                super.onError(youTubePlayer, error)
                // activity?.let skips the message if the fragment is no longer attached.
                activity?.let { showMessage(it, getString(R.string.error_try)) }
            }

        })
    }
}
