/*
 * Glide request listener for the caller avatar that only logs load failures and successes under
 * the after-call log tag.
 */
package com.talvador.activity

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<Drawable?>, isFirstResource: Boolean,
    ): Boolean {
        Log.d("AfterCallActivityLog", "onLoadFailed: ")
        // Returning false lets Glide carry on with its normal handling, such as showing an error
        // drawable or setting the image.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any,
        target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean,
    ): Boolean {
        Log.d("AfterCallActivityLog", "onResourceReady: ")
        return false
    }
}
