/*
 * Shows stored video rows in a RecyclerView. ListAdapter diffs each submitted list using the
 * companion's shared callback. onCreateViewHolder inflates the row layout and caches its four
 * image views in a holder. onBindViewHolder loads the thumbnail through Glide and routes taps on
 * those images to the listener given at construction. Every row draws the favourite icon as
 * selected, whatever the item holds, and the fav tap passes only the item.
 */
package app.videolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisanex.room.video.VideoRoomModel
import res.DrawableIds
import res.LayoutIds
import res.ViewIds

class RoomVideoAdapter(onVideoAdapterListener: RoomVideoListener) : ListAdapter<VideoRoomModel, RoomVideoAdapter.RoomVideoViewHolder>(diffCallback) {

    /**
     * Set once in init from the constructor argument and never reassigned afterwards.
     */
    private var listener: RoomVideoListener

    init {
        this.listener = onVideoAdapterListener
    }

    override fun onBindViewHolder(holder: RoomVideoViewHolder, position: Int) {
        // Rows whose item is null are left unbound, so the holder keeps whatever it last showed.
        val video = getItem(position)
        if (video != null) {
            // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, and
            // the placeholder shows until the load finishes.
            Glide.with(holder.itemView).load(video.imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(DrawableIds.placeholder).into(holder.rowImage)
            // Each lambda captures this row's item. Binding again replaces the listeners, so a
            // recycled view always reports the item it currently shows.
            holder.rowImage.setOnClickListener { listener.onOpen(video) }
            holder.favImage.setBackgroundResource(DrawableIds.ic_fav_selected)
            holder.favImage.setOnClickListener { listener.onFavToggle(video) }
            holder.shareImage.setOnClickListener { listener.onShare(video) }
            holder.downloadImage.setOnClickListener { listener.onDownload(video) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomVideoViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.row_video, parent, false)
        return RoomVideoViewHolder(v)
    }

    class RoomVideoDiffCallback : DiffUtil.ItemCallback<VideoRoomModel>() {
        override fun areContentsTheSame(oldItem: VideoRoomModel, newItem: VideoRoomModel): Boolean {
           // Two versions count as unchanged when their hash codes match, in which case DiffUtil
           // skips rebinding that row.
           return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areItemsTheSame(oldItem: VideoRoomModel, newItem: VideoRoomModel): Boolean {
            // Identity is the videoId. Two lists holding the same videoId at different positions
            // produce a move rather than a removal plus an insertion.
            return oldItem.videoId == newItem.videoId
        }
    }

    interface RoomVideoListener {
        fun onDownload(content: VideoRoomModel)

        fun onShare(content: VideoRoomModel)

        fun onOpen(content: VideoRoomModel)

        fun onFavToggle(content: VideoRoomModel)
    }

    companion object {
        /**
         * A single instance is created here and passed to the ListAdapter constructor; it holds no
         * state of its own.
         */
        val diffCallback = RoomVideoDiffCallback()

    }

    /**
     * The four findViewById lookups run once per holder, not on every bind.
     */
    inner class RoomVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_row_image)
        val favImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_fav)
        val downloadImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_download)
        val shareImage: ImageView = itemView.findViewById<ImageView>(ViewIds.wp_image_share)
    }

}
