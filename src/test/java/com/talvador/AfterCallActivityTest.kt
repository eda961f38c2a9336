/*
 * Tests of the call screen: each test sets the static AfterCallActivity.currentCall to a Telecom
 * call from telecomCall, then starts the activity with a GsmCall extra describing the UI state.
 * Every command the activity sends to Telecom is recorded as text in requests, so assertions
 * compare strings such as answerCall(0) along with the views and icons. The default time zone is
 * saved when the test class is constructed and restored after each test, because the duration test
 * changes it.
 */
package com.talvador

import android.content.Intent
import android.telecom.Call
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callscreen.IconRes
import app.model.GsmCall
import com.talvador.activity.AfterCallActivity
import org.junit.After
import org.junit.Assert.*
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
    /**
     * Shared by every screen a test builds; later screens append to it, so those tests read
     * last().
     */
    private val requests = mutableListOf<String>()
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * The Telecom state defaults to ringing, independently of the UI state in the extra.
     * currentCall is set before the activity is built, so it is in place during setup.
     */
    private fun screen(state: CallState, telecomState: Int = Call.STATE_RINGING): AfterCallActivity {
        AfterCallActivity.currentCall = telecomCall(telecomState, "555", requests)
        val intent = Intent(app, AfterCallActivity::class.java).putExtra("gsmCall", GsmCall(state, "555"))
        return Robolectric.buildActivity(AfterCallActivity::class.java, intent).setup().get()
    }

    /**
     * The resource id that the ImageView's current drawable was created from.
     */
    private fun AfterCallActivity.icon(id: Int) = shadowOf(v<ImageView>(id).drawable).createdFromResId

    @Test
    fun answerThenMuteSpeakerTimerAndHangUp() {
        // Places a theme image in filesDir under the call-screen theme name; the avatar is then
        // waited for until it has a drawable.
        File("stubs/server/data/media/call_red.png").copyTo(File(app.filesDir, "temp_call_screen.png"))
        val activity = screen(CallState.RINGING)
        waitFor { activity.v<ImageView>(R.id.avatar).drawable != null }
        assertEquals("Incoming call", activity.text(R.id.callStateText))
        assertTrue(!activity.shown(R.id.imageMute) && activity.shown(R.id.activeButton))
        activity.click(R.id.activeButton)
        // The recorded answer carries only the arguments after the call id.
        assertEquals(listOf("answerCall(0)"), requests)
        assertTrue(activity.shown(R.id.imageSpeaker) && !activity.shown(R.id.activeButton))
        // The timer starts at zero as soon as the call is answered.
        assertEquals("00:00", activity.text(R.id.timerText))
        activity.click(R.id.imageMute); activity.click(R.id.imageSpeaker)
        assertTrue(AfterCallActivity.audioManager!!.run { isMicrophoneMute && isSpeakerphoneOn })
        assertEquals(listOf(IconRes.MUTED, IconRes.SPEAKER_ON), listOf(R.id.imageMute, R.id.imageSpeaker).map { activity.icon(it) })
        // Telecom is moved to active before ending, so the end button disconnects rather than
        // rejects.
        shadowOf(AfterCallActivity.currentCall).setState(Call.STATE_ACTIVE)
        activity.click(R.id.endCallButton)
        assertEquals("disconnectCall", requests.last())
        assertTrue(activity.shown(R.id.layoutAfterCall2))
    }

    @Test
    fun declineRejectsRingingElseDisconnectsAndDuration() {
        // A zone with a half-hour offset would shift the hours and minutes if elapsed time were
        // formatted as a clock time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        screen(CallState.RINGING).click(R.id.disconnectButton)
        // A ringing call is declined with a reject that carries no message.
        assertEquals("rejectCall(false,null)", requests.last())
        val active = screen(CallState.ACTIVE, Call.STATE_ACTIVE)
        // A call that went active 65 minutes ago.
        AfterCallActivity::class.java.getDeclaredField("callStartTime").apply { isAccessible = true }
            .set(active, System.currentTimeMillis() - 3_900_000)
        active.click(R.id.endCallButton)
        assertEquals("disconnectCall", requests.last())
        assertTrue(active.text(R.id.durationText).matches(Regex("1:05:0\\d")))
        // A screen opened already disconnected has no start time and shows an empty duration.
        assertEquals("", screen(CallState.DISCONNECTED).text(R.id.durationText))
    }

    @Test
    fun keypadDigitPlaysToneAndIsShown() {
        val activity = screen(CallState.ACTIVE, Call.STATE_ACTIVE)
        activity.click(R.id.imageDial)
        // Pad row 4 is the digit 5; the tone is started and then stopped.
        activity.v<RecyclerView>(R.id.digitPad).clickRow(4)
        assertEquals(listOf("playDtmfTone(5)", "stopDtmfTone"), requests)
        assertEquals("5", activity.text(R.id.dialedDigitsText))
    }

    @Test
    fun afterCallActionsLaunchAndFinish() {
        val actions = mapOf(
            R.id.dialButton to Intent.ACTION_CALL, R.id.smsButton to Intent.ACTION_SENDTO,
            R.id.addContactButton to Intent.ACTION_INSERT_OR_EDIT, R.id.closeButton to null
        )
        // A fresh screen for each button, since each press finishes the activity; closing launches
        // nothing, so its expected action is null.
        for ((button, action) in actions) {
            val activity = screen(CallState.DISCONNECTED, Call.STATE_DISCONNECTED)
            assertTrue(activity.shown(R.id.layoutAfterCall2))
            assertEquals("555", activity.text(R.id.numberText))
            activity.click(button)
            assertEquals(action, shadowOf(activity).nextStartedActivity?.action)
            assertTrue(activity.isFinishing)
        }
        val activity = screen(CallState.DISCONNECTED)
        // Suggestion row 0 dials its number in a new, cleared task and finishes the screen.
        activity.v<RecyclerView>(R.id.suggestionList).clickRow(0)
        val suggested = shadowOf(activity).nextStartedActivity
        assertEquals("tel:+1 674 947 6590", suggested.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, suggested.flags)
        assertTrue(activity.isFinishing)
    }
}
