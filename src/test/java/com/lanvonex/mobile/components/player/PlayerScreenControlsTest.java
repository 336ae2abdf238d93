package com.lanvonex.mobile.components.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import androidx.media3.common.C;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.lanvonex.core.ViewIds;
import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.mobile.AppStart;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkCapabilities;



/** Playing a live channel from the main screen shows the player controls over the video; their seek bar drives the controls' presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerScreenControlsTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    /** Each test's application gets its own media router (the cast device picker's, the player screen's cast button). */
    @Rule
    public final TestRule router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter();

    /** The player's decoder list is looked up once per JVM: a test's stand-in decoder stays its own. */
    @After
    public void forgetDecoders() {
        // Clearing after each test pairs with the clear before playback in the track test, so a
        // decoder that one test adds never reaches another test's lookup.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** Logged in with the backend's channels, the main screen plays channel "one" until the watch manager has it. */
    private MobileActivity playChannelOne() throws Exception {
        // The active network is given the internet capability so that the app sees the device as
        // online before the login and the channel worker run.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MobileApp app = (MobileApp) RuntimeEnvironment.getApplication();
        StandInSession.logInApp();
        // Runs before the activity is built, so channel "one" is already stored when playLive
        // looks it up.
        AppStart.runChannelsWorker();

        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        // The channels screen is passed as the tracking origin of this playback.
        activity.playLive("one", Tracking.Screen.CHANNELS);
        ApiClient watchManager = app.getApplicationComponent().getRetrofitApi();
        // Playback is accepted once the watch manager holds a current playable.
        MobilePlayerFragmentTest.waitUntil(() -> watchManager.getCurrentPlayable() != null);
        // Draining the main looper runs the UI work that playback posted, so the player fragment
        // and its views exist before the caller looks them up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The controls over the playing video have the video's size, and their PiP button puts the screen in picture-in-picture. */
    @Test
    public void theControlsCoverTheVideoAndPipEntersPictureInPicture() throws Exception {
        // The feature is declared before playChannelOne builds the activity, so it is already in
        // place when the player screen is set up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        MobileActivity activity = playChannelOne();
        MobileVideoControllerView controls = activity.getSupportFragmentManager().findFragmentByTag("player").getView()
                .findViewById(com.lanvonex.core.R.id.videoController);
        MobilePlayerFragmentTest.waitUntil(((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getPlayerController()::isPlaying);
        assertTrue(controls.getWidth() > 0);
        // The controls must have a 16:9 shape with integer division; if they span the full 360dp
        // width at xhdpi, that is 720 px wide and 720 * 9 / 16 = 405 px high.
        assertEquals(controls.getWidth() * 9 / 16, controls.getHeight());

        View pip = controls.findViewById(ViewIds.playerControlsPipButton);
        // The button only becomes visible after the controls have laid out for playback, so the
        // test polls instead of asserting at once.
        MobilePlayerFragmentTest.waitUntil(() -> pip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pip.getVisibility());
        pip.performClick();
        assertTrue(activity.isInPictureInPictureMode());
    }

    /** The fullscreen button of the full-screen player turns the screen to portrait, and the player leaves full screen. */
    @Test
    public void theFullscreenButtonLeavesFullScreen() throws Exception {
        MobileActivity activity = playChannelOne();
        // The fragment is cast to MobilePlayerFragment so the test can read isFullScreen before
        // and after the tap.
        MobilePlayerFragment player = (MobilePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("player");
        MobileVideoControllerView controls = player.getView().findViewById(com.lanvonex.core.R.id.videoController);
        View fullscreen = controls.findViewById(ViewIds.playerControlsFullscreenButton);
        MobilePlayerFragmentTest.waitUntil(((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getPlayerController()::isPlaying);
        MobilePlayerFragmentTest.waitUntil(() -> fullscreen.getVisibility() == View.VISIBLE);
        // The portrait-sized configuration still starts the playing player in full screen, which
        // the button below leaves.
        assertTrue(player.isFullScreen());

        fullscreen.performClick();
        // Leaving full screen requests portrait orientation from the activity and does not just
        // change the fragment's state.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        // outside full screen the controls offer the volume instead
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(View.VISIBLE, controls.findViewById(ViewIds.playerControlsVolumeButton).getVisibility());
    }

    /** Outside full screen, the volume button mutes the playing stream and a second tap gives it its sound back. */
    @Test
    public void theVolumeButtonMutesThePlayer() throws Exception {
        MobileActivity activity = playChannelOne();
        MobileVideoControllerView controls = activity.getSupportFragmentManager().findFragmentByTag("player").getView()
                .findViewById(com.lanvonex.core.R.id.videoController);
        View fullscreen = controls.findViewById(ViewIds.playerControlsFullscreenButton);
        MobilePlayerFragmentTest.waitUntil(((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getPlayerController()::isPlaying);
        MobilePlayerFragmentTest.waitUntil(() -> fullscreen.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        // Full screen is left first, because the volume button is only offered outside it, as the
        // previous test shows.
        fullscreen.performClick();
        com.lanvonex.core.player.PlayerControls player =
                ((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getPlayerController();
        // Volume runs from 0, muted, to 100, full; each tap below toggles between these two ends.
        assertEquals(100, player.getVolume());

        View volume = controls.findViewById(ViewIds.playerControlsVolumeButton);
        assertEquals(View.VISIBLE, volume.getVisibility());
        volume.performClick();
        assertEquals(0, player.getVolume());
        volume.performClick();
        assertEquals(100, player.getVolume());
    }

    /**
     * The stream has two audio languages and a subtitle: the media button shows them in the track sheet, and a
     * tap on the other language makes the player play it.
     */
    @Test
    public void theMediaButtonShowsTheTracksAndChoosingOneSelectsIt() throws Exception {
        // this device decodes AAC (Robolectric's has no decoder, so the stream's audio would count as unplayable)
        MediaFormat aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stand-in.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build())
                .build());
        // MediaCodecUtil caches its decoder list, so the cache is cleared here, before playback,
        // so the new decoder is seen.
        MediaCodecUtil.clearDecoderInfoCache();
        MobileActivity activity = playChannelOne();
        MobileVideoControllerView controls = activity.getSupportFragmentManager().findFragmentByTag("player").getView()
                .findViewById(com.lanvonex.core.R.id.videoController);
        View mediaButton = controls.findViewById(ViewIds.playerControlsMediaMenuButton);
        MobilePlayerFragmentTest.waitUntil(() -> mediaButton.getVisibility() == View.VISIBLE);
        // the player starts with the first language
        playback.PlayerControls player = controls.getPresenter().getMediaPlayer();
        // The first audio track being enabled means playback began with the first language,
        // Deutsch.
        MobilePlayerFragmentTest.waitUntil(() -> player.getTracks(C.TRACK_TYPE_AUDIO).get(0).isEnabled());
        assertTrue(player.getTracks(C.TRACK_TYPE_AUDIO).get(0).isEnabled());

        mediaButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        List<String> rows = new ArrayList<>();
        MobilePlayerFragmentTest.waitUntil(() -> {
            // shownRows appends to the list it is given, so the list is emptied on each poll;
            // otherwise rows from earlier polls would pile up.
            rows.clear();
            // the audio rows come first, then the subtitle rows
            return shownRows(sheet.getWindow().getDecorView(), rows).contains("Subtitles off");
        });
        // The expected order has two audio languages, then the subtitle-off row, then the one
        // subtitle language, which carries the same label as the first audio row.
        assertEquals(Arrays.asList("Deutsch", "English", "Subtitles off", "Deutsch"), rows);

        // Clicks every row labelled English, and only the audio section has one.
        clickRow(sheet.getWindow().getDecorView(), "English");
        // Index 1 is the second audio track, the English one, and selecting it disables track 0,
        // as the last assertion checks.
        MobilePlayerFragmentTest.waitUntil(() -> player.getTracks(C.TRACK_TYPE_AUDIO).get(1).isEnabled());
        assertEquals("en", player.getTracks(C.TRACK_TYPE_AUDIO).get(1).getLanguageIso639_1());
        assertFalse(player.getTracks(C.TRACK_TYPE_AUDIO).get(0).isEnabled());
    }

    /**
     * Walks the view tree depth-first and adds the text of each CheckedTextView that is shown, in
     * layout order, to the given list, which it returns for chaining. It returns the list
     * unchanged when nothing matches.
     */
    static List<String> shownRows(View view, List<String> rows) {
        if (view instanceof CheckedTextView && view.isShown()) rows.add(((CheckedTextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownRows(((ViewGroup) view).getChildAt(i), rows);
        }
        return rows;
    }

    /**
     * Walks the view tree depth-first and clicks each CheckedTextView whose text equals the given
     * text exactly, without checking whether it is shown. The search does not stop after the first
     * match.
     */
    static void clickRow(View view, String text) {
        if (view instanceof CheckedTextView && text.contentEquals(((CheckedTextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickRow(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * A live channel's controls are visible over the video with restart and back-to-live offered,
     * and dragging their seek bar switches the presenter into and out of seeking.
     */
    @Test
    public void aLiveChannelShowsItsControlsOverTheVideo() throws Exception {
        MobileActivity activity = playChannelOne();
        View screen = activity.getSupportFragmentManager().findFragmentByTag("player").getView();
        MobileVideoControllerView controls = screen.findViewById(com.lanvonex.core.R.id.videoController);
        assertTrue(controls.isShown());
        // the live stream's controls: restart and back-to-live are offered
        assertEquals(View.VISIBLE, controls.findViewById(ViewIds.playerControlsButtonRestart).getVisibility());
        assertEquals(View.VISIBLE, controls.findViewById(ViewIds.playerControlsButtonLive).getVisibility());

        SeekBar seekBar = controls.findViewById(ViewIds.playerControlsProgress);
        // The bar's listener is taken from its shadow and called directly, which plays a drag's
        // start and end without sending touch events.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Starting a drag must put the presenter in seeking mode, and the stop call below must
        // take it out again.
        assertTrue(controls.getPresenter().isSeeking());
        drag.onStopTrackingTouch(seekBar);
        assertFalse(controls.getPresenter().isSeeking());
    }
}
