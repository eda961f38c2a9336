/*
 * Shows the Pixabay categories and moves the user on from them. onViewCreated binds the layout and
 * builds a CategoryAdapter whose click handler opens a photo list or a video list, depending on
 * the activity's current mode. The CategoryViewModel's categories LiveData feeds that adapter for
 * as long as the view lives. The options menu offers a favourites entry, which passes the same
 * mode flags, and the home button closes the whole activity. Every navigation here runs inside the
 * activity's runAction and then safeNavigate, given this fragment's destination id.
 */
package com.prisanex.ui.pixabay

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.CategoryModel
import databinding.FragmentPixabayCategoriesBinding
import app.pixabay.nav.CategoryAdapter
import app.pixabay.nav.CategoryViewModel
import app.pixabay.nav.PixabayCategoriesDirections
import resources.R
import androidx.navigation.fragment.NavHostFragment
import utils.safeNavigate

class PixabayCategoriesFragment : Fragment(R.layout.f_pixabay_categories) {
    private lateinit var binding: FragmentPixabayCategoriesBinding
    private val viewModel: CategoryViewModel by viewModels()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navigate_to_fav) {
            (activity as WallpaperMainActivity).runAction {
                safeNavigate(this, R.id.pixabayCategoriesFragment) {
                    navigateToFavourites(this)
                }
            }
            return true
        } else if (item.itemId == android.R.id.home) {
            (activity as WallpaperMainActivity).finish()
        }
        // Home reaches this line after finish(), so it returns whatever the base class returns.
        // The favourites branch has already returned true.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPixabayCategoriesBinding.bind(view)
        (activity as WallpaperMainActivity).prepareScreen()
        val adapter = CategoryAdapter {
            (activity as WallpaperMainActivity).runAction {
                safeNavigate(this, R.id.pixabayCategoriesFragment) {
                    navigate(it, this)
                }
            }

        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and do not reach the adapter created for that view.
        viewModel.categories.observe(viewLifecycleOwner) {
            updateCategories(adapter, it)
        }
        setHasOptionsMenu(true)
    }

    private fun updateCategories(
        adapter: CategoryAdapter,
        categories: List<CategoryModel>?,
    ) {
        // A null list is ignored, and the adapter keeps showing the categories it last received.
        categories?.let {
            adapter.setCategories(it)
        }
    }

    private fun navigateToFavourites(fragment: PixabayCategoriesFragment) {
        val action = WallpaperMainActivity.run {

            PixabayCategoriesDirections.actionToFavourite(isPhotoMode(), isVideoMode())
        }

        NavHostFragment.findNavController(fragment)
            .navigate(action)
    }

    private fun navigate(it: CategoryModel, fragment: PixabayCategoriesFragment) {
        // If neither mode is set, no branch matches and the click does nothing. Photo mode passes
        // the whole category model and null. Video mode passes only the category key.
        when {
            WallpaperMainActivity.isPhotoMode() -> {
                val action = PixabayCategoriesDirections.actionToPixabayList(it, null)
                NavHostFragment.findNavController(fragment).navigate(action)
            }
            WallpaperMainActivity.isVideoMode() -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(PixabayCategoriesDirections.actionToVideoList(it.key))
            }
        }
    }

}
