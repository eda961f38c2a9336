/*
 * Lets the user pick a key background drawable, with the choice kept in KeyboardSettings. A tap
 * writes keyIconBgResource and then redraws all rows, so the tick moves from the old tile to the
 * new one.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.IconItemBinding
import keyboard.settings.KeyboardSettings

/**
 * Shows each drawable resource id in keyList as a tile; the tick follows keyIconBgResource in
 * prefManager.
 */
class IconPickerAdapter(private val keyList: List<Int>, private val prefManager: KeyboardSettings) :
    RecyclerView.Adapter<IconPickerAdapter.IconViewHolder>() {
    inner class IconViewHolder(val binding: IconItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(IconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val binding = holder.binding
        binding.imageKey.setBackgroundResource(keyList[position])
        binding.imageKey.setOnClickListener {
            prefManager.keyIconBgResource = keyList[position]
            // The whole list is redrawn because two rows change at once: the one losing the tick
            // and the one gaining it.
            notifyDataSetChanged()
        }
        // Visibility is set in both branches because a recycled holder keeps its earlier tick. If
        // keyList holds the same id twice, both of those tiles show the tick.
        binding.imageSelected.visibility =
            if (prefManager.keyIconBgResource == keyList[position]) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = keyList.size
}
