/*
 * Shows one tile per HomeCategory, binding its icon and title resources and passing the tapped
 * category to the callback.
 */
package core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.HomeCategory
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

/**
 * The home tiles: every HomeCategory in declaration order; a tap hands the category on.
 */
class HomeAdapter(private val onClick: (HomeCategory) -> Unit) :
    RecyclerView.Adapter<HomeAdapter.Holder>() {
    /**
     * values() is read once, so tile count and order are fixed at construction and position n maps
     * to the nth declared category.
     */
    private val items = HomeCategory.values()

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
    ) {
        val icon: ImageView = itemView.findViewById(R.id.homeIcon)
        val title: TextView = itemView.findViewById(R.id.homeTitle)
    }

    /**
     * Each holder inflates item_home without attaching it, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.setText(item.titleRes)
        // The listener is replaced on every bind, so a recycled holder reports the category at its
        // new position.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
