package options

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanvonex.core.model.HubSort
import recordings.hub.HubOptions

/**
 * Lets the user pick one of a list's sortings; the pick goes to the listener as the sort's key. A dialog
 * that the fragment manager recreates (after a rotation) gets its sortings back from its saved state and
 * reports to the fragment that showed it.
 */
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
        savedInstanceState?.let { state ->
            val keys = state.getStringArray(SORT_KEYS).orEmpty()
            val titles = state.getStringArray(SORT_TITLES).orEmpty()
            hubOptions = HubOptions(availableSortings = keys.zip(titles, ::HubSort), activeSort = state.getString(ACTIVE_SORT))
            listener = parentFragment as? OptionsHelper.Listener
        }
        val sortings = hubOptions.availableSortings
        val checked = sortings.indexOfFirst { it.key == hubOptions.activeSort }
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(sortings.map { it.title }.toTypedArray(), checked) { dialog, which ->
                listener?.onSortChanged(sortings[which].key)
                dialog.dismiss()
            }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(SORT_KEYS, hubOptions.availableSortings.map { it.key }.toTypedArray())
        outState.putStringArray(SORT_TITLES, hubOptions.availableSortings.map { it.title }.toTypedArray())
        outState.putString(ACTIVE_SORT, hubOptions.activeSort)
    }

    private companion object {
        const val SORT_KEYS = "sort_keys"
        const val SORT_TITLES = "sort_titles"
        const val ACTIVE_SORT = "active_sort"
    }
}
