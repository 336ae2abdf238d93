package com.lanvonex.core.component.hub

/**
 * Remembers how the hub showed its last page: true when the page's items replaced the list as
 * they are, false when they were filtered into it.
 */
object LoginStepView {
    @Volatile
    private var itemsReplaced = false

    fun setItemsReplaced(replaced: Boolean) {
        itemsReplaced = replaced
    }
}
