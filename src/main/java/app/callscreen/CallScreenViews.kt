/*
 * Static view helpers, callable from Java through @JvmStatic, that set a view's visibility, a
 * localized text and a label for the call state; both text helpers leave the view unchanged when
 * given null.
 */
package app.callscreen

import android.view.View
import android.widget.TextView
import com.talvador.CallState

object CallScreenViews {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLocalizedText(textView: TextView, text: String?) {
        text?.let {
            // When the resolver gives null, the raw text is shown as it came in.
            textView.text = TextResolver.resolve(textView.context, it) ?: it
        }
    }

    @JvmStatic
    fun setCallState(textView: TextView, callState: CallState?) {
        callState?.let {
            // This when has no else branch and its value is assigned, so adding a CallState
            // constant stops it compiling until that state gets a label.
            textView.text = when (it) {
                CallState.CONNECTING -> textView.context.getString(R.string.call_connecting)
                CallState.DIALING -> textView.context.getString(R.string.call_dialing)
                CallState.DISCONNECTED -> textView.context.getString(R.string.call_disconnected)
                CallState.RINGING -> textView.context.getString(R.string.call_ringing)
                CallState.ACTIVE -> textView.context.getString(R.string.call_active)
            }
        }
    }
}
