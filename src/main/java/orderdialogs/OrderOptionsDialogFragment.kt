/*
 * Lists the OrderOptionViewState items that create() stored in the arguments. A tap reports that
 * option; cancelling reports a dismissal. The listener is a plain field, so a recreated dialog
 * reports nothing until setListener runs again.
 */
package orderdialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState

/** Lets the user pick one of a title's order options (by price); the pick or the dismissal goes to the listener. */
class OrderOptionsDialogFragment : DialogFragment() {
    interface Listener {
        fun onOrderOptionSelected(orderOptionViewState: OrderOptionViewState)

        fun onOrderDismissed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing options give an empty list, and the dialog then shows no items.
        val options = requireArguments().getParcelableArrayList<OrderOptionViewState>(ARG_OPTIONS).orEmpty()
        // Each label is the option's price text. A blank price text falls back to the name of the
        // option's vodType, so no row is empty.
        return AlertDialog.Builder(requireContext())
            .setItems(options.map { it.priceText.ifBlank { it.vodType.name } }.toTypedArray()) { _, which ->
                listener?.onOrderOptionSelected(options[which])
            }
            .create()
    }

    /**
     * Runs for back or outside-touch cancels only. Picking an item dismisses without cancelling,
     * so it never reports a dismissal too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onOrderDismissed()
    }

    companion object {
        const val TAG = "OrderOptionsDialogFragment"
        private const val ARG_OPTIONS = "order_options"
        private const val ARG_VOD_TYPE = "vod_type"

        fun create(options: List<OrderOptionViewState>, vodType: VodType) = OrderOptionsDialogFragment().apply {
            arguments = Bundle().apply {
                // putParcelableArrayList takes an ArrayList, so the list is copied into one.
                putParcelableArrayList(ARG_OPTIONS, ArrayList(options))
                putString(ARG_VOD_TYPE, vodType.name)
            }
        }
    }
}
