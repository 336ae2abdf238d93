/*
 * Shows a ConfirmationViewState passed in through create(). On OK it may first report the changed
 * confirmation state, then reports the confirmed order option.
 */
package orderdialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState

/**
 * Asks to confirm an order: the title and the offer's terms. Terms that must be accepted are
 * accepted by confirming (the listener hears the changed state first).
 */
class ConfirmationDialogFragment : DialogFragment() {
    interface Listener {
        fun onOrderConfirmed(orderOptionViewState: OrderOptionViewState)

        fun onConfirmationChanged(confirmationViewState: ConfirmationViewState)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val state = requireArguments().getParcelable<ConfirmationViewState>(ARG_STATE)!!
        // The message joins the terms text and the price on separate lines. Null parts are
        // dropped, and a price equal to the terms text shows once. With both null the message is
        // empty.
        return AlertDialog.Builder(requireContext())
            .setTitle(state.title)
            .setMessage(listOfNotNull(state.termsText, state.orderOption.price).distinct().joinToString("\n"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val option = if (state.acceptanceRequired) state.orderOption.copy(termsAccepted = true) else state.orderOption
                // Reported only when acceptance is required, and before confirmation, so the
                // listener has the accepted state when the order goes through.
                if (state.acceptanceRequired) listener?.onConfirmationChanged(state.copy(orderOption = option))
                // The option has termsAccepted set to true only when acceptance was required;
                // otherwise it is the option exactly as passed in.
                listener?.onOrderConfirmed(option)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val TAG = "ConfirmationDialogFragment"
        private const val ARG_STATE = "confirmation_state"

        fun create(confirmationViewState: ConfirmationViewState) = ConfirmationDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_STATE, confirmationViewState) }
        }
    }
}
