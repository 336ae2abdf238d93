/*
 * Player control overlay that inflates its own layout, binds its child views by id and pushes
 * three separate view states into them. playerControlsViewState drives which buttons appear, their
 * icons, the play/pause glyph, title-only mode and the progress mode.
 * playerControlStreamInfoViewState drives the icon, images, title texts and overlay background.
 * playerControlProgressViewState drives the seek bar and remaining time. Assigning
 * playerActionListener wires every button and the seek bar to emit PlayerAction values, and the
 * click handlers read playerControlsViewState at click time, so later state changes apply without
 * rewiring. The overlay colour depends on both view states through shouldShowOverlay, so the order
 * in which the setters run changes the result.
 */
package com.lanvonex.mobile.components.mediaplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.DimenIds
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.player.ButtonState
import com.lanvonex.core.component.player.ShownButtonState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.ProgressControl
import com.lanvonex.core.component.player.StreamInfoViewState
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.util.setImageUri
import com.lanvonex.core.util.setTextFromRes
import com.lanvonex.core.views.AdCues
import com.lanvonex.core.views.AdCuesWithDuration
import com.lanvonex.core.views.ProgressViewState
import com.lanvonex.mobile.views.setIcon
import com.lanvonex.mobile.views.setIconRes
import app.contextwrap.PlayPauseIcons
import app.contextwrap.PlayerDimens

/**
 * Only the two- and three-argument constructors exist, so the view can be inflated from XML but
 * not built from a Context alone.
 */
class PlayerControlView : ConstraintLayout {
    /**
     * Each child field below is resolved through bindView with an id from ViewIds, so every id
     * must exist in the layout inflated in the constructor.
     */
    private val playerControlsButtonClose: TextView by bindView(ViewIds.playerControlsButtonClose)
    private val playerControlsChannelIcon: SimpleDraweeView by bindView(ViewIds.playerControlsChannelIcon)
    private val playerControlsTitle: TextView by bindView(ViewIds.playerControlsTitle)
    private val playerControlsSubtitle: TextView by bindView(ViewIds.playerControlsSubtitle)
    private val playerControlsBackgroundOverlay: View by bindView(ViewIds.playerControlsBackgroundOverlay)
    private val playerControlsButtonPlayPause: TextView by bindView(ViewIds.playerControlsButtonPlayPause)
    private val playerControlsButtonRewind: TextView by bindView(ViewIds.playerControlsButtonRewind)
    private val playerControlsButtonRestart: TextView by bindView(ViewIds.playerControlsButtonRestart)
    private val playerControlsButtonForward: TextView by bindView(ViewIds.playerControlsButtonForward)
    private val playerControlsButtonLive: TextView by bindView(ViewIds.playerControlsButtonLive)
    private val playerControlsMediaMenuButton: TextView by bindView(ViewIds.playerControlsMediaMenuButton)
    private val playerControlsPipButton: TextView by bindView(ViewIds.playerControlsPipButton)
    private val playerControlsFullscreenButton: TextView by bindView(ViewIds.playerControlsFullscreenButton)
    private val playerControlsVolumeButton: TextView by bindView(ViewIds.playerControlsVolumeButton)
    private val playerControlsProgress: ProgressControl by bindView(ViewIds.playerControlsProgress)
    private val playerControlsBackgroundImage: SimpleDraweeView by bindView(ViewIds.playerControlsBackgroundImage)
    private val playerControlsRemainingTime: TextView by bindView(ViewIds.playerControlsRemainingTime)
    private val playerControlsMain: ConstraintLayout by bindView(ViewIds.playerControlsMain)
    private val playerControlsHeader: ConstraintLayout by bindView(ViewIds.playerControlsHeader)
    private val playerControlsRecordingButton: TextView by bindView(ViewIds.playerControlsRecordingButton)
    private val playerControlsSkipAdsButton: ConstraintLayout by bindView(ViewIds.playerControlsSkipAdsButton)

    /**
     * Delegates with a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaches the layout as children of this view; the bound child fields cannot resolve
        // before this runs.
        inflate(context, ResourceIds.playerControlViewLayout, this)
    }

    /**
     * Stored and forwarded to the progress control as is, so null is passed through too.
     */
    var normalizedAdCues: AdCues? = null
        set(value) {
            field = value
            playerControlsProgress.setAdCues(value)
        }

    var normalizedAdCuesWithDuration: AdCuesWithDuration? = null
        set(value) {
            field = value
            playerControlsProgress.setAdCueWithDuration(value)
        }

    /**
     * No backing value is kept; each assignment replaces the click listeners on every button and
     * the seek bar listener. Assigning null still installs handlers, but they then send nothing.
     */
    var playerActionListener: ((PlayerAction) -> Unit)? = null
        set(value) {
            // The close button's state lambda returns the fixed ShownButtonState instead of
            // reading playerControlsViewState.
            bindPlayerAction(
                playerControlsButtonClose,
                value,
                { ShownButtonState },
                IdleState
            )
            // The action is picked per click: if the state says paused the click sends Resume,
            // otherwise Pause.
            bindClick(
                playerControlsButtonPlayPause,
                value,
                { playerControlsViewState.playPause },
                { if (playerControlsViewState.paused) Resume else Pause }
            )
            // Each of these buttons sends the same fixed action object on every click, and checks
            // its own ButtonState from the current playerControlsViewState.
            bindPlayerAction(
                playerControlsButtonRewind,
                value,
                { playerControlsViewState.rewind },
                SeekingState
            )
            bindPlayerAction(
                playerControlsButtonForward,
                value,
                { playerControlsViewState.forward },
                EndedState
            )
            bindPlayerAction(
                playerControlsButtonRestart,
                value,
                { playerControlsViewState.restart },
                PreparingState
            )
            bindPlayerAction(
                playerControlsButtonLive,
                value,
                { playerControlsViewState.switchToLive },
                PlayingState
            )
            bindPlayerAction(
                playerControlsMediaMenuButton,
                value,
                { playerControlsViewState.mediaTracks },
                PausedState
            )
            bindPlayerAction(
                playerControlsPipButton,
                value,
                { playerControlsViewState.pip },
                StoppedState
            )
            bindPlayerAction(
                playerControlsFullscreenButton,
                value,
                { playerControlsViewState.fullscreen },
                BufferingState
            )
            bindPlayerAction(
                playerControlsVolumeButton,
                value,
                { playerControlsViewState.volume },
                Mute
            )
            // Unlike the other buttons, skip ads has no enabled check and builds its action on
            // each click.
            bindSkipAdsClick(value) { ErrorState }
            playerControlsProgress.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Only drags by the user emit SeekPosition; progress changes made in code are
                    // ignored here.
                    if (fromUser) {
                        value?.invoke(SeekPosition(progress))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Starting a touch emits a new Loading instance.
                    value?.invoke(Loading())
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Releasing the bar emits SetVolume with the bar's final progress; a null
                    // seekBar sends nothing.
                    seekBar?.let { value?.invoke(SetVolume(seekBar.progress)) }
                }
            })
        }

    /**
     * No value is stored; each assignment replaces the click listener, and null leaves a listener
     * that does nothing.
     */
    var recordingButtonListener: (() -> Unit)? = null
        set(value) {
            playerControlsRecordingButton.setOnClickListener {
                value?.invoke()
            }
        }

    /**
     * Progress and text update only for a non-null value. Both views are then hidden when the
     * value is null or controlMode is null: a non-null value with a null controlMode still hides
     * them. This overrides the visibility that playerControlsViewState gave these two views, so
     * whichever setter runs last wins.
     */
    var playerControlProgressViewState: ProgressViewState? = null
        set(value) {
            field = value
            value?.let {
                playerControlsProgress.setProgress(value)
                playerControlsRemainingTime.text = value.remainingTimeText
            }
            val visibility =
                if (value == null || playerControlsViewState.controlMode == null) GONE else VISIBLE
            playerControlsProgress.visibility = visibility
            playerControlsRemainingTime.visibility = visibility
            // Reapplies the overlay colour, because the stream-info setter may have replaced it
            // with a background resource.
            if (shouldShowOverlay) {
                playerControlsBackgroundOverlay.setBackgroundColor(playerControlStreamInfoViewState.overlayColor)
            }
        }

    /**
     * Starts with an all-null StreamInfoViewState.
     */
    var playerControlStreamInfoViewState: StreamInfoViewState =
        StreamInfoViewState(null, null, null)
        set(value) {
            field = value
            // Passes the context as Fresco's caller context.
            playerControlsChannelIcon.setImageURI(value.channelIcon, context)
            playerControlsBackgroundImage.setImageUri(
                value.backgroundImageUri,
                if (value.isBackgroundBlurred) 50 else 0
            )
            // A missing background URI uses INVISIBLE, which keeps the image's layout space.
            playerControlsBackgroundImage.visibility =
                if (value.backgroundImageUri == null) INVISIBLE else VISIBLE
            // Replaces any overlay colour applied earlier. The colour comes back only when the
            // progress or controls setter runs again.
            playerControlsBackgroundOverlay.setBackgroundResource(value.overlayBackgroundRes)
            playerControlsTitle.setText(value.title)
            playerControlsSubtitle.setText(value.subtitle)
            // A blank subtitle, including one of whitespace only, is removed from layout.
            playerControlsSubtitle.visibility =
                if (value.subtitle.isNullOrBlank()) GONE else VISIBLE
        }

    var playerControlsViewState: PlayerControlsViewState = PlayerControlsViewState()
        set(value) {
            field = value

            // The progress and remaining-time visibility set here can be overridden by the next
            // playerControlProgressViewState assignment.
            bindButtonState(playerControlsButtonRewind, value.rewind)
            bindButtonState(playerControlsButtonForward, value.forward)
            bindButtonState(playerControlsButtonRestart, value.restart)
            bindButtonState(playerControlsButtonPlayPause, value.playPause)
            bindButtonState(playerControlsButtonLive, value.switchToLive)
            bindButtonState(playerControlsMediaMenuButton, value.mediaTracks)
            bindButtonState(playerControlsPipButton, value.pip)
            bindButtonState(playerControlsFullscreenButton, value.fullscreen)
            bindButtonState(playerControlsVolumeButton, value.volume)
            bindButtonState(playerControlsProgress, value.progress)
            bindButtonState(playerControlsRemainingTime, value.remainingTime)
            bindButtonState(playerControlsSkipAdsButton, value.skipAdsButton)

            // Shows the play glyph while paused and the pause glyph while playing.
            playerControlsButtonPlayPause.setTextFromRes(
                if (value.paused) {
                    PlayPauseIcons.playIcon
                } else {
                    PlayPauseIcons.pauseIcon
                }
            )

            val visibility = if (value.showOnlyTitle) GONE else VISIBLE
            playerControlsMain.visibility = visibility
            // Must run after bindButtonState above, which may just have made the media menu button
            // visible. Title-only mode hides it again.
            if (value.showOnlyTitle) {
                playerControlsMediaMenuButton.visibility = GONE
            } else if (shouldShowOverlay) {
                playerControlsBackgroundOverlay
                    .setBackgroundColor(playerControlStreamInfoViewState.overlayColor)
            }
            // A null controlMode leaves the progress control in its previous mode.
            value.controlMode?.let { playerControlsProgress.setMode(it) }
        }

    /**
     * The colour overlay applies only with a non-null controlMode, outside title-only mode, and
     * when overlayColor is not -1.
     */
    private val shouldShowOverlay: Boolean
        get() = playerControlsViewState.controlMode != null
            && !playerControlsViewState.showOnlyTitle
            && playerControlStreamInfoViewState.overlayColor != -1

    /**
     * The view must be a direct child of a ConstraintLayout, or the cast throws. The same margin
     * dimension is used for the start side, the end side or both. Padding is set on all four sides
     * even when neither flag is set.
     */
    private fun applyButtonMargins(view: TextView, isPadRewind: Boolean, isPadForward: Boolean) {
        if (isPadRewind or isPadForward) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            if (isPadRewind) {
                layoutParams
                    .marginStart = context.resources.getDimensionPixelSize(DimenIds.playerControlButtonMargin)
            }
            if (isPadForward) {
                layoutParams
                    .marginEnd = context.resources.getDimensionPixelSize(DimenIds.playerControlButtonMargin)
            }
            // The layout params are changed in place, so a new layout pass is requested for the
            // margins to take effect.
            requestLayout()
        }

        context.resources.getDimensionPixelSize(DimenIds.playerControlButtonPadding).let {
            view.setPadding(it, it, it, it)
        }
    }

    /**
     * The state lambda runs on each click. A disabled button triggers performLongClick instead of
     * an action. An enabled button with a null listener does nothing.
     */
    private fun bindClick(
        view: View,
        playerActionListener: ((PlayerAction) -> Unit)?,
        buttonViewState: () -> ButtonState,
        playerAction: () -> PlayerAction
    ) {
        view.setOnClickListener {
            when {
                !buttonViewState().isEnabled -> view.performLongClick()
                playerActionListener != null -> playerActionListener.invoke(playerAction())
            }
        }
    }

    /**
     * Wraps a fixed action so every click sends that same instance.
     */
    private fun bindPlayerAction(
        view: View,
        playerActionListener: ((PlayerAction) -> Unit)?,
        buttonViewState: () -> ButtonState,
        playerAction: PlayerAction
    ) {
        bindClick(view, playerActionListener, buttonViewState) { playerAction }
    }

    private fun bindButtonState(view: View, state: ButtonState) {
        // Hidden buttons use GONE, so neighbouring views take their space.
        view.visibility = if (state.isVisible) VISIBLE else GONE

        // A disabled button is marked as activated instead of being disabled.
        view.isActivated = !state.isEnabled

        setIcon(view, state.icon)
    }

    private fun bindSkipAdsClick(
        playerActionListener: ((PlayerAction) -> Unit)?,
        playerAction: () -> PlayerAction
    ) {
        playerControlsSkipAdsButton.setOnClickListener {
            playerActionListener?.invoke(playerAction())
        }
    }

    /**
     * Installs the same touch listener on the header as well as on this view.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        playerControlsHeader.setOnTouchListener(l)
    }

    /**
     * Rewind and restart get an end margin, live and forward get a start margin, and play/pause
     * gets only padding. Repeated calls set the same values again rather than adding to them.
     */
    fun applyButtonLayout() {
        applyButtonMargins(playerControlsButtonRewind, false, true)
        applyButtonMargins(playerControlsButtonRestart, false, true)
        applyButtonMargins(playerControlsButtonPlayPause, false, false)
        applyButtonMargins(playerControlsButtonLive, true, false)
        applyButtonMargins(playerControlsButtonForward, true, false)
    }

    fun setForwardButtonIcon(icon: Int) {
        setIconRes(playerControlsButtonForward, icon)
    }

    /**
     * Picks the active or inactive colour from ColorIds.
     */
    fun setRecordingButtonActivated(activated: Boolean) {
        if (activated) {
            playerControlsRecordingButton.setTextColor(context.getColorCompat(ColorIds.recordingButtonActive))
        } else {
            playerControlsRecordingButton.setTextColor(context.getColorCompat(ColorIds.recordingButtonInactive))
        }
    }

    /**
     * The icon is passed to setText as a string resource id, so it must name a string resource.
     */
    fun setRecordingButtonIconFont(icon: Int) {
        playerControlsRecordingButton.setText(icon)
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    fun setRecordingButtonVisibility(isVisible: Int) {
        playerControlsRecordingButton.visibility = isVisible
    }

    /**
     * Reassigning layoutParams applies the zero top margin. The header views use INVISIBLE, so
     * they keep their space. A later stream-info assignment can make the subtitle visible again.
     */
    fun hideOverlay() {
        playerControlsButtonClose.apply {
            val marginParams = (layoutParams as MarginLayoutParams)
            marginParams.topMargin = 0
            layoutParams = marginParams
        }
        playerControlsBackgroundOverlay.visibility = INVISIBLE
        playerControlsChannelIcon.visibility = INVISIBLE
        playerControlsTitle.visibility = INVISIBLE
        playerControlsSubtitle.visibility = INVISIBLE
    }

    /**
     * Restores the close button margin from PlayerDimens. It makes the subtitle visible even when
     * it is blank, overriding the blank check in the stream-info setter until that setter runs
     * again.
     */
    fun showOverlay() {
        playerControlsButtonClose.apply {
            val marginParams = (layoutParams as MarginLayoutParams)
            marginParams.topMargin =
                resources.getDimensionPixelSize(PlayerDimens.closeButtonTopMargin)
            layoutParams = marginParams
        }
        playerControlsBackgroundOverlay.visibility = VISIBLE
        playerControlsChannelIcon.visibility = VISIBLE
        playerControlsTitle.visibility = VISIBLE
        playerControlsSubtitle.visibility = VISIBLE
    }
}
