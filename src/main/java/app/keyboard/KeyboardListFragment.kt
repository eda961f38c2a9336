/*
 * Shows a dialog that lists a fixed set of key icons in a RecyclerView and closes through the
 * hosting activity. When the view is created, it takes the settings from the host, fills the id
 * list and hands both to the adapter. The close button passes the dismissal to the host's
 * runWithCallback. The binding exists only between onCreateView and onDestroyView, and the host
 * must be KeyboardMainActivity or the casts throw.
 */
package app.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import adapters.IconPickerAdapter
import com.lantavel.KeyboardMainActivity
import databinding.KeyboardListBinding
import icons.KeyIcons

class KeyboardListFragment : DialogFragment() {

   /**
    * Passed to the adapter and refilled by populateKeyIds each time the view is created.
    */
   private val keyIds = mutableListOf<Int>()

   /**
    * Non-null only between onCreateView and onDestroyView; the !! uses depend on that.
    */
   private var binding: KeyboardListBinding? = null

   /**
    * dismissAllowingStateLoss avoids the exception a normal dismiss raises after the activity has
    * saved its state.
    */
   private fun onCloseClicked(view: View) {
      (activity as KeyboardMainActivity).runWithCallback {
         this.dismissAllowingStateLoss()
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      // attachToRoot is false because the fragment manager attaches the returned root itself.
      binding = KeyboardListBinding.inflate(inflater, container, false)
      return binding!!.root
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Dropping the binding lets the old view tree be collected while the fragment instance lives
      // on.
      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Throws ClassCastException if the host is another activity type.
      val settings = (activity as KeyboardMainActivity).keyboardSettings()

      this.populateKeyIds()
      // The list is filled first so the adapter receives all 69 ids.
      val adapter = IconPickerAdapter(this.keyIds, settings)

      this.binding!!.keyRecycler.apply {
         // Tells the RecyclerView that content changes don't alter its own size, so it can skip
         // relaying itself out.
         this.setHasFixedSize(true)
         this.adapter = adapter
      }

      this.binding!!.closeButton.setOnClickListener { onCloseClicked(it) }
   }

   /**
    * Fills the list anew with icon01 through icon69 in order, 69 entries; adapter positions follow
    * this order.
    */
   private fun populateKeyIds() {
      // Clearing first keeps a recreated view from doubling the list, since the field outlives the
      // view.
      this.keyIds.clear()
      this.keyIds.add(KeyIcons.icon01)
      this.keyIds.add(KeyIcons.icon02)
      this.keyIds.add(KeyIcons.icon03)
      this.keyIds.add(KeyIcons.icon04)
      this.keyIds.add(KeyIcons.icon05)
      this.keyIds.add(KeyIcons.icon06)
      this.keyIds.add(KeyIcons.icon07)
      this.keyIds.add(KeyIcons.icon08)
      this.keyIds.add(KeyIcons.icon09)
      this.keyIds.add(KeyIcons.icon10)
      this.keyIds.add(KeyIcons.icon11)

      this.keyIds.add(KeyIcons.icon12)
      this.keyIds.add(KeyIcons.icon13)
      this.keyIds.add(KeyIcons.icon14)
      this.keyIds.add(KeyIcons.icon15)
      this.keyIds.add(KeyIcons.icon16)
      this.keyIds.add(KeyIcons.icon17)
      this.keyIds.add(KeyIcons.icon18)

      this.keyIds.add(KeyIcons.icon19)
      this.keyIds.add(KeyIcons.icon20)
      this.keyIds.add(KeyIcons.icon21)
      this.keyIds.add(KeyIcons.icon22)
      this.keyIds.add(KeyIcons.icon23)
      this.keyIds.add(KeyIcons.icon24)
      this.keyIds.add(KeyIcons.icon25)
      this.keyIds.add(KeyIcons.icon26)
      this.keyIds.add(KeyIcons.icon27)
      this.keyIds.add(KeyIcons.icon28)
      this.keyIds.add(KeyIcons.icon29)
      this.keyIds.add(KeyIcons.icon30)
      this.keyIds.add(KeyIcons.icon31)
      this.keyIds.add(KeyIcons.icon32)
      this.keyIds.add(KeyIcons.icon33)
      this.keyIds.add(KeyIcons.icon34)
      this.keyIds.add(KeyIcons.icon35)
      this.keyIds.add(KeyIcons.icon36)
      this.keyIds.add(KeyIcons.icon37)
      this.keyIds.add(KeyIcons.icon38)
      this.keyIds.add(KeyIcons.icon39)
      this.keyIds.add(KeyIcons.icon40)
      this.keyIds.add(KeyIcons.icon41)
      this.keyIds.add(KeyIcons.icon42)
      this.keyIds.add(KeyIcons.icon43)
      this.keyIds.add(KeyIcons.icon44)
      this.keyIds.add(KeyIcons.icon45)
      this.keyIds.add(KeyIcons.icon46)
      this.keyIds.add(KeyIcons.icon47)
      this.keyIds.add(KeyIcons.icon48)
      this.keyIds.add(KeyIcons.icon49)
      this.keyIds.add(KeyIcons.icon50)
      this.keyIds.add(KeyIcons.icon51)
      this.keyIds.add(KeyIcons.icon52)
      this.keyIds.add(KeyIcons.icon53)
      this.keyIds.add(KeyIcons.icon54)
      this.keyIds.add(KeyIcons.icon55)

      this.keyIds.add(KeyIcons.icon56)
      this.keyIds.add(KeyIcons.icon57)
      this.keyIds.add(KeyIcons.icon58)

      this.keyIds.add(KeyIcons.icon59)
      this.keyIds.add(KeyIcons.icon60)
      this.keyIds.add(KeyIcons.icon61)
      this.keyIds.add(KeyIcons.icon62)
      this.keyIds.add(KeyIcons.icon63)
      this.keyIds.add(KeyIcons.icon64)
      this.keyIds.add(KeyIcons.icon65)
      this.keyIds.add(KeyIcons.icon66)
      this.keyIds.add(KeyIcons.icon67)
      this.keyIds.add(KeyIcons.icon68)

      this.keyIds.add(KeyIcons.icon69)
   }


}
