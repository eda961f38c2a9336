/*
 * Drives the GIF and sticker module end to end under Robolectric against a local StubServer. Each
 * test launches GifMainActivity from a plain activity with a recording ad host. It then polls the
 * main looper until the paged list, the favourites table or the navigation reaches the expected
 * state. The host records banner containers and counts interstitials, running each continuation at
 * once so that taps go through. tearDown clears the database singleton so that every test starts
 * with no favourites.
 */
package com.landeza

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import app.gif.ui.GifAdapter
import app.gif.ui.GifPagingSource
import com.landeza.room.FavDatabase
import com.landeza.room.FavModel
import kotlinx.coroutines.runBlocking
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GifModuleTest {
    /**
     * Started fresh per test on a free port; media URLs are built from its base URL.
     */
    private lateinit var server: StubServer
    private val banners = mutableListOf<View>()
    private var interstitials = 0
    private val host = object : AdManager.AdHost {
        override fun showBanner(container: android.widget.LinearLayout) { banners += container }
        override fun showNative(container: android.widget.LinearLayout) {}
        override fun showNativeAlt(container: android.widget.LinearLayout) {}
        // Runs the continuation synchronously, so the action behind an interstitial finishes
        // within the same click.
        override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
    }
    private lateinit var activity: GifMainActivity

    @Before fun setUp() { server = StubServer.start(0) }

    @After fun tearDown() {
        server.close()
        // Clears FavDatabase's static INSTANCE by reflection so the database holding this test's
        // rows is not handed to the next test.
        FavDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Starts the module the way the home screen does. */
    private fun open(gifMode: Boolean) {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        GifMainActivity.start(home, "YOUR_GIPHY_API_KEY", arrayOf("Benzema", "Real Madrid", "Modric"),
            arrayOf("benzema", "realmadrid", "modric"), gifMode, ModuleAdsConfigure(host))
        // The intent that start fires from the home activity is taken from its shadow and used to
        // build the real activity, so the extras under test are exactly what start puts there.
        activity = Robolectric.buildActivity(GifMainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Polls for up to 10 seconds. Each pass advances the paused main looper by 20 ms and sleeps 20
     * ms so that background loads and database writes can post their results. On timeout it fails
     * with the description.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)!!
    /**
     * Simple class name of the fragment shown inside the nav host, used to detect navigation.
     */
    private fun destination() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.javaClass.simpleName
    private val gifList get() = view<RecyclerView>(R.id.gif_list)
    private fun titlesShown() = (gifList.adapter as GifAdapter).snapshot().items.map { it.title }
    private fun waitForTitles(vararg titles: String) =
        waitFor("titles ${titles.toList()}") { titlesShown() == titles.toList() && gifList.findViewHolderForAdapterPosition(0) != null }
    private fun View.at(id: Int): View = findViewById(id)!!
    private fun row(i: Int) = gifList.findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Resource id the heart drawable was created from, which tells the on and off states apart.
     */
    private fun heart(i: Int) = shadowOf((row(i).at(R.id.image_fav) as ImageView).drawable).createdFromResId
    private fun favUrls() = FavDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
        .query("SELECT previewUrl FROM gif_fav_table").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    private fun media(name: String) = "${server.baseUrl()}media/$name"

    @Test fun open_showsModeTitleBannerAndList() {
        open(gifMode = false)
        assertEquals("Stickers", activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, view<View>(R.id.banner_top_container).visibility)
        // Only the top banner container reached the host, and only once.
        assertEquals(listOf<View>(view(R.id.banner_top)), banners)
        assertEquals("GifListFragment", destination())
        waitForTitles("Benzema Sticker")
    }

    @Test fun browse_tapRunsInterstitialAndLoadsCategory() {
        open(gifMode = true)
        assertEquals("GIFs", activity.supportActionBar!!.title)
        val categories = view<RecyclerView>(R.id.category_list)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        // The first three category rows show the names passed to start, and the first row starts
        // highlighted.
        val texts = (0..2).map { categories.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        assertEquals(listOf("Benzema", "Real Madrid", "Modric"), texts.map { it.text.toString() })
        val selected = activity.getColor(R.color.selected_color)
        assertEquals(selected, (texts[0].background as android.graphics.drawable.ColorDrawable).color)
        // The tap counts one interstitial. Because the host runs the continuation, it also reloads
        // the list for that category and moves the highlight there.
        texts[1].performClick()
        assertEquals(1, interstitials)
        waitForTitles("Karim Benzema Goal", "Hala Madrid", "Luka Modric Pass")
        assertEquals(View.GONE, view<View>(R.id.progress_bar).visibility)
        val now = categories.findViewHolderForAdapterPosition(1)!!.itemView.background as android.graphics.drawable.ColorDrawable
        assertEquals(selected, now.color)
    }

    @Test fun favourite_heartAddsAndRemovesByPreviewUrl() {
        open(gifMode = true)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        assertEquals(R.drawable.ic_fav_off, heart(0))
        row(0).at(R.id.image_fav).performClick()
        // The stored column holds the preview URL rather than the full GIF URL, and the
        // neighbouring row stays off.
        waitFor("stored") { favUrls() == listOf(media("gif_g1_preview.gif")) && heart(0) == R.drawable.ic_fav_on }
        assertEquals(R.drawable.ic_fav_off, heart(1))
        row(0).at(R.id.image_fav).performClick()
        waitFor("removed") { favUrls().isEmpty() && heart(0) == R.drawable.ic_fav_off }
    }

    @Test fun favouriteMarks_matchPreviewUrlOnly() {
        val dao = FavDatabase.getDatabase(RuntimeEnvironment.getApplication()).favDao()
        // Row a has the full GIF URL in its preview column, while row b has the second result's
        // preview URL. Only the second item should show a heart, so marks match on the preview URL
        // alone.
        dao.insert(FavModel("a", media("gif_g1.gif"), media("gif_g1.gif")))
        dao.insert(FavModel("b", media("gif_g2_preview.gif"), "other"))
        open(gifMode = true)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        waitFor("marks") { heart(1) == R.drawable.ic_fav_on }
        assertEquals(R.drawable.ic_fav_off, heart(0))
    }

    @Test fun detail_showsGif_downloadSaves_shareShares() {
        open(gifMode = true)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        row(0).at(R.id.gif_content).performClick()
        waitFor("detail") { destination() == "GifDetailFragment" }
        assertEquals("Karim Benzema Goal", view<TextView>(R.id.title_text).text.toString())
        assertEquals(View.GONE, view<View>(R.id.banner_top_container).visibility)
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // The same stream is registered for content ids 1 and 2, so the saved bytes are captured
        // whichever id the insert gets.
        for (id in 1..2) resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), saved)
        view<View>(R.id.download_button).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Saved to Pictures", ShadowToast.getTextOfLatestToast())
        // The display name is the title plus .gif, and the written bytes must equal the server's
        // media file.
        assertEquals("Karim Benzema Goal.gif", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertTrue(File("stubs/server/data/media/gif_g1.gif").readBytes().contentEquals(saved.toByteArray()))
        view<View>(R.id.share_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // Share opens a chooser whose wrapped send intent carries the full GIF URL as text; by now
        // a second interstitial has run.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(media("gif_g1.gif"), send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(2, interstitials)
    }

    @Test fun favourites_listOpenAndDelete_andBack() {
        open(gifMode = true)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        // With nothing stored, the first visit shows the empty text; back then returns to the
        // list.
        shadowOf(activity).clickMenuItem(R.id.menu_fav)
        waitFor("favourites") { destination() == "GifFavouritesFragment" }
        waitFor("empty text") { view<View>(R.id.text_no_favourites).visibility == View.VISIBLE }
        activity.onBackPressedDispatcher.onBackPressed()
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        row(0).at(R.id.image_fav).performClick()
        waitFor("one") { favUrls().size == 1 }
        row(1).at(R.id.image_fav).performClick()
        waitFor("two") { favUrls().size == 2 }
        shadowOf(activity).clickMenuItem(R.id.menu_fav)
        waitFor("favourites again") { destination() == "GifFavouritesFragment" }
        val favs = { view<RecyclerView>(R.id.recycler_view) }
        waitFor("rows") { favs().adapter?.itemCount == 2 && favs().findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, view<View>(R.id.text_no_favourites).visibility)
        // Deleting the first favourite leaves only the second one's preview URL, and tapping the
        // remaining row opens its detail screen.
        favs().findViewHolderForAdapterPosition(0)!!.itemView.at(R.id.fav_delete).performClick()
        waitFor("deleted") { favUrls() == listOf(media("gif_g2_preview.gif")) && favs().adapter?.itemCount == 1 }
        favs().findViewHolderForAdapterPosition(0)!!.itemView.at(R.id.fav_gif).performClick()
        waitFor("detail") { destination() == "GifDetailFragment" }
        assertEquals("Benzema Celebration", view<TextView>(R.id.title_text).text.toString())
    }

    @Test fun upFromDetail_homeOnListFinishes() {
        open(gifMode = true)
        waitForTitles("Karim Benzema Goal", "Benzema Celebration")
        row(1).at(R.id.gif_content).performClick()
        waitFor("detail") { destination() == "GifDetailFragment" }
        // Up from detail returns true and goes back to the list; home on the list then finishes
        // the activity.
        assertTrue(activity.onSupportNavigateUp())
        waitFor("list") { destination() == "GifListFragment" }
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test fun pagingSource_offsetEndOfListAndMode() = runBlocking {
        // Each load builds a new source, with a null key meaning refresh and any other key an
        // append at that key. The page size is 24, and the result is cast to a Page.
        fun load(query: String, gif: Boolean, key: Int?) = runBlocking {
            GifPagingSource("YOUR_GIPHY_API_KEY", query, gif).load(
                if (key == null) PagingSource.LoadParams.Refresh(null, 24, false)
                else PagingSource.LoadParams.Append(key, 24, false)
            ) as PagingSource.LoadResult.Page
        }
        val first = load("realmadrid", true, null)
        assertEquals(listOf("Karim Benzema Goal", "Hala Madrid", "Luka Modric Pass"), first.data.map { it.title })
        // The first page has no previous key and next key 2. Loading key 2 gives an empty page
        // with previous key 1 and no next key, which marks the end.
        assertEquals(null, first.prevKey); assertEquals(2, first.nextKey)
        val second = load("realmadrid", true, 2)
        assertTrue(second.data.isEmpty()); assertEquals(1, second.prevKey); assertEquals(null, second.nextKey)
        val source = GifPagingSource("YOUR_GIPHY_API_KEY", "realmadrid", true)
        val third = PagingSource.LoadResult.Page(first.data, 2, 4)
        // Anchor position 0 is used for a page with keys null/2 and one with keys 2/4. Both
        // expected results equal the next key minus one: 2−1=1 and 4−1=3.
        assertEquals(listOf(1, 3), listOf(first, third).map { source.getRefreshKey(PagingState(listOf(it), 0, PagingConfig(24), 0)) })
        // With gif false the same query returns sticker results, whose preview URL points at the
        // server's media.
        assertEquals(listOf("Real Madrid Crest Sticker"), load("realmadrid", false, null).data.map { it.title })
        assertEquals(media("gif_s3_preview.gif"), load("realmadrid", false, null).data[0].images.preview_gif.url)
        // A query the server has no data for yields an empty first page rather than an error.
        assertTrue(load("zidane", true, null).data.isEmpty())
    }
}
