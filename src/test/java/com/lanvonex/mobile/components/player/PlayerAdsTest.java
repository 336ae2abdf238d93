package com.lanvonex.mobile.components.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.work.ListenableWorker;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.easycast.CastCoordinatorTest;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import okhttp3.HttpUrl;

/**
 * The player's ads for an account whose session allows them (the stand-in's free@example.com), each from what
 * starts it in the app: a live channel played from the channels screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class PlayerAdsTest {

    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    /** Each test's application gets its own media router (the cast device picker's, the player screen's cast button). */
    @Rule
    public final TestRule router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter();

    private final MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
    private final ApiClient watchManager = app.getApplicationComponent().getRetrofitApi();

    /** Online and logged in as the free account, with the backend's channels stored. */
    private void logInWithChannels() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        StandInSession.logInApp("free@example.com", "free-pass");
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker());
    }

    /** Logged in as the free account: the channels screen plays its first channel. */
    private MobileActivity playFirstChannel() throws Exception {
        logInWithChannels();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.onItemSelected(DrawerItem.CHANNELS);
        MobilePlayerFragmentTest.waitUntil(() -> {
            ExpandableListView shown = activity.findViewById(ViewIds.channelList);
            return shown != null && shown.getExpandableListAdapter().getGroupCount() > 0;
        });
        ExpandableListView list = activity.findViewById(ViewIds.channelList);
        list.expandGroup(0);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        MobilePlayerFragmentTest.waitUntil(() -> watchManager.getCurrentPlayable() != null);
        assertNotNull(watchManager.getCurrentPlayable());
        return activity;
    }

    private static AdManagerAdView shownAd(View view, String adUnitId) {
        if (view instanceof AdManagerAdView && view.isShown() && adUnitId.equals(((AdManagerAdView) view).getAdUnitId())) {
            return (AdManagerAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdManagerAdView found = shownAd(((ViewGroup) view).getChildAt(i), adUnitId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A gt12 channel's watch answer announces a preroll to this account: the player's IMA loader fetches its VAST
     * from the backend, the ad starts (the stream's start-up pixel names its start) and the content plays after it. */
    @Test
    public void aGt12ChannelPlaysItsPrerollThenTheContent() throws Exception {
        logInWithChannels();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        int earlierPixels = backend.pixels.size();
        activity.playLive("three", Tracking.Screen.CHANNELS);
        StreamPlayer player = (StreamPlayer) app.getApplicationComponent().getPlayerController();
        MobilePlayerFragmentTest.waitUntil(() -> backend.pixels.stream().skip(earlierPixels).anyMatch(q -> q.startsWith("event_type=STREAM_STARTUP"))
                && player.isCasting());

        assertTrue(backend.served.contains("GET /ads/preroll.xml"));
        HttpUrl pixel = HttpUrl.get("http://pixel/?" + backend.pixels.stream().skip(earlierPixels)
                .filter(q -> q.startsWith("event_type=STREAM_STARTUP")).findFirst().get());
        long adStarted = Long.parseLong(pixel.queryParameter("ads_started_ts"));
        long contentStarted = Long.parseLong(pixel.queryParameter("content_started_ts"));
        // the ad started, and ended before the content started (an ad expected but not started would start with it)
        assertTrue(pixel.toString(), adStarted > 0 && adStarted < contentStarted);
        // the content plays, no ad
        assertTrue(player.isCasting());
        // the ad tracker, on in the shipped tenant config, posts the ad's events to its collector with its next batch
        MobilePlayerFragmentTest.waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            return backend.trackedEvents.stream().anyMatch(e -> e.contains("AD_REQUEST"));
        });
        assertTrue(backend.trackedEvents.toString(), backend.trackedEvents.stream().anyMatch(e -> e.contains("AD_REQUEST")));
    }

    /** In landscape a playing live stream gets the branding day ad beside the player, in the player's ad container. */
    @Test
    public void aPlayingLiveStreamInLandscapeShowsTheBrandingDayAd() throws Exception {
        MobileActivity activity = playFirstChannel();
        View player = activity.getSupportFragmentManager().findFragmentByTag("player").requireView();
        MobilePlayerFragmentTest.waitUntil(() -> shownAd(player, "stand-in/branding_day") != null);
        AdManagerAdView ad = shownAd(player, "stand-in/branding_day");
        assertNotNull(ad);
        assertEquals(ViewIds.adContainer, ((View) ad.getParent()).getId());
    }
}
