package com.lanvonex.mobile.components.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.Data;
import androidx.mediarouter.media.MediaRouter;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.contextwrap.PlayPauseIcons;
import app.player.source.LiveChannelSource;
import app.player.source.TimeshiftPlayable;
import androidx.media3.exoplayer.ExoPlayer;
import com.lanvonex.core.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.VodTrailerInfo;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams;
import com.lanvonex.core.player.Playable;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.player.telemetry.TelemetryUploadWorker;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.lanvonex.easycast.CastCoordinatorTest;
import com.lanvonex.easycast.ZVideoIntentReceiver;
import com.lanvonex.mobile.cast.MobileCastManager;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerPresenter;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import castmedia.CustomDataResult;
import castmedia.MapMediaInfoCustomDataParams;
import castmedia.MapMediaInfoCustomDataUseCase;
import customdata.MediaInfoCustomDataDeserializer;
import parsing.CustomDataParser;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.After;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import nielsen.impl.NielsenTrackerImpl;
import java.util.concurrent.TimeUnit;


/**
 * Playing a live channel from the channels screen: the player screen opens, its host presenter runs the live
 * watch intent against the backend, whose stream becomes the watch manager's current playable and is
 * prepared in the app's player; a channel that may not play here is refused before the watch call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MobilePlayerFragmentTest {

    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    /** Each test's application gets its own media router (the cast device picker's, the player screen's cast button). */
    @Rule
    public final TestRule router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter();

    /** A test that connected the cast device lets it go, as the user would, so that no cast session outlives it. */
    @After
    public void letTheCastDeviceGo() {
        MediaRouter.getInstance(app).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        ShadowLooper.idleMainLooper();
    }

    private static final int SNACKBAR_TEXT = com.google.android.material.R.id.snackbar_text;
    private final MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
    private final ApiClient watchManager = app.getApplicationComponent().getRetrofitApi();

    /** Logged in with the backend's channels stored, the device online or not: the channels screen plays its first channel (until it plays or a message shows). */
    private MobileActivity playFirstChannel(boolean online) throws Exception {
        ConnectivityManager connectivity = logInWithChannels();
        if (!online) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        }

        // the drawer's channels screen lists them: a tap on the first channel plays it
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.onItemSelected(DrawerItem.CHANNELS);
        waitUntil(() -> {
            ExpandableListView shown = activity.findViewById(ViewIds.channelList);
            return shown != null && shown.getExpandableListAdapter().getGroupCount() > 0;
        });
        ExpandableListView list = activity.findViewById(ViewIds.channelList);
        list.expandGroup(0);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("player") != null
                && (watchManager.getCurrentPlayable() != null || activity.findViewById(SNACKBAR_TEXT) != null));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("player") instanceof MobilePlayerFragment);
        return activity;
    }

    /** Online and logged in, with the backend's channels stored by the channels update. */
    private ConnectivityManager logInWithChannels() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        StandInSession.logInApp();
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker());
        return connectivity;
    }

    @Test
    public void aLiveChannelPlaysTheBackendsStream() throws Exception {
        playFirstChannel(true);

        Playable playable = watchManager.getCurrentPlayable();
        assertTrue(String.valueOf(playable), playable instanceof LiveChannelSource);
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", playable.getStreamInfo().getUrl());
        // the screen plays it: the app's player has the stream in its ExoPlayer, started
        ShadowLooper.idleMainLooper();
        Field exo = StreamPlayer.class.getDeclaredField("player");
        exo.setAccessible(true);
        ExoPlayer player = (ExoPlayer) exo.get(app.getApplicationComponent().getPlayerController());
        assertEquals(playable.getStreamInfo().getUrl(), player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    /** A live stream that the backend names a Nielsen station for starts the app's Nielsen tracker once it plays. */
    @Test
    public void aLiveStreamWithANielsenStationStartsTheNielsenTracker() throws Exception {
        NielsenTrackerImpl nielsen = (NielsenTrackerImpl) app.getApplicationComponent().getDeviceInfoProvider();
        assertFalse(nielsen.isStarted());
        playFirstChannel(true);
        waitUntil(nielsen::isStarted);
        assertTrue(nielsen.isStarted());
    }

    /** While the live stream of a Nielsen station plays, the tracker has the content's metadata; pausing it stops
     * the tracker, and so does closing the player once live plays again. */
    @Test
    public void theNielsenTrackerFollowsTheLiveStream() throws Exception {
        NielsenTrackerImpl nielsen = (NielsenTrackerImpl) app.getApplicationComponent().getDeviceInfoProvider();
        MobileActivity activity = playFirstChannel(true);
        waitUntil(() -> nielsen.isStarted() && nielsen.getMetadata() != null);
        assertTrue(nielsen.getMetadata() != null && nielsen.isStarted());

        View playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        playPause.performClick();
        waitUntil(() -> !nielsen.isStarted());
        assertFalse(nielsen.isStarted());

        // live again (the live button), then the player closes
        playPause.performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof TimeshiftPlayable && localPlayer().isPlaying());
        View live = activity.findViewById(ViewIds.playerControlsButtonLive);
        waitUntil(() -> live.getVisibility() == View.VISIBLE && !live.isActivated());
        live.performClick();
        waitUntil(() -> nielsen.isStarted() && nielsen.getMetadata() != null);
        assertTrue(nielsen.isStarted());
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> !nielsen.isStarted());
        assertFalse(nielsen.isStarted());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("player") == null);
    }

    /** A watch shows the controls' spinner (not a dialog) until the backend's answer arrives. */
    @Test
    public void aWatchShowsTheSpinnerUntilItsAnswer() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        MobilePlayerFragment screen = (MobilePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("player");
        View spinner = screen.requireView().findViewById(R.id.videoController).findViewById(R.id.progressBar);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());

        screen.watch(new LiveWatchIntentParams("two", Tracking.Screen.PLAYER));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(ZapiStandIn.url() + "media/live-two.mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The player's info text (top right, after the version) names the player's state: playing once the stream
     * plays, buffering while a zapped-to channel loads, paused once the user pauses. */
    @Test
    public void thePlayersInfoTextNamesItsState() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        TextView info = activity.findViewById(ViewIds.topRightText);
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying() && info.getText().toString().endsWith("\nplaying"));
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("\nplaying"));

        java.util.List<String> shown = new java.util.ArrayList<>();
        info.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            @Override public void afterTextChanged(android.text.Editable s) {}
        });
        MobilePlayerFragment screen = (MobilePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("player");
        screen.watch(new LiveWatchIntentParams("two", Tracking.Screen.PLAYER));
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying()
                && localPlayer().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("live-two.mpd")
                && info.getText().toString().endsWith("\nplaying"));
        assertTrue(String.valueOf(shown), shown.stream().anyMatch(t -> t.endsWith("\nbuffering")));
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("\nplaying"));

        activity.findViewById(ViewIds.playerControlsButtonPlayPause).performClick();
        waitUntil(() -> info.getText().toString().endsWith("\npaused"));
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("\npaused"));
    }

    /** Once the stream plays, its start-up pixel (asked for, answered, started) reaches the pixel URL of the backend's watch answer. */
    @Test
    public void aPlayingStreamSendsItsStartupPixel() throws Exception {
        backend.pixels.clear();
        playFirstChannel(true);
        waitUntil(() -> backend.pixels.stream().anyMatch(q -> q.startsWith("event_type=STREAM_STARTUP")));

        HttpUrl pixel = HttpUrl.get("http://pixel/?" + backend.pixels.stream().filter(q -> q.startsWith("event_type=STREAM_STARTUP")).findFirst().get());
        long asked = Long.parseLong(pixel.queryParameter("triggered_ts"));
        long answered = Long.parseLong(pixel.queryParameter("url_received_ts"));
        long started = Long.parseLong(pixel.queryParameter("content_started_ts"));
        assertTrue(pixel.toString(), asked > 0 && asked <= answered && answered <= started);
    }

    /** The stream's telemetry session, paused, is queued for upload, and the upload worker posts it to the backend's telemetry URL. */
    @Test
    public void aPlayedStreamsTelemetryReachesTheBackend() throws Exception {
        playFirstChannel(true);
        StreamPlayer player = (StreamPlayer) app.getApplicationComponent().getPlayerController();
        waitUntil(player::isPlaying);
        player.pause();

        WorkManager work = WorkManager.getInstance(app);
        String tag = TelemetryUploadWorker.class.getName();
        waitUntil(() -> { try { return !work.getWorkInfosByTag(tag).get().isEmpty(); } catch (Exception e) { return false; } });
        WorkInfo upload = work.getWorkInfosByTag(tag).get().get(0);
        // the queued upload's input, read from WorkManager's store as its scheduler would (off the main thread)
        Data input = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(upload.getId().toString()).input).get();
        backend.telemetryBatches.clear();
        assertEquals(ListenableWorker.Result.success(), new TelemetryUploadWorker(app, AppStart.workerParameters(input)).doWork());
        assertEquals(1, backend.telemetryBatches.size());
        assertEquals(input.getString("events_data_serialized"), backend.telemetryBatches.get(0));
        assertTrue(backend.telemetryBatches.get(0), backend.telemetryBatches.get(0).contains("\"psid\""));
    }

    /** Live played from the channels screen, paused and played on: it plays behind live, as the channel's timeshift. */
    private MobileActivity playBehindLive() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying());
        View playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        playPause.performClick();
        playPause.performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof TimeshiftPlayable && localPlayer().isPlaying());
        return activity;
    }

    /** The player screen's pause button pauses live; its play button then plays on behind live, as the channel's
     * timeshift (TimeshiftWatchIntent's watch, answered with the backend's timeshift stream). */
    @Test
    public void pausingLiveThenPlayingGoesOnBehindLive() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying());
        View playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        playPause.performClick();
        assertFalse(localPlayer().getPlayWhenReady());
        assertTrue(watchManager.getCurrentPlayable() instanceof LiveChannelSource);

        playPause.performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof TimeshiftPlayable && localPlayer().isPlaying());
        assertTrue(String.valueOf(watchManager.getCurrentPlayable()), watchManager.getCurrentPlayable() instanceof TimeshiftPlayable);
        assertEquals(ZapiStandIn.url() + "media/timeshift-one.mpd", localPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(localPlayer().isPlaying());
    }

    /** Behind live (live paused, then played on as the channel's timeshift), the full-screen player's live button
     * plays the channel live again, and the player stays in full screen with its full-screen button. */
    @Test
    public void theLiveButtonPlaysTheChannelLiveAgain() throws Exception {
        MobileActivity activity = playBehindLive();
        MobilePlayerFragment screen = (MobilePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("player");
        View live = activity.findViewById(ViewIds.playerControlsButtonLive);
        waitUntil(() -> live.getVisibility() == View.VISIBLE && !live.isActivated());
        assertTrue(screen.isFullScreen());

        live.performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof LiveChannelSource && localPlayer().isPlaying());
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", localPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(screen.isFullScreen());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.playerControlsFullscreenButton).getVisibility());
    }

    /** Behind live (the channel's timeshift), the stream may be sought: rewind moves the position back by the
     * controls' step (30 s, to the stream's start at most) and forward moves it on by theirs (a minute), not past live. */
    @Test
    public void forwardAndRewindSeekBehindLive() throws Exception {
        MobileActivity activity = playBehindLive();
        View playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        View rewind = activity.findViewById(ViewIds.playerControlsButtonRewind);
        View forward = activity.findViewById(ViewIds.playerControlsButtonForward);
        waitUntil(() -> !rewind.isActivated() && !forward.isActivated());
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertFalse(forward.isActivated());
        // paused, so that only the buttons move the position
        playPause.performClick();
        assertFalse(localPlayer().getPlayWhenReady());
        long at = localPlayer().getCurrentPosition();

        rewind.performClick();
        long back = localPlayer().getCurrentPosition();
        assertEquals(Math.max(0, at - 30000), back, 1000);
        forward.performClick();
        assertTrue(localPlayer().getCurrentPosition() > back);
        // (its time: the buffer's start time plus the position)
        assertTrue(watchManager.timeshiftInfo().getStartTime() + localPlayer().getCurrentPosition() <= System.currentTimeMillis());
    }

    /** On a tablet, the pause on a gt12 channel's live stream shows the pause ad that its watch answer announces: the
     * backend's VAST, read by the app's gt12 parser, whose image the player's pause ad view shows. */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp-xhdpi")
    public void pausingAGt12ChannelShowsItsPauseAd() throws Exception {
        pauseAGt12ChannelAndSeeItsPauseAd();
    }

    /** The same on a phone. */
    @Test
    public void pausingAGt12ChannelShowsItsPauseAdOnAPhone() throws Exception {
        pauseAGt12ChannelAndSeeItsPauseAd();
    }

    private void pauseAGt12ChannelAndSeeItsPauseAd() throws Exception {
        logInWithChannels();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.playLive("three", Tracking.Screen.CHANNELS);
        // playing, with the programme it shows known (the pause ad is asked for at its time)
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying() && activity.findViewById(R.id.videoController) != null
                && ((MobileVideoControllerView) activity.findViewById(R.id.videoController)).getPresenter().getProgramInfo() != null);
        View pauseAd = activity.findViewById(R.id.pauseAdView);
        assertEquals(View.GONE, pauseAd.getVisibility());

        activity.findViewById(ViewIds.playerControlsButtonPlayPause).performClick();
        waitUntil(() -> pauseAd.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pauseAd.getVisibility());
        assertTrue(backend.served.contains("GET /ads/pause.xml"));
        assertFalse(localPlayer().getPlayWhenReady());
    }

    /** Offline the channel is not available: the watch is refused before any watch call, and the screen says so. */
    @Test
    public void offlineTheChannelIsRefusedAsUnavailable() throws Exception {
        MobileActivity activity = playFirstChannel(false);

        assertNull(watchManager.getCurrentPlayable());
        // the player's message, not the channel list's own "no connection" that an empty page may show before it
        String unavailable = activity.getString(R.string.p1_player_channel_unavailable);
        waitUntil(() -> com.lanvonex.stub.ShownTextsKt.shownTexts(activity.getWindow().getDecorView()).contains(unavailable));
        assertTrue(com.lanvonex.stub.ShownTextsKt.shownTexts(activity.getWindow().getDecorView()).contains(unavailable));
    }

    /** A channel behind the parental PIN asks for it instead of playing; a wrong PIN says so and asks again;
     * the account's PIN plays the channel. */
    @Test
    public void aRestrictedChannelPlaysOnlyWithTheParentalPin() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        MobilePlayerFragment screen = (MobilePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("player");
        android.view.ViewGroup pin = screen.requireView().findViewById(R.id.youthPinView);
        screen.watch(new LiveWatchIntentParams("four", Tracking.Screen.PLAYER));
        waitUntil(() -> pin.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pin.getVisibility());

        ((TextView) pin.getChildAt(0)).setText("0000");
        pin.getChildAt(1).performClick();
        String wrong = activity.getString(R.string.pin_wrong, 2);
        waitUntil(() -> activity.findViewById(SNACKBAR_TEXT) != null
                && wrong.equals(String.valueOf(((TextView) activity.findViewById(SNACKBAR_TEXT)).getText())));
        assertEquals(wrong, String.valueOf(((TextView) activity.findViewById(SNACKBAR_TEXT)).getText()));
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertFalse(watchManager.getCurrentPlayable().getStreamInfo().getUrl().endsWith("live-four.mpd"));

        ((TextView) pin.getChildAt(0)).setText("1234");
        pin.getChildAt(1).performClick();
        waitUntil(() -> watchManager.getCurrentPlayable().getStreamInfo().getUrl().endsWith("live-four.mpd"));
        assertEquals(ZapiStandIn.url() + "media/live-four.mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
        assertEquals(View.GONE, pin.getVisibility());

        // watched again after another channel, it asks for the PIN afresh, not as a wrong one
        screen.watch(new LiveWatchIntentParams("one", Tracking.Screen.PLAYER));
        waitUntil(() -> watchManager.getCurrentPlayable().getStreamInfo().getUrl().endsWith("live-one.mpd"));
        screen.watch(new LiveWatchIntentParams("four", Tracking.Screen.PLAYER));
        waitUntil(() -> pin.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pin.getVisibility());
        TextView shown = activity.findViewById(SNACKBAR_TEXT);
        assertNotEquals(activity.getString(R.string.pin_wrong, 3), shown == null ? null : String.valueOf(shown.getText()));
    }

    /** A programme that has aired offers replay in its details, whose watch button plays it as a replay of the backend's replay stream. */
    @Test
    public void anAiredProgrammeReplays() throws Exception {
        logInWithChannels();
        // the first programme of the stand-in's previous 6-hour schedule on its first channel ("one")
        long programId = StandInSession.programmeOnOne(-21600);
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();

        // its details open, offer replay, and their watch button closes them with the replay to watch
        activity.showProgramDetails(programId, "one", Tracking.Screen.PLAYER);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        DetailsActivity detailsScreen = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        // (the buttons show as soon as the channel is known; the programme is loaded once its title shows)
        waitUntil(() -> detailsScreen.findViewById(ViewIds.replayButton) != null
                && detailsScreen.findViewById(ViewIds.replayButton).getVisibility() == View.VISIBLE
                && "Morning News".contentEquals(((TextView) detailsScreen.findViewById(ViewIds.titleText)).getText()));
        assertEquals(View.VISIBLE, detailsScreen.findViewById(ViewIds.replayButton).getVisibility());
        detailsScreen.findViewById(ViewIds.primaryButton).performClick();
        waitUntil(detailsScreen::isFinishing);
        assertEquals(97, shadowOf(detailsScreen).getResultCode());
        shadowOf(activity).receiveResult(details, 97, shadowOf(detailsScreen).getResultIntent());
        waitUntil(() -> watchManager.getCurrentPlayable() != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("player") instanceof MobilePlayerFragment);
        assertEquals(ZapiStandIn.url() + "media/replay-" + programId + ".mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
    }

    /** A watch after the drawer left the player for the guide (the player only on the back stack): it plays in a player
     * screen over the guide; back returns to the guide, then to the channel list. */
    @Test
    public void aWatchAfterLeavingThePlayerPlaysOverTheScreenShown() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        activity.onItemSelected(DrawerItem.GUIDE);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.FragmentManager screens = activity.getSupportFragmentManager();
        androidx.fragment.app.Fragment guide = screens.findFragmentByTag("drawer_screen");

        activity.playLive("two", Tracking.Screen.GUIDE);
        waitUntil(() -> watchManager.getCurrentPlayable() != null && "two".equals(watchManager.getCurrentPlayable().getTitle()));
        assertEquals(ZapiStandIn.url() + "media/live-two.mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
        assertFalse(guide.isAdded());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isAdded());
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(ViewIds.channelList).isShown());
    }

    /** Resume: a replay played 20 s and closed starts there when it is watched again. */
    @Test
    public void aClosedReplayResumesWhereItStood() throws Exception {
        logInWithChannels();
        assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        // the second programme of the stand-in's previous 6-hour schedule on its first channel
        com.lanvonex.core.model.ProgramInfo aired = app.getApplicationComponent().getEpgCache()
                .getProgramInfo(StandInSession.programmeOnOne(-21600 + 3600), "one", false).blockingGet();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.watch(new com.lanvonex.core.model.watchintent.ReplayWatchIntentParams(aired, Tracking.Screen.PLAYER, -1, false));
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        waitUntil(() -> localPlayer().getCurrentPosition() >= 20000);
        long stood = ((MobileVideoControllerView) activity.findViewById(R.id.videoController)).getPresenter().getPlaybackPosition();
        assertTrue(stood >= 20000);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("player") == null);

        activity.watch(new com.lanvonex.core.model.watchintent.ReplayWatchIntentParams(aired, Tracking.Screen.PLAYER, -1, false));
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying());
        assertEquals(stood, ((MobileVideoControllerView) activity.findViewById(R.id.videoController)).getPresenter().getPlaybackPosition(), 5000);
    }

    /** Zapping: while the stream plays, moving the player's channel pager to the next channel plays that channel. */
    @Test
    public void theZappingPagerPlaysTheChannelItMovesTo() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.zappingViewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 2
                && app.getApplicationComponent().getPlayerController().isPlaying());

        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitUntil(() -> !"one".equals(watchManager.getCurrentPlayable().getTitle()));
        assertEquals(ZapiStandIn.url() + "media/live-two.mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
    }

    /** Channel one plays live in the launcher's player screen, until the screen shows its programme (a real one, of the
     * stored guide); the screen's presenter. */
    private MobileVideoControllerPresenter playChannelOneLive(MobileActivity activity) throws InterruptedException {
        activity.playLive("one", Tracking.Screen.CHANNELS);
        java.util.function.Supplier<MobileVideoControllerPresenter> screen = () -> activity.findViewById(R.id.videoController) == null
                ? null : ((MobileVideoControllerView) activity.findViewById(R.id.videoController)).getPresenter();
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying() && screen.get() != null && screen.get().getProgramInfo() != null
                && screen.get().getProgramInfo().getProgramId() != -1);
        return screen.get();
    }

    /** The positions posted to the backend so far. */
    private long positionPosts() {
        return backend.served.stream().filter("POST /zapi/broadcast/status/update_position"::equals).count();
    }

    /** The time that the backend keeps as the position in the programme, read as the app's own session. */
    private long savedPosition(long programId) {
        String id = String.valueOf(programId);
        return org.joda.time.DateTime.parse(app.getApplicationComponent().getRetrofit().create(com.lanvonex.core.component.progress.datasource.zapi.ZapiService2.class)
                .getStatus(id).blockingGet().getBroadcastState().get(id).getPosition()).getMillis();
    }

    /** Positions: playing live, zapping and leaving the player send the positions of the programmes on air on the
     * channels played, at their times (none for a programme not known, id -1, none in 1970, none of an earlier programme). */
    @Test
    public void livePositionsAreThoseOfRealProgrammesAtTheirTimes() throws Exception {
        logInWithChannels();
        // what the backend keeps, read as the app's own session
        com.lanvonex.core.component.progress.datasource.zapi.ZapiService2 positions = app.getApplicationComponent().getRetrofit()
                .create(com.lanvonex.core.component.progress.datasource.zapi.ZapiService2.class);
        // (what earlier tests of this class left there, as each state reads)
        java.util.Set<String> before = new java.util.HashSet<>();
        positions.getAllStatus().blockingGet().getBroadcastStates().forEach((id, state) -> before.add(id + new Gson().toJson(state)));
        assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        long played = System.currentTimeMillis();
        playChannelOneLive(activity);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.zappingViewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 2);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        MobileVideoControllerPresenter player = ((MobileVideoControllerView) activity.findViewById(R.id.videoController)).getPresenter();
        waitUntil(() -> !"one".equals(watchManager.getCurrentPlayable().getTitle()) && localPlayer().isPlaying()
                && "two".equals(player.getProgramInfo().getCid()));
        assertEquals("two", player.getProgramInfo().getCid());
        // the Nielsen session's content is that programme too
        assertEquals(player.getProgramInfo().getProgramId(), ((NielsenTrackerImpl) app.getApplicationComponent().getDeviceInfoProvider()).getMetadata().getLong("assetid"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        java.util.Map<String, app.streaming.StreamPosition> sent = new java.util.HashMap<>();
        waitUntil(() -> {
            sent.clear();
            positions.getAllStatus().blockingGet().getBroadcastStates().forEach((id, state) -> {
                if (!before.contains(id + new Gson().toJson(state))) sent.put(id, state);
            });
            return activity.getSupportFragmentManager().findFragmentByTag("player") == null && sent.size() >= 2;
        });
        assertFalse(sent.isEmpty());
        assertFalse(sent.toString(), sent.containsKey("-1"));
        // each names the programme on air on its channel (the backend's, by its id), at a time within it since playing (to the second)
        java.util.Set<String> channels = new java.util.HashSet<>();
        for (java.util.Map.Entry<String, app.streaming.StreamPosition> position : sent.entrySet()) {
            com.lanvonex.core.model.ProgramInfo programme = app.getApplicationComponent().getChannelRepository().getProgramInfo(Long.parseLong(position.getKey())).blockingGet();
            long at = org.joda.time.DateTime.parse(position.getValue().getPosition()).getMillis();
            assertTrue(position + " " + programme, programme.getStartInMillis() <= at && at <= programme.getEndInMillis() && played - 1000 <= at
                    && programme.getStartInMillis() <= System.currentTimeMillis() && programme.getEndInMillis() >= played);
            channels.add(programme.getCid());
        }
        assertEquals(java.util.Set.of("one", "two"), channels);
    }

    /** Positions behind live: pausing live, then pausing where it plays on behind live (the channel's timeshift) and
     * going live again each send the position of the programme on screen at the time shown there (none in 1970, none
     * of the paused time 25 s on). */
    @Test
    public void positionsBehindLiveAreTheTimesShown() throws Exception {
        logInWithChannels();
        assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        long played = System.currentTimeMillis();
        MobileVideoControllerPresenter player = playChannelOneLive(activity);
        View playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        // each step sends one position: the programme on screen's, at a time within it since playing (to the second)
        java.util.concurrent.Callable<Long> sent = () -> {
            com.lanvonex.core.model.ProgramBaseInfo shown = player.getProgramInfo();
            long at = savedPosition(shown.getProgramId());
            assertTrue(new java.util.Date(at) + " " + shown, shown.getStartInMillis() <= at && at <= shown.getEndInMillis() && played - 1000 <= at);
            return at;
        };

        long before = positionPosts();
        playPause.performClick();
        waitUntil(() -> positionPosts() > before);
        long paused = sent.call();
        playPause.performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof TimeshiftPlayable && localPlayer().isPlaying());
        // paused behind live, the time shown is sent: the paused time and what has played since
        long behind = positionPosts();
        playPause.performClick();
        waitUntil(() -> positionPosts() > behind);
        long shown = player.getPlaybackPosition() + player.getProgramInfo().getStartInMillis();
        assertEquals(shown, sent.call(), 1000);
        assertTrue(paused <= shown && shown < paused + 25000);
        // going live sends the time where it stood behind live
        long live = positionPosts();
        activity.findViewById(ViewIds.playerControlsButtonLive).performClick();
        waitUntil(() -> watchManager.getCurrentPlayable() instanceof LiveChannelSource && localPlayer().isPlaying() && positionPosts() > live);
        assertEquals(shown, sent.call(), 1000);
    }

    /** A VOD movie's trailer plays in the player screen from the backend's trailer stream. */
    @Test
    public void aMoviesTrailerPlays() throws Exception {
        logInWithChannels();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();

        // as the movie's details ask for it (MovieDetailsFragment.startTrailer)
        activity.watch(new VodTrailerWatchIntentParams(new VodTrailerInfo("m-101", TeasableType.VOD_MOVIE, "The Long Harbour",
                null, null, null, null), Tracking.Screen.PLAYER));
        waitUntil(() -> watchManager.getCurrentPlayable() != null);
        assertEquals(ZapiStandIn.url() + "media/trailer-m-101.mpd", watchManager.getCurrentPlayable().getStreamInfo().getUrl());
        ShadowLooper.idleMainLooper();
        Field exo = StreamPlayer.class.getDeclaredField("player");
        exo.setAccessible(true);
        ExoPlayer player = (ExoPlayer) exo.get(app.getApplicationComponent().getPlayerController());
        assertEquals(ZapiStandIn.url() + "media/trailer-m-101.mpd", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    /** Pause pauses a stream other than live (a movie's trailer), and play plays it on; the button's icon follows. */
    @Test
    public void pauseAndPlayActOnATrailer() throws Exception {
        logInWithChannels();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.watch(new VodTrailerWatchIntentParams(new VodTrailerInfo("m-101", TeasableType.VOD_MOVIE, "The Long Harbour",
                null, null, null, null), Tracking.Screen.PLAYER));
        waitUntil(() -> localPlayer() != null && localPlayer().isPlaying());
        TextView playPause = activity.findViewById(ViewIds.playerControlsButtonPlayPause);
        waitUntil(() -> activity.getString(PlayPauseIcons.pauseIcon).contentEquals(playPause.getText()));

        playPause.performClick();
        waitUntil(() -> activity.getString(PlayPauseIcons.playIcon).contentEquals(playPause.getText()));
        assertFalse(localPlayer().getPlayWhenReady());
        assertEquals(activity.getString(PlayPauseIcons.playIcon), String.valueOf(playPause.getText()));

        playPause.performClick();
        waitUntil(() -> localPlayer().isPlaying());
        assertTrue(localPlayer().isPlaying());
        assertEquals(activity.getString(PlayPauseIcons.pauseIcon), String.valueOf(playPause.getText()));
    }

    /** Cast, discover and connect: a swipe down on the playing channel opens the device picker, which lists the
     * stand-in TV; picking it connects a cast session on it. */
    @Test
    public void theDevicePickerListsTheCastDeviceAndPickingItConnects() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        pickTheStandInTv(activity);

        assertTrue(app.getApplicationComponent().getEasyCastSession().isConnected());
        assertTrue(app.getApplicationComponent().getEasyCastConfig().isCastSessionActive());
        MobileCastManager cast = app.getApplicationComponent().getCastManager();
        assertTrue(cast.isActive());
        assertEquals("Living room TV", cast.getDeviceName());
    }

    /** Cast the current playable: connecting hands the playing channel to the receiver, as a live MediaInfo whose
     * custom data reads back as that channel, and the phone's own player stops. */
    @Test
    public void connectingHandsThePlayingChannelToTheReceiver() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        waitUntil(() -> localPlayer() != null && localPlayer().getPlayWhenReady());
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().getMediaInfo() != null);

        MediaInfo media = receiver().getMediaInfo();
        assertEquals(ZapiStandIn.url() + "media/cast/live-one.mpd", media.getContentUrl());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        CustomDataResult read = new MapMediaInfoCustomDataUseCase(new CustomDataParser(new MediaInfoCustomDataDeserializer(new Gson())))
                .execute(new MapMediaInfoCustomDataParams(media));
        assertEquals("one", ((CustomDataResult.Success) read).getCustomData().getDataSource().getId());
        assertTrue(receiver().isPlaying());
        assertFalse(localPlayer().getPlayWhenReady());
    }

    /** Control: the notification's rewind and play/pause act on the receiver; when the cast device is let go, the
     * phone plays the channel again. */
    @Test
    public void theNotificationControlsTheReceiverAndLettingItGoPlaysLocally() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().isPlaying());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        long at = receiver().getApproximateStreamPosition();
        notification(MediaIntentReceiver.ACTION_REWIND);
        assertEquals(at - 30000L, receiver().getApproximateStreamPosition(), 1000);

        // the device is let go (the router's own route, the phone, is selected again): the channel plays here
        MediaRouter.getInstance(activity).getDefaultRoute().select();
        waitUntil(() -> localPlayer() != null && localPlayer().getPlayWhenReady());
        assertFalse(app.getApplicationComponent().getEasyCastConfig().isCastSessionActive());
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", localPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // cast again: the notification's play/pause pauses the receiver, and plays it on
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().isPlaying());
        notification(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        assertTrue(receiver().isPaused());
        notification(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        assertTrue(receiver().isPlaying());
    }

    /** Control, while channel one is cast: the full cast controller shows that channel (its programme not known),
     * and the notification's stop-casting ends the session and the phone plays the channel again. */
    @Test
    public void theCastControllerShowsTheChannelAndStopCastingHandsBack() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().isPlaying() && castControllerPage(activity) != null);
        assertEquals("Channel One", String.valueOf(((TextView) castControllerPage(activity).findViewById(R.id.e2_castItemTitle)).getText()));

        notification(MediaIntentReceiver.ACTION_STOP_CASTING);
        waitUntil(() -> !app.getApplicationComponent().getEasyCastConfig().isCastSessionActive()
                && localPlayer() != null && localPlayer().getPlayWhenReady());
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", localPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(localPlayer().getPlayWhenReady());
    }

    /** Stop casting behind live: after a pause and play on the cast controller (the receiver plays the channel's
     * timeshift from where it was paused) and a minute played there, stopping the cast sends the receiver's time, a
     * minute after the paused time, as the position of the programme on air. */
    @Test
    public void stopCastingSendsTheReceiversTime() throws Exception {
        logInWithChannels();
        assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        long onAir = playChannelOneLive(activity).getProgramInfo().getProgramId();
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().isPlaying() && castControllerPage(activity) != null);
        castControllerPage(activity).findViewById(R.id.e2_castItemPlayPause).performClick();
        waitUntil(() -> receiver().isPaused());
        castControllerPage(activity).findViewById(R.id.e2_castItemPlayPause).performClick();
        waitUntil(() -> receiver().isPlaying() && receiver().getMediaInfo().getContentUrl().contains("timeshift"));
        // the position saved so far (at the cast's start and its pause): the paused time
        long paused = savedPosition(onAir);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        long before = positionPosts();

        notification(MediaIntentReceiver.ACTION_STOP_CASTING);
        waitUntil(() -> positionPosts() > before);
        assertEquals(paused + 60000, savedPosition(onAir), 5000);
    }

    /** Control: while the stand-in TV plays an aired programme's replay, the full cast controller shows that
     * programme, and its play/pause pauses the receiver and plays it on; the notification's forward moves it on. */
    @Test
    public void theFullCastControllerShowsWhatIsCastAndControlsTheReceiver() throws Exception {
        logInWithChannels();
        assertEquals(ListenableWorker.Result.success(), AppStart.runGuideWorker());
        // the first programme of the stand-in's previous 6-hour schedule on its first channel ("one")
        long programId = StandInSession.programmeOnOne(-21600);
        com.lanvonex.core.model.ProgramInfo aired = app.getApplicationComponent().getEpgCache().getProgramInfo(programId, "one", false).blockingGet();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.watch(new com.lanvonex.core.model.watchintent.ReplayWatchIntentParams(aired, Tracking.Screen.PLAYER, -1, false));
        waitUntil(() -> localPlayer() != null && localPlayer().getPlayWhenReady());
        pickTheStandInTv(activity);
        waitUntil(() -> receiver() != null && receiver().isPlaying() && castControllerPage(activity) != null);

        assertEquals(ZapiStandIn.url() + "media/cast/replay-" + programId + ".mpd", receiver().getMediaInfo().getContentUrl());
        View page = castControllerPage(activity);
        assertEquals(aired.getTitle(), String.valueOf(((TextView) page.findViewById(R.id.e2_castItemTitle)).getText()));
        page.findViewById(R.id.e2_castItemPlayPause).performClick();
        waitUntil(() -> receiver().isPaused());
        assertTrue(receiver().isPaused());
        castControllerPage(activity).findViewById(R.id.e2_castItemPlayPause).performClick();
        waitUntil(() -> receiver().isPlaying());
        assertTrue(receiver().isPlaying());
        // the notification's forward moves the receiver on by its step, and it plays on
        long at = receiver().getApproximateStreamPosition();
        notification(MediaIntentReceiver.ACTION_FORWARD);
        assertEquals(at + 30000L, receiver().getApproximateStreamPosition(), 1000);
        assertTrue(receiver().isPlaying());
    }

    /** Control: the full cast controller's track button lists the tracks that the receiver reads from the cast
     * stream, and picking the other language makes the receiver play it. */
    @Test
    public void theFullCastControllersTrackChoiceActsOnTheReceiver() throws Exception {
        MobileActivity activity = playFirstChannel(true);
        pickTheStandInTv(activity);
        // the receiver plays the stream's first audio track once it has read them
        waitUntil(() -> receiver() != null && receiver().getMediaStatus() != null
                && receiver().getMediaStatus().getActiveTrackIds().length == 1 && castControllerPage(activity) != null);
        castControllerPage(activity).findViewById(R.id.e2_castItemTracks).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        java.util.List<String> rows = new java.util.ArrayList<>();
        waitUntil(() -> {
            rows.clear();
            return PlayerScreenControlsTest.shownRows(sheet.getWindow().getDecorView(), rows).contains("Subtitles off");
        });
        assertEquals(java.util.Arrays.asList("Deutsch", "English", "Subtitles off", "Deutsch"), rows);

        PlayerScreenControlsTest.clickRow(sheet.getWindow().getDecorView(), "English");
        waitUntil(() -> receiver().getMediaStatus().getActiveTrackIds()[0] != 1L);
        long active = receiver().getMediaStatus().getActiveTrackIds()[0];
        assertEquals("en", receiver().getMediaInfo().getMediaTracks().get((int) active - 1).getLanguage());
    }

    /** The page of the full cast controller (over the player screen) that shows, once it shows one. */
    private static View castControllerPage(MobileActivity activity) {
        androidx.fragment.app.Fragment player = activity.getSupportFragmentManager().findFragmentByTag("player");
        androidx.fragment.app.DialogFragment controller = player == null ? null
                : (androidx.fragment.app.DialogFragment) player.getChildFragmentManager().findFragmentByTag("cast_controller");
        Dialog shown = controller == null ? null : controller.getDialog();
        androidx.recyclerview.widget.RecyclerView pages = shown == null || !shown.isShowing() ? null : shown.findViewById(ViewIds.castRecyclerView);
        if (pages == null || pages.getLayoutManager() == null) return null;
        int first = ((androidx.recyclerview.widget.LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
        return first < 0 ? null : pages.getLayoutManager().findViewByPosition(first);
    }

    /** The player's swipe down opens the cast device picker; the stand-in TV is picked from its list. */
    private void pickTheStandInTv(MobileActivity activity) throws Exception {
        View video = activity.findViewById(R.id.videoContainer);
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 800, 0));
        waitUntil(() -> pickerList() != null && pickerList().getAdapter() != null && pickerList().getAdapter().getCount() > 0);
        ListView list = pickerList();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Living room TV", ((MediaRouter.RouteInfo) list.getAdapter().getItem(0)).getName());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil(() -> app.getApplicationComponent().getEasyCastConfig().isCastSessionActive());
    }

    private static ListView pickerList() {
        Dialog picker = ShadowDialog.getLatestDialog();
        return picker == null ? null : picker.findViewById(androidx.mediarouter.R.id.mr_chooser_list);
    }

    private RemoteMediaClient receiver() {
        com.google.android.gms.cast.framework.CastSession session = CastContext.getSharedInstance(app).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    /** An action of the cast notification, as its buttons send them to the app's media intent receiver. */
    private void notification(String action) {
        new ZVideoIntentReceiver().onReceive(app, new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    private ExoPlayer localPlayer() {
        try {
            Field exo = StreamPlayer.class.getDeclaredField("player");
            exo.setAccessible(true);
            return (ExoPlayer) exo.get(app.getApplicationComponent().getPlayerController());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets the backend's threads work) until the condition holds, for up to 20 s. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
