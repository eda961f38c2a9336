package com.talvador

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.telecom.TelecomManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talvador.activity.CallMainActivity
import com.talvador.model.CallModel
import com.talvador.ui.home.CallHomeFragmentDirections
import com.talvador.ui.home.HomeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallMainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ads = TestAdHost()
    private val themeFile get() = File(app.filesDir, "temp_call_screen.png")

    @Before
    fun setUp() {
        TestServer.server
    }

    /** Opens the module as MainActivity does: CallMainActivity.start(this, "benzema", key, ads). */
    private fun open(): CallMainActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CallMainActivity.start(host, "benzema", "test-key", testAds(ads))
        return Robolectric.buildActivity(CallMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun CallMainActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun openDetail(): CallMainActivity = open().apply {
        nav().navigate(CallHomeFragmentDirections.actionCallHomeFragmentToDetail(CallModel(1, "benzema", TestServer.server.baseUrl() + "media/call_red.png")))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun openShowsToolbarBannerAndThemeGridThenTapOpensPreviewAfterInterstitial() {
        val activity = open()
        assertTrue(activity.requireViewById<Toolbar>(R.id.toolbar).visibility == View.VISIBLE)
        assertTrue(activity.requireViewById<View>(R.id.layoutBannerContainer).visibility == View.VISIBLE)
        val list = activity.requireViewById<RecyclerView>(R.id.rvCall)
        assertTrue(activity.requireViewById<View>(R.id.progressBar).visibility == View.VISIBLE)
        waitFor { list.visibility == View.VISIBLE && list.adapter!!.itemCount > 0 }
        // Five "benzema" rows of six, and an ad row after the fourth theme.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals(HomeAdapter.TYPE_AD, list.adapter!!.getItemViewType(4))
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, ads.interstitials)
        assertEquals(R.id.callDetailFragment, activity.nav().currentDestination!!.id)
        assertFalse(activity.requireViewById<Toolbar>(R.id.toolbar).visibility == View.VISIBLE)
        assertFalse(activity.requireViewById<View>(R.id.layoutBannerContainer).visibility == View.VISIBLE)
    }

    @Test
    fun previewShowsThemeImageAndASampleContact() {
        val activity = openDetail()
        val names = CallMainActivity.getContacts().take(5).map { it.name }
        assertTrue(activity.requireViewById<TextView>(R.id.nameText).text.toString() in names)
        assertTrue(activity.requireViewById<ImageView>(R.id.avatar).drawable != null)
        waitFor { activity.requireViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertTrue(activity.requireViewById<ImageView>(R.id.imageView).drawable != null)
    }

    @Test
    fun applyDownloadsTheThemeAndASecondPressRemovesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(TelecomManager::class.java)!!).setDefaultDialerPackage(app.packageName)
        val activity = openDetail()
        val button = activity.requireViewById<Button>(R.id.actionButton)
        button.performClick()
        waitFor { button.text == "Applied" }
        assertTrue(themeFile.length() > 0)
        assertEquals(0.7f, button.alpha)
        assertTrue(activity.window.decorView.hasText("Call theme applied"))
        button.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(themeFile.exists())
        assertEquals("Apply", button.text)
        assertEquals(1f, button.alpha)
    }

    @Test
    fun notDefaultDialerRequestsTheRoleAndOnlyApprovalApplies() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(RoleManager::class.java)!!).addAvailableRole(RoleManager.ROLE_DIALER)
        val activity = openDetail()
        val button = activity.requireViewById<Button>(R.id.actionButton)
        button.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.action)
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.callscreen_default_dialer_message), shadowOf(dialog).message)
        assertFalse(themeFile.exists())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        waitFor { button.text == "Applied" }
        assertTrue(themeFile.exists())
    }
}
