/*
 * Turns either local storage usage or the recording count and playlist durations into a
 * RecordingNumberViewState for the attached view. attachView picks one source by a feature flag
 * and keeps a single Rx subscription in one field, which detachView disposes. Both subscribe
 * methods dispose any earlier subscription first. Work runs on the background scheduler and
 * results arrive on the main scheduler, where the view is updated only while it is still attached.
 */
package com.lanvonex.core.component.recording.recordingnumber

import com.lanvonex.core.R
import com.lanvonex.core.lpvr.usage.LocalStorageUsage
import com.lanvonex.core.lpvr.usage.LocalStorageUsageProvider
import com.lanvonex.core.util.RxUtil
import app.featureflags.FeatureFlags
import flags.FeatureFlag
import presenter.BasePresenter
import app.ui.ResourceStrings
import scheduling.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Parses recording size information for view layer
 */
class RecordingNumberPresenter(
    private val recordingNumberRepository: RecordingNumberRepository,
    private val stringProvider: ResourceStrings,
    private val featureFlagManager: FeatureFlags,
    private val localStorageUsageProvider: LocalStorageUsageProvider
) : BasePresenter<RecordingNumberMvpView>() {
    /**
     * Holds the one live subscription, replaced on every attach and disposed on detach.
     */
    private var subscription: Disposable? = null

    override fun attachView(view: RecordingNumberMvpView) {
        super.attachView(view)

        // With the flag on, storage usage is shown instead of recording count and durations.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.RecordingNumber.ENABLED)) {
            subscribeLocalStorageUsage()
        } else {
            subscribeRecordingNumber()
        }
    }

    override fun detachView() {
        super.detachView()

        subscription?.dispose()
    }

    private fun subscribeLocalStorageUsage() {
        // Disposing first keeps a repeated attach from leaving two streams writing to the view.
        subscription?.dispose()

        // Each time the usage source completes, it is subscribed again three seconds later so the
        // view keeps refreshing; an absent value shows the unavailable text, with progress hidden
        // by the state defaults.
        val recordingNumberObservable = localStorageUsageProvider.observeLocalStorageUsage()
            .repeatWhen { observable ->
                observable.delay(LOCAL_STORAGE_USAGE_TIMEOUT, TimeUnit.SECONDS)
            }
            .map { localStorageUsage ->
                localStorageUsage.orNull()?.let { mapLocalStorageState(it) }
                    ?: RecordingNumberViewState(text = stringProvider.getString(R.string.local_storage_usage_unavailable))
            }
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.main())

        subscription = RxUtil.subscribe(recordingNumberObservable) { state ->
            view?.setViewState(state)
        }
    }

    private fun subscribeRecordingNumber() {
        subscription?.dispose()

        val recordingNumberObservable = recordingNumberRepository.observeRecordingNumber()
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.main())

        subscription = RxUtil.subscribe(recordingNumberObservable) { state ->
            view?.setViewState(mapToViewState(state))
        }
    }

    /**
     * Playlist durations, when present, take precedence over the plain recording count.
     */
    private fun mapToViewState(state: RecordingNumberState) = state.durations
        ?.let { toLocalStorageViewState(it) }
        ?: mapRecordingSizeState(state.recordingSize)

    /**
     * Progress is counted in minutes: the last 90 min of a 600 min limit gives progress 90 out of
     * 600.
     */
    private fun toLocalStorageViewState(durations: PlaylistDurations) =
        RecordingNumberViewState(
            text = when (isLongRecording(durations)) {
                true -> buildDurationText(durations)
                false -> buildFullDurationText(durations)
            },
            progressMax = durations.maxPlaylistDuration.standardMinutes.toInt(),
            progress = durations.lastPlaylistDuration.standardMinutes.toFloat(),
            progressVisible = true
        )

    private fun buildDurationText(durations: PlaylistDurations): String {
        return "${durations.lastPlaylistDuration.standardHours} " +
            "${stringProvider.getString(R.string.recording_number_of)} " +
            "${durations.maxPlaylistDuration.standardHours} " +
            "${stringProvider.getQuantityString(R.plurals.hours, durations.maxPlaylistDuration.standardHours.toInt())}"
    }

    private fun buildFullDurationText(durations: PlaylistDurations): String {
        return "${durations.lastPlaylistDuration.standardMinutes} " +
            "${stringProvider.getQuantityString(R.plurals.minutes, durations.lastPlaylistDuration.standardMinutes.toInt())} " +
            "${stringProvider.getString(R.string.recording_number_of)} " +
            "${durations.maxPlaylistDuration.standardHours} " +
            "${stringProvider.getQuantityString(R.plurals.hours, durations.maxPlaylistDuration.standardHours.toInt())}"
    }

    private fun isLongRecording(durations: PlaylistDurations) = durations.lastPlaylistDuration.standardHours >= 1

    private fun mapRecordingSizeState(recordingSize: RecordingSize): RecordingNumberViewState {
        // A known limit gives, for example, 12 of 50 recordings with 12/50 progress; a null limit
        // gives 12 / ∞ with progress hidden.
        return recordingSize.max?.let({ max ->
            RecordingNumberViewState(
                text = "${recordingSize.inUse} ${stringProvider.getString(R.string.recording_number_of)} $max ${stringProvider.getString(R.string.recording_number_recordings)}",
                progressMax = max,
                progress = recordingSize.inUse.toFloat(),
                progressVisible = true
            )
        }) ?: RecordingNumberViewState(text = "${recordingSize.inUse} / \u221E ${stringProvider.getString(R.string.recording_number_recordings)}")
    }

    /**
     * The percentage is drawn against a fixed scale of 100.
     */
    private fun mapLocalStorageState(localStorageUsage: LocalStorageUsage) = RecordingNumberViewState(
        text = localStorageUsage.text,
        progressMax = 100,
        progress = localStorageUsage.percentage,
        progressVisible = true
    )

    private companion object {

        // Seconds to wait before subscribing to storage usage again.
        const val LOCAL_STORAGE_USAGE_TIMEOUT: Long = 3
    }
}
