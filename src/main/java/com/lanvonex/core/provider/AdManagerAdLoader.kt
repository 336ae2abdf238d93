/*
 * Loads Google Ad Manager ads into an AdManagerAdView and keeps the view's visibility in step with
 * the load result. Callers configure the loader through chainable setters, then call
 * prepareAdView. That call reuses or creates the view, installs internalListener, picks ad sizes,
 * merges targeting and starts the load. internalListener hides the view or its parent on failure
 * and shows both on success. It records a tracking event for a successful load and forwards each
 * callback it overrides to the caller's listener. Setters called before prepareAdView shape the
 * request, and the visibility flags are read only when a callback arrives.
 */
package com.lanvonex.core.provider

import android.content.res.Resources
import android.view.View
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.PixelConverter
import com.lanvonex.core.IntegerIds
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher

class AdManagerAdLoader(private val adManagerAdViewProvider: javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView>,
    private val resources: Resources,
    private val pixelConverter: PixelConverter,
    private val trackingHelper: TrackingDispatcher,
    private val adManagerAdRequestBuilderProvider: AdInfoFactory) {

    private var fluidAllowed: Boolean = false

    /**
     * Default true: a failed load sets the view, or its parent when hideParent is set, to GONE.
     */
    private var hideOnFailure = true

    /**
     * Takes effect only while hideOnFailure is set; when the parent is not a View, the ad view
     * itself is hidden instead.
     */
    private var hideParent: Boolean = false

    /**
     * Reused across prepareAdView calls; stays null until setAdView or the first prepareAdView
     * supplies one.
     */
    private var adView: com.google.android.gms.ads.admanager.AdManagerAdView? = null

    private var adListener: com.google.android.gms.ads.AdListener? = null

    /**
     * Replaced wholesale by setCustomTargeting, and added after the response's own targeting on
     * each request.
     */
    private var customTargeting: Map<String, String> = HashMap()

    /**
     * Set by prepareAdView; callbacks read it when they fire, so they report the type of the most
     * recent request.
     */
    private var adType: AdType? = null

    private val internalListener = object : com.google.android.gms.ads.AdListener() {
        override fun onAdClicked() {
            adListener?.onAdClicked()
        }

        override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
            Logger.d(TAG, "Ad type $adType failed to load with code: ${loadAdError.code}")
            if (hideOnFailure) {
                val adParent = adView?.parent
                if (hideParent && adParent != null && adParent is View) {
                    adParent.visibility = View.GONE
                } else {
                    adView?.visibility = View.GONE
                }
            }
            adListener?.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded() {
            Logger.d(TAG, "Ad type $adType loaded")
            // Shows the parent too, whatever hideParent says, so a container hidden by an earlier
            // failure becomes visible again.
            adView?.visibility = View.VISIBLE
            (adView?.parent as? View)?.let { parent ->
                parent.visibility = View.VISIBLE
            }
            // Only successful loads are tracked, and the tracking label is the ad type's name.
            trackingHelper.trackEvent(null,
                null,
                Tracking.TrackingCategory.ADS,
                Tracking.TrackingSource.AD_LOADED,
                adType?.name)
            adListener?.onAdLoaded()
        }

        override fun onAdOpened() {
            adListener?.onAdOpened()
        }
    }

    private fun resolveAdSizes(
        configuredAdSize: com.google.android.gms.ads.AdSize?,
        adType: AdType?,
        adResponse: AdResponse,
    ): Array<com.google.android.gms.ads.AdSize>? {
        // A size already set on the view wins outright, and the sizes from the response are then
        // ignored.
        if (configuredAdSize != null) {
            return arrayOf(configuredAdSize)
        }

        return when {
            adType == HubAdStyle -> chooseAdSize(adResponse, fluidAllowed)
            adType == SponsoredHeaderAdType -> arrayOf(createFluidSize())
            adType == BrandingDayAdStyle -> arrayOf(com.google.android.gms.ads.AdSize.FLUID)
            else -> adResponse.getAdSizes()
        }
    }

    // Picks the widest size when fluidAllowed is set, otherwise the narrowest one.
    private fun chooseAdSize(adResponse: AdResponse, fluidAllowed: Boolean): Array<com.google.android.gms.ads.AdSize>? {
        // Strict comparisons keep the earlier entry when widths tie, and the height is copied from
        // the chosen entry, never compared. For example, [[320,50],[300,250],[728,90]] gives
        // 300x250, or 728x90 when fluidAllowed is set. Each entry needs at least two values.
        val sizes = adResponse.sizesList
        if (sizes != null && !sizes.isEmpty()) {
            var selectedSize =
                com.google.android.gms.ads.AdSize(sizes[0][0], sizes[0][1])
            for (i in 1 until sizes.size) {
                if (fluidAllowed) {
                    if (sizes[i][0] > selectedSize.width) {
                        selectedSize = com.google.android.gms.ads.AdSize(sizes[i][0], sizes[i][1])
                    }
                } else {
                    if (sizes[i][0] < selectedSize.width) {
                        selectedSize = com.google.android.gms.ads.AdSize(sizes[i][0], sizes[i][1])
                    }
                }
            }
            return arrayOf(selectedSize)
        }
        // A null or empty sizesList yields null, and prepareAdView then leaves the view's sizes
        // untouched.
        return null
    }

    private fun createFluidSize(): com.google.android.gms.ads.AdSize {
        // Width is the full screen width converted to dp; height is 160 when the
        // tallSponsoredHeader resource is true, else 100.
        val screenWidthDp = pixelConverter.toDp(resources.displayMetrics.widthPixels)
        return com.google.android.gms.ads.AdSize(screenWidthDp,
            if (resources.getBoolean(IntegerIds.tallSponsoredHeader)) 160 else 100)
    }

    fun prepareAdView(
        adType: AdType,
        adResponse: AdResponse,
    ): com.google.android.gms.ads.admanager.AdManagerAdView {
        this.adType = adType
        val adRequestBuilder = adManagerAdRequestBuilderProvider.create()
        val adView = this.adView ?: adManagerAdViewProvider.get()

        // Adopts a listener already on the view when none was set through setAdListener. It skips
        // internalListener itself, so a reused view does not forward callbacks back into this
        // object.
        this.adListener = this.adListener ?: adView.adListener?.takeIf { it !== internalListener }
        adView.adUnitId = adResponse.adUnitId
        adView.adListener = internalListener

        resolveAdSizes(configuredAdSize = adView.adSize,
            adType = adType,
            adResponse = adResponse)?.let { sizes ->
            adView.setAdSizes(*sizes)
        }

        // Response targeting is added first, then the values from setCustomTargeting.
        adResponse.getTargetInfo()?.customTargetingParameters?.forEach {
            adRequestBuilder.addCustomTargeting(it.key, it.value)
        }
        customTargeting.forEach {
            adRequestBuilder.addCustomTargeting(it.key, it.value)
        }

        adView.loadAd(adRequestBuilder.build())
        // Stored after loading, so the next prepareAdView reuses this view instead of asking the
        // provider for a new one.
        this.adView = adView

        return adView
    }

    fun setVisibilityFlags(
        hideOnFailure: Boolean,
        hideParent: Boolean,
    ): AdManagerAdLoader {
        // Both flags are read inside the failure callback, so changing them after prepareAdView
        // still affects a load that has not finished yet.
        this.hideOnFailure = hideOnFailure
        this.hideParent = hideParent
        return this
    }

    fun setFluidAllowed(fluidAllowed: Boolean): AdManagerAdLoader {
        this.fluidAllowed = fluidAllowed
        return this
    }

    fun setAdListener(adListener: com.google.android.gms.ads.AdListener): AdManagerAdLoader {
        this.adListener = adListener
        return this
    }

    fun setAdView(adManagerAdView: com.google.android.gms.ads.admanager.AdManagerAdView): AdManagerAdLoader {
        this.adView = adManagerAdView
        return this
    }

    fun setCustomTargeting(extraTargetingParams: Map<String, String>): AdManagerAdLoader {
        this.customTargeting = extraTargetingParams
        return this
    }

    companion object {
        private val TAG = AdManagerAdLoader::class.java.simpleName
    }
}
