/*
 * Holds the six views of the call-screen preview, all found under one FrameLayout root when bound,
 * and offers the usual inflate and bind entry points.
 */
package com.talvador.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.talvador.R

/** Binding of the call-screen preview, layout call_fragment_detail. */
class FragmentDetailBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val actionButton: Button,
    @JvmField val avatar: ImageView,
    @JvmField val imageView: ImageView,
    @JvmField val layoutNativeBanner: LinearLayout,
    @JvmField val nameText: TextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    /**
     * The root is typed as FrameLayout rather than View, so callers get it without a cast.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Same as inflating with no parent and no attachment.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailBinding {
            // Inflated unattached, so the returned view is this layout's root; with attachToParent
            // true, it is then added to parent, or the step is skipped if parent is null.
            val root = inflater.inflate(R.layout.call_fragment_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every id must be present: requireViewById throws IllegalArgumentException on the first
         * missing one, so a partial binding never exists.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentDetailBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.actionButton),
            ViewCompat.requireViewById(rootView, R.id.avatar),
            ViewCompat.requireViewById(rootView, R.id.imageView),
            ViewCompat.requireViewById(rootView, R.id.layoutNativeBanner),
            ViewCompat.requireViewById(rootView, R.id.nameText),
            ViewCompat.requireViewById(rootView, R.id.progressBar),
        )
    }
}
