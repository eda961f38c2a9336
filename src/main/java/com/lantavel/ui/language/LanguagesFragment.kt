/*
 * Lists languages from the host KeyboardMainActivity in a RecyclerView, and sets up the binding,
 * action bar and adapter in onViewCreated. The lateinit fields hold nothing until that call runs,
 * so they must not be read earlier.
 */
package com.lantavel.ui.language

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lantavel.KeyboardMainActivity
import insets.EdgeToEdge
import res.LayoutIds
import databinding.LanguagesBinding
import adapters.LanguageAdapter

class LanguagesFragment : Fragment(LayoutIds.fragmentLanguages) {

	companion object

	private lateinit var binding: LanguagesBinding
	private lateinit var languageAdapter: LanguageAdapter

	/**
	 * Fetched once, on first access inside onViewCreated. The cast throws unless the host activity
	 * is a KeyboardMainActivity.
	 */
	private val languages by lazy { (activity as KeyboardMainActivity).getLanguages() }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = LanguagesBinding.bind(view)
		(activity as KeyboardMainActivity).setupActionBar()

		languageAdapter = LanguageAdapter((activity as KeyboardMainActivity).keyboardSettings(), languages)

		binding.recyclerView.apply {
			setHasFixedSize(true)
			adapter = languageAdapter
			EdgeToEdge.applyTo(this)
		}

	}

}
