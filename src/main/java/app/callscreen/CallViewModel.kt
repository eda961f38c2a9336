/*
 * Holds the on-screen state of one call for the UI: the current GsmCall, its number and state
 * derived from it, and hold, mute and speaker flags that start false. updateCall sets a new call,
 * and the number and state follow it through map. Each toggle flips its flag first and then passes
 * the new value to the attached CallAction, so attachActions or setActions must run before any
 * toggle.
 */
package app.callscreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.model.GsmCall
import com.talvador.CallState

class CallViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set through attachActions; toggleHold, toggleMute and toggleSpeaker throw if it was never set.
     */
    private lateinit var actions: CallAction
    private val holdState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val muteState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val speakerState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val gsmCall: MutableLiveData<GsmCall> = MutableLiveData<GsmCall>()
    /**
     * Declared after gsmCall because getGsmCall() reads that field while the object is
     * constructed; moving this line above it would make the map call fail.
     */
    private val number: LiveData<String> = getGsmCall().map({
        extractNumber(it)
    })
    private val callState: LiveData<CallState> = getGsmCall().map({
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

    /**
     * Gives other code write access to the same call that updateCall sets.
     */
    fun getMutableGsmCall(): MutableLiveData<GsmCall> {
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
        gsmCall.value = call
    }

    private fun extractNumber(call: GsmCall): String {
        return call.number
    }

    private fun extractCallState(call: GsmCall): CallState {
        return call.callStatus
    }

    fun toggleSpeaker() {
        // A null value counts as off, so the first toggle sets the flag to true and calls
        // setSpeaker(true).
        val isSpeakerOn = getSpeakerState().value ?: false
        speakerState.value = !isSpeakerOn
        getActions().setSpeaker(!isSpeakerOn)
    }

    fun toggleHold() {
        val isOnHold = getHoldState().value ?: false
        holdState.value = !isOnHold
        getActions().hold(!isOnHold)
    }

    fun toggleMute() {
        // This local Boolean shadows the LiveData field of the same name, so the line that writes
        // the flag must reach the field through this@CallViewModel.
        val muteState = getMuteState().value ?: false
        muteState.let { muteState ->
            muteState.apply {
                this@CallViewModel.muteState.value = !muteState
                getActions().mute(!muteState)
            }
        }
    }
}
