/*
 * Shows a two-column grid of calls for the key held by the host CallMainActivity. onViewCreated
 * builds a HomeAdapter, asks CallViewModel to load that key and observes its calls LiveData. Each
 * successful result is handed to showCalls, which waits briefly and then swaps the progress bar
 * for the list. Tapping a call first goes through the host activity's showAfterAd and then
 * navigates to the detail screen with that call.
 */
package com.talvador.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.talvador.R
import com.talvador.activity.CallMainActivity
import com.talvador.databinding.CallHomeBinding
import com.talvador.model.CallModel
import com.utils.extensions.doIfCurrentDestination
import com.utils.extensions.log
import common.Resource
import common.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CallHomeFragment : Fragment(R.layout.call_home) {

    /**
     * Bound in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var binding: CallHomeBinding
    private val viewModel: CallViewModel by viewModels()

    private fun navigateToDetail(call: CallModel) {
        val navController = findNavController()
        // The selected CallModel travels to the detail destination as a generated navigation
        // argument.
        val direction = CallHomeFragmentDirections.actionCallHomeFragmentToDetail(call)
        navController.navigate(direction)
    }

    /**
     * Only a SUCCESS state with non-null data reaches the list; any other status or a null list
     * leaves the views as they are.
     */
    private fun showCalls(adapter: HomeAdapter, state: Resource<List<CallModel>>) {
        if (state.status == Status.SUCCESS) {
            val myList = state.data
            myList?.let { list ->
                log("myList.size:" + list.size)
                // The 1500 ms delay runs on the fragment's lifecycleScope, so the grid appears and
                // the list is submitted only after that pause.
                lifecycleScope.launch {
                    delay(1500)
                    binding.progressBar.visibility = View.GONE
                    binding.rvCall.visibility = View.VISIBLE
                    adapter.submitList(list)
                }

            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so the host's action bar setup is reapplied whenever this screen
        // returns to the foreground.
        super.onResume()
        (activity as CallMainActivity).setupActionBar()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CallHomeBinding.bind(view)

        val callMainActivity: CallMainActivity = activity as CallMainActivity

        val adapter = HomeAdapter(
            activity = callMainActivity,
            onCallClick = { call ->
                (activity as CallMainActivity).showAfterAd {
                    // The navigation is wrapped in doIfCurrentDestination with this screen's
                    // destination id, and it runs only after showAfterAd invokes the lambda.
                    doIfCurrentDestination(R.id.callHomeFragment) {
                        navigateToDetail(call)
                    }
                }
            }
        )

        val gridLayoutManager = GridLayoutManager(context, 2).apply {
            // Ad items span both columns.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, an ad at position 0 gets span 2 and fills a whole row, while
                    // the two calls after it get span 1 each and share the next row.
                    return if (adapter.getItemViewType(position) == HomeAdapter.TYPE_AD) 2 else 1
                }
            }
        }

        binding.rvCall.layoutManager = gridLayoutManager
        binding.rvCall.adapter = adapter

        val key: String? = (activity as CallMainActivity).key
        // Without a key nothing is loaded and no observer is attached, so the list is never
        // filled.
        key?.let {
            viewModel.load(key)
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // and each new view registers its own.
            viewModel.calls.observe(viewLifecycleOwner) { state ->
                showCalls(adapter, state)
            }

        }

    }

}
