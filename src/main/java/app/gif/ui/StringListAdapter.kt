/*
 * Shows a list of strings in which one row is highlighted as selected, starting with the first. A
 * tap stores that row's position, rebinds all rows so the highlight moves, and then reports the
 * position to onItemClick.
 */
package app.gif.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemBinding

class StringListAdapter(
    private val onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<StringListAdapter.ItemViewHolder>() {

    private var items = listOf<String>()
    /**
     * setItems leaves this unchanged, so after a new list the same index stays highlighted, or
     * none is if the list is shorter.
     */
    private var selectedPosition = 0

    inner class ItemViewHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val pos = holder.bindingAdapterPosition
        val textView = holder.binding.text
        val selectedColor = ContextCompat.getColor(holder.binding.root.context, R.color.selected_color)
        val unSelectedColor = ContextCompat.getColor(holder.binding.root.context, R.color.unselected_color)
        textView.setBackgroundColor(if (pos != selectedPosition) unSelectedColor else selectedColor)
        textView.text = items[pos]
        textView.setOnClickListener {
            handleClick(pos, it)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun handleClick(position: Int, view: View) {
        selectedPosition = position
        notifyDataSetChanged()
        // The callback runs after the rebind is requested, so the highlight update is already
        // queued when it runs.
        onItemClick.invoke(position)
    }

    fun setItems(newList: List<String>) {
        items = newList
        notifyDataSetChanged()
    }

}
