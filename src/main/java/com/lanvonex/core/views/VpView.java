/*
 * A RelativeLayout that is the player's render target. It holds the video SurfaceView, subtitle
 * output, ad container, three info texts and a loading indicator, and it also acts as the
 * streaming listener and info view for a PlayerInfoPresenter. Construction inflates the layout,
 * binds the child views and runs the application component's injection. It then fixes a 16:9 frame
 * and makes subtitles follow the system caption style, with a listener that reapplies the style
 * when it changes. Attach binds the presenter and registers the captioning listener again if it
 * was removed; detach undoes both. In the layout editor (edit mode), none of this runs.
 */
package com.lanvonex.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.player.PlayerInfoPresenter;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.player.PlayerFormatListener;

import java.util.List;

import source.MediaSource2;
import playback.PlayerControls;
import playback.PlayerView2;
import playback.StreamingListener;

public class VpView extends RelativeLayout implements PlayerView2, MediaSource2, StreamingListener, PlayerInfoPresenter.InfoView {
    private static final String TAG = "VpView";

    /**
     * A non-null value means the listener is registered with captioningManager.
     * unregisterCaptioningListener clears it so the next attach knows to register again.
     */
    private CaptioningManager.CaptioningChangeListener captioningListener;
    private CaptioningManager captioningManager;

    /**
     * These fields are package-private, not private. bindViews fills the views; VpViewBindings can
     * write player and deviceIdentifier from outside the class.
     */
    FrameLayout adContainer;
    TextView topLeftText;
    TextView topRightText;
    TextView bottomRightText;
    SubtitleView subtitleView;
    SurfaceView surfaceView;
    View loadingView;

    PlayerInfoPresenter player;
    DeviceIdentifier deviceIdentifier;

    public VpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The manager is fetched again on each call, and a new listener is built only if none exists.
     * Trace: init registers once, so the first attach skips this. A detach clears the listener,
     * and a later attach registers a fresh one, so it is never added twice.
     */
    private void registerCaptioningListener() {
        captioningManager = (CaptioningManager) getContext()
                .getSystemService(Context.CAPTIONING_SERVICE);

        if (captioningListener == null) {
            captioningListener = new CaptioningManager.CaptioningChangeListener() {
                @Override
                public void onFontScaleChanged(float fontScale) {
                    super.onFontScaleChanged(fontScale);
                    // Reapplies the system caption text size so subtitles follow the user's new
                    // font scale.
                    subtitleView.setUserDefaultTextSize();
                }

                @Override
                public void onUserStyleChanged(@NonNull CaptioningManager.CaptionStyle userStyle) {
                    super.onUserStyleChanged(userStyle);
                    subtitleView.setUserDefaultStyle();
                }
            };
        }

        captioningManager.addCaptioningChangeListener(captioningListener);
    }

    private void init() {
        // The layout editor preview has no application component or presenter, so inflation and
        // injection are skipped.
        if (isInEditMode()) {
            return;
        }

        Logger.d(TAG, "init()");

        // Inflates into this view as parent, which is what lets the findViewById calls in
        // bindViews find the children.
        inflate(getContext(), ResourceIds.vpView, this);
        bindViews();
        ((CoreApplication) getContext().getApplicationContext()).getApplicationComponent().injectVpView(this);

        subtitleView.setUserDefaultStyle();
        subtitleView.setUserDefaultTextSize();

        AspectRatioFrameLayout videoFrame = findViewById(ViewIds.aspectRatioFrame);
        // Because 9f is a float, the ratio is 1.777…; with integer division, 16 / 9 would give 1.
        videoFrame.setAspectRatio(16 / 9f);

        configureSubtitles();
    }

    private boolean isAndroidBigscreen() {
        // deviceIdentifier must be set, otherwise this throws when onPause2 calls it.
        return DeviceIdentifier.Type.ANDROID_BIGSCREEN.equals(deviceIdentifier.getType());
    }

    private void unregisterCaptioningListener() {
        if (captioningListener != null) {
            captioningManager.removeCaptioningChangeListener(captioningListener);
            captioningListener = null;
        }
    }

    private void configureSubtitles() {
        // Turning off embedded font sizes and styles lets only the user's caption defaults set how
        // subtitles look.
        subtitleView.setApplyEmbeddedFontSizes(false);
        subtitleView.setApplyEmbeddedStyles(false);
        subtitleView.setUserDefaultTextSize();
        subtitleView.setUserDefaultStyle();

        registerCaptioningListener();
    }

    private void bindViews() {
        adContainer = (FrameLayout) findViewById(ViewIds.adContainer);
        topLeftText = (TextView) findViewById(ViewIds.topLeftText);
        topRightText = (TextView) findViewById(ViewIds.topRightText);
        bottomRightText = (TextView) findViewById(ViewIds.bottomRightText);
        subtitleView = (SubtitleView) findViewById(ViewIds.subtitleView);
        surfaceView = (SurfaceView) findViewById(ViewIds.surfaceView);
        loadingView = findViewById(ViewIds.loadingView);
    }

    @Override
    public ViewGroup getAdViewGroup() {
        return adContainer;
    }

    @Override
    public StreamingListener getStreamingListener() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public SubtitleView getTextOutput() {
        return subtitleView;
    }

    /**
     * The presenter itself is returned as the video format listener, so format changes go straight
     * to it.
     */
    @Override
    public PlayerFormatListener getVideoFormatDebugOutput() {
        return player;
    }

    @Override
    public void onStart3() {
        // No-op
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume3() {
        // Shows a fixed English label, not a string resource, which is why the lint check is
        // suppressed.
        bottomRightText.setText("Requesting ads");
    }

    @Override
    public void onStop3() {
        // No-op
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSpeedsAvailable(List<Float> speeds) {
        // The speed list is passed unchanged to the presenter's setChapterMarkers.
        player.setChapterMarkers(speeds);
    }

    @Override
    public void onReset() {
        // No-op
    }

    @Override
    public void onContentComplete() {
        // No-op
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Attach and detach are paired with presenter.detachView() in onDetachedFromWindow. The
        // captioning check below avoids registering twice on the first attach.
        player.attachView(this);
        if (captioningListener == null) {
            registerCaptioningListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        player.detachView();
        unregisterCaptioningListener();
    }

    @Override
    public void onPause2() {
        player.clearTopLeftText();
        // Only big-screen devices make the ad container clickable on pause. Other devices leave it
        // as it is.
        if (isAndroidBigscreen()) {
            adContainer.setClickable(true);
        }
    }

    public void setBottomRightText(CharSequence text) {
        bottomRightText.setText(text);
    }

    @Override
    public void setInfoViewsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden info texts also give up their layout space.
        topLeftText.setVisibility(visible ? VISIBLE : GONE);
        topRightText.setVisibility(visible ? VISIBLE : GONE);
        bottomRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTopLeftText(CharSequence text) {
        topLeftText.setText(text);
    }

    @Override
    public void setTopRightText(CharSequence text) {
        topRightText.setText(text);
    }

    @Override
    public void onSessionChanged(PlayerControls playerControls) {
        // Each new session's controls are bound to the presenter, replacing the previous binding.
        player.bindControl(playerControls);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }
}
