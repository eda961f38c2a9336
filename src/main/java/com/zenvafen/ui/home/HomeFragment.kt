/*
 * Lists ChargeModel items for a screen key supplied by the host activity and opens the detail
 * screen for a tapped item. The view model loads once a key exists, and its uiState LiveData
 * drives the progress bar and adapter through onStateChanged. Taps pass through the activity's
 * showAdThen before navigating with the model as the generated Directions argument.
 */
package com.zenvafen.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenvafen.ChargeMainActivity
import com.zenvafen.model.ChargeModel
import app.tracks.R
import extensions.hide
import extensions.log
import extensions.show
import extensions.doIfCurrentDestination
import common.Resource
import common.Status
import databinding.HomeFragmentBinding
import home.HomeAdapter
import home.HomeFragmentDirections
import home.HomeViewModel

class HomeFragment : Fragment(R.layout.fragment_home) {
    private val viewModel: HomeViewModel by viewModels()
    private lateinit var binding: HomeFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ChargeMainActivity).setupActionBar()
        binding = HomeFragmentBinding.bind(view)

        // Navigation happens only in the ad flow's callback.
        val adapter = HomeAdapter { model: ChargeModel -> (activity as ChargeMainActivity).showAdThen{ navigateToDetail(model) } }
        binding.recyclerView.adapter = adapter

        (activity as ChargeMainActivity).getScreenKey()?.let {
            viewModel.load(it)

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed while the
            // view model lives on.
            viewModel.uiState.observe(viewLifecycleOwner, { state: Resource<List<ChargeModel>>? ->
                onStateChanged(adapter, state)
            })
        }
    }

    private fun onStateChanged(
        adapter: HomeAdapter,
        state: Resource<List<ChargeModel>>?
    ) {
        if (state == null) return
        when (state.status) {
            Status.LOADING -> show(binding.progressBar)
            // A success with null data does nothing, leaving the progress bar visible.
            Status.SUCCESS -> state.data?.let {
                hide(binding.progressBar)
                adapter.setItems(it)
            }
            Status.ERROR -> {
                hide(binding.progressBar)
                log("error message: ${state.message}")
            }
        }
    }

    private fun navigateToDetail(model: ChargeModel) {
        // Navigation goes through doIfCurrentDestination with the home destination id instead of
        // calling navigate directly.
        doIfCurrentDestination(R.id.homeFragment) {
            navigateWithModel(model)
        }
    }

    private fun navigateWithModel(model: ChargeModel) {
        val action = HomeFragmentDirections.actionHomeFragmentToDetailFragment(model)
        findNavController().navigate(action)
    }
}
