/*
 * Shows a paged list of videos for the category passed in the navigation arguments, and marks each
 * row as a favorite or not by pushing the stored favorites list into the adapter. The adapter's
 * listener drives the row actions: toggling a favorite, saving the medium rendition, sharing it
 * through a temporary download, and opening the detail screen. Saving depends on call order:
 * onDownload stores the chosen video in curContent first, and downloadCurrentVideo reads it later,
 * either at once or after the storage permission result comes back.
 */
package com.prisanex.ui.video

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.prisanex.WallpaperMainActivity
import com.prisanex.databinding.FragmentVideoListBinding
import com.prisanex.model.VideoContent
import com.prisanex.room.video.VideoRoomModel
import app.videolist.VideoContentAdapter
import app.videolist.VideoListArgs
import app.videolist.VideoListFragmentDirections
import com.downloader.Error as DownloadError
import download.ImageDownloader
import download.MediaStoreHelper
import res.LayoutIds
import res.StringIds
import res.ViewIds
import util.Notifier
import utils.hide
import utils.safeNavigate
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import videos.VideoViewModel
import favorites.FavoritesViewModel

class VideoListFragment : Fragment(LayoutIds.fragment_video_list) {

    private lateinit var binding: FragmentVideoListBinding
    private lateinit var videoListAdapter: VideoContentAdapter
    /**
     * A new launcher is registered on each view creation, and its boolean result goes to
     * onPermissionResult.
     */
    private lateinit var requestWriteStoragePermission : ActivityResultLauncher<String>

    private val videoViewModel: VideoViewModel by viewModels()
    private val favoritesViewModel: FavoritesViewModel by viewModels()

    /**
     * Written only by onDownload; downloadCurrentVideo checks isInitialized before reading it.
     */
    private lateinit var curContent:VideoContent
    private val args: VideoListArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        binding = FragmentVideoListBinding.bind(view)

        requestWriteStoragePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

        videoListAdapter = VideoContentAdapter(object :VideoContentAdapter.VideoContentListener{
            override fun onFavToggle(content: VideoContent, isFav: Boolean) {
                // isFav is the row's current state, so true means remove. Removal is keyed by
                // imageUrl, while adding stores the full record with all four rendition URLs.
                if(isFav){
                    favoritesViewModel.removeFavorite(content.imageUrl)
                }else{
                    favoritesViewModel.addFavorite(
                        VideoRoomModel(
                            content.videoId,
                            content.durationInSeconds,
                            content.imageUrl,
                            content.videos.large.url,
                            content.videos.medium.url,
                            content.videos.small.url,
                            content.videos.tiny.url
                        )
                    )
                }
            }

            override fun onDownload(content: VideoContent) {
                (activity as WallpaperMainActivity).runAction{
                    // Stored before branching, because the permission result carries only a
                    // boolean and still needs to know which video to save.
                    curContent = content
                    // From Android 10 on, saving the video needs no storage permission
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        downloadCurrentVideo()
                    }else{
                        // A denial leads nowhere, because onPermissionResult acts only on true.
                        requestWriteStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }

            override fun onShare(content: VideoContent) {
                // Returns without doing anything if the fragment is no longer attached to a
                // context.
                val ctx = context?:return
                (activity as WallpaperMainActivity).runAction {
                    ImageDownloader.download(
                        ctx,
                        content.videos.medium.url,
                        "temp_video.mp4",
                        object: ImageDownloader.Callback{
                            // Failures are only logged, and nothing else happens.
                            override fun onError(error: DownloadError?) {
                                Notifier.log("error:$error",true)
                            }

                            // The downloaded path is not used here; publish receives the activity,
                            // a video MIME type and the .mp4 extension.
                            override fun onSuccess(path: String) {
                                MediaStoreHelper.publish(activity,"video/*","video",".mp4")
                            }
                        }
                    )
                }
            }

            override fun onOpen(content: VideoContent) {
                (activity as WallpaperMainActivity).runAction {
                    val webUrl = content.videos.medium.url
                    // The navigation block is passed to safeNavigate together with this fragment's
                    // destination id.
                    safeNavigate(
                        this@VideoListFragment,
                        ViewIds.videoListFragment
                    ){
                        val action = VideoListFragmentDirections.actionVideoListFragmentToVideoDetailFragment(webUrl)
                        findNavController().navigate(action)
                    }
                }
            }

        })

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = videoListAdapter
        val type = args.cayegoryKey

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        videoViewModel.getVideos("YOUR_PIXABAY_API_KEY",type).observe(viewLifecycleOwner){onPagingDataChanged(it)}

        // Every change to the favorites list is forwarded to the adapter, so the heart states on
        // the rows refresh.
        favoritesViewModel.getAllFavorites().observe(viewLifecycleOwner){onFavoritesChanged(it)}
    }

    private fun onPermissionResult(isAllowed:Boolean){
        if(isAllowed) downloadCurrentVideo()
    }

    private fun onPagingDataChanged(it: PagingData<VideoContent>){
        // The progress bar is hidden on the first page emission. submitData suspends, so it runs
        // in the view's lifecycle scope and is cancelled along with the view.
        binding.progressBar.hide()
        viewLifecycleOwner.lifecycleScope.launch {
            videoListAdapter.submitData(it)
        }
    }

    private fun onFavoritesChanged(allFavList: List<VideoRoomModel>){
        videoListAdapter.updateFavorites(allFavList)
    }

    /**
     * Does nothing unless curContent was set by onDownload in this fragment instance.
     */
    private fun downloadCurrentVideo(){
        val ctx = context?:return
        // This returns when no row's download was tapped in this instance, for example when a
        // permission result reaches a recreated fragment.
        if (!::curContent.isInitialized) return
        // The name is built from the video id plus the extension; an id of 123 gives "video_123"
        // and ".mp4".
        ImageDownloader.saveVideo(
            ctx,
            curContent.videos.medium.url,
            "video_${curContent.videoId}",
            ".mp4"
        ){
            // The activity may be gone by the time the save finishes, so the toast is shown only
            // if it still exists.
            activity?.let { Notifier.showSuccess(it, getString(StringIds.downloaded_successfully)) }
        }
    }
}
