/*
 * Shows the contacts from CallMainActivity.getContacts as name rows with a start-side icon; a tap
 * builds a dial intent and hands it to the callback rather than starting it.
 */
package adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvador.R
import com.talvador.activity.CallMainActivity

/** Suggested contacts after a call; a tap hands [onClick] the intent that dials the contact. */
class ContactSuggestionAdapter(private val onClick: (Intent) -> Unit) :
    RecyclerView.Adapter<ContactSuggestionAdapter.Holder>() {

    /**
     * Read once at construction; getItemCount and onBindViewHolder both index this one list.
     */
    private val contacts = CallMainActivity.getContacts()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.call_item_contact, parent, false) as TextView
    )

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = contacts[position]
        holder.text.text = contact.name
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(contact.imageRes, 0, 0, 0)
        holder.text.setOnClickListener {
            // ACTION_DIAL only fills the dialer with the number and places no call; phone 5551234
            // gives tel:5551234.
            onClick(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.phone)))
        }
    }
}
