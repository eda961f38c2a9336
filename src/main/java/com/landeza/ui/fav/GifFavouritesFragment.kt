/*
 * Lists saved favourites from FavViewModel and lets the user open or delete them. The adapter
 * listener turns a tap into navigation to the detail screen after an interstitial, passing the
 * original URL. It turns a delete into a view-model call keyed by preview URL. The observed list
 * feeds both the adapter and the empty-state text.
 */
package com.landeza.ui.fav

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.landeza.GifMainActivity
import com.landeza.room.FavModel
import databinding.FragmentGifFavouritesBinding
import app.favorites.FavViewModel
import favourites.FavAdapter
import favourites.GifFavouritesFragmentDirections
import gifapp.R

class GifFavouritesFragment : Fragment(R.layout.fragment_gif_favourites) {

    private val viewModel: FavViewModel by viewModels()
    private lateinit var binding: FragmentGifFavouritesBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentGifFavouritesBinding.bind(view)

        (activity as GifMainActivity).setupActionBar()
        val favAdapter = FavAdapter(object : FavAdapter.Listener {
            override fun onItemClick(favModel: FavModel) {
                (activity as GifMainActivity).showInterstitialThen {
                    val nc = findNavController()
                    // Navigation happens only while this fragment is still the current
                    // destination, for example when a second tap arrives after the first has
                    // navigated. From any other destination the action would not be found and
                    // navigate would throw.
                    if (nc.currentDestination?.id == R.id.gifFavouritesFragment) {
                        val action =
                            GifFavouritesFragmentDirections.actionGifFavouritesFragmentToGifDetailFragment(
                                favModel.title,
                                favModel.originalUrl
                            )
                        nc.navigate(action)
                    }
                }
            }

            override fun onDelete(previewUrl: String) {
                viewModel.deleteData(previewUrl)
            }
        })

        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = favAdapter
        }

        viewModel.favorites.observe(viewLifecycleOwner) {
            // A null list is ignored, so the previous contents stay. An empty list clears the
            // adapter and shows the no-favourites text.
            if (it != null) {
                binding.textNoFavourites.isVisible = it.isEmpty()
                favAdapter.submitList(it)
            }
        }
    }
}
