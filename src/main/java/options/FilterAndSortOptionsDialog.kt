package options

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import recordings.hub.HubOptions

/** Lets the user pick one of a list's sortings; the pick goes to the listener as the sort's key. */
class FilterAndSortOptionsDialog : DialogFragment() {
    private var listener: OptionsHelper.Listener? = null
    private var hubOptions = HubOptions()

    fun setListener(listener: OptionsHelper.Listener?) {
        this.listener = listener
    }

    fun setHubOptions(hubOptions: HubOptions) {
        this.hubOptions = hubOptions
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sortings = hubOptions.availableSortings
        val checked = sortings.indexOfFirst { it.key == hubOptions.activeSort }
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(sortings.map { it.title }.toTypedArray(), checked) { dialog, which ->
                listener?.onSortChanged(sortings[which].key)
                dialog.dismiss()
            }
            .create()
    }
}
