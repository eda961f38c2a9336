/*
 * Shows the user's chosen languages, marks the one in use, and switches to a row's language when
 * it is tapped. The tap stores the choice in KeyboardSettings, redraws the list, then calls
 * MyIME.refreshLanguage.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantavel.data.LanguageModel
import com.lantavel.service.MyIME
import databinding.LanguageItemBinding
import keyboard.settings.KeyboardSettings
import res.Drawables

/**
 * Lists the chosen languages; a row is marked when it equals languageInUsage under ==, so
 * LanguageModel equality decides the match.
 */
class LanguageAdapter(
    private val prefManager: KeyboardSettings,
    private val selectedLanguageList: List<LanguageModel>,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    inner class LanguageViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val binding = holder.binding
        binding.textLanguageName.text = selectedLanguageList[position].langName
        // Both branches set a drawable, so a recycled row never keeps the mark from the language
        // it showed before.
        binding.imageSelection.setBackgroundResource(
            if (selectedLanguageList[position] == prefManager.languageInUsage) {
                Drawables.languageSelected
            } else {
                Drawables.languageUnselected
            },
        )
        // The preference is written before notifyDataSetChanged and MyIME.refreshLanguage run.
        // That way the redraw compares rows against the new value, and so does any refresh that
        // reads it.
        binding.root.setOnClickListener {
            prefManager.languageInUsage = selectedLanguageList[position]
            notifyDataSetChanged()
            MyIME.refreshLanguage()
        }
    }

    override fun getItemCount(): Int = selectedLanguageList.size
}
