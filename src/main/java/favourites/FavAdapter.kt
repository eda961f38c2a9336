/*
 * Shows FavModel rows through ListAdapter, which diffs each submitted list with DiffCallback off
 * the main thread and rebinds only the rows that changed. Clicks go to the Listener: a tap on the
 * GIF reports the whole model, while delete reports only its previewUrl.
 */
package favourites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.landeza.room.FavModel
import gifapp.R

/** The stored favourites: a tap on the GIF opens it, the delete button removes it. */
class FavAdapter(private val listener: Listener) :
    ListAdapter<FavModel, FavAdapter.FavViewHolder>(DiffCallback) {

    interface Listener {
        fun onItemClick(favModel: FavModel)
        fun onDelete(previewUrl: String)
    }

    /**
     * Both views are looked up once per holder. requireViewById throws if row_gif_fav lacks either
     * id.
     */
    class FavViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gifView: ImageView = ViewCompat.requireViewById(itemView, R.id.fav_gif)
        val deleteButton: View = ViewCompat.requireViewById(itemView, R.id.fav_delete)
    }

    object DiffCallback : DiffUtil.ItemCallback<FavModel>() {
        /**
         * Identity is _id. Two rows with the same _id but different fields count as one item that
         * changed, so it is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: FavModel, newItem: FavModel) = oldItem._id == newItem._id
        /**
         * Full equality decides whether an item with the same _id needs rebinding.
         */
        override fun areContentsTheSame(oldItem: FavModel, newItem: FavModel) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavViewHolder =
        FavViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_gif_fav, parent, false))

    override fun onBindViewHolder(holder: FavViewHolder, position: Int) {
        val favModel = getItem(position)
        // Glide.with(itemView) ties the load to the row's view, and into() cancels the earlier
        // load on a recycled view, so a reused holder does not end up showing the previous row's
        // GIF.
        Glide.with(holder.itemView).load(favModel.previewUrl).into(holder.gifView)
        // Listeners are set again on every bind and capture this position's model, so a recycled
        // holder reports its current item.
        holder.gifView.setOnClickListener { listener.onItemClick(favModel) }
        holder.deleteButton.setOnClickListener { listener.onDelete(favModel.previewUrl) }
    }
}
