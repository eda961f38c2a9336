/*
 * Reports whether the active network is connected; with no active network it answers false.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkStatus {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
