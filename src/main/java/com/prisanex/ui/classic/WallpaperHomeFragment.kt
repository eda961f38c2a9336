/*
 * Shows a three-column grid of wallpapers fetched from the activity's wallpapers URL and marks
 * which ones are favourites. onViewCreated wires up the adapter, the grid and the click handlers,
 * then starts the load. A successful result fills both the adapter and the URL list, and only then
 * starts observing favourites. Item taps and the favourites menu action go through the activity's
 * runAction before navigating, while the heart toggle adds or removes favourites through
 * CategoryViewModel.
 */
package com.prisanex.ui.classic

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.WallpaperModel
import common.Resource
import common.Status
import res.LayoutIds
import res.MenuIds
import res.ViewIds
import adapter.WallpaperImageAdapter
import databinding.FragmentWallpaperHomeBinding
import favorite.CategoryViewModel
import directions.WallpaperHomeDirections
import viewmodel.WallpaperViewModel
import utils.safeNavigate
import utils.setupList

class WallpaperHomeFragment : Fragment(LayoutIds.fragmentWallpaperHome) {

    private lateinit var binding: FragmentWallpaperHomeBinding
    private lateinit var imageAdapter: WallpaperImageAdapter
    /**
     * Image URLs in the order of the last successful list; passed on as curUrlList so the detail
     * screen sees the same sequence.
     */
    private val imageSources = arrayListOf<String>()

    private val wallpaperViewModel: WallpaperViewModel by viewModels()
    private val categoryViewModel: CategoryViewModel by viewModels()

    private fun handleWallpapersResult(result: Resource<List<WallpaperModel>>) {
        when (result.status) {
            // The list is cleared first, so a repeated success replaces the URLs rather than
            // appending to them.
            Status.SUCCESS -> result.data?.let { wallpapers ->
                imageSources.clear()
                wallpapers.forEach { wallpaper ->
                    imageSources.add(wallpaper.imageSource)
                }
                imageAdapter.submitList(wallpapers)
                // The favorites list is observed only after a successful load, so its updates land
                // on an adapter already filled by submitList.
                observeFavourites()
            }
            // Errors and loading states leave the grid unchanged.
            Status.ERROR -> print("")
            Status.LOADING -> print("")
        }
    }

    private fun observeFavourites() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed; null lists are
        // ignored.
        categoryViewModel.imageList.observe(viewLifecycleOwner) { favourites ->
            favourites?.let {
                onFavouritesChanged(favourites)
            }
        }
    }

    private fun onFavouritesChanged(favourites: List<WallpaperModel>) {
        favourites.let {
            imageAdapter.setFavourites(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.wallpaperHomeMenu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This item is handled here and reported as consumed; other items fall through to the
        // default handling.
        if (item.itemId == ViewIds.actionCategories) {
            (activity as WallpaperMainActivity).runAction {
                // Navigation waits for the ad callback, and runs only while this screen is shown.
                safeNavigate(this, ViewIds.wallpaperHomeFragment) {
                    val directions = WallpaperHomeDirections.toFavourites(
                        WallpaperMainActivity.navigationArgument,
                        WallpaperMainActivity.navigationExtra
                    )
                    findNavController().navigate(directions)
                }
            }
            return true
        }

        // Home closes the activity; the method still returns the default handler's result.
        if (item.itemId == android.R.id.home)
            (activity as WallpaperMainActivity).finish()

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set here, so it must not be read before onViewCreated.
        binding = FragmentWallpaperHomeBinding.bind(view)

        imageAdapter = WallpaperImageAdapter(activity as WallpaperMainActivity)

        (activity as WallpaperMainActivity).loadAds()

        val layoutManager = GridLayoutManager(context, 3)
        // Items whose view type is 1 take all three spans and fill a full row, while every other
        // item takes one cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (imageAdapter.getItemViewType(position) == 1)
                    3
                else
                    1
            }
        }
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = imageAdapter
            this.layoutManager = layoutManager
            setupList(this)
        }

        // Navigation to the detail screen runs inside runAction, like the menu action, and carries
        // the clicked position and the URL list.
        imageAdapter.setOnItemClickListener { wallpaperModel, position ->
            (activity as WallpaperMainActivity).runAction {
                val data = bundleOf(
                    "imageUrl" to wallpaperModel.imageSource,
                    "position" to position,
                    "curUrlList" to imageSources
                )
                this@WallpaperHomeFragment.findNavController()
                    .navigate(ViewIds.actionOpenDetail, data)
            }
        }

        // When addToFav is true, only the image source is passed to the view model; when it is
        // false, the whole model is passed for removal.
        imageAdapter.setOnFavoriteClickListener { wallpaperModel, addToFav ->
            if (addToFav)
                categoryViewModel.addFavorite(wallpaperModel.imageSource)
            else
                categoryViewModel.removeFavorite(wallpaperModel)
        }

        (activity as WallpaperMainActivity).getWallpapersUrl()?.let {
            // Nothing loads when the activity has no wallpapers URL.
            wallpaperViewModel.loadWallpapers(it)
            // Observed after the load call, so the LiveData delivers its current value and each
            // later result to handleWallpapersResult.
            wallpaperViewModel.wallpapers.observe(viewLifecycleOwner) {
                handleWallpapersResult(it)
            }
        }

        setHasOptionsMenu(true)
    }
}
