/*
 * Tests of the call-theme module, launched as the main app launches it, with a key and an ad host
 * that counts interstitials. Themes are fetched from the shared TestServer. Preview tests skip the
 * list by navigating straight to the detail destination with a CallModel whose URL points at a
 * server image. Applying a theme is expected to save it as temp_call_screen.png, which themeFile
 * watches; the tests cover toggling it, leaving mid-download and the dialer-role request.
 */
package com.talvador

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.telecom.TelecomManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talvador.activity.CallMainActivity
import com.talvador.model.CallModel
import com.talvador.ui.home.CallHomeFragmentDirections
import com.talvador.ui.home.HomeAdapter
import moduleads.ModuleAdsConfigure
import org.junit.Assert.*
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

    /** As MainActivity opens it. */
    private fun open(): CallMainActivity {
        // Reading the property starts the shared server before the activity makes its first
        // request.
        TestServer.server
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CallMainActivity.start(host, "benzema", "test-key", ModuleAdsConfigure(ads))
        return Robolectric.buildActivity(CallMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun CallMainActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun openDetail() = open().apply {
        // A theme whose image URL points at the stub server's media.
        val theme = CallModel(1, "benzema", TestServer.server.baseUrl() + "media/call_red.png")
        nav().navigate(CallHomeFragmentDirections.actionCallHomeFragmentToDetail(theme))
        // Lets the navigation and the preview's first layout settle.
        idle()
    }

    @Test
    fun openListsThemesAndTapOpensPreviewAfterAd() {
        val activity = open()
        assertTrue(activity.shown(R.id.toolbar) && activity.shown(R.id.layoutBannerContainer) && activity.shown(R.id.progressBar))
        val list = activity.v<RecyclerView>(R.id.rvCall)
        waitFor { list.isShown && list.adapter!!.itemCount > 0 }
        // Five "benzema" rows of six, an ad row after the fourth.
        assertEquals(6, list.adapter!!.itemCount)
        // Position 4 is the ad row.
        assertEquals(HomeAdapter.TYPE_AD, list.adapter!!.getItemViewType(4))
        list.clickRow(0)
        // The preview opens only after one interstitial has run.
        assertEquals(1, ads.interstitials)
        assertEquals(R.id.callDetailFragment, activity.nav().currentDestination!!.id)
        // The preview hides the toolbar and the banner.
        assertFalse(activity.shown(R.id.toolbar) || activity.shown(R.id.layoutBannerContainer))
    }

    @Test
    fun previewShowsThemeAndSampleContact() {
        val activity = openDetail()
        // The preview's sample name must be one of the first five sample contacts.
        val names = CallMainActivity.getContacts().take(5).map { it.name }
        assertTrue(activity.text(R.id.nameText) in names && activity.v<ImageView>(R.id.avatar).drawable != null)
        waitFor { !activity.shown(R.id.progressBar) }
        assertTrue(activity.v<ImageView>(R.id.imageView).drawable != null)
    }

    @Test
    fun applyDownloadsThemeSecondPressRemovesIt() {
        // Contacts permission and the default-dialer package are both in place, so applying
        // proceeds without a role request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(TelecomManager::class.java)!!).setDefaultDialerPackage(app.packageName)
        val activity = openDetail()
        val button = activity.v<Button>(R.id.actionButton).apply { performClick() }
        waitFor { button.text == "Applied" }
        // The confirmation text is found by searching the whole view tree.
        assertTrue(themeFile.exists() && button.alpha == 0.7f && activity.window.decorView.hasText("Call theme applied"))
        button.performClick()
        // Removing the theme is synchronous enough that one idle is sufficient.
        idle()
        assertFalse(themeFile.exists())
        assertTrue(button.text == "Apply" && button.alpha == 1f)
    }

    @Test
    fun leavingBeforeTheDownloadEndsStillSavesTheTheme() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(TelecomManager::class.java)!!).setDefaultDialerPackage(app.packageName)
        val activity = openDetail()
        activity.v<Button>(R.id.actionButton).performClick()
        // Popping back right after the tap leaves the preview while the download is still in
        // progress.
        activity.nav().popBackStack()
        waitFor { themeFile.exists() }
        // Extra rounds give any late callback a chance to run; the app must stay on the home
        // screen.
        repeat(10) { Thread.sleep(20); idle() }
        assertEquals(R.id.callHomeFragment, activity.nav().currentDestination!!.id)
    }

    @Test
    fun dialerRoleIsRequestedOnlyApprovalApplies() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The dialer role is available but not held, so applying must request it first.
        shadowOf(app.getSystemService(RoleManager::class.java)!!).addAvailableRole(RoleManager.ROLE_DIALER)
        val activity = openDetail()
        val button = activity.v<Button>(R.id.actionButton).apply { performClick() }
        idle()
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult.intent
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.action)
        // Cancelling the request shows the explanation dialog and saves nothing.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null)
        idle()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals(app.getString(R.string.callscreen_default_dialer_message), dialog.message)
        assertFalse(themeFile.exists())
        button.performClick()
        idle()
        // A second press requests the role again; approval then applies the theme.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitFor { button.text == "Applied" }
        assertTrue(themeFile.exists())
    }
}
