/*
 * Shows one GIF and its title from navigation arguments, and offers to save or share it after an
 * interstitial shown by GifMainActivity. onViewCreated loads the image with Glide and stores the
 * url and title in fields that the button callbacks read later. It also registers the permission
 * launcher that saveImage uses on older Android versions.
 */
package com.landeza.ui.detail

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landeza.GifMainActivity
import databinding.FragmentGifDetailBinding
import gifapp.ImageActions
import gifapp.R
import navargs.GifDetailFragmentArgs

class GifDetailFragment : Fragment(R.layout.fragment_gif_detail) {

    private val argsLazy by navArgs<GifDetailFragmentArgs>()
    private val args get() = argsLazy

    private lateinit var binding: FragmentGifDetailBinding
    private lateinit var requestWriteStoragePermission: ActivityResultLauncher<String>

    private var url = ""
    private var title = ""

    override fun onResume() {
        super.onResume()
        val gifActivity = (activity as GifMainActivity)
        // If the activity returns no ad configuration, no native ad is shown.
        gifActivity.getModuleAdsConfigure()?.showNativeAd(binding.layoutNative)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentGifDetailBinding.bind(view)
        url = args.url
        title = args.title
        binding.titleText.text = title
        Glide.with(view.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
        binding = FragmentGifDetailBinding.bind(view)

        // Without an attached activity the method stops here, so the buttons get no listeners and
        // the launcher is not registered.
        val mActivity = activity ?: return
        // Registered during onViewCreated, before the fragment starts, as the Activity Result API
        // requires. The save runs only if the user grants the permission.
        requestWriteStoragePermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) ImageActions.save(mActivity, url, title)
            }

        binding.downloadButton.setOnClickListener {
            (activity as GifMainActivity).showInterstitialThen { saveImage(mActivity) }
        }
        binding.shareButton.setOnClickListener {
            (activity as GifMainActivity).showInterstitialThen { ImageActions.share(mActivity, url) }
        }
    }

    private fun saveImage(activity: Activity) {
        // From Android 10 onward the save goes ahead without WRITE_EXTERNAL_STORAGE. Earlier
        // versions request that permission first and save from the launcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImageActions.save(activity, url, title)
        } else {
            requestWriteStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
