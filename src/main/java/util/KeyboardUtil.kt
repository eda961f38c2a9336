/*
 * Small view, log, list and toast helpers for the keyboard screens, plus showAdThen, which ties an
 * action to an interstitial.
 */
package util

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.admob.InterstitialAdManager

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    // GONE, not INVISIBLE: the view stops taking layout space.
    visibility = View.GONE
}

fun logMessage(msg: String) {
    Log.d("Keyboard", msg)
}

fun RecyclerView.setLinearLayoutManager() {
    layoutManager = LinearLayoutManager(context)
}

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

/** Loads the interstitial [adId] and shows it, then runs [block]; when no ad loads, [block] runs at once. */
fun showAdThen(fragment: Fragment, adId: String, block: () -> Unit) {
    // If the fragment has no activity, this returns without running block at all.
    val activity = fragment.activity ?: return
    val ad = InterstitialAdManager(activity, adId)
    ad.loadAd { ad.showAd(block) }
}
