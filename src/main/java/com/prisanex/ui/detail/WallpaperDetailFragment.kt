/*
 * Shows one image from a list of URLs passed in the fragment arguments, and lets the user move
 * through that list and act on the image shown. onViewCreated reads the list and start position,
 * wires swipes and previous/next buttons that change the shared position and url locals, and
 * registers the storage-permission callback. showImage and loadImage display the URL with Glide
 * and reveal the action bar once it loads. Clicks go through onClick to the download, share, edit
 * or set-as-wallpaper flows, which act on currentUrl and keep the progress bar visible until a
 * download callback or the receiver hides it.
 */
package com.prisanex.ui.detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.burhanrashid52.photoediting.EditImageActivity
import com.prisanex.WallpaperMainActivity
import databinding.WallpaperDetailBinding
import download.ImageDownloader
import download.MediaStoreHelper
import com.downloader.Error as DownloadError
import gesture.OnSwipeTouchListener
import app.wallpaper.WallpaperTarget
import res.R
import util.BitmapLoader
import util.Notifier

class WallpaperDetailFragment : Fragment(R.layout.wallpaper_detail), View.OnClickListener {
    /**
     * Only used below Android Q, where its result callback starts the download that downloadImage
     * could not start directly.
     */
    private lateinit var requestWriteStoragePermission: ActivityResultLauncher<String>
    private lateinit var  binding: WallpaperDetailBinding
    /**
     * Scale mode that the next loadImage call applies. showImage resets it to true, and loadImage
     * flips it after every call.
     */
    private var isCenterCropped = true
    /**
     * URL last passed to showImage, and the one every action button works on. It stays empty until
     * a non-null URL is shown.
     */
    private var currentUrl = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WallpaperDetailBinding.bind(view)

        // Bundle.getInt yields 0 when the key is absent, so position is null only when there are
        // no arguments at all. In that case url stays null and showImage loads nothing.
        var position: Int? = arguments?.getInt("position")
        val curUrlList: ArrayList<String>? = arguments?.getStringArrayList("curUrlList")
        Notifier.log("curUrlList.size:${curUrlList?.size}")
        // position and url are local vars captured by every listener below. A swipe or button
        // press therefore changes the index and URL that the retry button and the permission
        // callback use later.
        var url: String? = position?.let { curUrlList?.get(it) }

        showImage(view, url)

        context?.let {
            binding.wallpaperImage.setOnTouchListener(object : OnSwipeTouchListener(it) {
                // Swipe right steps back one image and swipe left steps forward. Each is ignored
                // at its end of the list: with 3 URLs at position 2, a left swipe does nothing.
                override fun onSwipeRight() {
                    position?.takeIf { it > 0 && curUrlList != null }?.let {
                        val newPosition = it - 1
                        position = newPosition
                        url = curUrlList?.get(newPosition)
                        showImage(view, url)
                    }
                }

                override fun onSwipeLeft() {
                    position?.takeIf { curUrlList != null && it < curUrlList.size - 1 }?.let {
                        val newPosition = it + 1
                        position = newPosition
                        url = curUrlList?.get(newPosition)
                        showImage(view, url)
                    }
                }
            })
        }

        // The buttons repeat the swipe logic, and the clicked view only serves as the view Glide
        // binds the request to.
        binding.previousButton.setOnClickListener { clickedView ->
            if (clickedView == null) return@setOnClickListener
            position?.takeIf { it > 0 && curUrlList != null }?.let {
                val newPosition = it - 1
                position = newPosition
                url = curUrlList!![newPosition]
                showImage(clickedView, url)
            }
        }

        binding.nextButton.setOnClickListener { clickedView ->
            if (clickedView == null) return@setOnClickListener
            position?.takeIf { curUrlList != null && it < curUrlList.size - 1 }?.let {
                val newPosition = it + 1
                position = newPosition
                url = curUrlList?.get(newPosition)
                showImage(clickedView, url)
            }
        }

        // Handles the pre-Q permission request started by downloadImage. On grant it enqueues the
        // download with downloadReceiver as its completion listener. On denial it warns and hides
        // the progress bar that downloadImage showed.
        requestWriteStoragePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted == null) return@registerForActivityResult
            if (granted) {
                // The URL's last path segment becomes the file name and is asserted non-null, so
                // the URL must end in a path segment.
                val lastPathSegment = Uri.parse(url).lastPathSegment
                url?.let {
                    ImageDownloader.enqueue(
                        requireActivity(),
                        it,
                        lastPathSegment!!,
                        downloadReceiver,
                    )
                }
            } else {
                activity?.let { Notifier.showWarning(it, getString(R.string.grant_permission)) }
                binding.progressBar.visibility = View.GONE
            }
        }

        // Retry calls loadImage directly, not showImage, so the scale flag is not reset and each
        // retry swaps between cropped and fitted display.
        binding.retryButton.apply {
            setOnClickListener {
                url?.let { loadImage(view, it) }
            }
        }

        binding.downloadButton.setOnClickListener(this)
        binding.wallpaperButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.shareTextButton.setOnClickListener(this)
        binding.editTextButton.setOnClickListener(this)
    }

    /**
     * Completion receiver handed to ImageDownloader.enqueue. It acts only while the fragment is
     * added and has a view, so a late broadcast leaves a torn-down screen alone.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && view != null) {
                activity?.let {
                    val message = context.getString(R.string.downloaded_successfully)
                    Notifier.showSuccess(it, message)
                }
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Always starts a new image cropped. Resetting the flag to true makes the following loadImage
     * apply CENTER_CROP and leave the flag false, so a first retry switches to CENTER_INSIDE.
     */
    private fun showImage(view: View, url: String?) {
        binding.wallpaperImage.scaleType = ImageView.ScaleType.CENTER_CROP
        isCenterCropped = true
        url?.let {
            loadImage(view, it)
            currentUrl=it
        }
    }

    private fun loadImage(view: View, url: String) {
        // Each reload alternates between cropped and fitted display
        binding.wallpaperImage.scaleType = if (isCenterCropped) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
        isCenterCropped = !isCenterCropped

        // Both listener callbacks return false, so Glide still delivers the drawable or the
        // failure into the ImageView itself. The callbacks only update the progress bar and action
        // layout.
        Glide.with(view)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ) = false.also {
                        showLoadResult(true)
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ) = false.also {
                        showLoadResult(false)
                    }
                }
            )
            .into(binding.wallpaperImage)
    }

    /**
     * Hides the spinner in either case, and shows the action buttons only after a successful load.
     */
    private fun showLoadResult(isLoaded: Boolean) {
        binding.progressBar.visibility = View.GONE
        binding.layoutFunc.visibility = if (isLoaded) View.VISIBLE else View.GONE
    }

    /**
     * Each click is routed through the activity's runAction. The two share buttons trigger the
     * same action, as do the two edit buttons.
     */
    override fun onClick(view: View?) {
        (activity as WallpaperMainActivity).runAction {
            if (view != null) {
                context?.let { context ->
                    when (view.id) {
                        R.id.downloadButton -> downloadImage(currentUrl)

                        R.id.wallpaperButton -> showWallpaperOptions(currentUrl)

                        R.id.editButton -> openEditor(currentUrl)

                        R.id.editTextButton -> openEditor(currentUrl)

                        R.id.shareButton -> shareImage(context, currentUrl)

                        R.id.shareTextButton -> shareImage(context, currentUrl)
                    }
                }
            }
        }
    }

    private fun downloadImage(url:String) {
        binding.progressBar.visibility = View.VISIBLE
        // From Android Q on, the download is enqueued without asking for storage permission. Older
        // versions request WRITE_EXTERNAL_STORAGE first, and the launcher's callback then enqueues
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = Uri.parse(url)
            ImageDownloader.enqueue(
                requireActivity(),
                url,
                uri.lastPathSegment!!,
                downloadReceiver,
            )
        } else {
            requestWriteStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun shareImage(context: Context, url: String) {
        binding.progressBar.visibility = View.VISIBLE

        // Downloads into wallpaper.jpg, and on success publishes through MediaStoreHelper as a
        // .jpg image. The progress bar is hidden on success, on an exception from publishing and
        // on a download error.
        ImageDownloader.download(
            context,
            url = url,
            fileName = "wallpaper.jpg",
            callback = object : ImageDownloader.Callback {
                override fun onSuccess(path: String) {
                    try {
                        MediaStoreHelper.publish(
                            context = activity,
                            mimeType = "image/*",
                            prefix = "wallpaper",
                            suffix = ".jpg",
                        )
                        binding.progressBar.visibility = View.GONE

                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity?.let { Notifier.showError(it, getString(R.string.share_image_failed)) }
                        binding.progressBar.visibility = View.GONE
                    }
                }

                override fun onError(error: DownloadError?) {
                    activity?.let { Notifier.showError(it, getString(R.string.share_image_failed)) }
                    binding.progressBar.visibility = View.GONE
                }
            },
        )
    }

    private fun openEditor(url: String) {
        (activity as WallpaperMainActivity).runAction {
            activity?.let { activity ->
                Intent(
                    activity,
                    EditImageActivity::class.java,
                ).apply {
                    putExtra("curUrl", url)
                }.let {
                    activity.startActivity(it)
                }
            }
        }
    }

    private fun showWallpaperOptions(imageUrl: String) {
        // The order of these items defines the which index read in onWallpaperOptionSelected: 0 is
        // home, 1 is lock and 2 is both.
        val items = arrayOf(
            getString(R.string.wallpaperTypeHome),
            getString(R.string.wallpaperTypeLock),
            getString(R.string.wallpaperTypeBoth)
        )

        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.setWallpaperOptions))
                .setItems(items) { dialog, which ->
                    onWallpaperOptionSelected(context, imageUrl, dialog, which)
                }
                .setCancelable(true)
                .show()
        }
    }

    private fun onWallpaperOptionSelected(
        context: Context,
        imageUrl: String,
        dialog: DialogInterface,
        which: Int,
    ) {
        // Any index other than 0 or 1 falls back to both screens.
        val target = when (which) {
            0 -> WallpaperTarget.HOME_SCREEN
            1 -> WallpaperTarget.LOCK_SCREEN
            else -> WallpaperTarget.BOTH
        }

        // The progress bar is shown before the download starts. It is hidden again once the
        // wallpaper is applied or the download fails.
        binding.progressBar.visibility = View.VISIBLE
        downloadAndSetWallpaper(context, imageUrl, target)
    }

    private fun downloadAndSetWallpaper(
        context: Context,
        url: String,
        target: WallpaperTarget,
    ) {
        ImageDownloader.download(
            context,
            url = url,
            fileName = "/set_as_wallpaper.jpg",
            callback = object : ImageDownloader.Callback {
                override fun onSuccess(path: String) {
                    // The downloaded file's path, not the original URL, is what applyWallpaper
                    // receives as its url argument.
                    applyWallpaper(context, path, target)
                }

                override fun onError(error: DownloadError?) {
                    activity?.let { Notifier.showError(it, getString(R.string.set_as_wallpaper_failed)) }
                    binding.progressBar.visibility = View.GONE
                }
            },
        )
    }

    private fun applyWallpaper(
        context: Context,
        url: String,
        target: WallpaperTarget,
    ) {
        val wm = WallpaperManager.getInstance(context)
        val sdk = Build.VERSION.SDK_INT

        // Each early return shows an error and hides the progress bar that
        // onWallpaperOptionSelected showed. The allowed check runs only on Android N and later,
        // and the supported check on M and later.
        if (sdk >= Build.VERSION_CODES.N && !wm.isSetWallpaperAllowed) {
            activity?.let { Notifier.showError(it, getString(R.string.not_allowed)) }
            binding.progressBar.visibility = View.GONE
            return
        }

        if (sdk >= Build.VERSION_CODES.M && !wm.isWallpaperSupported) {
            activity?.let { Notifier.showError(it, getString(R.string.not_supported)) }
            binding.progressBar.visibility = View.GONE
            return
        }

        val bitmap = BitmapLoader.load(url, context)

        // On N and later the target picks the flags, with BOTH combining FLAG_SYSTEM and
        // FLAG_LOCK, and the call passes no crop hint and allows backup. Before N the
        // single-argument setBitmap is used, so the chosen target has no effect.
        if (sdk >= Build.VERSION_CODES.N) {
            wm.setBitmap(
                bitmap,
                null,
                true,
                when (target) {
                    WallpaperTarget.HOME_SCREEN -> WallpaperManager.FLAG_SYSTEM
                    WallpaperTarget.LOCK_SCREEN -> WallpaperManager.FLAG_LOCK
                    WallpaperTarget.BOTH -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                }
            )
        } else {
            wm.setBitmap(bitmap)
        }

        binding.progressBar.visibility = View.GONE
        activity?.let { Notifier.showSuccess(it, getString(R.string.wp_changed)) }
    }

}
