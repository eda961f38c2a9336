/*
 * Binding for call_home, a FrameLayout holding a progress bar and the call list.
 */
package com.talvador.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.talvador.R

class CallHomeBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val rvCall: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CallHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CallHomeBinding {
            // Inflating unattached keeps root as the new view, not the parent; attaching happens
            // afterward and is skipped when parent is null.
            val root = inflater.inflate(R.layout.call_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws IllegalArgumentException when an id is missing, and the cast
         * throws when the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View) = CallHomeBinding(
            rootView as FrameLayout, ViewCompat.requireViewById(rootView, R.id.progressBar), ViewCompat.requireViewById(rootView, R.id.rvCall)
        )
    }
}
