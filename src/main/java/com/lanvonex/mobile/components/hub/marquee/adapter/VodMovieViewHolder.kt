/*
 * Binds a movie teaser: image, title, a status label with an optional colored badge, a progress
 * bar, an optional logo, and an overlay chosen by state type. bind wires the clicks first and then
 * fills each view through its own helper. The whole card dispatches the details action. The action
 * button is shown, and dispatches the main action, only when that action is a PlayVodMovie. Status
 * styling and badge tint are resolved from color, drawable and string resources at bind time.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.DimenIds
import com.lanvonex.core.DrawableIds
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.util.getColorCompat
import app.collection.action.PlayVodMovie
import com.lanvonex.core.views.InfoOverlayState
import com.lanvonex.core.views.NoOverlayState
import com.lanvonex.core.views.OverlayState
import com.lanvonex.core.views.PurchasedOverlayState
import labels.StatusLabelState
import app.collection.teaser.VodMovieTeaser
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.StringIds as ContextStrings
import app.collection.state.ActionsViewState

class VodMovieViewHolder(
    parent: ViewGroup,
    collectionTrackingProvider: TrackingObjectProvider
) : BaseTeaserViewHolder(parent, ResourceIds.vodMovieTeaserLayout, collectionTrackingProvider) {

    private val actionButton: TextView = itemView.findViewById(ViewIds.actionButton)
    private val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.movieImage)
    private val titleView: TextView = itemView.findViewById(ViewIds.movieTitle)
    private val overlayText: TextView = itemView.findViewById(ViewIds.infoText)
    private val statusLabel: TextView = itemView.findViewById(ViewIds.statusLabel)
    private val progressBar: ProgressBar = itemView.findViewById(ViewIds.movieProgressBar)
    private val statusBadge: AppCompatTextView = itemView.findViewById(ViewIds.statusBadge)
    private val logoView: SimpleDraweeView = itemView.findViewById(ViewIds.movieLogo)
    private val purchasedOverlay: FrameLayout = itemView.findViewById(ViewIds.overlay)
    /**
     * Resolved from resources on first use, when a highlighted status needs it, and reused
     * afterwards.
     */
    private val statusPadding by lazy {
        itemView.resources.getDimensionPixelSize(DimenIds.status_horizontal_padding)
    }

    override fun unbind() {
    }

    fun bind(vodMovieTeaser: VodMovieTeaser) {
        bindClicks(vodMovieTeaser.actionsViewState)
        imageView.setImageURI(vodMovieTeaser.imageUrl)
        titleView.text = vodMovieTeaser.title
        bindStatus(vodMovieTeaser.statusLabel)
        bindProgress(vodMovieTeaser.progress)
        bindLogo(vodMovieTeaser.logoUrl)
        bindOverlay(vodMovieTeaser.overlayState)
    }

    private fun bindClicks(actionsViewState: ActionsViewState) {
        // Always set; it does nothing when the teaser has no details action or no listener is
        // attached.
        itemView.setOnClickListener {
            onItemClick(this, actionsViewState, it)
        }
        if (actionsViewState.mainAction is PlayVodMovie) {
            actionButton.setOnClickListener {
                onActionClick(this, actionsViewState, it)
            }
            actionButton.isVisible = true
        } else {
            actionButton.isVisible = false
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindStatus(status: StatusLabelState?) = with(statusLabel) {
        text = status?.text
        // Only an explicit true highlights; a null status or false gets the plain style.
        if (status?.highlighted == true) {
            setTextColor(context.getColorCompat(ColorIds.status_highlighted_text))
            // Bold is applied on top of the current typeface, while the plain branch builds a
            // normal-weight typeface from it, so rebinding a previously highlighted holder returns
            // to normal weight.
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(DrawableIds.status_highlighted_background)
            setPadding(statusPadding, 0, statusPadding, 0)
        } else {
            setTextColor(context.getColorCompat(ColorIds.status_text))
            setTypeface(Typeface.create(typeface, Typeface.NORMAL))
            // Resource 0 removes any background left by a highlighted bind, and the padding is
            // reset for the same reason.
            setBackgroundResource(0)
            setPadding(0, 0, 0, 0)
        }

        with(statusBadge) {
            // The badge appears only for a non-null type, and each type picks a text and a tint.
            if (status?.type != null) {
                val colorStateList = when (status.type) {
                    StatusLabelState.Type.PURCHASED -> {
                        setText(ContextStrings.purchasedText)
                        ContextCompat.getColorStateList(context, ColorIds.status_purchased)
                    }
                    StatusLabelState.Type.INFO -> {
                        setText(ContextStrings.infoText)
                        ContextCompat.getColorStateList(context, ColorIds.status_text)
                    }
                    StatusLabelState.Type.ALERT -> {
                        // ALERT shares the info text and differs from INFO only in its tint color.
                        setText(ContextStrings.infoText)
                        ContextCompat.getColorStateList(context, ColorIds.status_alert)
                    }
                    // Not reached, because the enclosing check has already excluded a null type.
                    null -> throw NoWhenBranchMatchedException()
                }
                // The chosen color list tints the badge background.
                supportBackgroundTintList = colorStateList
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun bindProgress(progress: Float?) = with(progressBar) {
        // Zero counts as no progress and hides the bar, and GONE collapses its space. Otherwise
        // the value is a fraction of max: with max 1000, a value of 0.5 gives 500.
        if (progress == null || progress == 0f) {
            visibility = View.GONE
        } else {
            this@with.progress = (progress.times(max)).toInt()
            visibility = View.VISIBLE
        }
    }

    private fun bindOverlay(overlayState: OverlayState?) {
        // Purchased hides the text and shows the purchased layer. Info sets and shows the text but
        // leaves the purchased layer as it is. No overlay hides both. Null or any other state
        // changes nothing, so the views keep what the previous bind set.
        when (overlayState) {
            is PurchasedOverlayState -> {
                overlayText.isVisible = false
                purchasedOverlay.isVisible = true
            }
            is InfoOverlayState -> {
                overlayText.text = overlayState.text
                overlayText.isVisible = true
            }
            is NoOverlayState -> {
                overlayText.isVisible = false
                purchasedOverlay.isVisible = false
            }
            else -> Unit
        }
    }

    private fun bindLogo(url: String?) {
        // An empty URL hides the logo, and only non-null URLs are loaded.
        logoView.isVisible = !url.isNullOrEmpty()
        url?.also {
            logoView.setImageURI(it)
        }
    }

    companion object {

        private fun onItemClick(viewHolder: VodMovieViewHolder, actionsViewState: ActionsViewState, view: View) {
            // Both click handlers do nothing when the action or the listener is missing.
            actionsViewState.detailsAction?.let { viewHolder.getCollectionItemListener()?.onAction(it, viewHolder.getTrackingObject()) }
        }

        private fun onActionClick(viewHolder: VodMovieViewHolder, actionsViewState: ActionsViewState, view: View) {
            actionsViewState.mainAction?.let { viewHolder.getCollectionItemListener()?.onAction(it, viewHolder.getTrackingObject()) }
        }
    }
}
