/*
 * Binds a program teaser model into a grid card. The card has a title, a subtitle, a channel logo,
 * a badge, an overlay, live progress and time views, a live thumbnail and a recording status view.
 * The typed bind fills the text and images first. It then gives the live views their intervals and
 * URLs and starts their updates, and sets the click listeners from the teaser's action state. The
 * no-argument bind override stops those updates and unbinds the recording view. Collapsed teasers
 * route every click to onProgramTeaserClick. Expanded ones dispatch the main and secondary
 * actions.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.collection.action.CollectionItemViewHolder
import app.collection.action.ContentAction
import app.collection.state.ActionsViewState
import app.collection.teaser.ProgramTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView as bindViewHolderView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.DrawableIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import hub.teaser.list.TeaserWidth

class ProgramTeaserViewHolder(
    parent: View,
    teaserWidth: TeaserWidth,
    collectionTrackingProvider: TrackingObjectProvider,
    liveProgressTimeViewPresenter: LiveProgressTimeViewPresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatusLiveIconViewPresenter
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    /**
     * Views are looked up once in the constructor, so the inflated layout must contain every one
     * of these ids with a matching type.
     */
    private val titleView: TextView = itemView.findViewById(ViewIds.teaserTitle)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.teaserSubtitle)
    private val liveProgressBarView: LiveProgressBarView = itemView.findViewById(ViewIds.teaserLiveProgressBar)
    private val liveProgressTimeView: LiveProgressTimeTextView = itemView.findViewById(ViewIds.teaserLiveProgressTime)
    private val backgroundView: ViewGroup = itemView.findViewById(ViewIds.teaserBackground)
    private val liveThumbView: LiveThumbImageView = itemView.findViewById(ViewIds.teaserLiveThumb)
    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.teaserImage)
    private val badgeView: TextView = itemView.findViewById(ViewIds.teaserBadge)
    private val actionLabelView: TextView = itemView.findViewById(ViewIds.teaserActionLabel)
    private val recordingStatusView: RecordingStatusLiveIconTextView = itemView.findViewById(ViewIds.teaserRecordingStatus)
    private val overlayView: FrameLayout = itemView.findViewById(ViewIds.teaserOverlay)
    /**
     * Unlike the fields above, this view is obtained through the bindView delegate rather than by
     * a direct findViewById.
     */
    private val placeholderView by bindViewHolderView<View>(ViewIds.teaserContentContainer)

    init {
        // Only MATCH_PARENT changes the width; other widths keep what the layout inflated, and
        // itemView must already have layout params here.
        if (teaserWidth == TeaserWidth.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // The presenters are injected once per holder; later binds only change their fields, such
        // as the live interval.
        liveProgressTimeView.liveProgressTimeViewPresenter = liveProgressTimeViewPresenter
        recordingStatusView.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
    }

    override fun bind() {
        // Stops the periodic updates that the typed bind started, and detaches the recording view.
        liveThumbView.stopUpdates()
        liveProgressBarView.stopUpdates()
        liveProgressTimeView.stopUpdates()
        recordingStatusView.unbind()
    }

    /**
     * position defaults to -1 and is forwarded unchanged to onRecordingStateChangedAt when the
     * action label is clicked.
     */
    fun bind(
        programTeaser: ProgramTeaser,
        showOverlay: Boolean = false,
        isCollapsed: Boolean = false,
        position: Int = -1
    ) {
        with(programTeaser) {
            titleView.text = title
            subtitleView.text = subtitle
            // Each live helper sets its inputs and then calls startUpdates, so its first update
            // already sees this teaser's interval.
            bindLiveProgress(this)
            bindLiveTime(this)
            bindBackground(this)
            bindThumb(this)
            imageView.setImageURI(channelLogoUrl)
            bindRecording(this, position)
            bindBadge(actionState, isCollapsed)
            bindClickListeners(this, isCollapsed)
            overlayView.isVisible = showOverlay
            actionLabelView.isVisible = !isCollapsed
            // The content placeholder is hidden while this program is playing.
            placeholderView.isVisible = !isPlaying
        }
    }

    private fun bindClickListeners(programTeaser: ProgramTeaser, collapsed: Boolean) {
        if (collapsed) {
            itemView.setOnClickListener { listener?.onProgramTeaserClick(programTeaser) }
            backgroundView.setOnClickListener { listener?.onProgramTeaserClick(programTeaser) }
        } else {
            // The tracking object is read now, at bind time, so later clicks report the object
            // that was current when the teaser was bound.
            val trackingObject = currentTrackingObject

            val recordingAction = programTeaser.actionState.mainAction
            // A ContentAction main action is reported as a recording state change with its button
            // state; the captured tracking object is not used on this path.
            if (recordingAction is ContentAction) {
                itemView.setOnClickListener {
                    listener?.onRecordingStateChanged(programTeaser, recordingAction.buttonState)
                }
            } else {
                itemView.setOnClickListener {
                    // A null main action makes the item click do nothing.
                    recordingAction?.let { listener?.onAction(it, trackingObject) }
                }
            }

            backgroundView.setOnClickListener {
                programTeaser.actionState.secondaryAction?.let { listener?.onAction(it, trackingObject) }
            }
        }
    }

    private fun bindBackground(programTeaser: ProgramTeaser) {
        // When backgroundRes is null, the background is not touched, so the view keeps whatever an
        // earlier bind set.
        programTeaser.backgroundRes?.toInt()?.let { backgroundView.setBackgroundResource(it) }
    }

    private fun bindBadge(actionsViewState: ActionsViewState, collapsed: Boolean) {
        badgeView.apply {
            // the badge is never shown on collapsed teasers
            val badgeTextRes = if (collapsed) null else actionsViewState.badgeTextRes
            // Inside this apply, toInt converts the resource value, while setText,
            // setBackgroundResource and setTextColor still resolve to badgeView.
            badgeTextRes?.apply {
                setText(toInt())
                if (actionsViewState.isBadgeHighlighted) {
                    setBackgroundResource(DrawableIds.badgeBackgroundHighlighted)
                    setTextColor(context.getColorCompat(ColorIds.badgeTextHighlighted))
                } else {
                    setBackgroundResource(DrawableIds.badgeBackgroundDefault)
                    setTextColor(context.getColorCompat(ColorIds.badgeTextDefault))
                }
            }
            // The badge shows only when a text resource survived the collapsed check.
            isVisible = badgeTextRes != null
        }
    }

    private fun bindRecording(programTeaser: ProgramTeaser, position: Int) {
        with(recordingStatusView) {
            // Safe calls mean that without a presenter the recording params and interval are
            // silently not applied.
            recordingStatusLiveIconViewPresenter?.recordingParams = programTeaser.recordingViewState
            recordingStatusLiveIconViewPresenter?.liveInterval = programTeaser.liveInterval
            setRecordingStateListener(object : RecordingStatusLiveIconTextView.RecordingStateListener {
                // Each state change replaces the action label's click listener, so a click always
                // reports the latest state for this teaser and position.
                override fun onRecordingStateChanged(recordingViewState: RecordingButtonState) =
                    actionLabelView.setOnClickListener {
                        listener?.onRecordingStateChangedAt(
                            programTeaser,
                            recordingViewState,
                            position
                        )
                    }
            })
        }
    }

    private fun bindLiveProgress(programTeaser: ProgramTeaser) = with(liveProgressBarView) {
        liveInterval = programTeaser.liveInterval
        nonLiveProgress = programTeaser.recordingProgress
        startUpdates()
    }

    private fun bindLiveTime(programTeaser: ProgramTeaser) = with(liveProgressTimeView) {
        // If the presenter is null, the interval is skipped but updates still start.
        liveProgressTimeViewPresenter?.liveInterval = programTeaser.liveInterval
        startUpdates()
    }

    private fun bindThumb(programTeaser: ProgramTeaser) = with(liveThumbView) {
        // All three presenter inputs are assigned before startUpdates for the same reason as the
        // other live views.
        liveThumbImageViewPresenter.liveThumbUrl = programTeaser.imageUrl
        liveThumbImageViewPresenter.defaultThumbUrl = programTeaser.channelImageUrl
        liveThumbImageViewPresenter.liveInterval = programTeaser.liveInterval
        startUpdates()
    }
}
