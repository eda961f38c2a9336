package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.callscreen.CallScreenViews
import app.callscreen.CallViewModel
import app.callscreen.ResourceIds
import bindings.ItemCallEndBinding
import com.talvador.CallState
import com.talvador.R

/**
 * Binding of the call screen, layout activity_after_call. Once [lifecycleOwner] and [viewModel]
 * are set it shows the number and state, answer/reject while ringing and hang-up otherwise, and
 * sends mute, speaker and keypad taps to the view model.
 */
class ActivityAfterCallBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val activeButton: View,
    @JvmField val avatar: ImageView,
    @JvmField val callStateText: TextView,
    @JvmField val callerNumberText: TextView,
    @JvmField val dialedDigitsText: TextView,
    @JvmField val digitPad: RecyclerView,
    @JvmField val disconnectButton: View,
    @JvmField val endCallButton: View,
    @JvmField val imageDial: ImageView,
    @JvmField val imageMute: ImageView,
    @JvmField val imageSpeaker: ImageView,
    @JvmField val layoutAfterCall2: ItemCallEndBinding,
    @JvmField val timerText: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            executeBindings()
        }

    var viewModel: CallViewModel? = null
        set(value) {
            field = value
            executeBindings()
        }

    private fun executeBindings() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        model.getNumber().observe(owner) { CallScreenViews.setLocalizedText(callerNumberText, it) }
        model.getCallState().observe(owner) {
            CallScreenViews.setCallState(callStateText, it)
            CallScreenViews.setVisible(activeButton, it == CallState.RINGING)
            CallScreenViews.setVisible(disconnectButton, it == CallState.RINGING)
            CallScreenViews.setVisible(endCallButton, it != CallState.RINGING)
        }
        imageMute.setOnClickListener { model.toggleMute() }
        imageSpeaker.setOnClickListener { model.toggleSpeaker() }
        imageDial.setOnClickListener { CallScreenViews.setVisible(digitPad, digitPad.visibility != View.VISIBLE) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAfterCallBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAfterCallBinding {
            val root = inflater.inflate(ResourceIds.activity_after_call, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = ActivityAfterCallBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.activeButton),
            ViewCompat.requireViewById(rootView, R.id.avatar),
            ViewCompat.requireViewById(rootView, R.id.callStateText),
            ViewCompat.requireViewById(rootView, R.id.callerNumberText),
            ViewCompat.requireViewById(rootView, R.id.dialedDigitsText),
            ViewCompat.requireViewById(rootView, R.id.digitPad),
            ViewCompat.requireViewById(rootView, R.id.disconnectButton),
            ViewCompat.requireViewById(rootView, R.id.endCallButton),
            ViewCompat.requireViewById(rootView, R.id.imageDial),
            ViewCompat.requireViewById(rootView, R.id.imageMute),
            ViewCompat.requireViewById(rootView, R.id.imageSpeaker),
            ItemCallEndBinding.bind(ViewCompat.requireViewById(rootView, R.id.layoutAfterCall2)),
            ViewCompat.requireViewById(rootView, R.id.timerText),
        )
    }
}
