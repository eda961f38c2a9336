/*
 * Holds one shared call-action handler and opens the after-call screen for a call. showAfterCall
 * does nothing unless both the context and the call are non-null; it then initialises Paper
 * storage, logs the call status and starts AfterCallActivity with the call as an extra.
 */
package app.callscreen

import android.content.Context
import android.content.Intent
import android.util.Log
import app.model.GsmCall
import com.talvador.activity.AfterCallActivity
import io.paperdb.Paper

object CallManager {
    private var actions: CallAction? = null

    fun getActions() = actions

    fun setActions(actions: CallAction?) {
        this.actions = actions
    }

    fun showAfterCall(context: Context?, gsmCall: GsmCall?) {
        if (context != null && gsmCall != null) {
            Paper.init(context)
            Log.d("CallManager", "updateCall: gsmCall:" + gsmCall.callStatus.name)
            Intent(context, AfterCallActivity::class.java).apply {
                putExtra("gsmCall", gsmCall)
                // NEW_TASK is needed because the context passed in may not be an activity, and
                // starting an activity from a non-activity context requires this flag.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
        }
    }
}
