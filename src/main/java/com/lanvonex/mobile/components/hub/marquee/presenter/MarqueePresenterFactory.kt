package com.lanvonex.mobile.components.hub.marquee.presenter

import app.teaser.TeaserCollectionRepository

/** Makes a presenter for each marquee the hub list binds. */
class MarqueePresenterFactory(private val teaserCollectionRepository: TeaserCollectionRepository) {
    fun create() = MarqueePresenter(teaserCollectionRepository)
}
