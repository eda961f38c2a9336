/*
 * Shows a paged grid of Pixabay images for one category or query, taken from the navigation
 * arguments, and marks which of them are favourites. onViewCreated titles the action bar and wires
 * a listener into a PixabayAdapter. It then observes two streams with the view's lifecycle: paging
 * data from PixabayViewModel, passed on through submitData, and the favourites list from
 * FavouriteViewModel, passed on through setFavList. Clicking an image opens showPhotosFragment
 * with the large URLs of the items loaded so far and the clicked position. Clicking the heart adds
 * or removes a favourite. The menu offers favourites and a home button that finishes the activity.
 */
package com.prisanex.ui.pixabay

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.PixabayContent
import databinding.FragmentPixabayListBinding
import favourite.FavouriteViewModel
import kotlinx.coroutines.launch
import app.pixabay.nav.PixabayAdapter
import app.pixabay.nav.PixabayListDirections
import app.pixabay.nav.PixabayListFragmentArgs
import resources.R
import util.Notifier
import androidx.navigation.fragment.NavHostFragment
import utils.safeNavigate
import utils.setupList
import androidx.paging.PagingData
import viewmodel.PixabayViewModel

class PixabayListFragment : Fragment(R.layout.f_pixabay_list) {
    private lateinit var binding: FragmentPixabayListBinding
    private lateinit var pixabayListAdapter: PixabayAdapter
    private val pixabayViewModel: PixabayViewModel by viewModels()
    private val favViewModel: FavouriteViewModel by viewModels()
    private val navArgs: PixabayListFragmentArgs by navArgs()
    /**
     * Field reused by the item-click handler, which refills it on every click.
     */
    private val urlList: MutableList<String> = mutableListOf()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigate_to_fav -> {
                safeNavigate(this, R.id.pixabayListFragment) { navigateToFavourites() }
            }
            android.R.id.home -> {
                (activity as WallpaperMainActivity).finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // The favourites and home branches report the item as handled. Other items are handed to
        // the base class.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPixabayListBinding.bind(view)
        (activity as WallpaperMainActivity).prepareScreen()
        (activity as WallpaperMainActivity).supportActionBar?.run {
            // Without a category model, the title falls back to the home string.
            val categoryName = navArgs.run { categoryModel?.name ?: getString(R.string.home) }
            setTitle(categoryName)
        }

        val pixabayListener = object : PixabayAdapter.PixabayListener {
            override fun onItemClick(content: PixabayContent, clickedPosition: Int) {
                // The list is cleared and refilled from the adapter's current snapshot, so it
                // holds only pages loaded at click time, in adapter order.
                urlList.clear()
                pixabayListAdapter.snapshot().items.forEach {
                    urlList.add(it.largeURL)
                }
                (activity as WallpaperMainActivity).runAction {
                    // The shown screen receives the clicked position and the URL list together, so
                    // the position is read against that list.
                    val args = bundleOf("position" to clickedPosition, "curUrlList" to urlList)

                    NavHostFragment.findNavController(this@PixabayListFragment)
                        .navigate(R.id.showPhotosFragment, args)
                }

            }

            override fun onFavoriteClick(content: PixabayContent, isFavorite: Boolean) {
                // isFavorite is the item's current state, so a click toggles it. Removal is keyed
                // by the large URL, while adding stores the whole content object.
                if (isFavorite) favViewModel.removeFavourite(content.largeURL) else
                    favViewModel.addFavourite(content)
            }
        }
        pixabayListAdapter = PixabayAdapter(pixabayListener)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = pixabayListAdapter
        setupList(binding.recyclerView)
        // The key and the category key go to the view model along with the optional search query,
        // and both the category key and the query may be null.
        val pixabayContent = pixabayViewModel.getPixabayContent(
            "YOUR_PIXABAY_API_KEY",
            navArgs.categoryModel?.key, navArgs.query
        )
        pixabayContent.observe(viewLifecycleOwner) {
            collectPagingData(it)
        }
        favViewModel.getFavourites().observe(viewLifecycleOwner) {
            updateFavorites(it)
        }
        // The menu, favourites and home included, is turned on only when the activity's static
        // callback is set.
        if (WallpaperMainActivity.callback != null)
            setHasOptionsMenu(true)
    }

    private fun collectPagingData(pagingData: PagingData<PixabayContent>) {
        // submitData is called from a coroutine on the fragment view's lifecycleScope, so it stops
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch {

            pixabayListAdapter.submitData(pagingData)

        }
    }

    private fun updateFavorites(
        it: List<PixabayContent>,
    ) {
        Notifier.log("favList:$it")
        // The adapter receives the full favourites list on each change, so it can redraw the
        // favourite marks on items already shown.
        pixabayListAdapter.setFavList(it)
    }


    private fun navigateToFavourites() {
        // The destination gets the activity's photo and video mode flags, the same as in the
        // categories screen.
        val action = WallpaperMainActivity.run {
            PixabayListDirections.actionToFavourite(isPhotoMode(), isVideoMode())
        }
        NavHostFragment.findNavController(this)
            .navigate(action)
    }
}
