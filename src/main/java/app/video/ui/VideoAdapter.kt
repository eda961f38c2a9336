/*
 * Shows videos in a RecyclerView with a name, a thumbnail and a favorite mark, and passes row taps
 * to a listener set by setOnVideoClickListener. setVideos decides which rows exist, while
 * setFavoriteVideos only changes which rows show the mark. Both redraw the whole list.
 */
package app.video.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.video.VideoModel
import videobinding.VideoItemBinding

class VideoAdapter : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    /**
     * Stays null until setOnVideoClickListener is called, and taps before that do nothing.
     */
    private var listener: ((VideoModel) -> Unit)? = null
    private var videos: List<VideoModel> = listOf()
    private var favoriteVideos: List<VideoModel> = listOf()

    inner class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setVideos(newList: List<VideoModel>) {
        videos = newList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFavoriteVideos(newList: List<VideoModel>) {
        favoriteVideos = newList
        notifyDataSetChanged()
    }

    /**
     * The row count follows videos only, and favoriteVideos never adds rows.
     */
    override fun getItemCount() = videos.size


    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // A position past the end of videos returns before any binding, so the holder's views stay
        // as they were.
        val currentVideo = if (videos.isNotEmpty() && position <= videos.size - 1) videos[position] else return
        holder.binding.apply {
            txtVideoName.text = currentVideo.videoName
            // The thumbnail address is built from videoId alone.
            val thumbnailUrl = "https://i.ytimg.com/vi/${currentVideo.videoId}/maxresdefault.jpg"
            Glide.with(root)
                .load(thumbnailUrl)
                .into(imageVideo)

            root.setOnClickListener {
                // Reads videos again at tap time, using the position captured when the row was
                // bound.
                listener?.let { clicked -> clicked(videos[position]) }
            }

            val videoFav = videos[position]
            // Uses VideoModel's equality, so the mark shows when an equal item is in
            // favoriteVideos. GONE frees the icon's space when the video is not a favorite.
            if (favoriteVideos.contains(videoFav)) {
                videoImageFav.visibility = View.VISIBLE
            } else {
                videoImageFav.visibility = View.GONE
            }
        }
    }

    fun setOnVideoClickListener(listener: (VideoModel) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ) = VideoViewHolder(
        VideoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )
}
