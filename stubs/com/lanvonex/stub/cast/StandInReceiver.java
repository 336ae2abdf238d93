// Stand-in cast receiver (a cast device is a device this host lacks): one TV that the MediaRouter
// lists as a route of the receiver app (its cast category) that takes remote playback, with its
// own volume. Selecting the route connects it, unselecting disconnects it. It keeps the media it
// is given and plays it on a clock: load, play, pause, seek, stop, and the status of each. As it
// loads a DASH stream it reads the stream's audio and text tracks, and plays the ones it is told.
// CastContext (stubs/com/google/android/gms/cast/framework) adds it to the MediaRouter as it starts.
package com.lanvonex.stub.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInReceiver extends MediaRouteProvider {
    public static final String ROUTE_ID = "stand-in-tv";
    public static final String NAME = "Living room TV";
    private static final int VOLUME_MAX = 20;

    private final String category;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> statusListeners = new CopyOnWriteArrayList<>();
    private int connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED;
    private int volume = VOLUME_MAX / 2;

    private MediaInfo media;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long[] activeTracks = new long[0];
    /** The position when the clock last stopped or jumped, and the time it was then. */
    private long positionMs;
    private long positionAt;

    /** @param category the control category of the receiver app it runs (CastMediaControlIntent.categoryForCast) */
    public StandInReceiver(Context context, String category) {
        super(context);
        this.category = category;
        publish();
    }

    private void publish() {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(category);
        filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(
                new MediaRouteDescriptor.Builder(ROUTE_ID, NAME)
                        .addControlFilter(filter)
                        .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                        .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
                        .setVolumeMax(VOLUME_MAX)
                        .setVolume(volume)
                        .setConnectionState(connectionState)
                        .setEnabled(true)
                        .build()).build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        if (!ROUTE_ID.equals(routeId)) return null;
        return new RouteController() {
            @Override
            public void onSelect() {
                connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED;
                publish();
            }

            @Override
            public void onUnselect(int reason) {
                connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED;
                publish();
            }

            @Override
            public void onSetVolume(int newVolume) {
                volume = Math.max(0, Math.min(VOLUME_MAX, newVolume));
                publish();
            }

            @Override
            public void onUpdateVolume(int delta) {
                onSetVolume(volume + delta);
            }
        };
    }

    /** 0 to 1. */
    public double getVolume() {
        return volume / (double) VOLUME_MAX;
    }

    public void load(MediaInfo info, boolean autoplay, long startMs) {
        media = info;
        activeTracks = new long[0];
        idleReason = MediaStatus.IDLE_REASON_NONE;
        // a live stream plays from its live edge, whose position is the time (its manifest counts from 1970)
        jumpTo(info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE ? System.currentTimeMillis() : Math.max(0L, startMs), autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
        readTracks(info);
    }

    /** Reads the audio and text sets of the media's DASH manifest, numbered from 1, off the main thread; then the
     * media reports them, and its first audio track plays. A stream it can't read has no tracks. */
    private void readTracks(MediaInfo info) {
        String url = info.getContentUrl() != null ? info.getContentUrl() : info.getContentId();
        new Thread(() -> {
            List<MediaTrack> tracks = new ArrayList<>();
            try (InputStream in = new URL(url).openStream()) {
                DashManifest manifest = new DashManifestParser().parse(Uri.parse(url), in);
                for (AdaptationSet set : manifest.getPeriod(0).adaptationSets) {
                    int type = set.type == C.TRACK_TYPE_AUDIO ? MediaTrack.TYPE_AUDIO : set.type == C.TRACK_TYPE_TEXT ? MediaTrack.TYPE_TEXT : 0;
                    if (type != 0) tracks.add(new MediaTrack.Builder(tracks.size() + 1, type).setLanguage(set.representations.get(0).format.language).build());
                }
            } catch (IOException e) {
                return;
            }
            main.post(() -> {
                if (media != info) return;
                info.getWriter().setMediaTracks(tracks);
                for (MediaTrack track : tracks) {
                    if (track.getType() == MediaTrack.TYPE_AUDIO) {
                        setActiveTracks(new long[] {track.getId()});
                        return;
                    }
                }
            });
        }).start();
    }

    /** Plays these tracks of the media (one of each type), and no others. */
    public void setActiveTracks(long[] trackIds) {
        if (media == null) return;
        activeTracks = trackIds.clone();
        jumpTo(getPosition(), playerState);
    }

    public void play() {
        if (media != null) jumpTo(getPosition(), MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        if (media != null) jumpTo(getPosition(), MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void seek(long toMs) {
        if (media != null) jumpTo(Math.max(0L, toMs), playerState);
    }

    /** Stops playing: the media is kept, idle, as cancelled by the sender. */
    public void stop() {
        if (media == null) return;
        idleReason = MediaStatus.IDLE_REASON_CANCELED;
        jumpTo(getPosition(), MediaStatus.PLAYER_STATE_IDLE);
    }

    /** Null until media is loaded. */
    public MediaStatus getStatus() {
        return media == null ? null : new MediaStatus(media, playerState, idleReason, activeTracks.clone());
    }

    /** Milliseconds into the media; it runs on while playing. */
    public long getPosition() {
        long now = SystemClock.uptimeMillis();
        return playerState == MediaStatus.PLAYER_STATE_PLAYING ? positionMs + (now - positionAt) : positionMs;
    }

    public void addStatusListener(Runnable listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(Runnable listener) {
        statusListeners.remove(listener);
    }

    private void jumpTo(long position, int state) {
        positionMs = position;
        positionAt = SystemClock.uptimeMillis();
        playerState = state;
        for (Runnable listener : statusListeners) main.post(listener);
    }
}
