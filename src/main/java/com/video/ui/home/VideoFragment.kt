/*
 * Lists the videos for the host activity's current key and marks favourites in one adapter. The
 * video resource stream drives the progress bar and the filtered list, while the favourites stream
 * feeds the adapter's favourite marks. A click runs inside the activity's interstitial callback,
 * saving the video as a favourite and then opening its detail screen by videoId; the refresh item
 * resubmits the last filtered list.
 */
package com.video.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.video.R
import com.video.VideoMainActivity
import com.video.VideoModel
import com.video.databinding.FragmentVideoBinding
import favorites.HomeViewModel
import common.Status
import utils.log
import utils.navigateSafely
import utils.setupRecyclerView
import app.video.ui.VideoAdapter
import videolist.VideoFragmentDirections
import app.video.ui.VideoViewModel

internal class VideoFragment : Fragment(R.layout.fragment_video) {

    private lateinit var binding: FragmentVideoBinding


    private val videoViewModel: VideoViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()


    private lateinit var videoAdapter: VideoAdapter
    /**
     * Last filtered list from a SUCCESS state; refresh reuses it instead of fetching again.
     */
    private var videos = listOf<VideoModel>()
    private var updatedVideos = listOf<VideoModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVideoBinding.bind(view)
        (activity as VideoMainActivity).setupActionBar()
        videoAdapter = VideoAdapter()

        with(binding.recyclerView) {
            setHasFixedSize(true)
            adapter = videoAdapter
            setupRecyclerView(this)
        }

        videoAdapter.apply {
            setOnVideoClickListener { model ->
                (activity as VideoMainActivity).showInterstitial {
                    // The favourite is saved before navigating, and both happen within the lambda
                    // given to showInterstitial.
                    navigateSafely(this@VideoFragment, R.id.videoHomeFragment) {
                        homeViewModel.setFavoriteVideo(model)
                        val action = VideoFragmentDirections.actionVideoHomeFragmentToVideoDetailFragment(model.videoId)
                        findNavController().navigate(action)
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never touch
        // a stale binding.
        videoViewModel.videos.observe(
                viewLifecycleOwner
        ) { state ->
            state?.let { resource ->

                with(resource) {
                    when (status) {
                        Status.LOADING -> {
                            binding.vdProgressBar.visibility = View.VISIBLE

                        }
                        Status.SUCCESS -> {

                            // A SUCCESS with null data changes nothing, leaving the progress bar
                            // shown.
                            data?.let { list ->
                                // Show only the videos matching the activity's current key
                                videos = list.filter { it.key == VideoMainActivity.getKey() }
                                binding.vdProgressBar.visibility = View.GONE
                                // If the list's keys are a, b, a and getKey returns a, the adapter
                                // receives the two videos with key a.
                                videoAdapter.setVideos(videos)
                            }
                        }
                        // Errors only hide the bar and log; the previously shown list stays.
                        Status.ERROR -> {
                            binding.vdProgressBar.visibility = View.GONE
                            log(
                                    "onViewCreated: " +
                                            "error: ${resource.message}"
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
        homeViewModel.videos.observe(viewLifecycleOwner) { list ->
            list?.let {
                updatedVideos = it
                videoAdapter.setFavoriteVideos(it)
            }
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.video_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                // toList passes a copy of the cached list; nothing is fetched again.
                videoAdapter.setVideos(videos.toList())
                binding.recyclerView.scrollToPosition(0)
            }
        }

        // Returns the superclass result, so refresh is not reported as handled here.
        return super.onOptionsItemSelected(item)
    }
}
