package app.callscreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.i0_2
import androidx.lifecycle.q0_2
import app.model.GsmCall
import com.talvador.CallState

class CallViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set through attachActions; toggleHold and toggleMute throw if it was never set.
     */
    private lateinit var actions: CallAction
    private val holdState: i0_2<Boolean> = i0_2<Boolean>(false)
    private val muteState: i0_2<Boolean> = i0_2<Boolean>(false)
    private val speakerState: i0_2<Boolean> = i0_2<Boolean>(false)
    private val gsmCall: i0_2<GsmCall> = i0_2<GsmCall>()
    /**
     * Calls getGsmCall(), so gsmCall must be declared above; initialisers run in order.
     */
    private val number: LiveData<String> = q0_2.a(getGsmCall(), {
        extractNumber(it)
    })
    private val callState: LiveData<CallState> = q0_2.a(getGsmCall(), {
        extractCallState(it)
    })

    fun getActions() = actions

    fun getNumber(): LiveData<String> {
        return number
    }

    fun getSpeakerState(): LiveData<Boolean> {
        return speakerState
    }

    fun getGsmCall(): LiveData<GsmCall> {
        return gsmCall
    }

    fun getHoldState(): LiveData<Boolean> {
        return holdState
    }

    fun getCallState(): LiveData<CallState> {
        return callState
    }

    fun getMutableGsmCall(): i0_2<GsmCall> {
        return gsmCall
    }

    fun getMuteState(): LiveData<Boolean> {
        return muteState
    }

    fun attachActions(actions: CallAction) {
        setActions(actions)
    }

    fun setActions(actions: CallAction) {
        this.actions = actions
    }

    fun updateCall(call: GsmCall) {
        gsmCall.n(call)
    }

    private fun extractNumber(call: GsmCall): String {
        return call.number
    }

    private fun extractCallState(call: GsmCall): CallState {
        return call.callStatus
    }

    fun toggleSpeaker() {
        // A null value counts as off, so the first toggle turns it on.
        val muteState = getSpeakerState().e() ?: false
        speakerState.n(!muteState)
    }

    fun toggleHold() {
        val muteState = getHoldState().e() ?: false
        holdState.n(!muteState)
        // Local hold state flips before the action is sent, without waiting on it.
        getActions().hold(!muteState)
    }

    fun toggleMute() {
        val muteState = getMuteState().e() ?: false
        // The local name shadows the field, so the field is reached through this@CallViewModel.
        muteState.let { muteState ->
            muteState.apply {
                this@CallViewModel.muteState.n(!muteState)
                getActions().mute(!muteState)
            }
        }
    }
}
