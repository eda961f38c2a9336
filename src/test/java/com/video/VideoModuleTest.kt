/*
 * Robolectric tests that drive VideoMainActivity end to end against a local StubServer. open()
 * starts it the way a caller would: start() gets a key, an API key and a ModuleAdsConfigure
 * wrapping the recording Host, so every ad request lands in host. waitFor() pumps the main looper
 * in 20 ms steps while background loads finish, and the small view helpers fetch rows and the
 * current navigation destination. The tests check the home list and its thumbnails, the favourite
 * marks read from FavDatabase, and the detail player, whose JavaScript bridge is driven by hand to
 * feed it ready, state and error events.
 */
package com.video

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.video.room.FavDatabase
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoModuleTest {
    /**
     * Keeps every banner and native container it is given in shown, in call order, and counts
     * interstitials; showInterstitial runs the callback at once, so whatever waits behind an ad
     * continues synchronously.
     */
    private class Host : AdManager.AdHost {
        val shown = mutableListOf<LinearLayout>()
        var interstitials = 0
        override fun showBanner(container: LinearLayout) { shown += container }
        override fun showNative(container: LinearLayout) { shown += container }
        override fun showNativeAlt(container: LinearLayout) {}
        override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
    }

    /**
     * JUnit builds a new test instance for each test, so shown and interstitials start empty every
     * time.
     */
    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): VideoMainActivity {
        // Reading the lazy server starts the shared StubServer and sets the https proxy before any
        // request goes out; the value itself is not used.
        server
        // Until the shell lands, a plain activity stands where MainActivity calls start().
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoMainActivity.start(caller, "benzema", "test-key", ModuleAdsConfigure(host))
        // start() only starts an intent on the caller, so that captured intent is replayed here to
        // build the real activity with the same extras.
        return Robolectric.buildActivity(VideoMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /**
     * Polls for up to 10 s, advancing the main looper 20 ms and sleeping 20 ms each round so
     * worker threads can post their results; the final assert fails the test if the condition
     * never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Non-null lookups, so a missing id throws at the lookup instead of later in the test.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> VideoMainActivity.v(id: Int): T = findViewById<T>(id)!!
    private fun VideoMainActivity.list() = v<RecyclerView>(R.id.recyclerView)
    /**
     * Only bound, laid-out rows have a view holder, which is why callers scroll and wait before
     * calling this.
     */
    private fun VideoMainActivity.row(i: Int) = list().findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Gives the NavController's current destination id, or null while no destination is set.
     */
    private fun VideoMainActivity.navDestination() =
        (supportFragmentManager.findFragmentById(R.id.videoNavHostFragment) as NavHostFragment).navController.currentDestination?.id

    private fun favIds(): List<String> {
        // Reads the stored rows with raw SQL through the open helper, independent of the module's
        // DAO.
        val c = FavDatabase.getDatabase(app).openHelper.readableDatabase.query("SELECT videoId FROM video_fav_table")
        // Takes column 0 of each row until moveToNext returns false; use closes the cursor even if
        // reading throws, and an empty table gives an empty list.
        return c.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
    }

    @Test
    fun openShowsToolbarAndAdContainersOnHome() {
        val activity = open()
        assertEquals(R.id.videoHomeFragment, activity.navDestination())
        assertEquals(View.VISIBLE, activity.v<View>(R.id.toolbar).visibility)
        assertEquals(View.VISIBLE, activity.v<View>(R.id.bannerContainer).visibility)
        assertEquals(View.VISIBLE, activity.v<View>(R.id.nativeContainer).visibility)
        // Banner first, then native, each into its own container.
        assertEquals(listOf<View>(activity.v(R.id.banner), activity.v(R.id.nativeAd)), host.shown)
        // Up on the home destination closes the module.
        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun listShowsTheKeysVideosWithThumbnailsAndRefreshScrollsToTop() {
        val activity = open()
        // The stub server's list for this key holds three videos; the wait also needs row 0 bound.
        waitFor { activity.list().adapter?.itemCount == 3 && activity.list().findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, activity.v<View>(R.id.vdProgressBar).visibility)
        val rows = (0 until 3).map {
            activity.list().scrollToPosition(it)
            waitFor { activity.list().findViewHolderForAdapterPosition(it) != null }
            val row = activity.row(it)
            val thumbnail = row.v<ImageView>(R.id.imageVideo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
            // Glide keeps its request under this tag on the target view; its string form holds the
            // model URL, and the regex takes the id between /vi/ and /maxresdefault.jpg.
            row.v<TextView>(R.id.txtVideoName).text.toString() to Regex("model=https://i\\.ytimg\\.com/vi/(\\w+)/maxresdefault\\.jpg").find(thumbnail.toString())?.groupValues?.get(1)
        }
        assertEquals(listOf("Benzema: best goals" to "bnzGoal0001", "Benzema: skills and assists" to "bnzSkill002",
            "Benzema: Champions League final" to "bnzFinal003"), rows)

        // Scrolls away from the top first so that the refresh's return to position 0 can be seen.
        activity.list().scrollToPosition(2)
        waitFor { (activity.list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0 }
        shadowOf(activity).clickMenuItem(R.id.action_refresh)
        waitFor { (activity.list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        assertEquals(3, activity.list().adapter!!.itemCount)
    }

    @Test
    fun storedFavouritesAreMarked() {
        // Room refuses queries on the main thread by default, so the insert runs on its own thread
        // and join waits for it before the activity opens.
        val t = Thread { FavDatabase.getDatabase(app).getVideoDao().insert(VideoModel("benzema", "bnzSkill002", "Benzema: skills and assists")) }
        t.start(); t.join()
        val activity = open()
        waitFor { activity.list().adapter?.itemCount == 3 }
        activity.list().scrollToPosition(2)
        // Row 1 is the stored bnzSkill002; waiting for row 2 to be bound makes the check of its
        // hidden mark meaningful.
        waitFor { activity.list().findViewHolderForAdapterPosition(2) != null && activity.row(1).v<View>(R.id.videoImageFav).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.row(2).v<View>(R.id.videoImageFav).visibility)
    }

    @Test
    fun tapStoresFavouriteAndPlayerLoadsVideoAndReactsToCallbacks() {
        val activity = open()
        waitFor { activity.list().findViewHolderForAdapterPosition(0) != null }
        // The tap shows an interstitial, which Host runs at once, then stores the video as a
        // favourite and navigates to the detail screen.
        activity.row(0).performClick()
        waitFor { activity.findViewById<View>(R.id.youtubePlayerView) != null && "bnzGoal0001" in favIds() }
        assertEquals(R.id.videoDetailFragment, activity.navDestination())
        assertEquals(1, host.interstitials)
        assertEquals(View.GONE, activity.v<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, activity.v<View>(R.id.bannerContainer).visibility)

        // Depth-first search for the first WebView under v, since the player nests it inside its
        // own layout.
        fun findWebView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }
        // The platform reports the default network to the player, which then sets up its WebView.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(getMainLooper()).idle()
        val webView = findWebView(activity.v(R.id.youtubePlayerView))!!
        // The player registers its bridge under this name; calling its send methods stands in for
        // the page's JavaScript.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // Once ready, the player issues loadVideo through loadUrl with the tapped id and start
        // time 0.0.
        bridge.sendReady()
        waitFor { (shadowOf(webView).lastLoadedUrl ?: "").contains("loadVideo('bnzGoal0001',0.0)") }

        // PLAYING shows no ad; ENDED shows a second interstitial after the one from the tap.
        bridge.sendStateChange("PLAYING")
        shadowOf(getMainLooper()).idle()
        assertEquals(1, host.interstitials)
        bridge.sendStateChange("ENDED")
        shadowOf(getMainLooper()).idle()
        assertEquals(2, host.interstitials)

        // An error code from the page makes the module show the error_try toast.
        bridge.sendError("2")
        shadowOf(getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_try), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /**
         * Shared by all tests in the JVM: the server starts once, on a free port (0), at first
         * use.
         */
        val server: StubServer by lazy {
            StubServer.start(0).also {
                // Thumbnails point at a public https host: send https through the local server, which refuses it.
                System.setProperty("https.proxyHost", "127.0.0.1")
                System.setProperty("https.proxyPort", it.baseUrl().substringAfterLast(':').trimEnd('/'))
            }
        }
    }
}
