/*
 * Shows charging backgrounds as full-width pictures 200 dp tall, loaded by Glide. setItems
 * replaces the whole list and redraws every row. A tap passes that row's model to onClick.
 */
package home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenvafen.model.ChargeModel

/** One picture per background; a tap passes its model to [onClick]. */
class HomeAdapter(private val onClick: (ChargeModel) -> Unit) :
    RecyclerView.Adapter<HomeAdapter.Holder>() {
    private var items: List<ChargeModel> = emptyList()

    /**
     * The ImageView itself is the row, so no layout is inflated.
     */
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setItems(items: List<ChargeModel>) {
        this.items = items
        // notifyDataSetChanged rebinds every row and skips item animations, since no diff is
        // computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (parent.resources.displayMetrics.density * 200).toInt())
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        Glide.with(holder.image).load(model.imageSource).into(holder.image)
        // The listener is set on every bind and captures this position's model, so a recycled view
        // reports its current item.
        holder.image.setOnClickListener { onClick(model) }
    }
}
