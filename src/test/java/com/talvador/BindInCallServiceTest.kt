package com.talvador

import android.content.Intent
import android.telecom.Call
import app.model.GsmCall
import com.talvador.activity.AfterCallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindInCallServiceTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication())

    private fun shownCall(): GsmCall? = app.nextStartedActivity?.let {
        assertEquals(AfterCallActivity::class.java.name, it.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("DEPRECATION") it.getParcelableExtra<GsmCall>("gsmCall")
    }

    @Test
    fun addedAnsweredAndDisconnectedCallsOpenTheCallScreen() {
        val service = Robolectric.setupService(BindInCallService::class.java)
        val call = telecomCall(Call.STATE_RINGING, "5551234", mutableListOf())
        service.onCallAdded(call)
        assertSame(call, AfterCallActivity.currentCall)
        assertEquals(GsmCall(CallState.RINGING, "5551234"), shownCall())
        shadowOf(call).setState(Call.STATE_ACTIVE)
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        assertEquals(GsmCall(CallState.ACTIVE, "5551234"), shownCall())
        shadowOf(call).setState(Call.STATE_DISCONNECTED)
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        assertEquals(GsmCall(CallState.DISCONNECTED, "5551234"), shownCall())
        service.onCallRemoved(call)
        assertNull(AfterCallActivity.currentCall)
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun telecomStatesMapToCallStatesAndOthersShowNothing() {
        val service = Robolectric.setupService(BindInCallService::class.java)
        val expected = mapOf(
            Call.STATE_CONNECTING to CallState.CONNECTING, Call.STATE_DIALING to CallState.DIALING,
            Call.STATE_HOLDING to null, Call.STATE_DISCONNECTING to null, Call.STATE_SELECT_PHONE_ACCOUNT to null
        )
        for ((state, callState) in expected) {
            service.onCallAdded(telecomCall(state, "42", mutableListOf()))
            assertEquals(callState?.let { GsmCall(it, "42") }, shownCall())
        }
    }
}
