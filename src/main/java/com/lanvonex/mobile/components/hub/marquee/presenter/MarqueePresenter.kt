package com.lanvonex.mobile.components.hub.marquee.presenter

import app.collection.teaser.TeaserModel
import app.teaser.TeaserCollectionRepository
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.mobile.components.hub.marquee.MarqueeView
import io.reactivex.rxjava3.disposables.Disposable
import scheduling.AppSchedulers

/**
 * Feeds a marquee: the first [subId] teasers of teaser collection [id]. With two or more teasers the pages are padded
 * with two mirror pages at each end (the last two before, the first two after), so paging wraps around; [position]
 * is the page shown, 2 being the first real one.
 */
class MarqueePresenter(private val teaserCollectionRepository: TeaserCollectionRepository) {
    var id: String = ""
    var subId: Int = 0
    var position: Int = 0
    private var view: MarqueeView? = null
    private var disposable: Disposable? = null

    fun attach(view: MarqueeView) {
        this.view = view
        disposable?.dispose()
        disposable = teaserCollectionRepository.loadTeasers(id, subId)
            .observeOn(AppSchedulers.mainThread())
            .subscribe(::show) { Logger.e(TAG, "Marquee $id failed", it) }
    }

    fun detach() {
        disposable?.dispose()
        disposable = null
        view = null
    }

    private fun show(teasers: List<TeaserModel>) {
        val pages = if (teasers.size < 2) teasers else teasers.takeLast(2) + teasers + teasers.take(2)
        view?.setTeasers(pages)
        view?.selectPage(position, false)
    }

    private companion object {
        const val TAG = "MarqueePresenter"
    }
}
