/*
 * Robolectric tests for the shell app: the launch flow from FirstActivity through the two-step
 * tutorial in SecondActivity to MainActivity, the home grid of seven tiles and the module each
 * opens, the toolbar menu, the back and rate dialogs, and the notifications and alarms the app
 * sets up. Most tests build an activity directly and read the intent it started from its shadow,
 * without following it; everyTileOpensItsModuleScreen also builds each started module against a
 * StubServer. Time-based steps are driven by idling the main looper for a set span, and posted
 * notifications are found by id.
 */
package shell

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.landeza.GifMainActivity
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.FirstActivity
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.MainActivity
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.SecondActivity
import com.utils.remote.DailyNotificationReceiver
import com.zenvafen.ChargeMainActivity
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import notifications.ListNotificationHelper
import notifications.ListNotificationModel
import notifications.NotificationPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the current application's NotificationManager.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    /**
     * Advances the main looper by ms, running tasks posted with delays up to that point.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns and removes the next intent the activity started, or null when there is none.
     */
    private fun startedBy(activity: android.app.Activity): Intent? =
        shadowOf(activity).nextStartedActivity

    private fun tile(main: MainActivity, position: Int): View {
        val recycler = main.findViewById<RecyclerView>(R.id.recycler)!!
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1000x3000 layout then binds enough
        // rows for every tile to have a view holder.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 3000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun launchWaitsForTheAppOpenAdThenOpensTheTutorial() {
        // Nothing starts at once: FirstActivity waits before moving on.
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        assertNull(startedBy(first))
        // 6100 ms of looper time lets the delayed start run.
        idleFor(6100)
        assertEquals(SecondActivity::class.java.name, startedBy(first)!!.component!!.className)
        assertTrue(first.isFinishing)
        // The first launch schedules the daily reminders, once.
        assertEquals(30, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        assertTrue(NotificationPrefs(app).isDailyNotificationConfigured)
    }

    @Test
    fun tutorialTakesTwoTapsThenOpensHomeAndBackStays() {
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup().get()
        val next = second.findViewById<TextView>(R.id.textTabToContinue)!!
        val text = second.findViewById<TextView>(R.id.textTutorial)!!
        assertEquals(View.VISIBLE, next.visibility)
        assertEquals(second.getString(R.string.tut_text_1), text.text.toString())

        // The first tap only switches to the second tutorial text and shows the native layout;
        // nothing starts yet.
        next.performClick()
        assertEquals(second.getString(R.string.tut_text_2), text.text.toString())
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.layoutNative)!!.visibility)
        assertNull(startedBy(second))

        // Back is consumed on the tutorial, so the activity stays open.
        second.onBackPressed()
        assertFalse(second.isFinishing)

        // The second tap opens MainActivity.
        next.performClick()
        assertEquals(MainActivity::class.java.name, startedBy(second)!!.component!!.className)
    }

    @Test
    fun homeShowsSevenTilesAndATapOpensItsModule() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recycler = main.findViewById<RecyclerView>(R.id.recycler)!!
        // The adapter holds seven tiles; position 3 opens the charge module and carries the ads
        // configure as a serializable extra.
        assertEquals(7, recycler.adapter!!.itemCount)

        tile(main, 3).performClick()
        val charging = startedBy(main)!!
        assertEquals(ChargeMainActivity::class.java.name, charging.component!!.className)
        assertNotNull(charging.getSerializableExtra("moduleIntersConfigure") as ModuleAdsConfigure)

        // Tiles 4 and 5 both open GifMainActivity and differ only in the isGif extra: true for 4,
        // false for 5.
        tile(main, 4).performClick()
        assertEquals(true, startedBy(main)!!.getBooleanExtra("isGif", false))
        tile(main, 5).performClick()
        val stickers = startedBy(main)!!
        assertEquals(GifMainActivity::class.java.name, stickers.component!!.className)
        assertEquals(false, stickers.getBooleanExtra("isGif", true))
    }

    @Test
    fun everyTileOpensItsModuleScreen() {
        // The module screens load from the network, so a stub server runs for the whole loop and
        // closes at its end.
        stubserver.StubServer.start(0).use {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            for (position in 0 until 7) {
                tile(main, position).performClick()
                val intent = startedBy(main)!!
                // Each started intent is built into its activity, cast to FragmentActivity to
                // reach its fragment manager.
                val module = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<androidx.fragment.app.FragmentActivity>, intent).setup().get()
                // After two seconds each module must still be open, with one NavHostFragment that
                // has a current destination; the class name labels any failing assert.
                idleFor(2000)
                assertFalse(intent.component!!.className, module.isFinishing)
                val host = module.supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().single()
                assertNotNull(intent.component!!.className, host.navController.currentDestination)
            }
        }
    }

    @Test
    fun menuRatesTogglesTheListNotificationAndShares() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor(0) runs the tasks already posted, such as the menu setup.
        idleFor(0)
        val menu = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu
        val toggle = menu.findItem(R.id.toolbar_static_notif)
        assertTrue(toggle.isChecked)
        // The toggle starts checked while the list notification is posted under id 12352.
        assertNotNull(notifications.activeNotifications.find { it.id == 12352 })

        // Each toggle changes the check mark, the stored flag in NotificationPrefs and the posted
        // notification together.
        main.onOptionsItemSelected(toggle)
        assertFalse(toggle.isChecked)
        assertFalse(NotificationPrefs(main).isListNotificationEnabled)
        assertNull(notifications.activeNotifications.find { it.id == 12352 })
        main.onOptionsItemSelected(toggle)
        assertTrue(NotificationPrefs(main).isListNotificationEnabled)
        assertNotNull(notifications.activeNotifications.find { it.id == 12352 })

        main.onOptionsItemSelected(menu.findItem(R.id.toolbar_rate))
        // Rate opens an AlertDialog; share starts a chooser wrapping a send intent whose text
        // contains the package name.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)

        main.onOptionsItemSelected(menu.findItem(R.id.toolbar_share))
        val chooser = startedBy(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(main.packageName))
    }

    @Test
    fun backAsksBeforeExitAndExitFinishes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Back shows a confirm dialog instead of finishing; its positive button is what finishes
        // the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(0)
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateDialogIsOfferedOnTheCountedVisitOnly() {
        // Setup is visit one and each pause and resume another: no dialog on visits one and two,
        // the rate dialog on visit three, and after dismissing it no new dialog on visit four.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        controller.pause().resume()
        assertNull(ShadowDialog.getLatestDialog())
        controller.pause().resume()
        val third = ShadowDialog.getLatestDialog() as AlertDialog
        third.dismiss()
        controller.pause().resume()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun processStartPostsTheListAndStaticNotifications() {
        // This test sets nothing up, so these notifications come from application start: the list
        // one is ongoing, on list_notif_channel_id and has a custom content view, and the other is
        // titled with app_name.
        val list = notifications.activeNotifications.find { it.id == 12352 }!!
        assertEquals("list_notif_channel_id", list.notification.channelId)
        assertTrue(list.notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        assertNotNull(list.notification.contentView)
        val static = notifications.activeNotifications.find { it.id != 12352 }!!
        assertEquals(app.getString(R.string.app_name), static.notification.extras.getString("android.title"))
    }

    @Test
    fun notificationRowOpensItsModuleWithoutTheInterstitial() {
        // notif_menu_key carries a tile's drawable; FirstActivity passes it on to MainActivity,
        // which then opens the charge module at once.
        val row = Intent(app, FirstActivity::class.java).putExtra("notif_menu_key", R.drawable.img_home_charge)
        val first = Robolectric.buildActivity(FirstActivity::class.java, row).setup().get()
        idleFor(6100)
        val toMain = startedBy(first)!!
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertEquals(ChargeMainActivity::class.java.name, startedBy(main)!!.component!!.className)
    }

    @Test
    fun bootSchedulesThirtyDailyRemindersAndTheReminderIsPosted() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Clears the alarms set at application start, so only the boot's schedule is counted.
        alarms.scheduledAlarms.clear()
        DailyNotificationReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val scheduled = alarms.scheduledAlarms
        assertEquals(30, scheduled.size)
        val first = NotificationPrefs(app).firstDailyNotificationTime
        // Thirty alarms a day (86,400,000 ms) apart, from firstDailyNotificationTime plus one day
        // to plus thirty days.
        assertEquals(first + 86_400_000L, scheduled.minOf { it.triggerAtTime })
        assertEquals(first + 30 * 86_400_000L, scheduled.maxOf { it.triggerAtTime })

        // The alarm's PendingIntent holds the broadcast it fires; handing that to the receiver
        // posts reminder 231 with the default title.
        val fired = shadowOf(scheduled.first().operation).savedIntent
        assertEquals("${app.packageName}.remote_notif_action", fired.action)
        DailyNotificationReceiver().onReceive(app, fired)
        val reminder = notifications.activeNotifications.find { it.id == 231 }!!
        assertEquals("Amazing Wallpapers!", reminder.notification.extras.getString("android.title"))

        // The title and desc extras replace the default text in the notification under the same
        // id.
        DailyNotificationReceiver().onReceive(app, Intent("${app.packageName}.remote_notif_action").putExtra("title", "T").putExtra("desc", "D"))
        val custom = notifications.activeNotifications.find { it.id == 231 }!!
        assertEquals("T", custom.notification.extras.getString("android.title"))
        assertEquals("D", custom.notification.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun listNotificationTakesThreeToSixRows() {
        val row = ListNotificationModel("x", R.drawable.notif_ic_video, Intent())
        // Sizes 2 and 7 must throw IllegalArgumentException; reaching the throw means the size was
        // accepted, while 3 rows post normally.
        for (size in listOf(2, 7)) {
            try {
                ListNotificationHelper.NotificationBuilder(app).configure(R.drawable.notif_icon, List(size) { row }, null, null).postNotification()
                throw AssertionError("$size rows were accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
        ListNotificationHelper.NotificationBuilder(app).configure(R.drawable.notif_icon, List(3) { row }, null, null).postNotification()
        assertNotNull(notifications.activeNotifications.find { it.id == 12352 })
    }

    @Test
    fun adsConfigureReachesTheHostAfterTravelAndCallsBackOnce() {
        val calls = mutableListOf<String>()
        val host = object : AdManager.AdHost {
            override fun showBanner(container: LinearLayout) { calls.add("banner") }
            override fun showNative(container: LinearLayout) { calls.add("native") }
            override fun showNativeAlt(container: LinearLayout) { calls.add("alt") }
            // Runs the callback twice so the test can check that ModuleAdsConfigure passes it on
            // only once.
            override fun showInterstitial(runnable: Runnable) { runnable.run(); runnable.run() }
        }
        // Round trip through Java serialization, as when the configure travels in an intent extra;
        // the copy must still reach this host.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(ModuleAdsConfigure(host)) }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as ModuleAdsConfigure
        val container = LinearLayout(app)
        copy.attachBanner(container)
        copy.loadNativeAd(container)
        copy.showNativeBanner(container)
        var after = 0
        copy.showInterstitial { after++ }
        assertEquals(listOf("banner", "native", "alt"), calls)
        // after is 1 although the host ran the callback twice.
        assertEquals(1, after)
    }

    @Test
    fun homeInterstitialStepCallsBackOncePerCall() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var runs = 0
        // Two calls give two callbacks, one per call.
        main.showInterstitial { runs++ }
        main.showInterstitial { runs++ }
        assertEquals(2, runs)
    }
}
