package com.lanvonex.mobile.views.zapping

import programs.ProgramWithChannel
import stream.StreamDataSource

/**
 * The zapping state: the channels one can zap through and the stream playing now. Its one listener
 * hears of every change of either.
 */
class ZappingObserver {
    interface Listener {
        fun onCurrentStreamChanged(currentStream: ProgramWithChannel)

        fun onDataSourceChanged(dataSource: StreamDataSource)
    }

    private var listener: Listener? = null

    var dataSource: StreamDataSource = StreamDataSource()
        set(value) {
            field = value
            listener?.onDataSourceChanged(value)
        }

    var currentStream: ProgramWithChannel? = null
        set(value) {
            field = value
            value?.let { listener?.onCurrentStreamChanged(it) }
        }

    /** Replaces the listener (there is one at a time); null removes it. */
    fun addListener(listener: Listener?) {
        this.listener = listener
    }
}
