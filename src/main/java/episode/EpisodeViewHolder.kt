/*
 * Shows one episode row in a RecyclerView. The holder inflates episode_list_item, looks up its
 * child views once, and bind pushes an EpisodeViewState into them. The progress, live time and
 * thumbnail views get their data through presenters and then start their own updates; recycle
 * stops these again and unbinds the recording status view. Clicks go to the EpisodeListener set
 * through setListener. The card either opens the episode or runs its action, depending on whether
 * the episode is upcoming, and the info view reports recording clicks with the latest recording
 * state.
 */
package episode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeListener
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import ui.ViewUtils

/**
 * The two presenters are attached to their views once in init and reused for every later bind;
 * collectionTrackingProvider supplies tracking objects by adapter position.
 */
class EpisodeViewHolder(
    parent: ViewGroup,
    liveProgressTimeViewPresenter: LiveProgressTimeViewPresenter,
    recordingStatusLiveIconPresenter: RecordingStatusLiveIconViewPresenter,
    private val collectionTrackingProvider: TrackingObjectProvider
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.episode_list_item, parent, false),
) {

    private val card: CardView = itemView.findViewById(R.id.card)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val progressBar: LiveProgressBarView = itemView.findViewById(R.id.progress_bar)
    private val recordingStatusView: RecordingStatusLiveIconTextView = itemView.findViewById(R.id.status_recording)
    private val liveProgressTimeView: LiveProgressTimeTextView = itemView.findViewById(R.id.live_progress_time)
    private val thumbView: LiveThumbImageView = itemView.findViewById(R.id.thumb)
    private val infoView: TextView = itemView.findViewById(R.id.info)
    private val backgroundView: View = itemView.findViewById(R.id.background)
    private val overlayView: FrameLayout = itemView.findViewById(R.id.overlay)
    private val liveIconView: ImageView = itemView.findViewById(R.id.live_icon)

    /**
     * Read at click time through a safe call, so clicks before setListener, or after it is set to
     * null, do nothing.
     */
    private var listener: EpisodeListener? = null

    init {
        liveProgressTimeView.liveProgressTimeViewPresenter = liveProgressTimeViewPresenter
        // Sets MINI on the presenter instance passed in, which is the same object
        // liveProgressTimeView now holds.
        liveProgressTimeViewPresenter.timeFormat = ProgramDateFormatter.DateFormatStyle.MINI
        recordingStatusView.recordingStatusLiveIconViewPresenter = recordingStatusLiveIconPresenter
    }

    fun setListener(listener: EpisodeListener?) {
        this.listener = listener
    }

    fun getListener(): EpisodeListener? {
        return listener
    }

    /**
     * Highlight, description visibility, card click and live style are each set on both branches
     * of their helpers, so a reused holder does not keep them from an earlier episode. The overlay
     * shows only when isEnabled is true, and the info view is hidden for upcoming episodes.
     */
    fun bind(viewState: EpisodeViewState, isEnabled: Boolean, isUpcoming: Boolean) {

        bindProgress(viewState)
        bindLiveTime(viewState)
        bindTitles(viewState)
        bindDescription(viewState.description)
        bindThumb(viewState)

        // Made visible on every bind, before its presenter receives the new recording data.
        recordingStatusView.visibility = View.VISIBLE
        bindRecordingStatus(viewState)

        applyHighlight(viewState.isHighlighted)

        bindActions(viewState, isUpcoming)

        ViewUtils.setVisible(overlayView, isEnabled)

        ViewUtils.setVisible(infoView, !isUpcoming)
    }

    /**
     * Both branches set the card colour and the background drawable together, so the two always
     * match after a rebind.
     */
    private fun applyHighlight(highlight: Boolean) {
        val ctx = card.context
        if (highlight) {
            card.setCardBackgroundColor(ctx.getColorCompat(R.color.card_background_highlighted))
            backgroundView.setBackgroundResource(R.drawable.episode_background_highlighted)
        } else if (!highlight) {
            card.setCardBackgroundColor(ctx.getColorCompat(R.color.card_background))
            backgroundView.setBackgroundResource(R.drawable.episode_background)
        }
    }

    private fun bindTitles(viewState: EpisodeViewState) {
        titleView.text = viewState.title
        subtitleView.text = viewState.subtitle
    }

    /**
     * A null description hides the view without clearing its text; any non-null value sets the
     * text and shows the view.
     */
    private fun bindDescription(description: String?) {
        descriptionView.apply {
            if (description != null) {
                text = description
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Hands the live and fallback thumbnail URLs and the live interval to the view's presenter,
     * then starts its updates, which recycle stops.
     */
    private fun bindThumb(viewState: EpisodeViewState) {
        thumbView.liveThumbImageViewPresenter.liveThumbUrl = viewState.thumbnail
        thumbView.liveThumbImageViewPresenter.defaultThumbUrl = viewState.thumbnailFallback
        thumbView.liveThumbImageViewPresenter.liveInterval = viewState.liveInterval
        thumbView.startUpdates()
    }

    /**
     * nonLiveProgress and liveInterval are both assigned before startUpdates, so the updates run
     * on this episode's values.
     */
    private fun bindProgress(viewState: EpisodeViewState) {
        progressBar.nonLiveProgress = viewState.nonLiveProgress
        progressBar.liveInterval = viewState.liveInterval
        progressBar.startUpdates()
    }

    /**
     * The info click handler is installed only when the status view reports a
     * RecordingButtonState, and each report replaces it. A click therefore passes this viewState
     * together with the most recent recording state.
     */
    private fun bindRecordingStatus(viewState: EpisodeViewState) {
        recordingStatusView.recordingStatusLiveIconViewPresenter?.recordingParams = viewState.recordingParams
        recordingStatusView.recordingStatusLiveIconViewPresenter?.liveInterval = viewState.liveInterval
        recordingStatusView.setRecordingStateListener(object : RecordingStatusLiveIconTextView.RecordingStateListener {
            override fun onRecordingStateChanged(recordingViewState: RecordingButtonState) {
                infoView.setOnClickListener { listener?.onRecordingClick(viewState, recordingViewState) }
            }
        })
    }

    private fun bindLiveTime(viewState: EpisodeViewState) {
        liveProgressTimeView.liveProgressTimeViewPresenter?.liveInterval = viewState.liveInterval
        liveProgressTimeView.startUpdates()
    }

    /**
     * Upcoming episodes open the episode on card click and never get the live style. Others run
     * viewState.action on click and get the live style only when viewState.isLive is true. Every
     * path replaces the card click listener set by an earlier bind.
     */
    private fun bindActions(viewState: EpisodeViewState, isUpcoming: Boolean) {
        if (isUpcoming) {
            bindEpisodeClick(viewState)
            hideLiveStyle()
        } else {
            bindActionClick(viewState.action)

            if (viewState.isLive) {
                showLiveStyle()
            } else {
                hideLiveStyle()
            }
        }
    }

    /**
     * Gives the time text the live colour, a background drawable and horizontal padding from
     * live_time_horizontal_padding, and shows the live icon; hideLiveStyle resets each of these
     * four settings.
     */
    private fun showLiveStyle() {
        val ctx = card.context
        val horizontalPadding = card.resources.getDimensionPixelSize(R.dimen.live_time_horizontal_padding)
        liveProgressTimeView.setTextColor(ctx.getColorCompat(R.color.live_time_text))
        liveProgressTimeView.setBackgroundResource(R.drawable.live_time_background)
        liveProgressTimeView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        liveIconView.visibility = View.VISIBLE
    }

    private fun hideLiveStyle() {
        val ctx = card.context
        liveProgressTimeView.setTextColor(ctx.getColorCompat(R.color.time_text))
        // Resource id 0 removes the background drawable that showLiveStyle set.
        liveProgressTimeView.setBackgroundResource(0)
        liveProgressTimeView.setPadding(0, 0, 0, 0)
        liveIconView.visibility = View.GONE
    }

    private fun bindEpisodeClick(viewState: EpisodeViewState) {
        card.setOnClickListener {
            listener?.onEpisodeClick(viewState)
        }
    }

    /**
     * The tracking object is fetched when the click happens, not at bind time.
     */
    private fun bindActionClick(action: EpisodeAction) {
        card.setOnClickListener {
            listener?.onEpisodeActionClick(action, getTrackingObject())
        }
    }

    /**
     * Reads adapterPosition at call time, so the result follows the row's current place in the
     * adapter; RecyclerView reports NO_POSITION when the holder has none.
     */
    fun getTrackingObject(): Tracking.TrackingObject {
        return collectionTrackingProvider.getTrackingObject(adapterPosition)
    }

    /**
     * Stops the three updates that bind starts and unbinds the recording status view, so the next
     * bind starts from stopped views.
     */
    fun recycle() {
        thumbView.stopUpdates()
        progressBar.stopUpdates()
        liveProgressTimeView.stopUpdates()
        recordingStatusView.unbind()
    }
}
