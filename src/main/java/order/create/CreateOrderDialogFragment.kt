/*
 * Shows one order offer from the ContentOrderViewState placed in the arguments by newInstance. OK
 * sends the state's vod id and type to the listener as a ContentOrderOptionViewState; Cancel only
 * closes. The listener lives only in a field, so a recreated dialog has none until setListener is
 * called again.
 */
package order.create

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState

/** Offers to order one piece of content (an episode): its title and price; going on hands the kind of order to the listener. */
class CreateOrderDialogFragment : DialogFragment() {
    interface Listener {
        fun onContentOrderOptionSelected(contentOption: ContentOrderOptionViewState)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment was built without newInstance: requireArguments fails on
        // missing arguments, and !! fails on a missing state.
        val state = requireArguments().getParcelable<ContentOrderViewState>(ARG_STATE)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(state.title)
            .setMessage(state.description)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onContentOrderOptionSelected(ContentOrderOptionViewState(state.vodId, state.vodType))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_STATE = "content_order_state"

        fun tag(): String = "CreateOrderDialogFragment"

        /**
         * Keeping the state in the arguments lets a recreated dialog rebuild the same text.
         */
        fun newInstance(contentOrderViewState: ContentOrderViewState) = CreateOrderDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_STATE, contentOrderViewState) }
        }
    }
}
