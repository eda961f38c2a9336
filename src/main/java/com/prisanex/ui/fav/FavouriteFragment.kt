/*
 * Shows one of three favourites lists in a single RecyclerView. The list is chosen once from two
 * navigation flags: stored wallpapers, Pixabay images or videos. Each setup method builds its own
 * adapter, observes a view model list tied to the view lifecycle, and wires taps to navigation or
 * removal. Both image modes refill urlList on every emission, so the detail screen gets the
 * current URLs along with the tapped position. Video mode records the tapped item in curContent
 * before a download. The download then runs at once on Android 10 and later, or after a storage
 * permission grant on older versions.
 */
package com.prisanex.ui.fav

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.WallpaperModel
import com.prisanex.room.video.VideoRoomModel
import databinding.FragmentFavouriteBinding
import adapter.WallpaperImageAdapter
import com.downloader.Error as DownloadError
import download.ImageDownloader
import download.MediaStoreHelper
import favorite.CategoryViewModel
import favorites.FavoritesViewModel
import favourite.FavouriteViewModel
import favouritenav.FavouriteFragmentArgs
import favouritenav.FavouriteFragmentDirections
import app.videolist.RoomVideoAdapter
import wallpaper.R
import util.Notifier
import utils.safeNavigate

class FavouriteFragment : Fragment(R.layout.fragment_favourite) {

    /**
     * Holds the image URLs of the latest observed list in adapter order, so a grid position
     * indexes straight into it; it is handed to the detail screen as "curUrlList".
     */
    private val urlList = mutableListOf<String>()
    private lateinit var binding: FragmentFavouriteBinding
    private lateinit var requestWriteStoragePermission: ActivityResultLauncher<String>

    private val wallpaperViewModel: CategoryViewModel by viewModels()
    private val pixabayViewModel: FavouriteViewModel by viewModels()
    private val videoViewModel: FavoritesViewModel by viewModels()

    private val args: FavouriteFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFavouriteBinding.bind(view)
        (activity as WallpaperMainActivity).prepareScreen()

        // If the fragment has no context, no list is set up at all.
        val ctx = context ?: return
        // isPixabay is checked first, so when both flags are true the Pixabay list is shown.
        when {
            args.isPixabay -> setupPixabayFavourites(ctx)
            args.isVideo   -> setupVideoFavourites()
            else           -> setupWallpaperFavourites(ctx)
        }
    }

    // ── Wallpaper Favourites ──────────────────────────────────────────
    private fun setupWallpaperFavourites(ctx: Context) {
        val adapter = WallpaperImageAdapter(ctx)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 3)
            this.adapter  = adapter
        }

        wallpaperViewModel.imageList.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // Cleared before refilling so removed favourites do not linger and positions stay
                // aligned with the adapter.
                urlList.clear()
                list.forEach { urlList.add(it.imageSource) }
                adapter.submitList(list)
                // Every shown item comes from the favourites list, so the same list is passed as
                // the favourite set.
                adapter.setFavourites(list)
                binding.textNoFav.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Tapping the third tile sends position 2, that tile's imageSource as "imageUrl" and the
        // whole urlList.
        adapter.setOnItemClickListener { item, position ->
            findNavController().navigate(
                R.id.wallpaperDetailFragment,
                bundleOf(
                    "imageUrl"  to item.imageSource,
                    "position"  to position,
                    "curUrlList" to urlList
                )
            )
        }

        // The grid changes only when the observed list emits again after the removal.
        adapter.setOnFavoriteClickListener { item, _ ->
            wallpaperViewModel.removeFavorite(item)
        }
    }

    // ── Pixabay Favourites ────────────────────────────────────────────
    private fun setupPixabayFavourites(ctx: Context) {
        val adapter = WallpaperImageAdapter(ctx)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 3)
            this.adapter  = adapter
        }

        pixabayViewModel.getFavourites().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                urlList.clear()
                list.forEach { urlList.add(it.largeURL) }
                // Wraps each Pixabay entry in a WallpaperModel so the same image adapter can show
                // it; a null module key becomes an empty string.
                val wallpapers = list.map {
                    WallpaperModel(
                        (activity as WallpaperMainActivity).moduleKey() ?: "",
                        it.largeURL
                    )
                }
                adapter.submitList(wallpapers)
                adapter.setFavourites(wallpapers)
                // Uses the source list's emptiness, which matches wallpapers since map keeps the
                // size.
                binding.textNoFav.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Unlike the wallpaper mode, no "imageUrl" is sent, only the position and urlList.
        adapter.setOnItemClickListener { _, position ->
            findNavController().navigate(
                R.id.wallpaperDetailFragment,
                bundleOf(
                    "position"   to position,
                    "curUrlList" to urlList
                )
            )
        }

        // Removal is keyed by a string here, not by the model object as in the wallpaper mode.
        adapter.setOnFavoriteClickListener { item, _ ->
            pixabayViewModel.removeFavourite(item.imageSource)
        }
    }

    // ── Video Favourites ──────────────────────────────────────────────
    private fun setupVideoFavourites() {

        // On a grant the pending video is saved; on a denial nothing happens.
        requestWriteStoragePermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) downloadCurrentVideo()
        }

        val adapter = RoomVideoAdapter(
            object : RoomVideoAdapter.RoomVideoListener {

                override fun onDownload(content: VideoRoomModel) {
                    // Must be set before either branch, because the permission callback runs later
                    // and downloadCurrentVideo reads this lateinit field.
                    curContent = content
                    // From Android 10 (Q) no WRITE_EXTERNAL_STORAGE request is made; on older
                    // versions the download waits for the grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        downloadCurrentVideo()
                    } else {
                        requestWriteStoragePermission.launch(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }

                override fun onShare(content: VideoRoomModel) {
                    // A share tapped while detached is dropped.
                    val ctx = context ?: return
                    ImageDownloader.download(
                        ctx,
                        content.mediumVideoUrl,
                        "temp_video.mp4",
                        object : ImageDownloader.Callback {
                            override fun onSuccess(path: String) {
                                MediaStoreHelper.publish(
                                    activity,
                                    "video/*",
                                    "video",
                                    ".mp4"
                                )
                            }
                            override fun onError(e: DownloadError?) {
                                // Failures are only logged; the user sees no message.
                                Notifier.log("error:$e", true)
                            }
                        }
                    )
                }

                override fun onOpen(content: VideoRoomModel) {
                    // Navigation runs inside safeNavigate with this fragment's destination id and
                    // passes the medium-quality URL to the player.
                    safeNavigate(this@FavouriteFragment, R.id.favouriteFragment) {
                        val action = FavouriteFragmentDirections
                            .actionFavouriteFragmentToVideoPlayer(content.mediumVideoUrl)
                        findNavController().navigate(action)
                    }
                }

                override fun onFavToggle(content: VideoRoomModel) {
                    // Removal is keyed by the video's imageUrl, not its videoId.
                    videoViewModel.removeFavorite(content.imageUrl)
                }
            }
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            this.adapter  = adapter
        }

        // This mode shows no empty-state text; each emitted list is submitted as is.
        videoViewModel.getAllFavorites().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
    }

    /**
     * The last video whose download was requested; it is read when the download actually starts.
     */
    private lateinit var curContent: VideoRoomModel

    private fun downloadCurrentVideo() {
        // Nothing is saved if the fragment has no context by then.
        val ctx     = context ?: return
        val content = curContent
        // The file name is built from videoId, so videoId 42 is saved as video_42 with extension
        // .mp4; the success message appears only while an activity is attached.
        ImageDownloader.saveVideo(
            ctx,
            content.mediumVideoUrl,
            "video_${content.videoId}",
            ".mp4"
        ) { _ ->
            activity?.let { Notifier.showSuccess(it, getString(R.string.downloaded_successfully)) }
        }
    }
}
