/*
 * Shows paged image rows, each with a Glide thumbnail, a placeholder and a heart icon. The heart's
 * state comes from checking the item's large URL against a separately supplied favourites list. A
 * tap on the image or the heart goes to PixabayListener, with the item and either its position or
 * its favourite state as of the last bind. The diff callback treats two items with the same large
 * URL as the same item. setFavList rebinds all rows so the heart icons match the new list.
 */
package app.pixabay.nav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import util.Notifier
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisanex.model.PixabayContent
import jl.DrawableIds
import jl.LayoutIds
import jl.ViewIds

class PixabayAdapter(private val listener: PixabayListener) :
    PagingDataAdapter<PixabayContent, PixabayAdapter.PixabayViewHolder>(PixabayAdapter.PixabayDiffCallback) {
    /**
     * Kept apart from the paged data, so changing favourites does not change the pages.
     */
    private var favList: List<PixabayContent> = emptyList()

    interface PixabayListener {
        fun onFavoriteClick(content: PixabayContent, isFav: Boolean)
        fun onItemClick(content: PixabayContent, position: Int)
    }

    /**
     * Both views are looked up once per holder, not on every bind.
     */
    inner class PixabayViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val favImage: ImageView = itemView.findViewById(ViewIds.wp_image_fav)
        val rowImage: ImageView = itemView.findViewById(ViewIds.wp_row_image)
    }

    private fun handleItemClick(content: PixabayContent, position: Int) =
        listener.onItemClick(content, position)
    private fun handleFavClick(content: PixabayContent, isFav: Boolean) =
        listener.onFavoriteClick(content, isFav)


    override fun onBindViewHolder(holder: PixabayViewHolder, position: Int) {
        val content = getItem(position)
        // getItem can return null for items not yet loaded. In that case nothing is bound.
        if (content != null) {
            Glide.with(holder.itemView).load(content.thumbURL).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(DrawableIds.image_placeholder).into(holder.rowImage)
            holder.rowImage.setOnClickListener {
                handleItemClick(content, position)
            }
            // An item counts as favourite when its large URL is in the favourites list
            var isFav = false
            // Scans the whole favourites list on every bind. For example, if the item's largeURL
            // is X and the list contains an entry with largeURL X, isFav becomes true.
            favList.forEach {
                if (it.largeURL == content.largeURL)
                    isFav = true
            }
            Notifier.log("adapter isFav:$isFav")
            holder.favImage.setImageResource(
                when (isFav) {
                    true -> DrawableIds.favorite_on
                    else -> DrawableIds.favorite_off
                }
            )
            holder.favImage.setOnClickListener {
                // Passes isFav as it was at bind time, which is the state before this tap.
                handleFavClick(content, isFav)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PixabayViewHolder = PixabayViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(LayoutIds.row_image, parent, false)
    )

    fun setFavList(newFavList: List<PixabayContent>) {
        favList = newFavList
        // Favourites are not part of the paged diff, so a full rebind is needed to refresh the
        // heart icons.
        notifyDataSetChanged()
    }

    /**
     * Given to the PagingDataAdapter constructor as its DiffUtil callback.
     */
    companion object PixabayDiffCallback : DiffUtil.ItemCallback<PixabayContent>() {
        override fun areItemsTheSame(oldItem: PixabayContent, newItem: PixabayContent) =
            oldItem.largeURL == newItem.largeURL
        /**
         * Contents count as unchanged when the two hash codes are equal.
         */
        override fun areContentsTheSame(oldItem: PixabayContent, newItem: PixabayContent) =
            oldItem.hashCode() == newItem.hashCode()
    }
}
