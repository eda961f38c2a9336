/*
 * Layout ids for the call screens; the @JvmField ones read as static fields from Java,
 * fragmentDetail only through a getter.
 */
package app.callscreen

object ResourceIds {
    @JvmField val activity_after_call = R.layout.activity_after_call
    @JvmField val call_item_keypad = R.layout.call_item_keypad
    @JvmField val item_call_end = R.layout.item_call_end
    @JvmField val item_call_native = R.layout.item_call_native
    val fragmentDetail = R.layout.call_fragment_detail
}
