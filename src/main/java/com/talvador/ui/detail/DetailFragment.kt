/*
 * Shows one call screen entry taken from the navigation arguments. The view holds a random sample
 * contact's avatar and name, plus the entry's image loaded by Glide behind a progress bar. The
 * action button starts a chain: first a READ_CONTACTS request, then a default dialer check, then
 * either a download of the image through CallScreenImageLoader or removal of the stored file. A
 * dialer request that has to be shown returns through defaultDialerLauncher, which downloads on
 * success. On each resume, the host activity's ad configuration supplies a native banner.
 */
package com.talvador.ui.detail

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import args.DetailArgs
import app.callscreen.CallScreenImageLoader
import app.callscreen.ResourceIds
import callscreen.StringIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talvador.activity.CallMainActivity
import com.google.android.material.snackbar.Snackbar
import com.talvador.databinding.FragmentDetailBinding
import kotlin.random.Random

class DetailFragment : Fragment(ResourceIds.fragmentDetail) {
    
    /**
     * Runs block at once when this package is already the default dialer. Otherwise it asks to
     * become the dialer, using ACTION_CHANGE_DEFAULT_DIALER below Android Q and the RoleManager
     * dialer role from Q on. The answer then goes to defaultDialerLauncher instead of block.
     */
    private fun ensureDefaultDialer(context: Context, block: () -> Unit) {
        val packageName = context.packageName
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (packageName == telecomManager.defaultDialerPackage) {
            block()
        } else {
            val intent: Intent
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // run and apply are inline and run their lambda exactly once, so the val intent
                // gets one definite assignment on each branch.
                run {
                    intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                }
            } else {
                (context.getSystemService(Context.ROLE_SERVICE) as RoleManager).apply {
                    intent = if (isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    } else {
                        Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show()
                        // Because apply is inline, this return leaves ensureDefaultDialer, so
                        // nothing is launched when the dialer role is unavailable.
                        return
                    }
                }
            }
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
            defaultDialerLauncher.launch(intent)
        }
    }

    private val args: DetailArgs by navArgs()

    private lateinit var binding: FragmentDetailBinding

    /**
     * Registered as a field initializer. A RESULT_OK from the dialer request goes straight to
     * applyCallScreenImage, and any other result code shows a dialog with the default dialer
     * message.
     */
    private val defaultDialerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            applyCallScreenImage()
        } else {
            AlertDialog.Builder(context)
                .setMessage(getString(StringIds.defaultDialerMessage))
                .setPositiveButton(getString(StringIds.ok), null)
                .create()
                .show()
        }
    }

    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Does nothing once the fragment has no context. The button and the snackbar are updated only
     * while the fragment is still added.
     */
    private fun applyCallScreenImage() {
        val ctx =
            context
                ?: return
        // The callback receives whether the download succeeded. Only success marks the button as
        // applied and dims it to 0.7 alpha, which stays until the toggle in onViewCreated restores
        // it.
        CallScreenImageLoader.downloadImage(ctx, args.callModel.imageSource) {
            if (it && isAdded) {
                binding.actionButton.text = getString(StringIds.appliedLabel)
                binding.actionButton.alpha = 0.7f
                if (isAdded && context != null) {
                    Snackbar.make(binding.root, getString(StringIds.appliedMessage), Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The host must be CallMainActivity, or this cast throws. The native banner is attached again
     * on every resume while an ad configuration is held.
     */
    override fun onResume() {
        super.onResume()
        (activity as CallMainActivity).moduleAdsConfigure?.attachNativeBanner(binding.layoutNativeBanner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDetailBinding.bind(view)
        (context ?: return).run {
            // Only the first five sample contacts are picked
            val contact = CallMainActivity.getContacts()[Random.nextInt(5)]
            binding.avatar.setImageResource(contact.imageRes)
            binding.nameText.text = contact.name
            // Glide is bound to the context from run. Both listener methods only hide the progress
            // bar and return false, so Glide still places the result or error into imageView
            // itself.
            Glide.with(this)
                .load(args.callModel.imageSource)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.isVisible = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any, target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.isVisible = false
                        return false
                    }

                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imageView)
            // Once the READ_CONTACTS request returns, the button toggles the stored image, but
            // only after ensureDefaultDialer has confirmed the dialer role.
            permissionLauncher =
                registerForActivityResult(RequestPermission()) { granted ->
                    ensureDefaultDialer(this) {
                        // An empty file means no image is set yet: download it; otherwise remove it
                        CallScreenImageLoader.getImageFile(this).run {
                            Log.d("DetailFragment","onViewCreated: file.length:${length()}")
                            // File.length() is 0 both for an empty file and for a file that does
                            // not exist, so either case leads to a download.
                            if (length() == 0L) {
                                applyCallScreenImage()
                            } else {
                                // Deleting the file and restoring the apply label at full alpha
                                // undoes what applyCallScreenImage set on success.
                                delete()
                                binding.actionButton.text = getString(StringIds.applyLabel)
                                binding.actionButton.alpha = 1.0f
                            }
                        }
                    }
                }
            binding.actionButton.setOnClickListener {
                permissionLauncher?.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }
}
