/*
 * Shows a list of keyboard themes and walks the user through enabling this keyboard in system
 * settings, then selecting it with the input method picker. Button and list transparency show
 * which setup step comes next. The state is recomputed on every resume and also updated from the
 * activity-scoped shared view model when a selection is reported. Tapping a list item runs after
 * an ad and checks that the keyboard is enabled and selected. It then downloads the item's image
 * into private storage, shows an interstitial, and navigates to the detail screen.
 */
package com.lantavel.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lantavel.KeyboardMainActivity
import com.lantavel.data.MyKeyboardModel
import databinding.HomeBinding
import keyboards.HomeFragmentDirections
import app.keyboard.ui.KeyboardAdapter
import app.keyboard.ui.KeyboardHomeViewModel
import res.AdIds
import res.LayoutIds
import res.StringIds
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import common.Resource
import common.Status
import keyboard.settings.KeyboardSettings
import shared.ShareViewModel
import util.hideView
import util.logMessage
import util.setLinearLayoutManager
import util.showAdThen
import util.showToast
import util.showView

class HomeFragment : Fragment(LayoutIds.fragmentHome) {
    private val viewModel: KeyboardHomeViewModel by viewModels()
    /**
     * Scoped to the host activity rather than this fragment, so other screens of the same activity
     * see the same instance and its keyboard-selected state.
     */
    private lateinit var shareViewModel: ShareViewModel
    private lateinit var binding: HomeBinding
    private lateinit var homeAdapter: KeyboardAdapter

    /**
     * Finishes the host activity on the toolbar's up arrow but still returns the superclass
     * result, so other items fall through to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (activity as KeyboardMainActivity).finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume because the user may come back from system settings or the
        // picker with a changed state; skipped when the fragment has no context.
        updateButtonStates(context ?: return)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bound before any observer or listener is set up, since all of them write to this
        // binding.
        binding = HomeBinding.bind(view)

        // setup toolbar
        (activity as KeyboardMainActivity).setupToolbar()

        // load native ad
        (activity as KeyboardMainActivity).adManager()?.populateNative(binding.nativeBig)

        // shared view model
        shareViewModel = ViewModelProvider(activity as KeyboardMainActivity)[ShareViewModel::class.java]

        shareViewModel.keyboardSelected().observe(viewLifecycleOwner) {
            onKeyboardSelectedChanged(it)
        }

        // Clicks first run after the activity's ad. The checks go in order: not enabled gives one
        // toast, enabled but not selected gives another, and only when both hold does the download
        // start.
        homeAdapter =
            KeyboardAdapter { keyboard ->
                // callback click
                (activity as KeyboardMainActivity).runAfterAd {
                    context?.let { ctx ->
                        when {
                            KeyboardSettings.isKeyboardEnabled(activity).not() ->
                                Toast
                                    .makeText(
                                        context,
                                        getString(StringIds.keyboardNotEnabled),
                                        Toast.LENGTH_SHORT,
                                    ).show()

                            KeyboardSettings.isKeyboardSelected(context).not() ->
                                Toast
                                    .makeText(
                                        context,
                                        getString(StringIds.keyboardNotSelected),
                                        Toast.LENGTH_SHORT,
                                    ).show()

                            else -> {
                                // The spinner stays visible until one of the download listener
                                // callbacks hides it.
                                binding.progressBar.showView()

                                // download keyboard
                                PRDownloader
                                    .download(keyboard.url, ctx.filesDir.absolutePath, "keyboard.png")
                                    .build()
                                    .start(
                                        object : OnDownloadListener {
                                            // Any download failure is only logged and shown as a
                                            // generic toast; the user stays on this screen.
                                            override fun onError(error: Error) {
                                                logMessage("error in pr downloader error:$error")
                                                binding.progressBar.hideView()
                                                activity?.showToast("Unknown error occurred!")
                                            }

                                            // Navigation happens only inside the interstitial's
                                            // completion callback, so the detail screen opens
                                            // after the ad step.
                                            override fun onDownloadComplete() {
                                                binding.progressBar.hideView()
                                                showAdThen(
                                                    this@HomeFragment,
                                                    AdIds.detailInterstitial,
                                                ) {
                                                    navigateToDetail(this@HomeFragment)
                                                }
                                            }
                                        },
                                    )
                            }
                        }
                    }
                }
            }
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = homeAdapter
            setLinearLayoutManager()
        }

        // init view model
        viewModel.fillAllKeyboards(KeyboardMainActivity.keyboardFilter())
        viewModel.keyboards.observe(viewLifecycleOwner) {
            onLoadStateChanged(it)
        }

        binding.enableKeyboardButton.setOnClickListener { openInputMethodSettings(it) }

        // Cleared each time the view is created. It is set to true only after the picker is
        // actually shown.
        KeyboardMainActivity.setPickingKeyboard(false)
        binding.chooseKeyboardButton.setOnClickListener {
            onChooseKeyboardClick(it)
        }

        setHasOptionsMenu(true)
    }

    /**
     * Dimmed at 0.5 means a step is done or not yet possible; 1.0 marks what to do next. For
     * example, if the keyboard is enabled but not selected, the enable button gets 0.5, the choose
     * button 1.0 and the list 0.5. If it is neither enabled nor selected, only the enable button
     * is at 1.0. If it is selected, only the list is at 1.0.
     */
    private fun updateButtonStates(context: Context) {
        when {
            KeyboardSettings.isKeyboardSelected(context) -> {
                binding.enableKeyboardButton.alpha = 0.5f
                binding.chooseKeyboardButton.alpha = 0.5f
                binding.recyclerView.alpha = 1.0f
            }
            KeyboardSettings.isKeyboardEnabled(context) -> {
                binding.enableKeyboardButton.alpha = 0.5f
                when {
                    KeyboardSettings.isKeyboardSelected(context) -> {
                        binding.chooseKeyboardButton.alpha = 0.5f
                        binding.recyclerView.alpha = 1.0f
                    }

                    else -> {
                        binding.chooseKeyboardButton.alpha = 1.0f
                        binding.recyclerView.alpha = 0.5f
                    }
                }
            }
            else -> {
                binding.enableKeyboardButton.alpha = 1.0f
                binding.recyclerView.alpha = 0.5f
                binding.chooseKeyboardButton.alpha = 0.5f
            }
        }
    }

    /**
     * The system picker opens only when the keyboard is enabled; otherwise a toast asks the user
     * to enable it first.
     */
    private fun onChooseKeyboardClick(view: View) {
        when {
            KeyboardSettings.isKeyboardEnabled(activity).not() ->
                Toast
                    .makeText(
                        context,
                        getString(StringIds.keyboardNotEnabled),
                        Toast.LENGTH_SHORT,
                    ).show()
            else -> {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showInputMethodPicker()
                KeyboardMainActivity.setPickingKeyboard(true)
            }
        }
    }

    /**
     * Reacts only to true; false or null leaves the current transparencies unchanged until the
     * next resume recomputes them.
     */
    private fun onKeyboardSelectedChanged(isKeyboardSelected: Boolean?) {
        if (isKeyboardSelected != null) {
            if (isKeyboardSelected) {
                logMessage("isKeyboardSelected value is true")
                binding.enableKeyboardButton.alpha = 0.5f
                binding.chooseKeyboardButton.alpha = 0.5f
                binding.recyclerView.alpha = 1.0f
            }
        }
    }

    /**
     * A null resource is ignored. A success with null data leaves the spinner showing and the list
     * unchanged. An error hides the spinner and only logs the message.
     */
    private fun onLoadStateChanged(loadState: Resource<List<MyKeyboardModel>?>?) {
        loadState?.let {
            when (it.status) {
                Status.LOADING -> {
                    binding.progressBar.showView()
                }
                Status.SUCCESS -> {
                    it.data?.let {
                        binding.progressBar.hideView()
                        homeAdapter.submitList(it)
                    }
                }
                Status.ERROR -> {
                    binding.progressBar.hideView()
                    logMessage("error message: ${it.message}")
                }
            }
        }
    }

    /**
     * Takes the fragment explicitly so it can be called from the download listener's callback,
     * where this refers to the listener.
     */
    private fun navigateToDetail(fragment: Fragment) =
        fragment.findNavController().navigate(
            HomeFragmentDirections.actionHomeFragmentToDetailFragment(),
        )

    private fun openInputMethodSettings(view: View) {
        val intent =
            Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).apply {
                // The settings screen is launched with the new-task flag, so it opens in its own
                // task rather than on top of this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        startActivity(intent)
    }
}
