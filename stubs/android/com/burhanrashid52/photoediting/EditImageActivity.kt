/*
 * Stand-in for the PhotoEditor sample app's EditImageActivity (com.burhanrashid52.photoediting),
 * which no registry serves as an app class: shows the image of the "curUrl" extra and saves it as
 * a PNG in the app's Pictures folder.
 */
package com.burhanrashid52.photoediting

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import java.io.File

/**
 * Unlike the sample's editor, no editing is offered: the image is saved unchanged, and Save does
 * nothing unless Glide gave a BitmapDrawable.
 */
class EditImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        val save = Button(this).apply { text = "Save" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(save)
        })
        Glide.with(this).load(intent.getStringExtra("curUrl")).into(image)
        save.setOnClickListener {
            val bitmap = (image.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
            val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "edited_${System.currentTimeMillis()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
