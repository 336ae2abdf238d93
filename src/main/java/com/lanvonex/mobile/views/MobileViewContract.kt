package com.lanvonex.mobile.views

/**
 * What [MobileViewPresenter] and the program expiry timer ask of the phone's player view.
 */
interface MobileViewContract {
    /** Schedules the program expiry [milliSeconds] from now. */
    fun startTimer(milliSeconds: Long)

    /** The program shown has ended: the layout is refreshed for the next one. */
    fun refreshView()

    fun cancelWatchTask()

    /** Content started playing. */
    fun attach()

    fun onRecordingStateChanged()
}
