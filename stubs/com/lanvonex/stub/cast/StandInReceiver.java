// Stand-in cast receiver (a cast device is a device this host lacks): one TV that the MediaRouter
// lists as a route of the receiver app (its cast category) that takes remote playback, with its
// own volume. Selecting the route connects it, unselecting disconnects it. It keeps the media it
// is given and plays it on a clock: load, play, pause, seek, stop, and the status of each.
// CastContext (stubs/com/google/android/gms/cast/framework) adds it to the MediaRouter as it starts.
package com.lanvonex.stub.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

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
        idleReason = MediaStatus.IDLE_REASON_NONE;
        jumpTo(Math.max(0L, startMs), autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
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
        return media == null ? null : new MediaStatus(media, playerState, idleReason);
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
