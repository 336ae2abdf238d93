package com.lanvonex.mobile.components.bottomsheet

import media.item.MediaItem2

/**
 * The audio and subtitle bottom sheet as its presenter sees it: two lists of items, each picked by
 * its id, and each list shown or hidden.
 */
interface MediaBottomSheetView {
    fun setPresenter(presenter: BottomSheet)

    fun show()

    fun dismiss()

    fun setAudioItems(items: List<MediaItem2>, onSelected: (Int) -> Unit)

    fun setAudioVisible(visible: Boolean)

    fun setSubtitleItems(items: List<MediaItem2>, onSelected: (Int) -> Unit)

    fun setSubtitleVisible(visible: Boolean)
}
