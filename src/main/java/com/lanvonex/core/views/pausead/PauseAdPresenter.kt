/*
 * Fetches a pause ad after a delay, parses it, shows its image through an attached PauseAdView,
 * and fires analytics events and tracking URL pings. attachView must come before showPauseAd,
 * which returns early with no view. Each showPauseAd call first runs reset. Reset pings the stored
 * close URL and cancels the request and timers still held in disposables. Response events are
 * deduplicated through AdTrackingPrefs, which showPauseAd clears so each new ad can report once.
 */
package com.lanvonex.core.views.pausead

import android.net.UrlQuerySanitizer
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import analytics.events.AdRequestEvent
import analytics.events.AdResponseEvent
import analytics.events.PlaybackPauseEvent
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.rap.AdTrackingEvent
import com.lanvonex.core.model.rap.NonLinearAd
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.service.retrofit.FileDownloadService
import com.lanvonex.core.util.subscribeCompletable
import com.lanvonex.core.util.subscribeSingle
import com.lanvonex.core.views.Gt12Label
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import okhttp3.ResponseBody
import scheduling.Schedulers
import tracking.Tracker
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class PauseAdPresenter(
    val rapInterface: FileDownloadService,
    val gt12VastParser: Gt12VastParser,
    val zTracker: Tracker,
    val adIdProvider: AdIdProvider,
    private val adTrackingPrefs: AdTrackingPrefs
) {
    /**
     * Holds the ad request and every timer, so reset can cancel them all in one call.
     */
    private val disposables = CompositeDisposable()
    private var view: PauseAdView? = null
    /**
     * Set by processAd from the parsed ad and used by reset, which pings its URL once and then
     * clears it.
     */
    private var closedEvent: AdTrackingEvent.Closed? = null

    @VisibleForTesting
    fun requestPauseAd(
        pauseAd: Gt12Label,
        channelId: String,
        programId: Long,
        programStartInMillis: Long,
        progressInMillis: Long
    ): Single<ResponseBody> {
        // The delay runs on the background scheduler. The request event is tracked only when the
        // delay ends, just before the download starts.
        return Single.timer(pauseAd.delaySeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.background())
            .flatMap {
                sendPauseEnd(programId, channelId)
                val adUrl = pauseAd.url
                val sanitizer = UrlQuerySanitizer(adUrl)
                // The URL is rebuilt by finding the encoded old Originaldatetime value as plain
                // text and replacing it with the encoded playback time; if the encoded text is not
                // found, the URL is downloaded unchanged.
                val encodedFormerTimestamp = URLEncoder.encode(sanitizer.getValue("Originaldatetime"), "utf-8")
                val encodedNewTimestamp = URLEncoder.encode(
                    formatUtcTimestamp(programStartInMillis, progressInMillis),
                    "utf-8"
                )
                rapInterface.downloadFile(adUrl.replace(encodedFormerTimestamp, encodedNewTimestamp))
            }
    }

    fun showPauseAd(
        pauseAd: Gt12Label,
        channelId: String,
        programId: Long,
        programStartInMillis: Long,
        progressInMillis: Long
    ) {
        // Local copy so the null check and the rest of the call use one value even if detachView
        // runs meanwhile.
        val view = this.view
        if (view == null || pauseAd.url.isEmpty()) return
        // Runs before the new request so a previous ad's close ping is sent and its timers cannot
        // fire for this ad.
        reset()
        // Clearing the stored last-reported ad lets sendPauseStart report the response for this
        // new ad.
        adTrackingPrefs.clearAll()
        requestPauseAd(pauseAd, channelId, programId, programStartInMillis, progressInMillis)
            .subscribeOn(Schedulers.background())
            .map { gt12VastParser.parse(it.string()) }
            .observeOn(Schedulers.mainThread())
            .subscribeBy(
                { sendError(programId, channelId, "internal code ${it.message}") },
                { processAd(it, channelId, programId) }
            ).addTo(disposables)
    }

    private fun processAd(
        ad: NonLinearAd,
        channelId: String,
        programId: Long
    ) {
        // An ad without an image shows nothing and sends no events or pings.
        if (isEmptyUrl(ad.adsImage.url)) return
        view?.showImage(ad.adsImage.url)
        view?.hideAd()
        // A null error marks a successful response; a failed request reaches the same method
        // through sendError with a message.
        sendPauseStart(programId, channelId, null)
        sendAdStartedEvent(programId, channelId)
        scheduleProgramUpdate(programId, channelId)
        // Each timed-display entry gets its own timer, held in disposables.
        ad.trackingEvents.filterIsInstance<AdTrackingEvent.TimedDisplay>().forEach {
            scheduleTimedDisplay(it)
        }
        closedEvent = ad.trackingEvents.filterIsInstance<AdTrackingEvent.Closed>().firstOrNull()
    }

    private fun scheduleProgramUpdate(programId: Long, channelId: String) {
        // Fires the ten-second event unless reset or detachView clears disposables first.
        Single.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.mainThread())
            .subscribeSingle {
                zTracker.track(
                    PlaybackPauseEvent.AdPause10SecEvent(
                        programId,
                        channelId,
                        adId = adIdProvider.getAdId()
                    )
                )
            }.addTo(disposables)
    }

    private fun sendAdStartedEvent(programId: Long, channelId: String) {
        zTracker.track(
            PlaybackPauseEvent.AdPauseDisplayEvent(
                programId,
                channelId,
                adId = adIdProvider.getAdId()
            )
        )
    }

    private fun scheduleTimedDisplay(timedDisplay: AdTrackingEvent.TimedDisplay) {
        // Waits the entry's number of seconds, then requests its URL and drops the response; only
        // success or failure matters.
        Single.timer(timedDisplay.seconds, TimeUnit.SECONDS)
            .flatMap { rapInterface.downloadFile(timedDisplay.url) }
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.mainThread())
            .ignoreElement()
            .subscribeCompletable()
            .addTo(disposables)
    }

    /**
     * Sends the close ping first, so a shown ad is reported closed before its pending timers are
     * cancelled.
     */
    fun reset() {
        closedEvent?.let { sendClosedAd(it) }
        closedEvent = null
        disposables.clear()
    }

    fun attachView(view: PauseAdView) {
        this.view = view
    }

    /**
     * The view is cleared before reset, so nothing is shown once detached, while the close ping
     * still goes out.
     */
    fun detachView() {
        view = null
        reset()
    }

    private fun sendClosedAd(closed: AdTrackingEvent.Closed) {
        // Not added to disposables, so the clear in reset right after this call does not cancel
        // it.
        rapInterface.downloadFile(closed.url)
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.mainThread())
            .ignoreElement()
            .subscribeCompletable()
    }

    /**
     * Despite its name it tracks the ad request event of type "pause", sent right before the ad
     * URL is downloaded.
     */
    private fun sendPauseEnd(programId: Long, channelId: String) {
        zTracker.track(
            AdRequestEvent(
                programId.toString(),
                channelId,
                adId = adIdProvider.getAdId(),
                adType = "pause"
            )
        )
    }

    private fun sendError(programId: Long, channelId: String, errorMessage: String) {
        sendPauseStart(programId, channelId, errorMessage)
    }

    /**
     * Skips tracking when the stored last report has the same ad id and type "pause"; otherwise
     * tracks the response and stores this id, so repeated calls for one ad id report once.
     */
    private fun sendPauseStart(programId: Long?, channelId: String, errorMessage: String?) {
        val currentAdId = adIdProvider.getAdId()
        if (adTrackingPrefs.getLastReportedAdId() == currentAdId &&
            adTrackingPrefs.getLastReportedAdType() == "pause"
        ) {
            return
        }
        zTracker.track(
            AdResponseEvent(
                programId.toString(),
                channelId,
                adId = adIdProvider.getAdId(),
                adType = "pause",
                responseError = errorMessage
            )
        )
        adTrackingPrefs.saveLastReportedAd(currentAdId, "pause")
    }

    private fun formatUtcTimestamp(programStartInMillis: Long, progressInMillis: Long): String {
        // The time sent is the program start plus playback progress; for example, progress 90000
        // adds 90 seconds to the start.
        val programTime = programStartInMillis + progressInMillis
        return try {
            val sliderTimeFormat = SimpleDateFormat(SLIDER_TIME_FORMAT, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            sliderTimeFormat.format(programTime)
        } catch (e: Exception) {
            Logger.error(LOG_TAG, e.message)
            ""
        }
    }

    private fun isEmptyUrl(adsImage: String): Boolean = TextUtils.isEmpty(adsImage)

    companion object {
        private const val LOG_TAG = "PauseAdPresenter"
        // Formats UTC time with a literal Z suffix, matching the UTC zone set in
        // formatUtcTimestamp.
        private const val SLIDER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }

    interface PauseAdView {
        fun showImage(adsImage: String)
        fun hideAd()
    }
}
