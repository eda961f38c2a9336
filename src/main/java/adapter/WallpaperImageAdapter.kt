/*
 * Binds wallpapers into image rows with a favourite heart. ListAdapter diffs each submitted list
 * through Diff, while the favourites list is kept apart and forces a full rebind whenever it is
 * replaced. Taps go to optional listeners, so a tap before a listener is set does nothing.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisanex.model.WallpaperModel
import jl.DrawableIds
import jl.LayoutIds
import jl.ViewIds

/**
 * Grid of wallpapers with a heart each. The heart shows whether the item is among the favourites
 * given to setFavourites; a tap reports the item and true to add it, false to remove it.
 */
class WallpaperImageAdapter(private val context: Context) :
    ListAdapter<WallpaperModel, WallpaperImageAdapter.Holder>(Diff) {
    /**
     * Matched by imageSource, not by equality, so an item counts as favourite if any entry shares
     * its source.
     */
    private var favourites: List<WallpaperModel> = emptyList()
    private var onItemClick: ((WallpaperModel, Int) -> Unit)? = null
    private var onFavoriteClick: ((WallpaperModel, Boolean) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(ViewIds.wp_row_image)!!
        val fav: ImageView = view.findViewById(ViewIds.wp_image_fav)!!
    }

    fun setOnItemClickListener(listener: (WallpaperModel, Int) -> Unit) { onItemClick = listener }

    fun setOnFavoriteClickListener(listener: (WallpaperModel, Boolean) -> Unit) { onFavoriteClick = listener }

    fun setFavourites(newFavourites: List<WallpaperModel>) {
        favourites = newFavourites
        // Any row's heart may change, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(LayoutIds.row_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val isFav = favourites.any { it.imageSource == item.imageSource }
        Glide.with(holder.itemView).load(item.imageSource).placeholder(DrawableIds.image_placeholder).into(holder.image)
        holder.fav.setImageResource(if (isFav) DrawableIds.favorite_on else DrawableIds.favorite_off)
        holder.image.setOnClickListener { onItemClick?.invoke(item, position) }
        // Sends the wanted state: a heart shown off reports true and one shown on reports false;
        // the icon changes only after setFavourites is called again.
        holder.fav.setOnClickListener { onFavoriteClick?.invoke(item, !isFav) }
    }

    object Diff : DiffUtil.ItemCallback<WallpaperModel>() {
        /**
         * Items are the same wallpaper when their sources match, and unchanged only when equals
         * holds for the whole model.
         */
        override fun areItemsTheSame(oldItem: WallpaperModel, newItem: WallpaperModel) = oldItem.imageSource == newItem.imageSource
        override fun areContentsTheSame(oldItem: WallpaperModel, newItem: WallpaperModel) = oldItem == newItem
    }
}
