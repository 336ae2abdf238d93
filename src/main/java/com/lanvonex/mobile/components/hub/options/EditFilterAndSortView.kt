package com.lanvonex.mobile.components.hub.options

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvonex.core.R
import recordings.hub.HubListener
import recordings.hub.HubMode

/**
 * The bar above a recordings list: its options (hidden in mode NONE), the number of selected
 * recordings, and a spinner while the list loads. A tap on it goes to the listener's onInfoClick.
 */
class EditFilterAndSortView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private var mode = HubMode.NONE

    init {
        addView(label)
        addView(progress)
        bind(HubMode.NONE)
    }

    fun setOnEditFilterAndSortListener(listener: HubListener.HubActions?) {
        setOnClickListener(listener?.let { l -> OnClickListener { l.onInfoClick() } })
    }

    fun bind(mode: HubMode) {
        this.mode = mode
        visibility = if (mode == HubMode.NONE) View.GONE else View.VISIBLE
        label.text = context.getString(when (mode) {
            HubMode.EDIT -> R.string.hub_options_edit
            HubMode.EDIT_AND_SORT -> R.string.hub_options_edit_and_sort
            else -> R.string.hub_options_sort
        })
    }

    /** [position] recordings are selected; 0 shows the options again. */
    fun selectPosition(position: Int) {
        if (position > 0) label.text = context.getString(R.string.hub_recordings_selected, position) else bind(mode)
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
    }
}
