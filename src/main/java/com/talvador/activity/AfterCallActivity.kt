/*
 * Shows a call screen over the lock screen that turns into an after-call panel once the call
 * disconnects. Call updates are written into the CallViewModel, and its observers redraw the
 * controls, run the elapsed-time ticker and reveal the panel. These updates come from the in-call
 * service listener, from the launching intent's GsmCall, or from this screen's own buttons. Button
 * presses go to the view model's actions first and then push a matching GsmCall, so the screen
 * changes at once. Most panel buttons start another activity with a new-task flag and close this
 * one.
 */
package com.talvador.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.telecom.Call
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talvador.BindInCallService
import com.talvador.CallState
import app.callscreen.CallManager
import app.callscreen.CallScreenImageLoader
import app.callscreen.CallViewModel
import app.callscreen.IconRes
import databinding.ActivityAfterCallBinding
import adapter.ContactSuggestionAdapter
import adapter.DigitPadAdapter
import app.model.GsmCall
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AfterCallActivity : AppCompatActivity() {
    /**
     * Shared statics; audioManager is assigned in each onCreate and can only be written from
     * inside this class.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var audioManager: AudioManager? = null
            private set

        @SuppressLint("StaticFieldLeak")
        var currentCall: Call? = null
    }

    private lateinit var binding: ActivityAfterCallBinding
    private lateinit var callViewModel: CallViewModel

    /**
     * Start of the running call in epoch milliseconds. It is non-null while the timer loop should
     * keep ticking, and it is the base for the final duration.
     */
    private var callStartTime: Long? = null

    /**
     * Formats elapsed milliseconds as minutes and seconds, so 65,000 ms shows "01:05"; from an
     * hour on, the hours come first, so 3,900,000 ms shows "1:05:00".
     */
    private fun formatDuration(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)

    /**
     * Digits typed on the in-call pad, appended in order and shown as one string.
     */
    private var dialedDigits = ""

    /**
     * Number taken from the launching intent's GsmCall. It stays empty if no extra was given, and
     * the dial, SMS and add-contact actions then use the empty number.
     */
    private var phoneNumber: String = ""

    /**
     * Starts the target in a new task and then closes this screen; the dial, SMS and add-contact
     * actions all go through here.
     */
    private fun launchAndFinish(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun dialCall(view: View) {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
        launchAndFinish(intent)
    }

    private fun sendSms(view: View) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
        launchAndFinish(intent)
    }

    /**
     * Applies one call state to the screen. The speaker, mute and dial controls show only while
     * ACTIVE, and DISCONNECTED reveals the after-call panel. States are compared by name.
     */
    private fun onCallStateChanged(callState: CallState) {
        Log.d(
            "AfterCallActivityLog",
            "onCreate: callStatus.name:" + callState.name
        )
        if (CallState.DISCONNECTED.name == callState.name) {
            showAfterCallLayout()
        }
        val isActive = CallState.ACTIVE.name == callState.name
        binding.apply {
            imageSpeaker.isVisible = isActive
            imageMute.isVisible = isActive
            imageDial.isVisible = isActive
        }
        if (callState.name == CallState.ACTIVE.name) {
            // Each ACTIVE update resets the start time; a timer loop is launched only if none runs.
            val timerRunning = callStartTime != null
            callStartTime = System.currentTimeMillis()
            if (!timerRunning) lifecycleScope.launch {
                startTimer()
            }
        } else if (callState.name == CallState.DISCONNECTED.name) {
            // If no ACTIVE state was seen, no duration is written.
            callStartTime?.let { startTime ->
                val durationMillis = System.currentTimeMillis() - startTime
                binding.layoutAfterCall2.durationText.text = formatDuration(durationMillis)
            }
            // Clearing the start time ends the timer loop.
            callStartTime = null
        }
    }

    private fun updateMuteIcon(state: Boolean) {
        binding.imageMute.setImageResource(if (state) IconRes.MUTED else IconRes.UNMUTED)
    }

    private fun updateSpeakerIcon(state: Boolean) {
        binding.imageSpeaker.setImageResource(if (state) IconRes.SPEAKER_ON else IconRes.SPEAKER_OFF)
    }

    /**
     * Asks the actions to answer, then pushes an ACTIVE GsmCall itself, so the observers switch
     * the controls and start the timer without waiting for the service.
     */
    private fun onActiveClick(view: View) {
        callViewModel.getActions().accept()
        val gsmCall = GsmCall(CallState.ACTIVE, phoneNumber)
        callViewModel.updateCall(gsmCall)
    }

    /**
     * Declines through the actions and pushes DISCONNECTED locally, which shows the after-call
     * panel and fixes the duration.
     */
    private fun onDisconnectClick(view: View) {
        callViewModel.getActions().decline()
        val gsmCall = GsmCall(CallState.DISCONNECTED, phoneNumber)
        callViewModel.updateCall(gsmCall)
    }

    /**
     * Same steps as the disconnect button, bound to the end-call button.
     */
    private fun onEndCallClick(view: View) {
        callViewModel.getActions().decline()
        val gsmCall = GsmCall(CallState.DISCONNECTED, phoneNumber)
        callViewModel.updateCall(gsmCall)
    }

    private fun finishActivity(view: View) {
        finish()
    }

    private fun addContact(view: View) {
        Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
            // The number is passed with percent-escapes undone, so an encoded "%2B" reaches the
            // contacts app as "+".
            putExtra(
                ContactsContract.Intents.Insert.PHONE,
                Uri.decode(phoneNumber)
            )
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            launchAndFinish(this)
        }
    }

    private fun showAfterCallLayout() {
        binding.layoutAfterCall2.mainRoot.visibility = View.VISIBLE
    }

    /**
     * Redraws the elapsed time once a second by calling itself after each delay. It re-reads
     * callStartTime on every pass, so a reset restarts the count and null ends the loop. The
     * lifecycleScope cancels the loop at its delay when the activity is destroyed.
     */
    private suspend fun startTimer() {
        val currentTime = System.currentTimeMillis()
        callStartTime?.let { callStartTime ->
            binding.timerText.text = (formatDuration(currentTime - callStartTime))
            delay(1000)
            startTimer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // From API 27 the activity methods show it over the lock screen and wake the display.
        // Older versions use window flags, which also dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

        callViewModel = ViewModelProvider(this).get(CallViewModel::class.java)
        // The service that Telecom bound is used, else one is created; only on API 23+. Its listener
        // pushes call updates into mutableGsmCall, which drives the observers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callViewModel.apply {
                setActions((CallManager.getActions() as? BindInCallService ?: BindInCallService()).also {
                    it.setCallListener(object : BindInCallService.CallListener {
                        override fun onCallUpdated(gsmCall: GsmCall) {
                            callViewModel.getMutableGsmCall().value = gsmCall
                        }
                    })
                })
            }
        }

        // The binding is inflated before the observers below are registered, since their callbacks
        // write to its views.
        binding = ActivityAfterCallBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)

        binding.viewModel = callViewModel

        // The avatar comes from CallScreenImageLoader's image file and is cached on disk in both
        // original and transformed form.
        Glide.with(this)
            .load(CallScreenImageLoader.getImageFile(this@AfterCallActivity))
            .listener(ImageLoadListener())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.avatar)

        // Seeds the view model with the call the activity was launched for, before any observer is
        // registered.
        intent.getParcelableExtra<GsmCall>("gsmCall")?.let {
            phoneNumber = it.number
            Log.d(
                "AfterCallActivityLog",
                "onCreate: gCall.number:" + it.number + " status:" + it.callStatus.name
            )
            callViewModel.getMutableGsmCall().value = it
        }

        callViewModel.getCallState().observe(this@AfterCallActivity) { onCallStateChanged(it) }
        callViewModel.getMuteState().observe(this@AfterCallActivity) { updateMuteIcon(it) }
        callViewModel.getSpeakerState().observe(this@AfterCallActivity) { updateSpeakerIcon(it) }
        binding.activeButton.setOnClickListener(this@AfterCallActivity::onActiveClick)
        binding.disconnectButton.setOnClickListener(this@AfterCallActivity::onDisconnectClick)
        binding.endCallButton.setOnClickListener(this@AfterCallActivity::onEndCallClick)
        // Each tap sends the first character of the pad's digit string to the actions, so the
        // string must not be empty, and then appends it to the shown digits.
        binding.digitPad.adapter = DigitPadAdapter { digit ->
            callViewModel.getActions().keyPressed(digit.toCharArray()[0])
            dialedDigits += digit
            binding.dialedDigitsText.text = dialedDigits
        }

        binding.layoutAfterCall2.apply {
            numberText.text = phoneNumber
            closeButton.setOnClickListener(::finishActivity)
            // Opening a suggested contact clears any existing task of the target, and removes this
            // screen's whole task rather than only the activity.
            suggestionList.adapter = ContactSuggestionAdapter { contactIntent ->
                contactIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(contactIntent)
                finishAndRemoveTask()
            }

            addContactButton.setOnClickListener(::addContact)
            dialButton.setOnClickListener(::dialCall)
            smsButton.setOnClickListener(::sendSms)
        }
    }

    /**
     * Each resume hands the current CallManager actions, if any, to attachActions, so actions that
     * appear after onCreate are still passed on.
     */
    override fun onResume() {
        super.onResume()
        val cAction = CallManager.getActions()
        cAction?.let {
            Log.d("AfterCallActivityLog", "onResume: cAction:$cAction")
            callViewModel.attachActions(it)
        }
    }
}
