/*
 * Shows the downloaded theme image, and its buttons open the key-background dialog or the language
 * screen.
 */
package com.lantavel.ui.detail

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.keyboard.KeyboardListFragment
import com.lantavel.KeyboardMainActivity
import keyboard.R
import java.io.File

/** The applied theme (the downloaded keyboard.png), with the key background and language settings. */
class DetailFragment : Fragment(R.layout.keyboard_fragment_detail) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as KeyboardMainActivity).setupActionBar()
        val theme = File(requireContext().filesDir, "keyboard.png")
        // When keyboard.png is missing, decodeFile returns null and the image stays empty. Every
        // findViewById here must find its id, or !! throws.
        view.findViewById<ImageView>(R.id.keyboard_theme_image)!!.setImageBitmap(BitmapFactory.decodeFile(theme.path))
        view.findViewById<View>(R.id.keyboard_key_background_button)!!.setOnClickListener {
            // Shown with the child fragment manager, so the dialog belongs to this fragment.
            KeyboardListFragment().show(childFragmentManager, "keyBackgrounds")
        }
        view.findViewById<View>(R.id.keyboard_language_button)!!.setOnClickListener {
            findNavController().navigate(R.id.action_detailFragment_to_languagesFragment)
        }
    }
}
