package com.lanvonex.mobile.views

import com.lanvonex.core.epg.EpgRepository
import io.reactivex.rxjava3.disposables.Disposable
import presenter.BasePresenter
import scheduling.Schedulers

/**
 * Times the end of the program running on the channel that plays, so the view refreshes its
 * program info (and PIN state) when the next program begins.
 */
class MobileViewPresenter(private val epgRepository: EpgRepository) : BasePresenter<MobileViewContract>() {

    private var programDisposable: Disposable? = null

    /** A later channel replaces the pending lookup; a program already over fires at once (0 ms). */
    fun onChannelPlaying(channelId: String?) {
        programDisposable?.dispose()
        channelId ?: return
        programDisposable = epgRepository.getCurrentProgramInfo(channelId)
            .subscribeOn(Schedulers.subscribeScheduler())
            .observeOn(Schedulers.observeScheduler())
            .subscribe({ view?.startTimer(maxOf(0L, it.endInMillis - System.currentTimeMillis())) }, { })
    }

    override fun detachView() {
        programDisposable?.dispose()
        super.detachView()
    }
}
