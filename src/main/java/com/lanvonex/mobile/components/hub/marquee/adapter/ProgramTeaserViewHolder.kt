/*
 * Binds a live or scheduled program teaser to its card: title, subtitle, image, channel logo, live
 * time label, live progress bar, badge, record button and click handlers. bind fills the plain
 * views and then runs the helper binders in a fixed order. bindBadge decides whether the badge is
 * visible and passes that visibility on to bindRecordingStatus, which shows the record button only
 * when the badge is gone. The two presenters are attached once in init and reconfigured on every
 * bind. The live updates that bind starts are stopped in unbind, and every click is routed through
 * companion functions to the collection item listener with this holder's tracking object.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView as bindViewHolderView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.DrawableIds
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.views.live.LiveInterval
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import app.collection.action.Action
import app.collection.teaser.ProgramTeaser
import app.tracking.teaser.TrackingObjectProvider

/**
 * Passes the program teaser layout id to the base class and looks up each child view once, at
 * construction.
 */
class ProgramTeaserViewHolder(
    parent: ViewGroup,
    liveProgressTimeViewPresenter: LiveProgressTimeViewPresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatusLiveIconViewPresenter,
    collectionTrackingProvider: TrackingObjectProvider
) : BaseTeaserViewHolder(parent, ResourceIds.programTeaserLayout, collectionTrackingProvider) {

    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    private val subtitleView: TextView = itemView.findViewById(ViewIds.subtitle)
    private val liveProgressTimeView: LiveProgressTimeTextView = itemView.findViewById(ViewIds.liveProgressTime)
    private val infoButton: View = itemView.findViewById(ViewIds.infoButton)
    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.image)
    private val recordButton: TextView = itemView.findViewById(ViewIds.recordButton)
    private val badgeView: TextView = itemView.findViewById(ViewIds.actionButton)
    private val recordingStatusView: RecordingStatusLiveIconTextView = itemView.findViewById(ViewIds.recordingStatus)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.logo)
    private val progressBarView: LiveProgressBarView = itemView.findViewById(ViewIds.liveProgressBar)
    private val overlayView: View = itemView.findViewById(ViewIds.overlay)

    /**
     * The presenters are set on the views once per holder. The bind helpers only update the
     * presenters' fields through safe calls, so they depend on this assignment.
     */
    init {
        liveProgressTimeView.liveProgressTimeViewPresenter = liveProgressTimeViewPresenter
        recordingStatusView.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
    }

    /**
     * Stops the updates that bindLiveProgressTime and bindLiveProgressBar start, and detaches the
     * recording status view, so an unbound holder does not keep updating for a teaser it no longer
     * shows.
     */
    override fun unbind() {
        liveProgressTimeView.stopUpdates()
        progressBarView.stopUpdates()
        recordingStatusView.unbind()
    }

    private fun getOverlayView(): View = overlayView

    fun bind(programTeaser: ProgramTeaser) {
        titleView.text = programTeaser.title
        imageView.setImageURI(programTeaser.imageUrl)
        // The overlay covers the image while the program is not playing; a playing program is
        // shown without it.
        getOverlayView().isVisible = !programTeaser.isPlaying
        logoView.setImageURI(programTeaser.channelLogoUrl)
        subtitleView.text = programTeaser.subtitle
        // Only null hides the subtitle; an empty string keeps the view visible.
        subtitleView.isVisible = programTeaser.subtitle != null
        bindLiveProgressTime(programTeaser.liveInterval)
        // Besides the badge, this call wires the recording status view and the record button,
        // using the badge visibility it has just set.
        bindBadge(programTeaser)
        bindLiveProgressBar(programTeaser)
        bindClickAction(programTeaser)
        // The info button always dispatches the details action, whatever main action the whole
        // card uses.
        infoButton.setOnClickListener {
            onInfoClick(this, programTeaser, it)
        }
    }

    private fun bindClickAction(programTeaser: ProgramTeaser) {
        // Card click priority is the main action if present, otherwise the details action,
        // otherwise no listener. Clearing the listener keeps a reused card from firing an action
        // left over from an earlier teaser.
        if (programTeaser.actionState.mainAction == null) {
            programTeaser.actionState.detailsAction?.let(::bindItemClick) ?: itemView.setOnClickListener(null)
        } else {
            itemView.setOnClickListener {
                onTeaserActionClick(this, programTeaser, it)
            }
        }
    }

    private fun bindItemClick(action: Action) {
        itemView.setOnClickListener {
            onOpenDetailsClick(this, action, it)
        }
    }

    private fun bindLiveProgressBar(programTeaser: ProgramTeaser) {
        // The live interval and the non-live recording progress are both set before updates start,
        // so the bar has its inputs when it begins updating.
        with(progressBarView) {
            liveInterval = programTeaser.liveInterval
            nonLiveProgress = programTeaser.recordingProgress
            startUpdates()
        }
    }

    // The record button is only offered while the badge is hidden.
    private fun bindRecordingStatus(programTeaser: ProgramTeaser, visibility: Int) {
        // The presenter is reached through safe calls, so nothing is configured when the view has
        // no presenter.
        with(recordingStatusView) {
            recordingStatusLiveIconViewPresenter?.recordingParams = programTeaser.recordingViewState
            recordingStatusLiveIconViewPresenter?.liveInterval = programTeaser.liveInterval
            // A new listener replaces the previous one on each bind and captures this teaser and
            // the badge visibility. If the badge is GONE, the record button is shown and a click
            // reports the latest state; if the badge is VISIBLE, the button is hidden.
            setRecordingStateListener(object : RecordingStatusLiveIconTextView.RecordingStateListener {
                override fun onRecordingStateChanged(recordingViewState: RecordingButtonState) {
                    if (visibility == View.GONE) {
                        recordButton.visibility = View.VISIBLE
                        recordButton.setOnClickListener {
                            onRecordingClick(this@ProgramTeaserViewHolder, programTeaser, recordingViewState, it)
                        }
                    } else {
                        recordButton.visibility = View.GONE
                    }
                }

                private fun onRecordingClick(
                    viewHolder: ProgramTeaserViewHolder,
                    programTeaser: ProgramTeaser,
                    recordingViewState: RecordingButtonState,
                    view: View
                ) {
                    // Reports the state from the callback, together with the teaser, to the
                    // collection item listener; nothing happens if no listener is set.
                    viewHolder.getCollectionItemListener()?.onRecordingStateChanged(programTeaser, recordingViewState)
                }
            })
        }
    }

    /**
     * A null interval is passed to the presenter unchanged before updates start.
     */
    private fun bindLiveProgressTime(liveInterval: LiveInterval?) {
        with(liveProgressTimeView) {
            liveProgressTimeViewPresenter?.liveInterval = liveInterval
            startUpdates()
        }
    }

    private fun bindBadge(programTeaser: ProgramTeaser) {
        with(badgeView) {
            // Badge text exists only when there is a main action. Without a main action, info is
            // null and the badge is hidden even if a text resource is set.
            val info = programTeaser.actionState.takeIf { it.mainAction != null }?.badgeTextRes
            // The if expression both styles the badge and yields its visibility, so styling is
            // applied only when the badge is shown.
            visibility = if (info != null) {
                setText(info)
                // Highlighting switches the text color and the background together.
                val textColorRes = if (programTeaser.actionState.isBadgeHighlighted) {
                    ColorIds.badgeTextHighlighted
                } else {
                    ColorIds.badgeTextDefault
                }
                val textColor = context.getColorCompat(
                    textColorRes
                )
                setBackgroundResource(
                    if (programTeaser.actionState.isBadgeHighlighted) {
                        DrawableIds.badgeBackgroundHighlighted
                    } else {
                        DrawableIds.badgeBackgroundDefault
                    }
                )
                setTextColor(textColor)
                View.VISIBLE
            } else {
                View.GONE
            }
            // Here visibility is the badge's own property, assigned just above, so the recording
            // status sees the final badge state.
            bindRecordingStatus(programTeaser, visibility)
        }
    }

    companion object {
        private fun onOpenDetailsClick(
            viewHolder: ProgramTeaserViewHolder,
            openProgramDetailsAction: Action,
            view: View
        ) {
            // Dispatches the given details action; a missing listener makes the click a no-op.
            viewHolder.getCollectionItemListener()?.onAction(
                openProgramDetailsAction,
                viewHolder.getTrackingObject()
            )
        }

        private fun onTeaserActionClick(
            viewHolder: ProgramTeaserViewHolder,
            programTeaser: ProgramTeaser,
            view: View
        ) {
            // Reads mainAction at click time from the teaser captured during bind, and does
            // nothing when it is null.
            programTeaser.actionState.mainAction?.let { viewHolder.getCollectionItemListener()?.onAction(
                it,
                viewHolder.getTrackingObject()
            ) }
        }

        private fun onInfoClick(
            viewHolder: ProgramTeaserViewHolder,
            programTeaser: ProgramTeaser,
            view: View
        ) {
            // Does nothing when the teaser has no details action.
            programTeaser.actionState.detailsAction?.let { viewHolder.getCollectionItemListener()?.onAction(
                it,
                viewHolder.getTrackingObject()
            ) }
        }
    }
}
