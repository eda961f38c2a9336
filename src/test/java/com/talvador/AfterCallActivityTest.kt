package com.talvador

import android.content.Intent
import android.media.AudioManager
import android.provider.ContactsContract
import android.telecom.Call
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callscreen.IconRes
import app.model.GsmCall
import com.talvador.activity.AfterCallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AfterCallActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val requests = mutableListOf<String>()
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    private fun screen(state: CallState, telecomState: Int = Call.STATE_RINGING): AfterCallActivity {
        AfterCallActivity.currentCall = telecomCall(telecomState, "5551234", requests)
        val intent = Intent(app, AfterCallActivity::class.java).putExtra("gsmCall", GsmCall(state, "5551234"))
        return Robolectric.buildActivity(AfterCallActivity::class.java, intent).setup().get()
    }

    private fun AfterCallActivity.view(id: Int) = requireViewById<View>(id)
    private fun AfterCallActivity.text(id: Int) = requireViewById<android.widget.TextView>(id).text.toString()
    private fun AfterCallActivity.icon(id: Int) = shadowOf(requireViewById<android.widget.ImageView>(id).drawable).createdFromResId

    @Test
    fun ringingCallIsAnsweredShowsControlsAndHangsUp() {
        File(app.filesDir, "temp_call_screen.png").writeBytes(File("stubs/server/data/media/call_red.png").readBytes())
        val activity = screen(CallState.RINGING)
        waitFor { activity.requireViewById<android.widget.ImageView>(R.id.avatar).drawable != null }
        assertEquals("Incoming call", activity.text(R.id.callStateText))
        assertEquals(View.GONE, activity.view(R.id.imageMute).visibility)
        activity.view(R.id.activeButton).performClick()
        assertEquals(listOf("answerCall(0)"), requests)
        assertEquals(View.VISIBLE, activity.view(R.id.imageSpeaker).visibility)
        assertEquals(View.GONE, activity.view(R.id.activeButton).visibility)
        assertEquals("00:00", activity.text(R.id.timerText))
        val audio = app.getSystemService(AudioManager::class.java)!!
        activity.view(R.id.imageMute).performClick()
        activity.view(R.id.imageSpeaker).performClick()
        assertTrue(audio.isMicrophoneMute && audio.isSpeakerphoneOn)
        assertEquals(IconRes.MUTED, activity.icon(R.id.imageMute))
        assertEquals(IconRes.SPEAKER_ON, activity.icon(R.id.imageSpeaker))
        shadowOf(AfterCallActivity.currentCall).setState(Call.STATE_ACTIVE)
        activity.view(R.id.endCallButton).performClick()
        assertEquals("disconnectCall", requests.last())
        assertEquals(View.VISIBLE, activity.view(R.id.mainRoot).visibility)
    }

    @Test
    fun declineRejectsARingingCallAndDisconnectsOthersDurationInMinutesAndSeconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        screen(CallState.RINGING).view(R.id.disconnectButton).performClick()
        assertEquals("rejectCall(false,null)", requests.last())
        val active = screen(CallState.ACTIVE, Call.STATE_ACTIVE)
        active.view(R.id.endCallButton).performClick()
        assertEquals("disconnectCall", requests.last())
        assertEquals("00:00", active.text(R.id.durationText))
        // Never active on this screen: no duration.
        assertEquals("", screen(CallState.DISCONNECTED).text(R.id.durationText))
    }

    @Test
    fun keypadDigitPlaysAndStopsItsToneAndIsShown() {
        val activity = screen(CallState.ACTIVE, Call.STATE_ACTIVE)
        activity.view(R.id.imageDial).performClick()
        val pad = activity.requireViewById<RecyclerView>(R.id.digitPad)
        assertEquals(View.VISIBLE, pad.visibility)
        pad.measure(0, 0); pad.layout(0, 0, 1080, 1920)
        pad.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(listOf("playDtmfTone(5)", "stopDtmfTone"), requests)
        assertEquals("5", activity.text(R.id.dialedDigitsText))
    }

    @Test
    fun afterCallPanelActionsLaunchAndFinish() {
        val expected = mapOf(
            R.id.dialButton to Intent.ACTION_CALL, R.id.smsButton to Intent.ACTION_SENDTO,
            R.id.addContactButton to Intent.ACTION_INSERT_OR_EDIT
        )
        for ((button, action) in expected) {
            val activity = screen(CallState.DISCONNECTED, Call.STATE_DISCONNECTED)
            assertEquals(View.VISIBLE, activity.view(R.id.mainRoot).visibility)
            assertEquals("5551234", activity.text(R.id.numberText))
            activity.view(button).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action, started.action)
            assertTrue(activity.isFinishing)
        }
        val contact = screen(CallState.DISCONNECTED).apply { view(R.id.closeButton).performClick() }
        assertTrue(contact.isFinishing)
        val activity = screen(CallState.DISCONNECTED)
        val list = activity.requireViewById<RecyclerView>(R.id.suggestionList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val suggested = shadowOf(activity).nextStartedActivity
        assertEquals("tel:+1 674 947 6590", suggested.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, suggested.flags)
        assertTrue(activity.isFinishing)
    }
}
