/*
 * Turns Google IMA ad callbacks into analytics reports. onAdsManagerLoaded registers the tracker
 * on the ads manager. After that, onAdEvent and onAdError route each event to a tracking method
 * that reports to the Tracker, and STARTED, COMPLETED and SKIPPED also go to the
 * TrackingDispatcher. Every tracking method needs a current playable, a content id set through
 * setContentId, and a playable that gt12Content accepts. It reports only when AdTypeMapper maps
 * the content id to an ad type. The counter, duration and position fields carry state from one
 * STARTED event to the later COMPLETED, SKIPPED or reportCurrentAd call.
 */
package com.lanvonex.core.player

import androidx.annotation.VisibleForTesting
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.provider.AdTypeMapper
import com.lanvonex.core.service.retrofit.ApiClient
import app.ui.ToastHandler
import analytics.events.AdRequestEvent
import analytics.events.AdResponseEvent
import analytics.events.AdCompleteEvent
import analytics.events.ReplayEvent
import analytics.events.AdStartEvent
import app.player.source.ReplayPlayable
import app.player.source.RecordingSource
import gt12.Gt12AdMarkersEligibility
import tracking.Tracker

class AdEventTracker(
    private val trackingHelper: TrackingDispatcher,
    private val toastProvider: ToastHandler,
    private val watchManager: ApiClient,
    private val zTracker: Tracker,
    private val adIdProvider: AdIdProvider,
    private val adDataHelper: AdTypeMapper,
    private val adTrackingPrefs: AdTrackingPrefs,
    private val gt12Content: Gt12AdMarkersEligibility,
) : AdEvent.AdEventListener,
    AdsLoader.AdsLoadedListener,
    AdErrorEvent.AdErrorListener {
    /**
     * Counts STARTED events over this instance's life and is never reset here. The first ad gets
     * "CS1", the second "CS2", and the COMPLETED or SKIPPED that follows an ad reuses its number.
     */
    private var adStartCount = 0
    /**
     * Duration in whole seconds of the most recent STARTED ad, kept so reportCurrentAd can report
     * a completion without an event.
     */
    private var adDuration = 0
    /**
     * Zero-based pod position of the most recent STARTED ad, read only by reportCurrentAd.
     */
    private var adPosition = 0
    /**
     * While this is null, every tracking method returns without reporting.
     */
    private var contentId: String? = null

    private fun buildCsId(adStartCount: Int) = "CS$adStartCount"

    /**
     * True only when both the ad id and the type equal the pair last saved by trackAdLoadOrError;
     * a match on one alone does not count.
     */
    private fun isSameAdSession(adType: String, adId: String) = adTrackingPrefs.getLastReportedAdId() == adId &&
        adTrackingPrefs.getLastReportedAdType() == adType

    /**
     * Reports completion for the ad last seen in STARTED, using the stored position and duration
     * and the current playable. Before any STARTED, both values are 0.
     */
    fun reportCurrentAd() {
        trackAdCompletion(adPosition, adDuration, watchManager.currentPlayable, contentId)
    }

    /**
     * Index and length are sent as strings. For example, pod position 2 and a 15.7 s ad reach here
     * from onAdEvent as 1 and 15, and are sent as "1" and "15".
     */
    @VisibleForTesting
    fun trackAdCompletion(currentAdPosition: Int, adDuration: Int, playable: Playable?, contentId: String?) {
        if (playable == null || contentId == null || !gt12Content.isEligible(playable)) {
            return
        }
        adDataHelper.toPlayerAdType(contentId)?.let { contentType ->
            zTracker.track(
                AdCompleteEvent(
                    programId = adDataHelper.getProgramId2(playable).toString(),
                    channelId = adDataHelper.getCid2(playable),
                    adId = adIdProvider.getAdId(),
                    adType = contentType,
                    adIndex = currentAdPosition.toString(),
                    assetLength = adDuration.toString(),
                )
            )
        }
    }

    /**
     * Reads the playable from watchManager itself, unlike the other tracking methods, which take
     * it as an argument.
     */
    fun trackAdRequest(contentId: String?) {
        val playable = watchManager.currentPlayable
        if (playable == null || contentId == null || !gt12Content.isEligible(playable)) {
            return
        }
        val normalizedAdType = adDataHelper.toPlayerAdType(contentId)
        // Only replay and recording playables have a program source. Others give null, so a
        // fast-forward request on them sends a null length.
        val sourceTarget = when (playable) {
            is ReplayPlayable -> playable.programInfo
            is RecordingSource -> playable.recordingInfo
            else -> null
        }
        // Request events are sent only for fast-forward or preroll types; other mapped types and
        // unmapped ids send nothing.
        if (normalizedAdType != null && adDataHelper.isFastForwardOrPreroll(normalizedAdType)) {
            zTracker.track(
                AdRequestEvent(
                    programId = adDataHelper.getProgramId2(playable).toString(),
                    channelId = adDataHelper.getCid2(playable),
                    adId = adIdProvider.getAdId(),
                    adType = normalizedAdType,
                    adRequestLength = if (adDataHelper.isFastForward(normalizedAdType)) {
                        // The source program id goes out as text: a replay whose
                        // programInfo.programId is 123 sends "123". A preroll always sends null.
                        sourceTarget?.programId?.toString()
                    } else {
                        null
                    }
                )
            )
        }
    }

    /**
     * Shared by LOADED and onAdError. A load passes the pod's max duration and ad count with a
     * null error code; an error passes nulls and a code.
     */
    fun trackAdLoadOrError(
        playable: Playable?,
        contentId: String?,
        adMaxDuration: Double?,
        adTotalNumber: Int?,
        errorCode: String?,
    ) {
        if (playable == null || contentId == null || !gt12Content.isEligible(playable)) return
        val normalizedAdType = adDataHelper.toPlayerAdType(contentId)
        val adId = adIdProvider.getAdId()

        // Unmapped types send nothing, and so does a repeat of the last reported id and type. A
        // second LOADED or error with the same pair is dropped until one of them changes.
        if (normalizedAdType != null && !isSameAdSession(normalizedAdType, adId)) {
            // Nullable values become text through toString, so an error report sends "null" for
            // length and count, while a 30.0 max duration sends "30.0".
            zTracker.track(
                AdResponseEvent(
                    programId = adDataHelper.getProgramId2(playable).toString(),
                    channelId = adDataHelper.getCid2(playable),
                    adId = adId,
                    adType = normalizedAdType,
                    adResponseLength = adMaxDuration.toString(),
                    adCount = adTotalNumber.toString(),
                    responseError = errorCode
                )
            )
            // Saved only after the event is sent, so it is the next call with the same pair that
            // gets skipped.
            adTrackingPrefs.saveLastReportedAd(adId, normalizedAdType)
        }
    }

    /**
     * Sends the zero-based pod index as a string; unmapped content ids send nothing.
     */
    @VisibleForTesting
    fun trackAdStart(currentAdPosition: Int, playable: Playable?, contentId: String?) {
        if (playable == null || contentId == null || !gt12Content.isEligible(playable)) {
            return
        }
        adDataHelper.toPlayerAdType(contentId)?.let { contentType ->
            zTracker.track(
                AdStartEvent(
                    programId = adDataHelper.getProgramId2(playable).toString(),
                    channelId = adDataHelper.getCid2(playable),
                    adId = adIdProvider.getAdId(),
                    adType = contentType,
                    adIndex = currentAdPosition.toString(),
                )
            )
        }
    }

    /**
     * Sends a ReplayEvent only for replay or recording playables whose content id maps to a
     * preroll type, with the stream type taken from the mapper.
     */
    @VisibleForTesting
    fun trackAdPlayback(playable: Playable?, contentId: String?) {
        if (contentId == null || playable == null ||
            !gt12Content.isEligible(playable)
        ) {
            return
        }
        val normalizedAdType = adDataHelper.toPlayerAdType(contentId)
        if ((playable is ReplayPlayable || playable is RecordingSource) &&
            normalizedAdType != null &&
            adDataHelper.isPreroll(normalizedAdType)
        ) {
            zTracker.track(
                ReplayEvent(
                    programId = adDataHelper.getProgramId2(playable).toString(),
                    channelId = adDataHelper.getCid2(playable),
                    replayStreamType = adDataHelper.getSourceType(playable)
                )
            )
        }
    }

    /**
     * Callbacks read this at event time, so ad events that arrive while it is null are not
     * reported.
     */
    fun setContentId(contentId: String?) {
        this.contentId = contentId
    }

    /**
     * Errors carry no pod info, so duration and count go as null and the IMA error code goes as
     * text.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        trackAdLoadOrError(
            watchManager.currentPlayable,
            contentId,
            null,
            null,
            adErrorEvent.error.errorCode.toString()
        )
    }

    /**
     * Only LOADED, STARTED, COMPLETED and SKIPPED report anything. The other listed types only
     * log, and any unlisted type is ignored.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                Logger.d(TAG, "AdEvent: LOADED")
                trackAdLoadOrError(
                    watchManager.currentPlayable,
                    contentId,
                    adEvent.ad.adPodInfo.maxDuration,
                    adEvent.ad.adPodInfo.totalAds,
                    null
                )
            }
            AdEvent.AdEventType.STARTED -> {
                Logger.d(TAG, "AdEvent: STARTED")
                // Incremented before the id is built, so the first STARTED sends "CS1", never
                // "CS0".
                adStartCount++
                trackingHelper.trackEvent(
                    null,
                    null,
                    Tracking.TrackingCategory.AD,
                    Tracking.TrackingSource.AD_STARTED,
                    buildCsId(adStartCount)
                )
                // Stored before trackAdStart runs. IMA pod positions start at 1, so subtracting 1
                // gives a zero-based index (the first ad becomes 0).
                adDuration = adEvent.ad.duration.toInt()
                adPosition = adEvent.ad.adPodInfo.adPosition - 1
                trackAdStart(
                    adEvent.ad.adPodInfo.adPosition - 1,
                    watchManager.currentPlayable,
                    contentId
                )
            }
            AdEvent.AdEventType.FIRST_QUARTILE,
            AdEvent.AdEventType.MIDPOINT -> Logger.d(TAG, "AdEvent: ${adEvent.type.name}")
            AdEvent.AdEventType.THIRD_QUARTILE -> Logger.d(TAG, "AdEvent: THIRD_QUARTILE")
            AdEvent.AdEventType.COMPLETED -> {
                Logger.d(TAG, "AdEvent: COMPLETED")
                trackingHelper.trackEvent(
                    null,
                    null,
                    Tracking.TrackingCategory.AD,
                    Tracking.TrackingSource.AD_COMPLETED,
                    buildCsId(adStartCount)
                )
                // Uses the event's own position and duration rather than the stored fields, so it
                // reports the ad that just completed.
                trackAdCompletion(
                    adEvent.ad.adPodInfo.adPosition - 1,
                    adEvent.ad.duration.toInt(),
                    watchManager.currentPlayable,
                    contentId
                )
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                Logger.d(TAG, "AdEvent: CONTENT_PAUSE_REQUESTED")
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                Logger.d(TAG, "AdEvent: CONTENT_RESUME_REQUESTED")
            }
            AdEvent.AdEventType.CLICKED -> {
                Logger.d(TAG, "AdEvent: CLICKED")
            }
            AdEvent.AdEventType.SKIPPED -> {
                Logger.d(TAG, "AdEvent: SKIPPED")
                trackingHelper.trackEvent(
                    null,
                    null,
                    Tracking.TrackingCategory.AD,
                    Tracking.TrackingSource.AD_SKIPPED,
                    buildCsId(adStartCount)
                )
            }
            // LOG events carry error details in adData; a missing key logs as null.
            AdEvent.AdEventType.LOG -> {
                val adData = adEvent.adData
                val error = adData["errorCode"]
                val message = adData["errorMessage"]
                Logger.d(TAG, "Ads: Code: $error, message: $message")
            }
            else -> Unit
        }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        val adsManager = adsManagerLoadedEvent.adsManager
        // Registering here is what makes onAdEvent receive events; a null manager leaves the
        // tracker without ad events.
        adsManager?.addAdEventListener(this)
    }
}
