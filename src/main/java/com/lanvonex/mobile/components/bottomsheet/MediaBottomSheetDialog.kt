/*
 * Builds the dialog's views once and then changes them only through posts to the main thread, so
 * the presenter can call the setters from any thread. The presenter is set first, and show starts
 * its filling. Each setter's post replaces the rows of one list or toggles that list's visibility.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import media.item.MediaItem2

/**
 * The audio and subtitle sheet: a material bottom-sheet dialog with one checkable row per item. A tap on a row
 * reports its id and closes the sheet.
 */
class MediaBottomSheetDialog(context: Context) : MediaBottomSheetView {
    private val dialog = BottomSheetDialog(context)
    private val audioList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val subtitleList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var presenter: BottomSheet? = null
    /**
     * Rows and visibility are changed only on the main thread; posts run in the order they were
     * made, so the last set of items wins.
     */
    private val main = Handler(Looper.getMainLooper())

    init {
        // The sheet holds one column with the audio list above the subtitle list; both lists are
        // visible until a setter hides one.
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(audioList)
            addView(subtitleList)
        })
    }

    override fun setPresenter(presenter: BottomSheet) {
        this.presenter = presenter
    }

    /** Shows the sheet; the presenter then fills its lists (off the main thread, so the rows are posted to it). */
    override fun show() {
        dialog.show()
        // With no presenter set yet, the sheet opens empty, because nothing fills its lists.
        presenter?.onCreated(null)
    }

    override fun dismiss() = dialog.dismiss()

    override fun setAudioItems(items: List<MediaItem2>, onSelected: (Int) -> Unit) = fill(audioList, items, onSelected)

    override fun setAudioVisible(visible: Boolean) {
        main.post { audioList.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    override fun setSubtitleItems(items: List<MediaItem2>, onSelected: (Int) -> Unit) = fill(subtitleList, items, onSelected)

    override fun setSubtitleVisible(visible: Boolean) {
        main.post { subtitleList.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    private fun fill(list: LinearLayout, items: List<MediaItem2>, onSelected: (Int) -> Unit) {
        main.post { fillNow(list, items, onSelected) }
    }

    private fun fillNow(list: LinearLayout, items: List<MediaItem2>, onSelected: (Int) -> Unit) {
        // Clearing first makes each fill replace the list, so a repeated call gives no duplicate
        // rows.
        list.removeAllViews()
        items.forEach { item ->
            list.addView(CheckedTextView(list.context).apply {
                text = item.label
                isChecked = item.checked
                setOnClickListener {
                    // The id is reported before the dialog closes, so the callback runs while the
                    // sheet is still shown.
                    onSelected(item.id)
                    dialog.dismiss()
                }
            })
        }
    }
}
