/*
 * Binds charge_main: a LinearLayout root with the toolbar, the banner slot and its container, and
 * the large native-ad slot.
 */
package com.zenvafen.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.zenvafen.R

/** View binding of layout charge_main. */
class ChargeMainBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val layoutBanner: LinearLayout,
    @JvmField val layoutBannerContainer: View,
    @JvmField val layoutNativeBig: LinearLayout,
    @JvmField val toolbar: Toolbar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChargeMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChargeMainBinding {
            val root = inflater.inflate(R.layout.charge_main, parent, false)
            // Inflated unattached, so root is the new layout. When attachToParent is true, the
            // parent must be non-null, since !! throws otherwise.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each id must be in the layout, or !! throws NullPointerException; the root must be a
         * LinearLayout for the cast to succeed.
         */
        @JvmStatic
        fun bind(rootView: View) = ChargeMainBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.layoutBanner)!!,
            rootView.findViewById(R.id.layoutBannerContainer)!!,
            rootView.findViewById(R.id.layoutNativeBig)!!,
            rootView.findViewById(R.id.toolbar)!!
        )
    }
}
