/*
 * Shows one item received through navigation arguments: its image is loaded with Glide, and an
 * animation is picked from AnimationRepository by an index stored through PrefHelper. The next
 * button advances that stored index and wraps to zero, so the choice persists between visits. The
 * download button runs through the host activity's showAdThen, then either saves the image with
 * ImageSaver or offers to open app settings when PermissionChecker reports no access. A successful
 * save starts ChargeService and disables the button.
 */
package com.zenvafen.ui.detail

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenvafen.ChargeMainActivity
import com.zenvafen.service.ChargeService
import com.google.android.material.snackbar.Snackbar
import app.tracks.R
import databinding.FragmentDetailBinding
import args.DetailFragmentArgs
import helpers.AnimationRepository
import helpers.ImageSaver
import helpers.PermissionChecker
import helpers.PrefHelper

class DetailFragment : Fragment(R.layout.fragment_detail) {

    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onResume, so the banner call
     * there sees an initialised binding.
     */
    private lateinit var binding: FragmentDetailBinding
    private val args: DetailFragmentArgs by navArgs()
    /**
     * Cached copy of the stored index; preferences stay the source of truth and are re-read on
     * every next click.
     */
    private var position = 0

    override fun onResume() {
        super.onResume()
        (activity as ChargeMainActivity).getAdsConfigure()?.showNativeBanner(binding.layoutNativeBanner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentDetailBinding.bind(view)

        val preferences = PrefHelper(view.context)
        position = preferences.readPosition()

        // The folder is set before the animation so that image assets it references resolve under
        // images/.
        binding.animationView.setImageAssetsFolder("images/")
        binding.animationView.setAnimation(AnimationRepository.animations[position])

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(view).load(args.model.imageSource)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imageView)

        binding.nextButton.setOnClickListener { onNextClicked(preferences, it) }
        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.downloadButton.setOnClickListener { onDownloadClicked(view, it) }
    }

    private fun onNextClicked(preferences: PrefHelper, view: View) {
        position = preferences.readPosition()
        Log.d("DetailFragmentLog", "onViewCreated: pos:" + position)
        val nextPosition: Int
        // Wraps around: with five animations, index 3 becomes 4 and index 4 becomes 0.
        if ((position < AnimationRepository.animations.size - 1)) {
            nextPosition = position + 1
        } else {
            nextPosition = 0
        }
        Log.d("DetailFragmentLog", "onViewCreated: pos:" + nextPosition)
        // Stored before the animation loads, so the next visit or click starts from the new index.
        preferences.writePosition(nextPosition)
        binding.animationView.setImageAssetsFolder("images/")
        binding.animationView.setAnimation(AnimationRepository.animations[nextPosition])
        // Unlike onViewCreated, a click also sets repeat count and speed and starts playback
        // explicitly.
        binding.animationView.repeatCount = 100
        binding.animationView.speed = 1F
        binding.animationView.playAnimation()
    }

    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onDownloadClicked(rootView: View, clickedView: View) {
        (activity as ChargeMainActivity).showAdThen {
            val context = rootView.context
            // The permission check runs inside the ad callback, so the ad comes first whether or
            // not saving can proceed.
            if (PermissionChecker.isGranted(context)) {
                saveImage()
            } else {
                showPermissionDialog()
            }
        }
    }



    private fun saveImage() {
        (activity as ChargeMainActivity).showAdThen {
            // A detached fragment has no context, and then nothing is saved.
            context?.let { ctx ->
                ImageSaver.save(ctx, args.model.imageSource) { success ->
                    onSaveResult(ctx, success)
                }
            }
        }
    }

    private fun onSaveResult(context: Context, success: Boolean) {
        // A failed save leaves the button as it was, so the user can try again.
        if (!success) return
        ChargeService.start(context)
        // Dimming and disabling the button blocks further download clicks on this view.
        binding.downloadButton.alpha = 0.7f
        binding.downloadButton.isEnabled = false

        // Check if the fragment is still attached to its host and has a context
        if (isAdded && this.context != null) {
            Snackbar.make(binding.root, getString(R.string.saved_message), Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object

    private fun showPermissionDialog() {
        // The negative button has a null listener, so cancelling only dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.permission_message))
            .setPositiveButton(getString(R.string.open_settings)) { dialog, which ->
                openSettings(dialog, which)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    private fun openSettings(dialog: DialogInterface, which: Int) {
        context?.let {
            PermissionChecker.openAppSettings(it)
        }
    }
}
