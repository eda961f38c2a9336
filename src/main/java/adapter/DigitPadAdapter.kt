/*
 * Backs a twelve-key phone pad: each position maps to one character of the digit string, and a tap
 * anywhere on the key passes that character to the callback.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.CallItemKeypadBinding

/** The in-call keypad: hands the tapped digit to [onDigit]. */
class DigitPadAdapter(private val onDigit: (String) -> Unit) :
    RecyclerView.Adapter<DigitPadAdapter.Holder>() {

    /**
     * Grid order: position 0 is "1", 9 is "*", 10 is "0" and 11 is "#".
     */
    private val digits = "123456789*0#".map { it.toString() }

    class Holder(val binding: CallItemKeypadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CallItemKeypadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = digits.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val digit = digits[position]
        holder.binding.digitText.text = digit
        holder.binding.root.setOnClickListener { onDigit(digit) }
    }
}
