/*
 * Shows paged GIF results in a list, loading each image with Glide and marking it as a favorite
 * when its preview URL appears in the list given to setFavModels. Paging supplies the items, and
 * DiffCallback decides which rows changed. Binding reads the current favorites, so replacing them
 * rebinds every row. Taps on the image and on the heart icon go to the listener along with the
 * bound item.
 */
package app.gif.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landeza.GifSubContent
import com.landeza.room.FavModel

class GifAdapter(
    private val context: Context,
    private val onGifClickListener: OnGifClickListener,
) : PagingDataAdapter<GifSubContent, GifAdapter.GifViewHolder>(DiffCallback) {

    interface OnGifClickListener {
        fun onGifFavClick(isFav: Boolean, gifModel: GifSubContent)
        fun onGifClick(gifModel: GifSubContent)
    }

    private var favModels: List<FavModel> = listOf()

    inner class GifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gifView: ImageView = itemView.findViewById(R.id.gif_content)
        val favIcon: ImageView = itemView.findViewById(R.id.image_fav)
    }

    companion object DiffCallback : DiffUtil.ItemCallback<GifSubContent>() {
        override fun areItemsTheSame(oldItem: GifSubContent, newItem: GifSubContent): Boolean {
            // Two items count as the same item when their hash codes match; areContentsTheSame
            // then uses equals to decide whether a rebind is needed.
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: GifSubContent, newItem: GifSubContent): Boolean {
            return oldItem == newItem
        }

    }

    override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
        // getItem can return null for rows not yet loaded, and such rows are left as they were.
        getItem(position)?.let { gifModel ->
            Glide.with(context)
                .load(gifModel.images.original.url)
                .sizeMultiplier(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.gifView)

            // A row is a favorite if any stored previewUrl equals this item's preview_gif URL,
            // even though the image shown is loaded from the original URL.
            val isFav = favModels.any { it.previewUrl == gifModel.images.preview_gif.url }
            when (isFav) {
                true -> holder.favIcon.setImageResource(R.drawable.ic_fav_on)
                false -> holder.favIcon.setImageResource(R.drawable.ic_fav_off)
            }

            holder.favIcon.setOnClickListener {
                // isFav is captured at bind time, so the listener gets the state shown on screen
                // until setFavModels rebinds the row.
                onGifClickListener.onGifFavClick(isFav, gifModel)
            }

            holder.gifView.setOnClickListener {
                onGifClickListener.onGifClick(gifModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_gif, parent, false)
        return GifViewHolder(view)
    }

    fun setFavModels(newFavModelList: List<FavModel>) {
        favModels = newFavModelList
        notifyDataSetChanged()
    }

}
