package com.lanvonex.mobile.components.hub.marquee

import app.collection.teaser.TeaserModel

/**
 * Contract the presenter drives: page selection and the teaser list.
 */
interface MarqueeView {
    /**
     * pageIndex indexes the list last passed to setTeasers.
     */
    fun selectPage(pageIndex: Int, animated: Boolean)

    fun setTeasers(hubTeaserList: List<TeaserModel>)

    /** The marquee's teaser collection id. */
    fun getPageId(): String

    fun getCurrentPosition(): Int
}
