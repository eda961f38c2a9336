/*
 * Shows emoji stored as Unicode code points and types the tapped one through MyIME.insertText.
 * setEmojis swaps in the whole list and redraws every row. Each row builds its text with
 * Character.toChars and sends that same string when clicked.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantavel.service.MyIME
import databinding.EmojiItemBinding

class EmojiAdapter : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    private var myList: List<Int> = emptyList()

    inner class EmojiViewHolder(val binding: EmojiItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return EmojiViewHolder(EmojiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        // Character.toChars returns a surrogate pair for code points above U+FFFF, so 0x1F600
        // becomes a two-char string.
        holder.binding.textEmoji.text = String(Character.toChars(myList[position]))
        holder.binding.root.setOnClickListener {
            MyIME.insertText(String(Character.toChars(myList[position])))
        }
    }

    fun setEmojis(emojiList: List<Int>) {
        myList = emojiList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = myList.size
}
