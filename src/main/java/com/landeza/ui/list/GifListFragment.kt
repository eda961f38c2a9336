/*
 * Shows a snapping, paged list of GIFs or stickers for one category, chosen from a list of
 * category titles. A category click goes through the activity's interstitial callback and then
 * calls loadGif. loadGif observes the view model's LiveData and submits each PagingData to
 * GifAdapter. Tapping a GIF opens the detail screen, and tapping its heart inserts or deletes a
 * FavModel. The favorites LiveData feeds back into the adapter, and the progress bar is set both
 * by loadGif and by the adapter's refresh load state.
 */
package com.landeza.ui.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.PagerSnapHelper
import com.landeza.GifMainActivity
import com.landeza.GifSubContent
import com.landeza.room.FavModel
import databinding.FragmentGifListBinding
import directions.GifListFragmentDirections
import app.favorites.FavViewModel
import app.gif.ui.GifAdapter
import gifui.GifViewModel
import gifui.R
import app.gif.ui.StringListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.log
import util.runOn

class GifListFragment : Fragment(R.layout.fragment_gif_list) {
    private lateinit var binding: FragmentGifListBinding
    private val gifViewModel: GifViewModel by viewModels()
    private lateinit var gifContentAdapter: GifAdapter
    /**
     * Observes the LiveData that loadGifs returns for this query, bound to the view lifecycle. The
     * activity's mode flag picks GIFs or stickers, and null emissions are skipped.
     */
    private fun loadGif(query: String) {
        gifViewModel.loadGifs(GifMainActivity.getApiKey(), query, GifMainActivity.isGifMode()).observe(viewLifecycleOwner) {
            it?.let { gifs ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    // submitData is a suspend call, so it needs a coroutine. The view's
                    // lifecycleScope cancels it when the view is destroyed.
                    gifContentAdapter.submitData(gifs)
                    log("gifContentAdapter.snapshot().items:${gifContentAdapter.snapshot().items}")
                }
            }
        }
    }
    private val favViewModel: FavViewModel by viewModels()
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding = FragmentGifListBinding.bind(v)
        (activity as GifMainActivity).setupActionBar()
        (activity as GifMainActivity).supportActionBar?.title = if (GifMainActivity.isGifMode()) "GIFs" else "Stickers"
        val titles = (activity as GifMainActivity).getTitles()
        val queries = (activity as GifMainActivity).getQueries()
        // Captured by the category click closure, which is the only place that changes it.
        var queryIndex = 0
        val categoryAdapter = StringListAdapter(
            onItemClick = { index ->
                (activity as GifMainActivity).showInterstitialThen{
                    // Runs only inside the interstitial callback, so the index changes and the new
                    // category loads after that callback fires.
                    queryIndex = index;
                    loadGif(queries[queryIndex])
                }
            }
        )
        categoryAdapter.setItems(titles.toList())
        binding.categoryList.adapter = categoryAdapter
        gifContentAdapter = GifAdapter(
            requireContext(),
            object : GifAdapter.OnGifClickListener {
                override fun onGifClick(gif: GifSubContent) {
                    val controller = findNavController()
                    // Only navigate while the list is still the current destination
                    if (controller.currentDestination?.id == R.id.gif_list) {

                            val action = GifListFragmentDirections.actionGifListFragmentToGifDetailFragment(
                                gif.title,
                                gif.images.original.url
                            )
                            controller.navigate(action)

                    }
                }
                // isFav is the item's current state. A favorite is deleted by its preview URL, and
                // any other item is inserted with title, preview URL and original URL, so the
                // preview URL is the key both paths share.
                override fun onGifFavClick(isFav: Boolean, gif: GifSubContent) {
                    if (isFav) {
                        favViewModel.deleteData(gif.images.preview_gif.url)
                    } else {
                        favViewModel.insertData(
                            FavModel(
                                gif.title,
                                gif.images.preview_gif.url,
                                gif.images.original.url
                            )
                        )
                    }

                }
            }
        )


        // The bar is visible only while the source refresh is loading, such as the first page or a
        // newly submitted query. Append or prepend loads leave it hidden.
        gifContentAdapter.addLoadStateListener {
            binding.progressBar.visibility = when (it.source.refresh) {
                is LoadState.Loading -> View.VISIBLE
                else -> View.GONE
            }
        }
        binding.gifList.setHasFixedSize(true)
        binding.gifList.adapter = gifContentAdapter
        val snapHelper = PagerSnapHelper()
        // Makes each fling settle on a single item, one GIF per page.
        snapHelper.attachToRecyclerView(binding.gifList)
        // Initial load runs before any category is clicked; queries must be non-empty or this
        // throws.
        loadGif(queries[0])


        // Lets the adapter mark stored favorites on its items, and each emission replaces the set
        // it holds.
        favViewModel.favorites.observe(viewLifecycleOwner) { fav ->
            fav?.let {
                gifContentAdapter.setFavModels(it)
            }
        }
        (activity as GifMainActivity).getModuleAdsConfigure()?.showNative(binding.nativeLarge)
        // Without this call onCreateOptionsMenu is not invoked and the favorites item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_gif_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The favorites item returns true at once, while navigation waits for the interstitial
        // callback and goes through runOn with this fragment and the list destination id.
        return if (item.itemId == R.id.menu_fav) {
            (activity as GifMainActivity).showInterstitialThen {
                runOn(this, R.id.gif_list) {
                    findNavController().navigate(R.id.action_to_fav)
                }
            }

            true
        } else if (item.itemId == android.R.id.home) {
            (activity as GifMainActivity).finish()
            // The home button finishes the activity and still passes the item to the default
            // handling.
            super.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
