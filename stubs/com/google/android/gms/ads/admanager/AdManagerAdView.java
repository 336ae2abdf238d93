// Stand-in for Google Mobile Ads' AdManagerAdView (the SDK is not served). It makes no network
// request: loading "serves" a plain grey placeholder and reports it loaded on the main thread.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdSize[] adSizes = new AdSize[0];
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The first size set, or null before any. */
    public AdSize getAdSize() {
        return adSizes.length == 0 ? null : adSizes[0];
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    /**
     * Loads on the main looper, so an ad view that is shown only once it loaded (not yet attached) loads too.
     * destroy() drops a load still pending; a later load (the activity's one shared ad view, handed on from
     * the hub's ad row to the player's branding day ad) starts afresh.
     */
    public void loadAd(AdManagerAdRequest request) {
        destroyed = false;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) return;
            setBackgroundColor(Color.LTGRAY);
            adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
