/*
 * Routes the user onward from the main wallpaper screen as soon as its view is created. It first
 * prepares the hosting activity and app setup, then reads the activity's pending search query and
 * its photo/video mode flags to choose the next screen.
 */
package com.prisanex.ui.classic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prisanex.WallpaperMainActivity
import databinding.WallpaperMainBinding
import navigation.WallpaperMainFragmentDirections
import res.R
import setup.AppSetup
import utils.safeNavigate

class WallpaperMainFragment : Fragment(R.layout.wallpaper_main) {
    private fun navigateToCategories() {
        findNavController().navigate(
            WallpaperMainFragmentDirections.actionWallpaperMainFragmentToPixabayCategoriesFragment()
        )
    }

    private fun navigateToHome() {
        findNavController().navigate(
            WallpaperMainFragmentDirections.actionWallpaperMainFragmentToWallpaperHomeFragment2()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WallpaperMainBinding.bind(view)

        (activity as WallpaperMainActivity).prepareScreen()
        AppSetup.initialize(view.context)
        // The query check and the mode check are independent. When a pending query exists, a
        // search navigation is issued and the mode-based navigation below still runs after it.
        WallpaperMainActivity.let {
            it.pendingQuery?.let { query ->
                findNavController().navigate(
                    WallpaperMainFragmentDirections.actionWallpaperMainFragmentToSearch(
                        null,
                        query
                    )
                )
            }
            // Either mode flag leads to the categories screen, and neither flag leads to home.
            // Both calls pass this fragment's destination id to safeNavigate.
            if (it.photoMode || it.videoMode) {
                safeNavigate(this, R.id.wallpaperMainFragment) { navigateToCategories() }
            } else {
                safeNavigate(this, R.id.wallpaperMainFragment) { navigateToHome() }
            }
        }
    }
}
