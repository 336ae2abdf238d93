/*
 * Binds a program teaser into a collection item view and drives four self-updating views from the
 * teaser's live interval: the thumbnail, the progress bar, the live progress time and the
 * recording status. The constructor attaches the injected presenters to the time view and the
 * recording view once. bind(programTeaser, ...) sets their data and starts updates. The
 * no-argument bind stops those updates, unbinds the recording status and hides the badge. A click
 * on the item either reports the teaser or runs its main action, depending on isClickThrough, and
 * the badge is shown only when the teaser is not click-through.
 */
package teaser.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.collection.action.CollectionItemViewHolder
import app.tracking.teaser.TrackingObjectProvider
import app.collection.teaser.ProgramTeaser
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import ui.ViewUtils

class ProgramTeaserViewHolder(
    parent: View,
    collectionTrackingProvider: TrackingObjectProvider,
    liveProgressTimeViewPresenter: LiveProgressTimeViewPresenter,
    recordingStatusLiveIconViewPresenter: RecordingStatusLiveIconViewPresenter
) : CollectionItemViewHolder(parent, collectionTrackingProvider) {

    private var titleText: TextView
    private var subtitleText: TextView
    private var progressBar: LiveProgressBarView
    private var liveProgressTime: LiveProgressTimeTextView
    private var thumbImage: LiveThumbImageView
    private var badgeText: TextView
    private var channelLogo: SimpleDraweeView
    private var recordingStatus: RecordingStatusLiveIconTextView
    private var thumbContainer: FrameLayout

    init {
        titleText = itemView.findViewById(ViewIds.teaserTitle)
        subtitleText = itemView.findViewById(ViewIds.teaserSubtitle)
        progressBar = itemView.findViewById(ViewIds.teaserProgressBar)
        liveProgressTime = itemView.findViewById(ViewIds.teaserProgressTime)
        thumbImage = itemView.findViewById(ViewIds.teaserThumb)
        badgeText = itemView.findViewById(ViewIds.teaserBadge)
        channelLogo = itemView.findViewById(ViewIds.teaserLogo)
        recordingStatus = itemView.findViewById(ViewIds.teaserRecordingStatus)
        thumbContainer = itemView.findViewById(ViewIds.teaserThumbContainer)
        // The presenters are attached once per holder. Later binds only change their fields
        // through ?. calls, which do nothing if a presenter is null.
        liveProgressTime.liveProgressTimeViewPresenter = liveProgressTimeViewPresenter
        recordingStatus.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconViewPresenter
    }

    private fun bindThumb(programTeaser: ProgramTeaser) {
        // The live thumb comes from the teaser image and the fallback comes from the channel
        // image, and both are timed by the same live interval.
        thumbImage.liveThumbImageViewPresenter.liveThumbUrl = programTeaser.imageUrl
        thumbImage.liveThumbImageViewPresenter.defaultThumbUrl = programTeaser.channelImageUrl
        thumbImage.liveThumbImageViewPresenter.liveInterval = programTeaser.liveInterval
        thumbImage.startUpdates()
    }

    private fun bindProgress(programTeaser: ProgramTeaser) {
        progressBar.nonLiveProgress = programTeaser.recordingProgress
        progressBar.liveInterval = programTeaser.liveInterval
        progressBar.startUpdates()
    }

    private fun bindRecordingStatus(programTeaser: ProgramTeaser) {
        recordingStatus.recordingStatusLiveIconViewPresenter?.recordingParams = programTeaser.recordingViewState
        recordingStatus.recordingStatusLiveIconViewPresenter?.liveInterval = programTeaser.liveInterval
        // A new listener is set on each bind and captures that bind's programTeaser. Each reported
        // state change therefore rewires the badge click to send the latest recording state
        // together with the currently bound teaser.
        recordingStatus.setRecordingStateListener(object : RecordingStatusLiveIconTextView.RecordingStateListener {
            override fun onRecordingStateChanged(recordingViewState: RecordingButtonState) {
                badgeText.setOnClickListener { listener?.onRecordingStateChanged(programTeaser, recordingViewState) }
            }
        })
    }

    private fun bindLiveProgressTime(programTeaser: ProgramTeaser) {
        liveProgressTime.liveProgressTimeViewPresenter?.liveInterval = programTeaser.liveInterval
        liveProgressTime.startUpdates()
    }

    override fun bind() {
        thumbImage.stopUpdates()
        progressBar.stopUpdates()
        liveProgressTime.stopUpdates()
        recordingStatus.unbind()
        // The badge stays hidden until the next bind(programTeaser, ...) sets its visibility from
        // isClickThrough.
        badgeText.visibility = View.GONE
    }

    fun bind(programTeaser: ProgramTeaser, showThumbContainer: Boolean, isClickThrough: Boolean) {
        titleText.text = programTeaser.title
        subtitleText.text = programTeaser.subtitle
        bindProgress(programTeaser)
        bindLiveProgressTime(programTeaser)
        bindThumb(programTeaser)
        channelLogo.setImageURI(programTeaser.channelLogoUrl)
        itemView.setOnClickListener {
            if (isClickThrough) {
                listener?.onProgramTeaserClick(programTeaser)
            } else {
                // When there is no main action, a tap in this mode does nothing.
                programTeaser.actionState.mainAction?.let { listener?.onAction(it, currentTrackingObject) }
            }
        }
        bindRecordingStatus(programTeaser)
        ViewUtils.setVisible(thumbContainer, showThumbContainer)
        // The badge acts as the recording control only for teasers that are not click-through, and
        // the no-argument bind hides it again.
        ViewUtils.setVisible(badgeText, isClickThrough.not())
    }
}
