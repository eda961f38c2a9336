/*
 * Feeds a RecyclerView from a list in which the themes are interleaved with null placeholders.
 * getItemViewType turns each null into an ad row and each theme into an image cell. Ads come from
 * the host activity's ads config at bind time, and a click on a theme hands its CallModel to
 * onCallClick.
 */
package com.talvador.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCallNativeBinding
import com.bumptech.glide.Glide
import com.talvador.R
import com.talvador.activity.CallMainActivity
import com.talvador.model.CallModel

/** The theme grid; a null item is a native-ad row, inserted by [submitList]. */
class HomeAdapter(
    private val activity: CallMainActivity,
    private val onCallClick: (CallModel) -> Unit
) : ListAdapter<CallModel?, RecyclerView.ViewHolder>(Diff) {

    companion object {
        const val TYPE_CALL = 0
        const val TYPE_AD = 1
        private const val AD_EVERY = 4
    }

    private object Diff : DiffUtil.ItemCallback<CallModel?>() {
        /**
         * Themes are matched by id for moves and by equality for content changes.
         */
        override fun areItemsTheSame(oldItem: CallModel, newItem: CallModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CallModel, newItem: CallModel) = oldItem == newItem
    }

    private class AdHolder(val binding: ItemCallNativeBinding) : RecyclerView.ViewHolder(binding.root)
    private class CallHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /** Puts an ad row after every [AD_EVERY] themes. */
    override fun submitList(list: List<CallModel?>?) {
        /**
         * Example with nine themes c0 to c8: indices 4 and 8 get a null before them, giving c0 c1
         * c2 c3 null c4 c5 c6 c7 null c8, eleven items. A null list stays null, and fewer than
         * five themes get no ad.
         */
        super.submitList(list?.flatMapIndexed { i, call ->
            if (i > 0 && i % AD_EVERY == 0) listOf(null, call) else listOf(call)
        })
    }

    override fun getItemViewType(position: Int) = if (getItem(position) == null) TYPE_AD else TYPE_CALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The root of call_item_theme must be an ImageView, or the cast throws.
        return if (viewType == TYPE_AD) AdHolder(ItemCallNativeBinding.inflate(inflater, parent, false))
        else CallHolder(inflater.inflate(R.layout.call_item_theme, parent, false) as ImageView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val call = getItem(position)
        if (holder is AdHolder) {
            // Without an ads config on the activity, the ad row stays as inflated.
            activity.moduleAdsConfigure?.showNative(holder.binding.root)
        } else if (holder is CallHolder && call != null) {
            Glide.with(holder.image).load(call.imageSource).into(holder.image)
            // The listener is set on every bind, so a recycled cell always reports the theme it
            // now shows.
            holder.image.setOnClickListener { onCallClick(call) }
        }
    }
}
