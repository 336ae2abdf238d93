// Stand-in for media3-exoplayer-ima's ImaAdsLoader (the artifact is not served). Given an http(s) ad tag it fetches
// the VAST there (no other ad server is asked) and, for its first linear ad, reports to the ad event listener what IMA
// would while the ad plays (LOADED, CONTENT_PAUSE_REQUESTED, STARTED; after the ad's duration COMPLETED,
// ALL_ADS_COMPLETED), then lets the content play (an ad playback state without ad groups) and reports
// CONTENT_RESUME_REQUESTED. No ad media is played and no IMA UI is drawn. Without a linear ad (or on a failed fetch)
// the content plays at once.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.CompanionAd;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.UiElement;

import com.google.ads.interactivemedia.v3.api.UniversalAdId;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class ImaAdsLoader implements AdsLoader {
    private final Builder settings;
    @Nullable
    private Player player;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The listener of the ad tag started last, until it is stopped (an ad fetched after the stop is not reported). */
    @Nullable
    private EventListener started;

    private ImaAdsLoader(Builder settings) {
        this.settings = settings;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        // Only the player is dropped here, whereas the real loader also releases its per-tag ad
        // loaders.
        player = null;
    }

    /**
     * The content types are ignored here, whereas the real loader turns them into the ad media
     * MIME types it asks IMA for.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        // There is no check that setPlayer came first, which the real loader enforces with an
        // IllegalStateException. A data: tag, which the real loader hands to IMA as an inline ads
        // response, plays the content with no ad here.
        String scheme = adTagDataSpec.uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            return;
        }
        started = eventListener;
        new Thread(() -> {
            StandInAd ad = fetch(adTagDataSpec.uri.toString());
            main.postDelayed(() -> {
                if (started != eventListener) return;
                // A failed fetch reaches no ad error listener set on the Builder, whereas the real
                // loader reports load errors there.
                if (ad == null) {
                    eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
                    return;
                }
                report(AdEvent.AdEventType.LOADED, ad);
                report(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, null);
                report(AdEvent.AdEventType.STARTED, ad);
                main.postDelayed(() -> {
                    report(AdEvent.AdEventType.COMPLETED, ad);
                    report(AdEvent.AdEventType.ALL_ADS_COMPLETED, null);
                    eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
                    report(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, null);
                }, this, (long) (ad.duration * 1000));
            }, this, 0);
        }, "ima-stand-in").start();
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        // Both arguments are ignored and every pending report is dropped, whereas the real loader
        // stops only the given listener's tag.
        started = null;
        main.removeCallbacksAndMessages(this);
    }

    private void report(AdEvent.AdEventType type, @Nullable Ad ad) {
        if (settings.adEventListener == null) return;
        settings.adEventListener.onAdEvent(new AdEvent() {
            @Override public Ad getAd() { return ad; }
            @Override public AdEventType getType() { return type; }
            @Override public Map<String, String> getAdData() { return Collections.emptyMap(); }
        });
    }

    /** The VAST's first linear ad (its id, duration and first media file), or null when there is none or the fetch fails. */
    @Nullable
    private static StandInAd fetch(String adTag) {
        try (InputStream in = new URL(adTag).openStream()) {
            Element vast = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            if (vast.getElementsByTagName("Linear").getLength() == 0) return null;
            Element linear = (Element) vast.getElementsByTagName("Linear").item(0);
            Element adElement = (Element) vast.getElementsByTagName("Ad").item(0);
            Element media = (Element) linear.getElementsByTagName("MediaFile").item(0);
            String[] hms = linear.getElementsByTagName("Duration").item(0).getTextContent().trim().split(":");
            double duration = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Double.parseDouble(hms[2]);
            return new StandInAd(adElement.getAttribute("id"), duration, media == null ? "" : media.getAttribute("type"),
                    media == null ? 0 : intAttribute(media, "bitrate"), media == null ? 0 : intAttribute(media, "width"),
                    media == null ? 0 : intAttribute(media, "height"), linear.hasAttribute("skipoffset"));
        } catch (Exception e) {
            return null;
        }
    }

    private static int intAttribute(Element element, String name) {
        return element.hasAttribute(name) ? Integer.parseInt(element.getAttribute(name)) : 0;
    }

    /** A linear ad of a VAST, alone in its pod, as IMA's Ad and AdPodInfo describe it. */
    private static final class StandInAd implements Ad, AdPodInfo {
        final String id, contentType;
        final double duration;
        final int bitrate, width, height;
        final boolean skippable;

        StandInAd(String id, double duration, String contentType, int bitrate, int width, int height, boolean skippable) {
            this.id = id;
            this.duration = duration;
            this.contentType = contentType;
            this.bitrate = bitrate;
            this.width = width;
            this.height = height;
            this.skippable = skippable;
        }

        @Override public String getAdId() { return id; }
        @Override public double getDuration() { return duration; }
        @Override public String getContentType() { return contentType; }
        @Override public int getVastMediaBitrate() { return bitrate; }
        @Override public int getVastMediaWidth() { return width; }
        @Override public int getVastMediaHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public boolean isSkippable() { return skippable; }
        @Override public double getSkipTimeOffset() { return -1; }
        @Override public boolean isLinear() { return true; }
        @Override public boolean isUiDisabled() { return false; }
        @Override public AdPodInfo getAdPodInfo() { return this; }
        @Override public String getAdSystem() { return "stand-in"; }
        @Override public String getAdvertiserName() { return ""; }
        @Override public String getCreativeAdId() { return ""; }
        @Override public String getCreativeId() { return ""; }
        @Override public String getDealId() { return ""; }
        @Override public String getDescription() { return ""; }
        @Override public String getSurveyUrl() { return null; }
        @Override public String getTitle() { return ""; }
        @Override public String getTraffickingParameters() { return ""; }
        @Override public String getUniversalAdIdRegistry() { return "unknown"; }
        @Override public String getUniversalAdIdValue() { return "unknown"; }
        @Override public UniversalAdId[] getUniversalAdIds() { return new UniversalAdId[0]; }
        @Override public List<CompanionAd> getCompanionAds() { return Collections.emptyList(); }
        @Override public Set<UiElement> getUiElements() { return Collections.emptySet(); }
        @Override public String[] getAdWrapperCreativeIds() { return new String[0]; }
        @Override public String[] getAdWrapperIds() { return new String[0]; }
        @Override public String[] getAdWrapperSystems() { return new String[0]; }
        // AdPodInfo: a pod of one ad, the preroll (offset 0)
        @Override public double getMaxDuration() { return duration; }
        @Override public double getTimeOffset() { return 0; }
        @Override public int getAdPosition() { return 1; }
        @Override public int getPodIndex() { return 0; }
        @Override public int getTotalAds() { return 1; }
        @Override public boolean isBumper() { return false; }
    }

    /**
     * The prepare callbacks do nothing here, whereas the real loader passes them on to the tag's
     * ad state, and there a prepare error marks that ad as failed.
     */
    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    /** No IMA UI is drawn, so there is no skip button to focus. */
    public void focusSkipButton() {
    }

    public static final class Builder {
        private final Context context;
        /**
         * The SDK settings, ad media MIME types and UI elements are stored but never read in this
         * stub, whereas the real loader passes them to IMA.
         */
        @Nullable ImaSdkSettings imaSdkSettings;
        @Nullable List<String> adMediaMimeTypes;
        @Nullable AdEvent.AdEventListener adEventListener;
        @Nullable AdErrorEvent.AdErrorListener adErrorListener;
        @Nullable Set<UiElement> adUiElements;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setAdMediaMimeTypes(List<String> adMediaMimeTypes) {
            this.adMediaMimeTypes = adMediaMimeTypes;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setAdUiElements(Set<UiElement> adUiElements) {
            this.adUiElements = adUiElements;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
