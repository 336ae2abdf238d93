/*
 * Stands in for an ExoPlayer that plays nothing: each method defined here hands Logger.d a message
 * naming the call and, for most, its arguments, then returns without touching any media. Getters
 * answer with fixed values: null for object results, 0 for numbers and false for booleans. The
 * class keeps no state, so a value passed to a setter is never read back by the matching getter.
 * Being abstract, it leaves to a concrete subclass any ExoPlayer members it does not define, and a
 * subclass may override any of these. Calls may come in any order, since none depends on an
 * earlier one.
 */
package com.lanvonex.core.player;

import android.media.AudioDeviceInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.AuxEffectInfo;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Effect;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.PriorityTaskManager;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Size;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelectionArray;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;

import com.lanvonex.android.coremodule.Logger;

import java.util.List;

public abstract class NoOpExoPlayer implements ExoPlayer {

    /**
     * Passed as the first argument of every Logger.d call here, so messages from these methods
     * share one tag even when a subclass inherits them.
     */
    private static final String TAG = "NoOpExoPlayer";

    @Override
    public void addAnalyticsListener(AnalyticsListener listener) {
        // The listener is joined into the message by string concatenation rather than
        // dereferenced, so null is accepted and logged as "null"; it is not stored, so nothing in
        // this class ever calls it back.
        Logger.d(TAG, "addAnalyticsListener " + listener);
    }

    @Override
    public void addAudioOffloadListener(AudioOffloadListener listener) {
        Logger.d(TAG, "addAudioOffloadListener " + listener);
    }

    @Override
    public void addMediaItem(MediaItem mediaItem) {
        // toString is called on the item directly, so a null item throws NullPointerException
        // before anything is logged; the item is not kept, so getMediaItemCount still reports 0
        // afterwards.
        Logger.d(TAG, "addMediaItem " + mediaItem.toString());
    }

    @Override
    public void addMediaItems(List<MediaItem> mediaItems) {
        // A null list throws here for the same reason; with the usual List.toString, an empty list
        // is logged as "[]".
        Logger.d(TAG, "addMediaItems " + mediaItems.toString());
    }

    @Override
    public void addMediaSource(MediaSource mediaSource) {
        // Unlike addMediaItem, the source goes through string concatenation, so a null source is
        // logged as "null" instead of throwing.
        Logger.d(TAG, "addMediaSource " + mediaSource);
    }

    @Override
    public void addMediaSources(List<MediaSource> mediaSources) {
        Logger.d(TAG, "addMediaSources " + mediaSources);
    }

    @Override
    public boolean canAdvertiseSession() {
        Logger.d(TAG, "canAdvertiseSession");
        // Fixed at false whatever has been called before, since nothing here records any state
        // that could change the answer.
        return false;
    }

    @Override
    public void clearAuxEffectInfo() {
        Logger.d(TAG, "clearAuxEffectInfo");
    }

    @Override
    public void clearCameraMotionListener(CameraMotionListener listener) {
        Logger.d(TAG, "clearCameraMotionListener " + listener);
    }

    @Override
    public void clearMediaItems() {
        Logger.d(TAG, "clearMediaItems");
    }

    @Override
    public void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        Logger.d(TAG, "clearVideoFrameMetadataListener " + listener);
    }

    @Override
    public void clearVideoSurface() {
        Logger.d(TAG, "clearVideoSurface");
    }

    @Override
    public void clearVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder) {
        Logger.d(TAG, "clearVideoSurfaceHolder " + surfaceHolder);
    }

    @Override
    public void clearVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        Logger.d(TAG, "clearVideoSurfaceView " + surfaceView);
    }

    @Override
    public void clearVideoTextureView(@Nullable TextureView textureView) {
        Logger.d(TAG, "clearVideoTextureView " + textureView);
    }

    @Override
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        Logger.d(TAG, "createMessage " + target);
        // Returns null instead of a PlayerMessage, so a caller that chains calls on the result
        // gets a NullPointerException unless a subclass overrides this method.
        return null;
    }

    @Override
    public void decreaseDeviceVolume() {
        Logger.d(TAG, "decreaseDeviceVolume");
    }

    @Override
    public boolean isSleepingForOffload() {
        // The logged text carries an experimental prefix that the method name lacks, so a log
        // search for this call has to use that text.
        Logger.d(TAG, "experimentalIsSleepingForOffload");
        return false;
    }

    public void experimentalSetOffloadSchedulingEnabled(boolean offloadSchedulingEnabled) {
        Logger.d(TAG, "experimentalSetOffloadSchedulingEnabled " + offloadSchedulingEnabled);
    }

    @Override
    public void setPriority(int priority) {
        Logger.d(TAG, "setPriority " + priority);
    }

    @Override
    public void setPreloadConfiguration(PreloadConfiguration preloadConfiguration) {
        Logger.d(TAG, "setPreloadConfiguration " + preloadConfiguration);
    }

    @Override
    public PreloadConfiguration getPreloadConfiguration() {
        Logger.d(TAG, "getPreloadConfiguration");
        // Returns null even right after setPreloadConfiguration, because that setter only logs and
        // stores nothing.
        return null;
    }

    @Override
    public boolean isReleased() {
        Logger.d(TAG, "isReleased");
        // Fixed at false; nothing in this class records a released state.
        return false;
    }

    @Override
    public void setImageOutput(androidx.media3.exoplayer.image.ImageOutput imageOutput) {
        Logger.d(TAG, "setImageOutput " + imageOutput);
    }

    @Override
    public AnalyticsCollector getAnalyticsCollector() {
        Logger.d(TAG, "getAnalyticsCollector");
        return null;
    }

    @Override
    public Looper getApplicationLooper() {
        Logger.d(TAG, "getApplicationLooper");
        // With a null looper, callers that post work to the application thread through this value
        // need a subclass override first.
        return null;
    }

    @Override
    public AudioAttributes getAudioAttributes() {
        Logger.d(TAG, "getAudioAttributes");
        // Stays null even after setAudioAttributes, because that setter only logs.
        return null;
    }

    @Nullable
    @Override
    public AudioComponent getAudioComponent() {
        Logger.d(TAG, "getAudioComponent");
        // The @Nullable marker on this getter allows the null result; several getters nearby also
        // return null without that marker, so callers should null-check both kinds.
        return null;
    }

    @Nullable
    @Override
    public DecoderCounters getAudioDecoderCounters() {
        Logger.d(TAG, "getAudioDecoderCounters");
        return null;
    }

    @Nullable
    @Override
    public Format getAudioFormat() {
        Logger.d(TAG, "getAudioFormat");
        return null;
    }

    @Override
    public int getAudioSessionId() {
        Logger.d(TAG, "getAudioSessionId");
        // Every call returns session id 0; setAudioSessionId does not change it.
        return 0;
    }

    @Override
    public Commands getAvailableCommands() {
        Logger.d(TAG, "getAvailableCommands");
        // Returns null rather than a Commands object, so callers must null-check before querying
        // it; isCommandAvailable answers false for each command.
        return null;
    }

    @Override
    public int getBufferedPercentage() {
        Logger.d(TAG, "getBufferedPercentage");
        // Matches getBufferedPosition and getTotalBufferedDuration, which also report 0, so a
        // progress display shows nothing loaded.
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        Logger.d(TAG, "getBufferedPosition");
        return 0;
    }

    @Override
    public Clock getClock() {
        Logger.d(TAG, "getClock");
        // Timing code that asks this player for its Clock receives null and needs an override to
        // measure anything.
        return null;
    }

    @Override
    public long getContentBufferedPosition() {
        Logger.d(TAG, "getContentBufferedPosition");
        return 0;
    }

    @Override
    public long getContentDuration() {
        Logger.d(TAG, "getContentDuration");
        // The content duration is 0 ms. It agrees with getContentBufferedPosition, so a ratio of
        // buffered to total would divide 0 by 0.
        return 0;
    }

    @Override
    public int getCurrentAdGroupIndex() {
        Logger.d(TAG, "getCurrentAdGroupIndex");
        // Ad indices read 0 while isPlayingAd returns false; read them only after isPlayingAd
        // reports an ad.
        return 0;
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        Logger.d(TAG, "getCurrentAdIndexInAdGroup");
        return 0;
    }

    @Override
    public CueGroup getCurrentCues() {
        Logger.d(TAG, "getCurrentCues");
        // No CueGroup object is returned, so subtitle code reading cues here receives null rather
        // than an empty group.
        return null;
    }

    @Override
    public long getCurrentLiveOffset() {
        Logger.d(TAG, "getCurrentLiveOffset");
        return 0;
    }

    @Nullable
    @Override
    public Object getCurrentManifest() {
        Logger.d(TAG, "getCurrentManifest");
        return null;
    }

    @Nullable
    @Override
    public MediaItem getCurrentMediaItem() {
        Logger.d(TAG, "getCurrentMediaItem");
        // Returns null, which fits getMediaItemCount returning 0, since addMediaItem and
        // setMediaItem keep nothing.
        return null;
    }

    @Override
    public int getCurrentMediaItemIndex() {
        Logger.d(TAG, "getCurrentMediaItemIndex");
        // Returns 0 whatever was added; with getMediaItemCount also 0, a bounds check such as
        // index < count sees 0 < 0 and fails.
        return 0;
    }

    @Override
    public int getCurrentPeriodIndex() {
        Logger.d(TAG, "getCurrentPeriodIndex");
        return 0;
    }

    @Override
    public Timeline getCurrentTimeline() {
        Logger.d(TAG, "getCurrentTimeline");
        // No Timeline object is returned, so code that walks windows or periods must guard for
        // null.
        return null;
    }

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        Logger.d(TAG, "getCurrentTrackGroups");
        return null;
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        Logger.d(TAG, "getCurrentTrackSelections");
        return null;
    }

    @Override
    public Tracks getCurrentTracks() {
        Logger.d(TAG, "getCurrentTracks");
        return null;
    }

    @Override
    public int getCurrentWindowIndex() {
        Logger.d(TAG, "getCurrentWindowIndex");
        // The window-based getters give the same fixed answers as their media-item counterparts: 0
        // here, 0 for the next and previous indices, and false for the has checks.
        return 0;
    }

    @Nullable
    @Override
    public DeviceComponent getDeviceComponent() {
        Logger.d(TAG, "getDeviceComponent");
        return null;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        Logger.d(TAG, "getDeviceInfo");
        return null;
    }

    @Override
    public int getDeviceVolume() {
        Logger.d(TAG, "getDeviceVolume");
        // Fixed at 0 while isDeviceMuted returns false. increaseDeviceVolume, decreaseDeviceVolume
        // and setDeviceVolume only log, so calling increaseDeviceVolume and then this method still
        // gives 0.
        return 0;
    }

    @Override
    public long getMaxSeekToPreviousPosition() {
        Logger.d(TAG, "getMaxSeekToPreviousPosition");
        return 0;
    }

    @Override
    public MediaItem getMediaItemAt(int index) {
        Logger.d(TAG, "getMediaItemAt " + index);
        // Any index, negative or past the count of 0, yields null; no bounds exception is thrown.
        return null;
    }

    @Override
    public int getMediaItemCount() {
        Logger.d(TAG, "getMediaItemCount");
        return 0;
    }

    @Override
    public MediaMetadata getMediaMetadata() {
        Logger.d(TAG, "getMediaMetadata");
        return null;
    }

    @Override
    public int getNextMediaItemIndex() {
        Logger.d(TAG, "getNextMediaItemIndex");
        // Next and previous indices both read 0 while hasNextMediaItem and hasPreviousMediaItem
        // return false, so check the has methods before using these values.
        return 0;
    }

    @Override
    public int getNextWindowIndex() {
        Logger.d(TAG, "getNextWindowIndex");
        return 0;
    }

    @Override
    public boolean getPauseAtEndOfMediaItems() {
        Logger.d(TAG, "getPauseAtEndOfMediaItems");
        return false;
    }

    @Override
    public Looper getPlaybackLooper() {
        Logger.d(TAG, "getPlaybackLooper");
        return null;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        Logger.d(TAG, "getPlaybackParameters");
        // Stays null after any setter: setPlaybackSpeed(2.0f) only logs "setPlaybackSpeed 2.0" and
        // stores nothing.
        return null;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        Logger.d(TAG, "getPlaybackSuppressionReason");
        return 0;
    }

    @Nullable
    @Override
    public ExoPlaybackException getPlayerError() {
        Logger.d(TAG, "getPlayerError");
        // No error is ever reported, so error-handling paths keyed on this getter stay idle.
        return null;
    }

    @Override
    public MediaMetadata getPlaylistMetadata() {
        Logger.d(TAG, "getPlaylistMetadata");
        return null;
    }

    @Override
    public int getPreviousMediaItemIndex() {
        Logger.d(TAG, "getPreviousMediaItemIndex");
        return 0;
    }

    @Override
    public int getPreviousWindowIndex() {
        Logger.d(TAG, "getPreviousWindowIndex");
        return 0;
    }

    @Override
    public Renderer getRenderer(int index) {
        Logger.d(TAG, "getRenderer " + index);
        // getRendererCount reports 0, so no index is in range, yet a call such as getRenderer(0)
        // still returns null instead of throwing.
        return null;
    }

    @Override
    public int getRendererCount() {
        Logger.d(TAG, "getRendererCount");
        return 0;
    }

    @Override
    public int getRendererType(int index) {
        Logger.d(TAG, "getRendererType " + index);
        // Returns type 0 for any index, in range or not.
        return 0;
    }

    @Override
    public int getRepeatMode() {
        Logger.d(TAG, "getRepeatMode");
        // Returns 0 after any setRepeatMode call, because that setter only logs.
        return 0;
    }

    @Override
    public long getSeekBackIncrement() {
        Logger.d(TAG, "getSeekBackIncrement");
        // Both seek increments are 0 ms, and seekBack and seekForward only log, so the position
        // moves in neither direction.
        return 0;
    }

    @Override
    public long getSeekForwardIncrement() {
        Logger.d(TAG, "getSeekForwardIncrement");
        return 0;
    }

    @Override
    public SeekParameters getSeekParameters() {
        Logger.d(TAG, "getSeekParameters");
        return null;
    }

    @Override
    public boolean getShuffleModeEnabled() {
        Logger.d(TAG, "getShuffleModeEnabled");
        // Stays false even after setShuffleModeEnabled(true), because the setter keeps nothing.
        return false;
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        Logger.d(TAG, "getSkipSilenceEnabled");
        return false;
    }

    @Override
    public Size getSurfaceSize() {
        Logger.d(TAG, "getSurfaceSize");
        // Returns null whether or not a surface holder or texture view was passed to the video
        // setters.
        return null;
    }

    @Nullable
    @Override
    public TextComponent getTextComponent() {
        Logger.d(TAG, "getTextComponent");
        return null;
    }

    @Override
    public long getTotalBufferedDuration() {
        Logger.d(TAG, "getTotalBufferedDuration");
        return 0;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        Logger.d(TAG, "getTrackSelectionParameters");
        return null;
    }

    @Nullable
    @Override
    public TrackSelector getTrackSelector() {
        Logger.d(TAG, "getTrackSelector");
        return null;
    }

    @Override
    public int getVideoChangeFrameRateStrategy() {
        Logger.d(TAG, "getVideoChangeFrameRateStrategy");
        return 0;
    }

    @Nullable
    @Override
    public VideoComponent getVideoComponent() {
        Logger.d(TAG, "getVideoComponent");
        return null;
    }

    @Nullable
    @Override
    public DecoderCounters getVideoDecoderCounters() {
        Logger.d(TAG, "getVideoDecoderCounters");
        return null;
    }

    @Nullable
    @Override
    public Format getVideoFormat() {
        Logger.d(TAG, "getVideoFormat");
        return null;
    }

    @Override
    public int getVideoScalingMode() {
        Logger.d(TAG, "getVideoScalingMode");
        return 0;
    }

    @Override
    public VideoSize getVideoSize() {
        Logger.d(TAG, "getVideoSize");
        // Returns null even after setVideoSurfaceHolder or setVideoTextureView, since those calls
        // only log.
        return null;
    }

    @Override
    public float getVolume() {
        Logger.d(TAG, "getVolume");
        // The int literal 0 widens to 0.0f, and setVolume is not defined here, so this fixed value
        // is all that comes back.
        return 0;
    }

    @Override
    public boolean hasNext() {
        Logger.d(TAG, "hasNext");
        // Every has check answers false, so navigation code sees neither a next nor a previous
        // item.
        return false;
    }

    @Override
    public boolean hasNextMediaItem() {
        Logger.d(TAG, "hasNextMediaItem");
        return false;
    }

    @Override
    public boolean hasNextWindow() {
        Logger.d(TAG, "hasNextWindow");
        return false;
    }

    @Override
    public boolean hasPrevious() {
        Logger.d(TAG, "hasPrevious");
        return false;
    }

    @Override
    public boolean hasPreviousMediaItem() {
        Logger.d(TAG, "hasPreviousMediaItem");
        return false;
    }

    @Override
    public boolean hasPreviousWindow() {
        Logger.d(TAG, "hasPreviousWindow");
        return false;
    }

    @Override
    public void increaseDeviceVolume() {
        Logger.d(TAG, "increaseDeviceVolume");
    }

    @Override
    public boolean isCommandAvailable(int command) {
        Logger.d(TAG, "isCommandAvailable " + command);
        // Every command id, known or not, yields false, and nothing is logged beyond the id.
        return false;
    }

    @Override
    public boolean isCurrentMediaItemDynamic() {
        Logger.d(TAG, "isCurrentMediaItemDynamic");
        return false;
    }

    @Override
    public boolean isCurrentMediaItemLive() {
        Logger.d(TAG, "isCurrentMediaItemLive");
        return false;
    }

    @Override
    public boolean isCurrentMediaItemSeekable() {
        Logger.d(TAG, "isCurrentMediaItemSeekable");
        return false;
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        Logger.d(TAG, "isCurrentWindowDynamic");
        return false;
    }

    @Override
    public boolean isCurrentWindowLive() {
        Logger.d(TAG, "isCurrentWindowLive");
        return false;
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        Logger.d(TAG, "isCurrentWindowSeekable");
        return false;
    }

    @Override
    public boolean isDeviceMuted() {
        Logger.d(TAG, "isDeviceMuted");
        return false;
    }

    @Override
    public boolean isLoading() {
        Logger.d(TAG, "isLoading");
        return false;
    }

    @Override
    public boolean isPlaying() {
        Logger.d(TAG, "isPlaying");
        // Stays false even after play, which only logs.
        return false;
    }

    @Override
    public boolean isPlayingAd() {
        Logger.d(TAG, "isPlayingAd");
        return false;
    }

    @Override
    public boolean isTunnelingEnabled() {
        Logger.d(TAG, "isTunnelingEnabled");
        return false;
    }

    @Override
    public void moveMediaItem(int currentIndex, int newIndex) {
        // The indices are logged as given and never checked; equal or out-of-range values pass
        // without error.
        Logger.d(TAG, "moveMediaItem " + currentIndex + " " + newIndex);
    }

    @Override
    public void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
        Logger.d(TAG, "moveMediaItems " + fromIndex + " " + toIndex + " " + newIndex);
    }

    @Override
    public void next() {
        Logger.d(TAG, "next");
    }

    @Override
    public void pause() {
        // No playback state changes here, and the same holds for play and stop; each only logs its
        // name.
        Logger.d(TAG, "pause");
    }

    @Override
    public void play() {
        Logger.d(TAG, "play");
    }

    @Override
    public void prepare() {
        // Only logs; nothing is loaded, so getters keep their fixed answers after preparing.
        Logger.d(TAG, "prepare");
    }

    @Override
    public void previous() {
        Logger.d(TAG, "previous");
    }

    @Override
    public void removeAnalyticsListener(AnalyticsListener listener) {
        Logger.d(TAG, "removeAnalyticsListener " + listener);
    }

    @Override
    public void removeAudioOffloadListener(AudioOffloadListener listener) {
        Logger.d(TAG, "removeAudioOffloadListener " + listener);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        // toString is called on the listener directly, so a null listener throws
        // NullPointerException, unlike removeAnalyticsListener, which concatenates.
        Logger.d(TAG, "removeListener " + listener.toString());
    }

    @Override
    public void removeMediaItem(int index) {
        Logger.d(TAG, "removeMediaItem " + index);
    }

    @Override
    public void removeMediaItems(int fromIndex, int toIndex) {
        // The range is not checked, so a fromIndex larger than toIndex is logged just as it is
        // given.
        Logger.d(TAG, "removeMediaItems " + fromIndex + " " + toIndex);
    }

    @Override
    public void replaceMediaItem(int index, MediaItem mediaItem) {
        Logger.d(TAG, "replaceMediaItem " + index + " " + mediaItem);
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List<MediaItem> mediaItems) {
        // The list is concatenated rather than dereferenced, so a null list is logged as "null".
        Logger.d(TAG, "replaceMediaItems " + fromIndex + " " + toIndex + " " + mediaItems);
    }

    @Override
    public void seekBack() {
        // Like every seek method here, this only logs; none of them changes any value a getter
        // returns.
        Logger.d(TAG, "seekBack");
    }

    @Override
    public void seekForward() {
        Logger.d(TAG, "seekForward");
    }

    @Override
    public void seekToDefaultPosition() {
        Logger.d(TAG, "seekToDefaultPosition");
    }

    @Override
    public void seekToNext() {
        Logger.d(TAG, "seekToNext");
    }

    @Override
    public void seekToNextMediaItem() {
        Logger.d(TAG, "seekToNextMediaItem");
    }

    @Override
    public void seekToNextWindow() {
        Logger.d(TAG, "seekToNextWindow");
    }

    @Override
    public void seekToPrevious() {
        Logger.d(TAG, "seekToPrevious");
    }

    @Override
    public void seekToPreviousMediaItem() {
        Logger.d(TAG, "seekToPreviousMediaItem");
    }

    @Override
    public void seekToPreviousWindow() {
        Logger.d(TAG, "seekToPreviousWindow");
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        // The handleAudioFocus flag is logged, but no audio focus is requested or released.
        Logger.d(TAG, "setAudioAttributes " + audioAttributes + " " + handleAudioFocus);
    }

    @Override
    public void setAudioSessionId(int audioSessionId) {
        Logger.d(TAG, "setAudioSessionId " + audioSessionId);
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
        Logger.d(TAG, "setAuxEffectInfo " + auxEffectInfo);
    }

    @Override
    public void setCameraMotionListener(CameraMotionListener listener) {
        Logger.d(TAG, "setCameraMotionListener " + listener);
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        Logger.d(TAG, "setDeviceMuted " + muted);
    }

    @Override
    public void setDeviceVolume(int volume) {
        // Any value is accepted, including a negative one; it is neither clamped nor stored.
        Logger.d(TAG, "setDeviceVolume " + volume);
    }

    @Override
    public void setForegroundMode(boolean foregroundMode) {
        Logger.d(TAG, "setForegroundMode " + foregroundMode);
    }

    @Override
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        Logger.d(TAG, "setHandleAudioBecomingNoisy " + handleAudioBecomingNoisy);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        // As with addMediaItem, a null item throws on the toString call before logging.
        Logger.d(TAG, "setMediaItem " + mediaItem.toString());
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems) {
        Logger.d(TAG, "setMediaItems " + mediaItems.toString());
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, long startPositionMs) {
        // The start position is logged but never applied, so later position reads are unaffected.
        Logger.d(TAG, "setMediaSource " + mediaSource + " " + startPositionMs);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources) {
        Logger.d(TAG, "setMediaSources " + mediaSources);
    }

    @Override
    public void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems) {
        Logger.d(TAG, "setPauseAtEndOfMediaItems " + pauseAtEndOfMediaItems);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        Logger.d(TAG, "setPlaybackParameters " + playbackParameters);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // For example, a speed of 2.0f logs "setPlaybackSpeed 2.0", and getPlaybackParameters
        // still returns null.
        Logger.d(TAG, "setPlaybackSpeed " + speed);
    }

    @Override
    public void setPlaylistMetadata(MediaMetadata mediaMetadata) {
        Logger.d(TAG, "setPlaylistMetadata " + mediaMetadata);
    }

    @Override
    public void setPreferredAudioDevice(@Nullable AudioDeviceInfo audioDeviceInfo) {
        Logger.d(TAG, "setPreferredAudioDevice " + audioDeviceInfo);
    }

    @Override
    public void setPriorityTaskManager(@Nullable PriorityTaskManager priorityTaskManager) {
        Logger.d(TAG, "setPriorityTaskManager " + priorityTaskManager);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        Logger.d(TAG, "setRepeatMode " + repeatMode);
    }

    @Override
    public void setSeekParameters(@Nullable SeekParameters seekParameters) {
        Logger.d(TAG, "setSeekParameters " + seekParameters);
    }

    @Override
    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        Logger.d(TAG, "setShuffleModeEnabled " + shuffleModeEnabled);
    }

    @Override
    public void setShuffleOrder(ShuffleOrder shuffleOrder) {
        Logger.d(TAG, "setShuffleOrder " + shuffleOrder);
    }

    @Override
    public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
        Logger.d(TAG, "setSkipSilenceEnabled " + skipSilenceEnabled);
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        Logger.d(TAG, "setTrackSelectionParameters " + parameters);
    }

    @Override
    public void setVideoChangeFrameRateStrategy(int videoChangeFrameRateStrategy) {
        Logger.d(TAG, "setVideoChangeFrameRateStrategy " + videoChangeFrameRateStrategy);
    }

    @Override
    public void setVideoEffects(List<Effect> videoEffects) {
        Logger.d(TAG, "setVideoEffects " + videoEffects);
    }

    @Override
    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        Logger.d(TAG, "setVideoFrameMetadataListener " + listener);
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        Logger.d(TAG, "setVideoScalingMode " + videoScalingMode);
    }

    @Override
    public void setVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder) {
        Logger.d(TAG, "setVideoSurfaceHolder " + surfaceHolder);
    }

    @Override
    public void setVideoTextureView(@Nullable TextureView textureView) {
        Logger.d(TAG, "setVideoTextureView " + textureView);
    }

    @Override
    public void setWakeMode(int wakeMode) {
        // The wake mode is logged only; no wake lock is taken or released here.
        Logger.d(TAG, "setWakeMode " + wakeMode);
    }

    @Override
    public void stop() {
        Logger.d(TAG, "stop");
    }

    @Override
    public void addMediaItem(int index, MediaItem mediaItem) {
        // Only the item goes into the message, so this entry reads the same as the single-argument
        // addMediaItem; the index is neither checked nor logged.
        Logger.d(TAG, "addMediaItem " + mediaItem.toString());
    }

    @Override
    public void addMediaItems(int index, List<MediaItem> mediaItems) {
        // As in the overload above, the index is left out of the message, and a null list throws
        // on toString.
        Logger.d(TAG, "addMediaItems " + mediaItems.toString());
    }

    @Override
    public void addMediaSource(int index, MediaSource mediaSource) {
        // The source overloads log the index too, so their entries can be told apart from the
        // plain add calls.
        Logger.d(TAG, "addMediaSource " + index + " " + mediaSource);
    }

    @Override
    public void addMediaSources(int index, List<MediaSource> mediaSources) {
        Logger.d(TAG, "addMediaSources " + index + " " + mediaSources);
    }

    @Override
    public void clearVideoSurface(@Nullable Surface surface) {
        Logger.d(TAG, "clearVideoSurface " + surface);
    }

    @Override
    public void decreaseDeviceVolume(int volume) {
        // The int argument is logged only; getDeviceVolume still returns 0 afterwards.
        Logger.d(TAG, "decreaseDeviceVolume " + volume);
    }

    @Override
    public void increaseDeviceVolume(int volume) {
        Logger.d(TAG, "increaseDeviceVolume " + volume);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // The source is concatenated, so null is accepted, and nothing is prepared.
        Logger.d(TAG, "prepare " + mediaSource);
    }

    @Override
    public void seekToDefaultPosition(int mediaItemIndex) {
        Logger.d(TAG, "seekToDefaultPosition " + mediaItemIndex);
    }

    @Override
    public void setDeviceMuted(boolean muted, int volume) {
        // Both the mute flag and the int argument are logged; isDeviceMuted still returns false.
        Logger.d(TAG, "setDeviceMuted " + muted + " " + volume);
    }

    @Override
    public void setDeviceVolume(int volume, int flags) {
        Logger.d(TAG, "setDeviceVolume " + volume + " " + flags);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        // startPositionMs is left out of the message, so this entry is identical to the
        // single-argument setMediaItem.
        Logger.d(TAG, "setMediaItem " + mediaItem.toString());
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {
        // resetPosition is not logged, so this entry matches the single-argument setMediaItems.
        Logger.d(TAG, "setMediaItems " + mediaItems.toString());
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        Logger.d(TAG, "setMediaSource " + mediaSource + " " + resetPosition);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition) {
        Logger.d(TAG, "setMediaSources " + mediaSources + " " + resetPosition);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // Both flags appear in the message, though neither changes anything.
        Logger.d(TAG, "prepare " + mediaSource + " " + resetPosition + " " + resetState);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem, boolean resetPosition) {
        // resetPosition is not logged, and a null item throws on toString as in the other
        // setMediaItem overloads.
        Logger.d(TAG, "setMediaItem " + mediaItem.toString());
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        // Only the list is logged; startIndex and startPositionMs leave no trace in the message.
        Logger.d(TAG, "setMediaItems " + mediaItems.toString());
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, int startIndex, long startPositionMs) {
        // All three arguments are logged here, so this entry can be told apart from the shorter
        // setMediaSources overloads.
        Logger.d(TAG, "setMediaSources " + mediaSources + " " + startIndex + " " + startPositionMs);
    }
}
