/*
 * Serves as the system in-call service: it turns telecom Call updates into GsmCall values and
 * carries out the call screen's actions on the current call. When a call is added, it registers
 * itself with CallManager as the action handler and attaches a state callback. Each addition,
 * state change and removal runs updateCall. updateCall stores the call in
 * AfterCallActivity.currentCall, passes the converted call to CallManager.showAfterCall and
 * notifies the listener. The action methods do nothing while currentCall is null, and mute and
 * speaker also need AfterCallActivity.audioManager to be set.
 */
package com.talvador

import android.media.AudioManager
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.util.Log
import app.callscreen.CallAction
import app.callscreen.CallManager
import com.talvador.activity.AfterCallActivity
import app.model.GsmCall

class BindInCallService : InCallService(), CallAction {
    /**
     * One shared instance is registered on every call, so the same object can be unregistered in
     * onCallRemoved.
     */
    private val callCallback = CallStateCallback()
    private var callListener: CallListener? = null

    private inner class CallStateCallback : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            Log.d("BindInCallServiceLog", "BindInCallService: onStateChanged")
            updateCall(call)
        }
    }

    /**
     * Returns null for a null call, a missing handle or number, or a state toCallState does not
     * map; for example, a held call gives null.
     */
    private fun toGsmCall(call: Call?): GsmCall? {
        var gsmCall: GsmCall? = null
        if (call != null && call.details != null
            && call.details.handle != null
            && call.details.handle.schemeSpecificPart != null
        ) {
            val status = toCallState(call)
            Log.d("BindInCallServiceLog", "toGsmCall: status:$status")
            if (status != null) {
                val number = call.details.handle.getSchemeSpecificPart()
                gsmCall = GsmCall(status, number)
            }
        }

        return gsmCall
    }

    /**
     * Any state other than these five, such as holding, maps to null.
     */
    private fun toCallState(call: Call): CallState? {
        Log.d("BindInCallServiceLog", "toStatus: call.state:" + call.state)
        return when (call.state) {
            Call.STATE_CONNECTING -> CallState.CONNECTING
            Call.STATE_DIALING -> CallState.DIALING
            Call.STATE_RINGING -> CallState.RINGING
            Call.STATE_DISCONNECTED -> CallState.DISCONNECTED
            Call.STATE_ACTIVE -> CallState.ACTIVE
            else -> null
        }
    }

    private fun updateCall(call: Call?) {
        // currentCall is set even when the conversion below gives null, so actions still reach the
        // call.
        AfterCallActivity.currentCall = call
        Log.d("BindInCallServiceLog", "update: call:$call")
        val gsmCall = toGsmCall(call)
        // showAfterCall also receives null, while the listener is told only about non-null calls.
        CallManager.showAfterCall(applicationContext, gsmCall)
        gsmCall?.let {
            callListener?.onCallUpdated(it)
        }
    }

    override fun mute(isMuted: Boolean) {
        Log.d(
            "BindInCallServiceLog",
            "mute: currentCall:" + AfterCallActivity.currentCall
        )
        if (AfterCallActivity.currentCall != null) {
            val audioManager: AudioManager? = AfterCallActivity.audioManager
            if (audioManager != null) {
                Log.d("BindInCallServiceLog", "mute: audiomanager is not null")
                audioManager.setMicrophoneMute(isMuted)
                // Muting is applied both through AudioManager and through the service's own
                // setMuted.
                setMuted(isMuted)
            }
        }
    }

    override fun setSpeaker(isSpeaker: Boolean) {
        Log.d(
            "BindInCallServiceLog",
            "setSpeaker: currentCall:" + AfterCallActivity.currentCall
        )
        if (AfterCallActivity.currentCall != null) {
            val audioManager: AudioManager? = AfterCallActivity.audioManager
            if (audioManager != null) {
                Log.d("BindInCallServiceLog", "setSpeaker: audiomanager is not null")
                audioManager.setSpeakerphoneOn(isSpeaker)
                // Only the speaker and earpiece routes are chosen here; turning the speaker off
                // always selects the earpiece.
                setAudioRoute(if (isSpeaker) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_EARPIECE)
            }
        }
    }

    override fun accept() {
        Log.d(
            "BindInCallServiceLog",
            "accept: currentCall:" + AfterCallActivity.currentCall
        )
        val call = AfterCallActivity.currentCall
        if (call != null) {
            val callDetails = call.getDetails()
            // The call is answered with the video state it already reports.
            call.answer(callDetails.getVideoState())
        }
    }

    override fun keyPressed(ch: Char?) {
        if (ch != null) {
            Log.d("BindInCallServiceLog", "keyPressed: ch:$ch")
            // The tone is started and stopped immediately, giving one short tone per key.
            AfterCallActivity.currentCall?.playDtmfTone(ch)
            AfterCallActivity.currentCall?.stopDtmfTone()
        }
    }

    override fun decline() {
        Log.d(
            "BindInCallServiceLog",
            "decline: currentCall:" + AfterCallActivity.currentCall
        )
        val call = AfterCallActivity.currentCall
        if (call != null) {
            // A ringing call is rejected without a text message; a call in any other state is
            // disconnected.
            if (call.getState() == Call.STATE_RINGING) {
                call.reject(false, null)
            } else {
                call.disconnect()
            }
        }
    }

    fun setCallListener(gsmCallListener: CallListener) {
        this.callListener = gsmCallListener
    }

    override fun onCallAdded(call: Call?) {
        Log.d("BindInCallServiceLog", "onCallAdded: ")
        // The call screen acts through this bound instance.
        CallManager.setActions(this)
        if (call != null) {
            call.registerCallback(callCallback)
            updateCall(call)
        }
    }

    override fun onCallRemoved(call: Call?) {
        Log.d("BindInCallServiceLog", "onCallRemoved: ")
        if (call != null) {
            // Unregistering stops updates from the removed call; when no call remains, the update
            // passes null, which clears currentCall.
            call.unregisterCallback(callCallback)
            // A call that remains becomes the current one.
            updateCall(calls.firstOrNull())
        }
    }

    interface CallListener {
        fun onCallUpdated(gsmCall: GsmCall)
    }

    companion object
}
