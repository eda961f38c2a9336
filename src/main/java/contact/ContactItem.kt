package contact

/** A sample contact: name, phone number and avatar drawable. */
data class ContactItem(val name: String, val phone: String, val imageRes: Int)
