/*
 * Robolectric tests that drive the wallpaper module end to end against a stub HTTP server. Each
 * test launches the module through WallpaperMainActivity.open from a plain activity, then moves
 * through navigation destinations, list rows, the three favourites databases and the detail
 * actions. Checks read the back stack, database rows and platform shadows. The server must be
 * running before open(), since expected media URLs come from its base URL. Polling waits idle the
 * main looper between checks, so work that completes on other threads can post its results before
 * each assertion.
 */
package com.prisanex

import android.app.Activity
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.PixabayPagingSource
import app.wallpaper.PixabayVideoPagingSource
import com.burhanrashid52.photoediting.EditImageActivity
import com.prisanex.room.classic.FavDatabase
import com.prisanex.room.pixabay.PixabayFavDatabase
import com.prisanex.room.video.VideoFavDatabase
import com.prisanex.room.video.VideoRoomModel
import kotlinx.coroutines.runBlocking
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.R
import stubserver.StubServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WallpaperModuleTest {
    /**
     * Started in start() and closed in stop(); media() builds every expected URL from its base
     * URL.
     */
    private lateinit var server: StubServer
    /**
     * Records the order in which the ad host is asked for banner and native ads;
     * openRoutesByTheFlags expects exactly banner, then native, from the first open.
     */
    private val shown = mutableListOf<String>()
    /**
     * The alternate native slot does nothing, and interstitials run their callback synchronously,
     * so a tap gated on an interstitial completes within the same click.
     */
    private val host = object : AdManager.AdHost {
        override fun showBanner(container: LinearLayout) { shown += "banner" }
        override fun showNative(container: LinearLayout) { shown += "native" }
        override fun showNativeAlt(container: LinearLayout) {}
        override fun showInterstitial(runnable: Runnable) = runnable.run()
    }

    /**
     * A fresh server for every test, started before any activity asks it for data.
     */
    @Before fun start() { server = StubServer.start(0) }

    /** Each test gets fresh databases and share roots in its own application. */
    @After fun stop() {
        server.close()
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Each database class keeps its singleton in a static INSTANCE field; closing and nulling
        // it makes the next constructor call open a file in the new application. A database the
        // test never opened has a null INSTANCE and is skipped by the safe call.
        for (db in listOf(FavDatabase::class.java, PixabayFavDatabase::class.java, VideoFavDatabase::class.java))
            db.getDeclaredField("INSTANCE").apply { isAccessible = true }.run {
                (get(null) as androidx.room.RoomDatabase?)?.close()
                set(null, null)
            }
    }

    /** Starts the module with the intent open() builds, as MainActivity calls it. */
    private fun open(photo: Boolean = false, query: String? = null, video: Boolean = false): WallpaperMainActivity {
        // A plain activity does the launching, so the intent under test is exactly what open()
        // built.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        WallpaperMainActivity.open(home, photo, query, video, "benzema", "test-key", ModuleAdsConfigure(host))
        // Takes the intent that open() started from the home activity's shadow.
        val intent = shadowOf(home).nextStartedActivity
        // setup() runs the lifecycle through resume; the idle() afterwards drains posted work so
        // the start destination has settled before at is read.
        return Robolectric.buildActivity(WallpaperMainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Runs main-looper tasks that are already due, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        // Up to 500 rounds of idle plus a 20 ms sleep, about 10 s in total, before the test fails.
        repeat(500) { idle(); if (what()) return; Thread.sleep(20) }
        fail("timed out")
    }

    private val WallpaperMainActivity.nav
        get() = (supportFragmentManager.findFragmentById(R.id.wallpaperNavHost) as NavHostFragment).navController
    private val WallpaperMainActivity.at get() = nav.currentDestination?.id
    /**
     * Looked up on every access, so after navigation it returns the new screen's list.
     */
    private val WallpaperMainActivity.list get() = findViewById<RecyclerView>(R.id.recyclerView)!!

    /** Waits for [count] rows and returns row [index]'s view. */
    private fun WallpaperMainActivity.row(index: Int, count: Int): View {
        // Both conditions are needed: the count shows the expected page has loaded, and a non-null
        // holder shows the row is laid out. For example, row(1, 4) waits until four items exist
        // and position 1 is bound.
        waitFor { list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Reads column 0 of every result row as a string through Room's open helper, bypassing the
     * DAOs; an empty table gives an empty list, so isEmpty() checks work.
     */
    private fun rows(db: androidx.room.RoomDatabase, sql: String) = db.openHelper.readableDatabase.query(sql).use { c ->
        List(c.count) { c.moveToNext(); c.getString(0) }
    }

    /**
     * For example, media("wp_red.png") is the server base URL followed by media/wp_red.png.
     */
    private fun media(name: String) = "${server.baseUrl()}media/$name"

    private fun tap(row: View, id: Int) = row.findViewById<View>(id)!!.performClick()

    /**
     * With no flags the module lands on the classic home screen with an action bar and exactly one
     * banner and one native request; the photo flag and the video flag both land on the categories
     * screen.
     */
    @Test fun openRoutesByTheFlags() {
        val classic = open()
        assertNotNull(classic.supportActionBar)
        assertEquals(R.id.wallpaperHomeFragment, classic.at)
        assertEquals(listOf("banner", "native"), shown)
        assertEquals(R.id.pixabayCategoriesFragment, open(photo = true).at)
        assertEquals(R.id.pixabayCategoriesFragment, open(video = true).at)
        // A query opens the search; the guard keeps the router from also opening the categories.
        val search = open(query = "green")
        assertEquals(R.id.pixabayListFragment, search.at)
        // No previous entry means the search is the root destination and was not pushed over the
        // categories.
        assertNull(search.nav.previousBackStackEntry)
        // Waiting for both results makes sure the title is read after the list has loaded.
        search.row(0, 2)
        assertEquals("Home", search.supportActionBar!!.title)
    }

    @Test fun classicGridOfTheKeyTogglesFavouritesAndOpensDetail() {
        val a = open()
        // Row 1 of the four-item grid holds wp_red.png, as the favourites query below shows.
        tap(a.row(1, 4), R.id.wp_image_fav)
        assertEquals(3, (a.list.layoutManager as GridLayoutManager).spanCount)
        val db = FavDatabase(a)
        // The key column holds the key that was passed to open, paired with the tapped image's
        // URL.
        waitFor { rows(db, "SELECT key || ' ' || imageSource FROM wallpaper_fav_table") == listOf("benzema ${media("wp_red.png")}") }
        // The row is looked up anew each time: a rebind may hand position 1 another view.
        fun heart() = a.row(1, 4).findViewById<android.widget.ImageView>(R.id.wp_image_fav)!!
        // The heart's drawable is checked by the resource it was created from, which changes only
        // after the insert has been observed.
        waitFor { shadowOf(heart().drawable).createdFromResId == R.drawable.favorite_on }
        heart().performClick()
        waitFor { rows(db, "SELECT imageSource FROM wallpaper_fav_table").isEmpty() }
        // Opening the detail passes the tapped position and the whole current URL list, here
        // position 2 of 4.
        tap(a.row(2, 4), R.id.wp_row_image)
        waitFor { a.at == R.id.wallpaperDetailFragment }
        val args = a.nav.currentBackStackEntry!!.arguments!!
        assertEquals(2, args.getInt("position"))
        assertEquals(4, args.getStringArrayList("curUrlList")!!.size)
        a.onBackPressedDispatcher.onBackPressed()
        // Waiting for the grid again makes sure the home screen is back before its menu is used.
        a.row(0, 4)
        shadowOf(a).clickMenuItem(R.id.actionCategories)
        // The single favourite was removed above, so the favourites screen shows its empty-state
        // text.
        waitFor { a.at == R.id.favouriteFragment && a.findViewById<View>(R.id.textNoFav)?.visibility == View.VISIBLE }
    }

    @Test fun favouritesOfAVersion1FileStay() {
        // Writes a version-1 database file directly with SQLite, including Room's master table row
        // and user_version 1, so that FavDatabase finds an existing old file rather than creating
        // one.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val file = app.getDatabasePath("wallpaper_fav_room_database").apply { parentFile!!.mkdirs() }
        // use closes the raw connection before Room opens the same file.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `wallpaper_fav_table` (`key` TEXT NOT NULL, `imageSource` TEXT NOT NULL, PRIMARY KEY(`imageSource`))")
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES(42, '7c27969a30b1e90fddfdfb9b4aa39aa4')")
            it.execSQL("INSERT INTO wallpaper_fav_table VALUES('benzema', 'kept.png')")
            it.version = 1
        }
        // The row written under version 1 must still be readable once Room has opened the file.
        assertEquals(listOf("kept.png"), rows(FavDatabase(app), "SELECT imageSource FROM wallpaper_fav_table"))
    }

    @Test fun categoriesOpenPhotosOrVideosOnce() {
        val a = open(photo = true)
        // Category row 2 of 20 is Nature.
        val nature = a.row(2, 20)
        assertEquals("Nature", nature.findViewById<TextView>(R.id.categoryName)!!.text)
        nature.performClick()
        // The second click must not push another list: the previous entry is still the categories
        // screen, and a duplicate push would have left a list there instead.
        nature.performClick()
        assertEquals(R.id.pixabayListFragment, a.at)
        assertEquals(R.id.pixabayCategoriesFragment, a.nav.previousBackStackEntry!!.destination.id)
        val v = open(video = true)
        v.row(2, 20).performClick()
        // Video categories pass the lowercase key under the argument name cayegoryKey.
        assertEquals("nature", v.nav.currentBackStackEntry!!.arguments!!.getString("cayegoryKey"))
        v.onBackPressedDispatcher.onBackPressed()
        idle()
        shadowOf(v).clickMenuItem(R.id.navigate_to_fav)
        // Favourites opened from the video categories are flagged as video favourites.
        assertTrue(v.nav.currentBackStackEntry!!.arguments!!.getBoolean("isPixabayVideo"))
    }

    @Test fun photoListPagesTogglesFavouritesAndOpensDetail() {
        val a = open(photo = true)
        a.row(2, 20).performClick()
        // The Nature photo list has three rows; the heart on row 0 saves wp_green.png's large URL.
        tap(a.row(0, 3), R.id.wp_image_fav)
        assertEquals("Nature", a.supportActionBar!!.title)
        val db = PixabayFavDatabase(a)
        waitFor { rows(db, "SELECT largeURL FROM pixabay_wallpaper_table") == listOf(media("wp_green.png")) }
        tap(a.row(1, 3), R.id.wp_row_image)
        waitFor { a.at == R.id.wallpaperDetailFragment }
        // The detail receives all three photo URLs in list order.
        assertEquals(listOf("wp_green.png", "wp_blue.png", "wp_yellow.png").map(::media),
            a.nav.currentBackStackEntry!!.arguments!!.getStringArrayList("curUrlList"))
        // The photo favourites list the saved photo; its heart removes it.
        a.onBackPressedDispatcher.onBackPressed()
        // Two backs return from detail to list to categories; row(0, 20) then waits for the
        // categories to be bound again.
        a.onBackPressedDispatcher.onBackPressed()
        a.row(0, 20)
        shadowOf(a).clickMenuItem(R.id.navigate_to_fav)
        // The photo favourites hold exactly the one saved photo; tapping its heart empties the
        // list.
        tap(a.row(0, 1), R.id.wp_image_fav)
        waitFor { a.list.adapter!!.itemCount == 0 && a.findViewById<View>(R.id.textNoFav)!!.visibility == View.VISIBLE }
    }

    @Test fun detailSteps_downloads_setsWallpaper_shares_edits() {
        val a = open()
        tap(a.row(0, 4), R.id.wp_row_image)
        waitFor { a.at == R.id.wallpaperDetailFragment }
        fun click(id: Int) { a.findViewById<View>(id)!!.performClick(); idle() }
        // From position 0, next twice and previous once leave position 1, which is wp_red.png, so
        // the edit, download and wallpaper steps below all use that image.
        click(R.id.nextButton); click(R.id.nextButton); click(R.id.previousButton)
        click(R.id.editButton)
        val edit = shadowOf(a).nextStartedActivity
        assertEquals(EditImageActivity::class.java.name, edit.component!!.className)
        assertEquals(media("wp_red.png"), edit.getStringExtra("curUrl"))
        click(R.id.downloadButton)
        val dm = shadowOf(a.getSystemService(DownloadManager::class.java))
        assertEquals(media("wp_red.png"), shadowOf(dm.getRequest(0)).uri.toString())
        click(R.id.wallpaperButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val wm = shadowOf(WallpaperManager.getInstance(a))
        // The wallpaper is applied asynchronously; the toast marks the end.
        waitFor { ShadowToast.getTextOfLatestToast() == "Wallpaper changed" }
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        click(R.id.shareButton)
        // Sharing starts the chooser only after asynchronous work, so the test polls for the
        // started activity.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        // The started intent is a chooser; the real share intent is inside its EXTRA_INTENT,
        // carrying an image type and a stream URI.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", share.type)
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test fun videoListPlaysDownloadsSharesAndTogglesFavourites() {
        val a = open(video = true)
        a.row(2, 20).performClick()
        // The Nature video list has two rows.
        tap(a.row(0, 2), R.id.wp_image_fav)
        // A permission result reaching a list that was made anew (no video chosen in it) downloads nothing.
        val list = a.supportFragmentManager.findFragmentById(R.id.wallpaperNavHost)!!.childFragmentManager.primaryNavigationFragment!!
        list.javaClass.getDeclaredMethod("onPermissionResult", Boolean::class.java).apply { isAccessible = true }.invoke(list, true)
        val db = VideoFavDatabase(a)
        // The heart on row 0 saves that video's medium-size URL, wp_blue_clip.mp4.
        waitFor { rows(db, "SELECT mediumVideoUrl FROM pixabay_video_table") == listOf(media("wp_blue_clip.mp4")) }
        tap(a.row(0, 2), R.id.wp_image_download)
        val dm = a.getSystemService(DownloadManager::class.java)
        // The first enqueued download's destination file name is checked by its ending.
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).destination.toString().endsWith("video_201.mp4"))
        // Completion is reported with id 0, the id of the first request in the shadow
        // DownloadManager, and the module answers with a toast.
        a.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        waitFor { ShadowToast.getTextOfLatestToast() == "Downloaded successfully" }
        tap(a.row(0, 2), R.id.wp_image_share)
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        // As with photos, the chooser wraps the share intent, here with a video type.
        assertEquals("video/*", shadowOf(a).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        tap(a.row(1, 2), R.id.wp_row_image)
        waitFor { a.at == R.id.videoDetailFragment }
        val player = shadowOf(a.findViewById<VideoView>(R.id.videoView)!!)
        assertEquals(media("wp_green_clip.mp4"), player.videoURIString)
        // Firing the prepared callback by hand is expected to hide the action bar while the video
        // plays.
        player.onPreparedListener.onPrepared(null)
        assertFalse(a.supportActionBar!!.isShowing)
    }

    @Test fun videoFavouritesOpenAndRemove() {
        val url = media("wp_green_clip.mp4")
        val dao = VideoFavDatabase(org.robolectric.RuntimeEnvironment.getApplication()).getFavDao()
        // The insert runs on a separate thread and is joined, because the test thread is the main
        // thread and Room rejects main-thread queries unless they are allowed.
        thread { dao.insert(VideoRoomModel(202, 8, media("wp_green.png"), url, url, url, url)) }.join()
        val a = open(video = true)
        // Waiting for the categories makes sure the menu exists before the favourites item is
        // clicked.
        a.row(0, 20)
        shadowOf(a).clickMenuItem(R.id.navigate_to_fav)
        tap(a.row(0, 1), R.id.wp_row_image)
        waitFor { a.at == R.id.videoDetailFragment }
        // The detail receives the favourite's video URL.
        assertEquals(url, a.nav.currentBackStackEntry!!.arguments!!.getString("videoUrl"))
        a.onBackPressedDispatcher.onBackPressed()
        tap(a.row(0, 1), R.id.wp_image_fav)
        // Tapping the heart removes the only favourite, and the list empties.
        waitFor { a.list.adapter!!.itemCount == 0 }
    }

    @Test fun pagingKeysStartAtOneAndStopOnAnEmptyPage() = runBlocking {
        val source = PixabayPagingSource("k", null, "nature")
        // A refresh with a null key loads page 1, so prevKey is null and nextKey is 2; 18 is the
        // requested load size.
        val first = source.load(LoadParams.Refresh(null, 18, false)) as LoadResult.Page
        assertEquals(3, first.data.size)
        assertEquals(null to 2, first.prevKey to first.nextKey)
        // Appending page 2 gets an empty page: prevKey 1, and a null nextKey ends paging.
        val past = source.load(LoadParams.Append(2, 18, false)) as LoadResult.Page
        assertEquals(Triple(0, 1, null), Triple(past.data.size, past.prevKey, past.nextKey))
        // With neither a query nor a category, the load is expected to return an Error instead of
        // throwing.
        assertTrue(PixabayPagingSource("k", null, null).load(LoadParams.Refresh(null, 18, false)) is LoadResult.Error)
        val videos = PixabayVideoPagingSource("k", "animals").load(LoadParams.Refresh(null, 18, false)) as LoadResult.Page
        assertEquals(listOf(203), videos.data.map { it.videoId })
    }
}
