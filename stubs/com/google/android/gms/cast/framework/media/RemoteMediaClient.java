// Stand-in for the Cast framework's RemoteMediaClient (the framework needs Google Play services,
// which this host lacks): a cast session's handle on what the stand-in receiver
// (com.lanvonex.stub.cast.StandInReceiver) plays. Commands go to the receiver; its status changes
// reach the callbacks on the main thread, and progress listeners hear the position each period.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.lanvonex.stub.cast.StandInReceiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final StandInReceiver receiver;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<ProgressListener, Runnable> progressTicks = new ConcurrentHashMap<>();
    private final Runnable statusChanged = () -> {
        for (Callback callback : callbacks) callback.onStatusUpdated();
    };

    /** Made by the cast session for its receiver. */
    public RemoteMediaClient(StandInReceiver receiver) {
        this.receiver = receiver;
        receiver.addStatusListener(statusChanged);
    }

    /** The session ended: no more status or progress from the receiver. */
    public void release() {
        receiver.removeStatusListener(statusChanged);
        for (Runnable tick : progressTicks.values()) main.removeCallbacks(tick);
        progressTicks.clear();
    }

    /**
     * Unlike the Cast SDK, whose commands return a PendingResult to await the receiver's answer,
     * these commands return nothing. load passes on only the media, autoplay and start time of the
     * request.
     */
    public void load(MediaLoadRequestData request) {
        receiver.load(request.getMediaInfo(), request.getAutoplay(), request.getCurrentTime());
    }

    public void play() { receiver.play(); }

    public void pause() { receiver.pause(); }

    public void stop() { receiver.stop(); }

    public void seek(MediaSeekOptions options) { receiver.seek(options.getPosition()); }

    public void setActiveMediaTracks(long[] trackIds) { receiver.setActiveTracks(trackIds); }

    public void registerCallback(Callback callback) { callbacks.add(callback); }

    public void unregisterCallback(Callback callback) { callbacks.remove(callback); }

    public void addProgressListener(ProgressListener listener, long periodMs) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (receiver.getStatus() != null) listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
                main.postDelayed(this, periodMs);
            }
        };
        Runnable old = progressTicks.put(listener, tick);
        if (old != null) main.removeCallbacks(old);
        main.postDelayed(tick, periodMs);
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressTicks.remove(listener);
        if (tick != null) main.removeCallbacks(tick);
    }

    /** Null until the receiver has media. */
    public MediaStatus getMediaStatus() { return receiver.getStatus(); }

    public MediaInfo getMediaInfo() {
        MediaStatus status = receiver.getStatus();
        return status == null ? null : status.getMediaInfo();
    }

    public int getPlayerState() {
        MediaStatus status = receiver.getStatus();
        return status == null ? MediaStatus.PLAYER_STATE_UNKNOWN : status.getPlayerState();
    }

    public int getIdleReason() {
        MediaStatus status = receiver.getStatus();
        return status == null ? MediaStatus.IDLE_REASON_NONE : status.getIdleReason();
    }

    public boolean isPlaying() { return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING; }

    public boolean isPaused() { return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED; }

    public boolean isBuffering() { return getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING; }

    public boolean isLiveStream() {
        MediaInfo info = getMediaInfo();
        return info != null && info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    /** Media is loaded and not finished or stopped. */
    public boolean hasMediaSession() {
        return receiver.getStatus() != null && getPlayerState() != MediaStatus.PLAYER_STATE_IDLE;
    }

    public long getApproximateStreamPosition() { return receiver.getPosition(); }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info == null ? 0L : info.getStreamDuration();
    }
}
