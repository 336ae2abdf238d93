package com.lanvonex.mobile.components.hub.marquee

import app.collection.teaser.ProgramTeaser
import app.collection.teaser.TeaserModel
import com.lanvonex.core.component.hub.hubcontent.HubContent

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

    /** The hub around the marquee and lanes: what their teasers report. */
    interface Listener {
        fun onProgramTeaserUpdated(programTeaser: ProgramTeaser)

        fun onHubContentClicked(hubContent: HubContent)

        fun onProgramSelected(programId: Long, cid: String)

        fun onContentScrolled()
    }
}
