/*
 * Tests that BindInCallService turns Telecom call events into call-screen launches. Adding a call
 * stores it in AfterCallActivity.currentCall and starts the screen with a GsmCall for the mapped
 * state; each state change starts it again, and removing the call clears currentCall. shownCall
 * takes the next started intent and checks that it targets AfterCallActivity with exactly
 * FLAG_ACTIVITY_NEW_TASK, returning null when nothing was started.
 */
package com.talvador

import android.content.Intent
import android.telecom.Call
import app.model.GsmCall
import com.talvador.activity.AfterCallActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindInCallServiceTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Built and created anew for each test instance.
     */
    private val service = Robolectric.setupService(BindInCallService::class.java)

    private fun shownCall(): GsmCall? = app.nextStartedActivity?.let {
        assertEquals(AfterCallActivity::class.java.name, it.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.flags)
        @Suppress("DEPRECATION") it.getParcelableExtra("gsmCall")
    }

    @Test
    fun callChangesOpenTheCallScreen() {
        val call = telecomCall(Call.STATE_RINGING, "555", mutableListOf())
        service.onCallAdded(call)
        assertSame(call, AfterCallActivity.currentCall)
        assertEquals(GsmCall(CallState.RINGING, "555"), shownCall())
        for ((state, callState) in listOf(Call.STATE_ACTIVE to CallState.ACTIVE, Call.STATE_DISCONNECTED to CallState.DISCONNECTED)) {
            shadowOf(call).setState(state)
            // setState changes what the call reports, and triggerStateChanged delivers the
            // callback to the service; both are needed.
            shadowOf(call).triggerStateChanged(state)
            assertEquals(GsmCall(callState, "555"), shownCall())
        }
        service.onCallRemoved(call)
        assertNull(AfterCallActivity.currentCall)
        // Removal starts no further screen.
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun callScreenHearsTheBoundService() {
        val call = telecomCall(Call.STATE_RINGING, "555", mutableListOf())
        service.onCallAdded(call)
        // The screen is built from the service's own launch intent, so it observes the same call.
        val screen = Robolectric.buildActivity(AfterCallActivity::class.java, app.nextStartedActivity).setup().get()
        assertFalse(screen.shown(R.id.imageMute))
        shadowOf(call).setState(Call.STATE_ACTIVE)
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        // The mute button appears only once the screen hears the active state.
        assertTrue(screen.shown(R.id.imageMute))
    }

    @Test
    fun statesMapAndOthersShowNothing() {
        val expected = mapOf(
            Call.STATE_CONNECTING to CallState.CONNECTING, Call.STATE_DIALING to CallState.DIALING,
            Call.STATE_HOLDING to null, Call.STATE_DISCONNECTING to null, Call.STATE_SELECT_PHONE_ACCOUNT to null
        )
        // Connecting and dialing map to screen states; holding, disconnecting and account
        // selection start nothing, so shownCall returns null for them.
        for ((state, callState) in expected) {
            service.onCallAdded(telecomCall(state, "42", mutableListOf()))
            assertEquals(callState?.let { GsmCall(it, "42") }, shownCall())
        }
    }
}
