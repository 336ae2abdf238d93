package com.lanvonex.mobile.views.zapping

import channellist.ChannelListRepository
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import programs.ProgramWithChannel
import schedulers.RxSchedulers

/**
 * The app-wide zapping state that the player view and the full cast controller share (the graph
 * exposes it as its zapping component). The channel list and the programs airing now are read
 * once the player's pager first asks for the [ZappingHolder].
 */
class ZappingFacade(
    private val channelListRepository: ChannelListRepository,
    private val epgRepository: EpgRepository,
) {
    val state = ZappingObserver()
    private val zappingHolder = ZappingHolder()
    private var channelsSubscription: Disposable? = null

    fun getZappingHolder(): ZappingHolder {
        if (channelsSubscription == null) {
            channelsSubscription = Observable.combineLatest(
                channelListRepository.getChannelData(),
                epgRepository.getProgramsNow().toObservable().onErrorReturnItem(emptyList()).startWithItem(emptyList()),
            ) { channels, programs -> channels to programs.map { ProgramWithChannel(it.cid, it) } }
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ (channels, programs) ->
                    zappingHolder.setChannels(channels, programs)
                    state.dataSource = zappingHolder.toDataSource()
                }, { Logger.e("ZappingFacade", "channels", it) })
        }
        return zappingHolder
    }

    /** The player started [playable]; [program] is what it plays now. */
    fun setCurrentProgram(program: ProgramWithChannel, playable: Playable) {
        if (playable.isLive) {
            updateProgram(program)
        }
        state.currentStream = program
    }

    /**
     * The program of a PIN-blocked watch, which plays nothing yet. Only zappable content that is no
     * replay is what its channel airs now; casting, the cast controller's pager follows it as well.
     */
    fun setProgramInfo(program: ProgramWithChannel, casting: Boolean, contentZappable: Boolean, isReplay: Boolean) {
        if (!contentZappable || isReplay) return
        updateProgram(program)
        if (casting) state.currentStream = program
    }

    private fun updateProgram(program: ProgramWithChannel) {
        zappingHolder.setProgram(program)
        state.dataSource = zappingHolder.toDataSource()
    }
}
