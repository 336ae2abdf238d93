/*
 * The contract a host passes to MobileVideoControllerView.setVideoControllerListener, which hands
 * it to the controller presenter. It mixes state queries, namely whether the stream is seekable,
 * playing or casting, with notifications about play, pause, mute, seeking, stream data, progress,
 * ad cues and stream-load labels.
 */
package com.lanvonex.mobile.components.mediaplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.views.AdCue;
import com.lanvonex.core.views.Gt12Label;
import com.lanvonex.core.views.AdCues;
import com.lanvonex.core.views.ProgressViewState;

import java.util.List;

import channel.ChannelData;

public interface VideoControllerListener {
    boolean isSeekable();

    void onPlayPause();

    void onPlaybackPaused();

    void onPlaybackStopped();

    void setPlayerState(final PlayerControlsViewState viewState);

    void onUnmute();

    void setStreamInfo(final ChannelData streamItem);

    void setProgressState(@NonNull final ProgressViewState viewState);

    /**
     * The indicator offset and progress are non-null boxed Longs, while programDuration may be
     * null.
     */
    void onStreamLoaded(final Gt12Label gt12Labels, final String indicatorDescription, @NonNull
    final Long indicatorProgressTimeOffset, @NonNull final Long indicatorProgress,
           @Nullable final Long programDuration);

    void onPlaybackReady();

    void setAdCues(final AdCues adCues);

    void onSeekBackward();

    void onSeekForward();

    void onMute();

    void setAdCuesWithDuration(List<AdCue> adCues);

    boolean isPlaying();

    void onPlayerStopped();

    boolean isCastActive();

    void onReset();
}
