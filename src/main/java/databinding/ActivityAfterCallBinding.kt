/*
 * Binds the call screen's views and connects them to a CallViewModel. Every view is looked up once
 * in the constructor; assigning viewModel runs executeBindings, which needs both viewModel and
 * lifecycleOwner before it observes the number and call state and wires the mute, speaker and
 * keypad buttons. The ViewDataBinding hooks report no variables, fields or pending work.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.callscreen.CallScreenViews
import app.callscreen.CallViewModel
import app.callscreen.ResourceIds
import bindings.ItemCallEndBinding
import com.talvador.CallState
import com.talvador.R

/**
 * Binding of the call screen, layout activity_after_call. Once the lifecycle owner and [viewModel]
 * are set it shows the number and state, answer/reject while ringing and hang-up otherwise, and
 * sends mute, speaker and keypad taps to the view model.
 */
class ActivityAfterCallBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * requireViewById throws IllegalArgumentException when the layout lacks an id, so a missing
     * view fails at construction rather than on first use.
     */
    @JvmField val activeButton: View = ViewCompat.requireViewById(root, R.id.activeButton)
    @JvmField val avatar: ImageView = ViewCompat.requireViewById(root, R.id.avatar)
    @JvmField val callStateText: TextView = ViewCompat.requireViewById(root, R.id.callStateText)
    @JvmField val callerNumberText: TextView = ViewCompat.requireViewById(root, R.id.callerNumberText)
    @JvmField val dialedDigitsText: TextView = ViewCompat.requireViewById(root, R.id.dialedDigitsText)
    @JvmField val digitPad: RecyclerView = ViewCompat.requireViewById(root, R.id.digitPad)
    @JvmField val disconnectButton: View = ViewCompat.requireViewById(root, R.id.disconnectButton)
    @JvmField val endCallButton: View = ViewCompat.requireViewById(root, R.id.endCallButton)
    @JvmField val imageDial: ImageView = ViewCompat.requireViewById(root, R.id.imageDial)
    @JvmField val imageMute: ImageView = ViewCompat.requireViewById(root, R.id.imageMute)
    @JvmField val imageSpeaker: ImageView = ViewCompat.requireViewById(root, R.id.imageSpeaker)
    /**
     * The included end-of-call layout gets its own binding, built from the view with id
     * layoutAfterCall2.
     */
    @JvmField val layoutAfterCall2: ItemCallEndBinding =
        ItemCallEndBinding.bind(ViewCompat.requireViewById(root, R.id.layoutAfterCall2))
    @JvmField val timerText: TextView = ViewCompat.requireViewById(root, R.id.timerText)

    /**
     * Throws ClassCastException if the layout's root is not a FrameLayout.
     */
    override fun getRoot(): FrameLayout = super.getRoot() as FrameLayout

    var viewModel: CallViewModel? = null
        set(value) {
            field = value
            // Binding runs at assignment; if lifecycleOwner is still null then, executeBindings
            // returns and nothing is observed.
            executeBindings()
        }

    override fun executeBindings() {
        val model = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // Each run registers new observers on the LiveData and sets the click listeners again.
        model.getNumber().observe(owner) { CallScreenViews.setLocalizedText(callerNumberText, it) }
        model.getCallState().observe(owner) {
            CallScreenViews.setCallState(callStateText, it)
            // Worked case: RINGING shows activeButton and disconnectButton and hides
            // endCallButton; any other value shows only endCallButton of the three.
            CallScreenViews.setVisible(activeButton, it == CallState.RINGING)
            CallScreenViews.setVisible(disconnectButton, it == CallState.RINGING)
            CallScreenViews.setVisible(endCallButton, it != CallState.RINGING)
        }
        imageMute.setOnClickListener { model.toggleMute() }
        imageSpeaker.setOnClickListener { model.toggleSpeaker() }
        // Any visibility other than VISIBLE counts as hidden, so a tap then asks for the pad to be
        // shown.
        imageDial.setOnClickListener { CallScreenViews.setVisible(digitPad, digitPad.visibility != View.VISIBLE) }
    }

    /**
     * No variables or observable fields are tracked, matching the 0 passed as the local field
     * count.
     */
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAfterCallBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAfterCallBinding {
            // The parent is passed so the inflater can build layout params from it, while
            // attaching waits for the next line; a null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(ResourceIds.activity_after_call, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = ActivityAfterCallBinding(null, rootView)
    }
}
