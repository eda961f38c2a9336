/*
 * Shows paged video content in a RecyclerView and marks which items are favourites.
 * PagingDataAdapter receives items page by page and diffs them with the companion callback.
 * updateFavorites swaps in a separate list of stored favourites and rebinds every row. During
 * binding, each item is checked against that list by image URL. The result picks the fav icon and
 * is passed to the listener on the fav tap, so the listener gets the state shown when the row was
 * bound.
 */
package app.videolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisanex.model.VideoContent
import com.prisanex.room.video.VideoRoomModel
import res.DrawableIds
import res.LayoutIds
import res.ViewIds
import androidx.paging.PagingDataAdapter

class VideoContentAdapter(onVideoAdapterListener: VideoContentListener) : PagingDataAdapter<VideoContent, VideoContentAdapter.VideoContentViewHolder>(diffCallback) {

    private var listener: VideoContentListener
    /**
     * Starts empty, so every row shows the unselected icon until updateFavorites is first called.
     */
    private var favorites:List<VideoRoomModel> = emptyList()

    init {
        this.listener = onVideoAdapterListener
    }

    override fun onBindViewHolder(holder: VideoContentViewHolder, position: Int) {
        // PagingDataAdapter returns null for placeholder positions, and such rows are skipped.
        val content = getItem(position)
        if (content != null) {

            var existsInFav = false
            val url = content.imageUrl
            Glide.with(holder.itemView).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(DrawableIds.placeholder).into(holder.rowImage)
            holder.rowImage.setOnClickListener { listener.onOpen(content) }
            // The scan covers the whole list with no early exit and matches on imageUrl, not
            // videoId. For example, with three favourites and one sharing this URL, existsInFav
            // ends true.
            favorites.forEach {
                if (it.imageUrl == url) {
                    existsInFav = true
                }
            }
            if (existsInFav) {
                holder.favImage.setBackgroundResource(DrawableIds.ic_fav_selected)
            } else {
                holder.favImage.setBackgroundResource(DrawableIds.ic_fav_unselected)
            }
            // The flag is captured at bind time. It only refreshes when the row is bound again,
            // which updateFavorites forces.
            holder.favImage.setOnClickListener { listener.onFavToggle(content, existsInFav) }
            holder.shareImage.setOnClickListener { listener.onShare(content) }
            holder.downloadImage.setOnClickListener { listener.onDownload(content) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoContentViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.row_video, parent, false)
        return VideoContentViewHolder(v)
    }

    class VideoContentDiffCallback : DiffUtil.ItemCallback<VideoContent>() {
        override fun areContentsTheSame(oldItem: VideoContent, newItem: VideoContent): Boolean {
           // Equal hash codes mean unchanged contents, so that row is not rebound.
           return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areItemsTheSame(oldItem: VideoContent, newItem: VideoContent): Boolean {
            // Items with the same videoId are treated as one item that moved or changed.
            return oldItem.videoId == newItem.videoId
        }
    }

    interface VideoContentListener {
        fun onDownload(content: VideoContent)

        fun onShare(content: VideoContent)

        fun onOpen(content: VideoContent)

        fun onFavToggle(content: VideoContent, isFav: Boolean)
    }

    companion object {
        val diffCallback = VideoContentDiffCallback()
    }

    inner class VideoContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_row_image)
        val favImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_fav)
        val downloadImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_download)
        val shareImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_share)
    }

    fun updateFavorites(newFavList:List<VideoRoomModel>){
        // Replaces the reference outright and rebinds every row, because any row's favourite state
        // may have changed and no per-item diff is done.
        favorites = newFavList
        notifyDataSetChanged()
    }


}
