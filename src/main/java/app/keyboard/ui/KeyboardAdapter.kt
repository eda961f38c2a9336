/*
 * Shows a list of keyboard images in a RecyclerView and reports taps through the keyboardClicked
 * callback. Lists given to submitList are compared by KeyboardDiffCallback, and each holder is
 * inflated in onCreateViewHolder and then filled by bind, which loads the image and wires the tap.
 */
package app.keyboard.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lantavel.data.MyKeyboardModel
import databinding.ItemKeyboardBinding

class KeyboardAdapter(
    val keyboardClicked: (MyKeyboardModel) -> Unit,
) : ListAdapter<MyKeyboardModel, KeyboardAdapter.KeyboardViewHolder>(KeyboardDiffCallback()) {
    @SuppressLint("CheckResult")
    inner class KeyboardViewHolder(private val binding: ItemKeyboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(myKeyboard: MyKeyboardModel) {
            // Loads the image at 60% of the view's size and keeps both the source and the resized
            // image in the disk cache, so rebinding the same URL can skip the network.
            Glide.with(itemView)
                .load(myKeyboard.url)
                .sizeMultiplier(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imageKeyboard)
            // Only the image takes taps, and the listener is set again on every bind so a recycled
            // holder reports its current item.
            binding.imageKeyboard.setOnClickListener { keyboardClicked(myKeyboard) }
        }
    }

    class KeyboardDiffCallback : DiffUtil.ItemCallback<MyKeyboardModel>() {
        /**
         * Rows with the same id count as the same row, so DiffUtil updates or moves them instead
         * of removing and inserting.
         */
        override fun areItemsTheSame(
            oldItem: MyKeyboardModel,
            newItem: MyKeyboardModel,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: MyKeyboardModel,
            newItem: MyKeyboardModel,
        ): Boolean {
            // Uses MyKeyboardModel's equals, so any difference in the item causes that row to be
            // rebound.
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(
        holder: KeyboardViewHolder,
        position: Int,
    ) {
        val myKeyboard = getItem(position)
        myKeyboard?.let { holder.bind(it) }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): KeyboardAdapter.KeyboardViewHolder {
        // attachToParent is false because RecyclerView adds the view to the list itself.
        val binding = ItemKeyboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KeyboardViewHolder(binding)
    }
}
