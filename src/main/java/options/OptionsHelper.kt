package options

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvonex.core.R
import recordings.hub.HubToggleState as ToggleState

/**
 * Puts a list's sort option into the hosting activity's action bar while the list is shown: a tap on it
 * switches between oldest and newest first and reports the new sort to the listener. The bar also shows
 * the list's toggle state.
 */
class OptionsHelper {
    interface Listener {
        fun onSortChanged(sort: String)
        fun onFilterSelected(filterParam: String, filterValue: String, selected: Boolean)
        fun onToggleChanged(toggleState: ToggleState)
    }

    private var activity: AppCompatActivity? = null
    private var optionView: TextView? = null
    private var listener: Listener? = null
    private var sort = SORT_ASC
    private var toggleState = ToggleState.OFF

    fun attach(activity: AppCompatActivity) {
        if (this.activity === activity) return
        release()
        val actionBar = activity.supportActionBar ?: return
        this.activity = activity
        optionView = TextView(actionBar.themedContext).apply {
            setOnClickListener {
                sort = if (sort == SORT_ASC) SORT_DESC else SORT_ASC
                showState()
                listener?.onSortChanged(sort)
            }
        }
        actionBar.customView = optionView
        actionBar.setDisplayShowCustomEnabled(true)
        showState()
    }

    fun release() {
        activity?.supportActionBar?.let {
            it.setDisplayShowCustomEnabled(false)
            it.customView = null
        }
        activity = null
        optionView = null
    }

    /** Shows [state] as the list's toggle state. */
    fun toggle(state: ToggleState) {
        toggleState = state
        showState()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun showState() {
        val view = optionView ?: return
        val title = view.context.getString(if (sort == SORT_ASC) R.string.s1_sort_oldest_first else R.string.s1_sort_newest_first)
        view.text = if (toggleState == ToggleState.ON) "$title \u2022" else title
    }

    private companion object {
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }
}
