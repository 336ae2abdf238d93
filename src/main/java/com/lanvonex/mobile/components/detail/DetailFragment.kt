/*
 * Shows one program's details as the passive view of ProgramDetailPresenter. The presenter is
 * attached in onAttach, asked to load data in onViewCreated and detached in onDetach. User clicks
 * are forwarded to the presenter, which calls back through the DetailsScreen overrides below.
 * Those overrides write into the bound views, show snackbars or dialogs, or pass navigation to the
 * host activity through the DetailsCallbacks listener. A details_bundle_type argument of 0 selects
 * the modal layout, removes the card margins and is also passed to the page adapter. Any broadcast
 * the receiver gets makes the presenter refresh the recording state.
 */
package com.lanvonex.mobile.components.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.TenantConfig
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.provider.RecordingDeleteDialog as CustomSnackBarProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.mobile.components.detail.adapter.DetailsAdapter
import di.modules.ScreenInjector
import app.drawer.BaseToolbarFragment
import externalapp.ExternalAppDialogFragment
import icons.Icons
import imdb.ImdbRatingsUiModel
import javax.inject.Inject
import app.ui.DialogHelper
import app.ui.ResourceStrings
import snackbar.ActivityPresenter as SnackBarProvider
import app.watchbutton.WatchButton

/**
 * Many DetailsScreen overrides near the end only forward to another override, so one view or
 * snackbar can be reached by several presenter calls; changing a base setter changes all of its
 * aliases.
 */
class DetailFragment : BaseToolbarFragment(), DetailsScreen {

    /**
     * The same presenter instance is also returned as the lifecycle delegate. It is bound to this
     * fragment between onAttach and onDetach.
     */
    @Inject lateinit var detailPresenter: ProgramDetailPresenter

    /**
     * Assigned only in onViewCreated, so showSeriesInfo before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailsAdapter: DetailsAdapter

    @Inject lateinit var alertDialogProvider: DialogHelper

    @Inject lateinit var snackBarProvider: SnackBarProvider

    /**
     * Used only by showRecordingFeedback when a RecordingInfo is present; every other message goes
     * through snackBarProvider.
     */
    @Inject lateinit var customSnackBarProvider: CustomSnackBarProvider

    @Inject lateinit var stringProvider: ResourceStrings

    @Inject lateinit var variant: TenantConfig

    /**
     * Each delegate resolves its view by the given id, so the setters below are only meaningful
     * once the content view has been created.
     */
    private val posterImage by bindFragmentView<SimpleDraweeView>(ViewIds.posterImage)
    private val progressBar by bindFragmentView<ProgressBar>(ViewIds.progressBar)
    private val channelInfoLayout by bindFragmentView<LinearLayout>(ViewIds.channelInfoLayout)
    private val actionsLayout by bindFragmentView<LinearLayout>(ViewIds.actionsLayout)
    private val expirationText by bindFragmentView<TextView>(ViewIds.expirationText)
    private val expirationStatusText by bindFragmentView<TextView>(ViewIds.expirationStatusText)
    private val recallHintText by bindFragmentView<TextView>(ViewIds.recallHintText)
    private val recallSubText by bindFragmentView<TextView>(ViewIds.recallSubText)
    private val episodeTitleText by bindFragmentView<TextView>(ViewIds.episodeTitleText)
    private val startEndTimeText by bindFragmentView<TextView>(ViewIds.startEndTimeText)
    private val titleText by bindFragmentView<TextView>(ViewIds.titleText)
    private val channelLogoImage by bindFragmentView<SimpleDraweeView>(ViewIds.channelLogoImage)
    private val viewPager by bindFragmentView<CustomViewPager>(ViewIds.viewPager)
    private val tabLayout by bindFragmentView<TabLayout>(ViewIds.tabLayout)
    private val cardView by bindFragmentView<CardView>(ViewIds.cardView)
    private val dimView by bindFragmentView<View>(ViewIds.dimView)
    private val qualityText by bindFragmentView<TextView>(ViewIds.qualityText)
    private val recordingStatusIcon by bindFragmentView<RecordingStatusLiveIconTextView>(ViewIds.recordingStatusIcon)
    private val statusText by bindFragmentView<TextView>(ViewIds.statusText)
    private val primaryButton by bindFragmentView<Button>(ViewIds.primaryButton)
    private val primaryLayout by bindFragmentView<ConstraintLayout>(ViewIds.primaryLayout)
    private val primaryText by bindFragmentView<TextView>(ViewIds.primaryText)
    private val secondaryButton by bindFragmentView<Button>(ViewIds.secondaryButton)
    private val recordingLayout by bindFragmentView<ConstraintLayout>(ViewIds.recordingLayout)
    private val recordingText by bindFragmentView<TextView>(ViewIds.recordingText)
    private val liveLayout by bindFragmentView<ConstraintLayout>(ViewIds.liveLayout)
    private val seriesLayout by bindFragmentView<ConstraintLayout>(ViewIds.seriesLayout)

    /**
     * Set from the host context in onAttach and cleared in onDetach. Every use is null-safe, so
     * host callbacks requested after detach are dropped, except showSubscriptionDialog, which
     * passes it on as it is.
     */
    private var listener: DetailsCallbacks? = null

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        fragmentComponent.injectDetail(this)
    }

    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.DETAILS

    override fun getLifecycleDelegate(): LifecycleDelegate {
        return detailPresenter
    }

    /**
     * True only while the fragment is attached to its activity; isPlayable reports the same flag.
     */
    override fun isViewAdded(): Boolean {
        return isAdded
    }

    private fun onCloseClicked() {
        detailPresenter.closeView()
    }

    private fun onExpirationStatusClicked() {
        detailPresenter.showErrorDialog()
    }

    private fun onGoToSeriesClick() {
        detailPresenter.updateSeriesCid()
    }

    private fun onPlayClicked() {
        detailPresenter.onWatchClicked()
    }

    private fun onRecordClicked() {
        detailPresenter.onRecordingClicked()
    }

    private fun onWatchLiveClicked() {
        // The host is told the details are dismissed before the presenter asks for the live watch.
        listener?.onDetailsDismissed()
        detailPresenter.watchLiveAgain()
    }

    /**
     * Tapping the recording status area and the replay button both lead to the same presenter
     * call, watching from the beginning.
     */
    private fun onRecordingStatusClicked() {
        detailPresenter.watchFromBeginning()
    }

    private fun onReplayClicked() {
        detailPresenter.watchFromBeginning()
    }

    /**
     * The presenter gets its view here, before any views exist; loading only starts later, in
     * onViewCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d(TAG, "OnAttach")
        // An unchecked cast, so a host that does not implement DetailsCallbacks makes attaching
        // fail with ClassCastException.
        listener = context as DetailsCallbacks
        detailPresenter.attachView(this)
    }

    /**
     * The listener is cleared before the presenter is detached.
     */
    override fun onDetach() {
        super.onDetach()
        Logger.d(TAG, "OnDetach()")
        listener = null
        detailPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle gives null and a missing key gives the default 1, so only an explicit 0
        // means modal. getContentLayoutRes applies the same test, so the layout and the margin
        // reset stay in step.
        val isModalFragment = arguments?.getInt("details_bundle_type", 1) == 0

        if (isModalFragment) {
            resetLayoutMargins()
        }

        // The adapter gets the current orientation and the modal flag; it is rebuilt each time the
        // view is created.
        detailsAdapter = DetailsAdapter(stringProvider, layoutInflater, resources.configuration.orientation, isModalFragment)

        viewPager.adapter = detailsAdapter

        // Linked after the adapter is set, so the tabs are built from the adapter's pages and
        // follow them.
        tabLayout.setupWithViewPager(viewPager)
        // Loading starts before the click listeners are bound, so the view can be filled before it
        // reacts to taps.
        detailPresenter.loadData()

        bindClickListeners(view)
    }

    private fun resetLayoutMargins() {
        // Runs only when the card sits in a RelativeLayout; with any other parent the safe cast
        // yields null and the margins stay as they are. Assigning layoutParams again makes the
        // card lay itself out with the zero margins.
        val params = cardView?.layoutParams as? RelativeLayout.LayoutParams
        if (params != null) {
            cardView?.let {
                params.setMargins(0, 0, 0, 0)
                it.layoutParams = params
            }
        }
    }

    private fun bindClickListeners(view: View) {
        // Pairs each view id with the handler it triggers.
        for ((viewId, clickListener) in mapOf(
            ViewIds.closeButton to ::onCloseClicked,
            ViewIds.replayButton to ::onReplayClicked,
            ViewIds.secondaryButton to ::onRecordClicked,
            ViewIds.primaryButton to ::onPlayClicked,
            ViewIds.watchLiveButton to ::onWatchLiveClicked,
            ViewIds.channelInfoLayout to ::onExpirationStatusClicked,
            ViewIds.actionsLayout to ::onRecordingStatusClicked,
            ViewIds.goToSeriesButton to ::onGoToSeriesClick
        )) {
            // Ids absent from the layout in use give null and are skipped, so the modal and full
            // layouts can differ in which buttons they contain.
            view.findViewById<View>(viewId)?.setOnClickListener { clickListener() }
        }
    }

    /**
     * Deliberately empty: a subscription change does nothing on this screen.
     */
    override fun onSubscriptionChanged() {}

    override fun getTitleRes(): Int = StringIds.detailsTitle

    override fun getContentLayoutRes(): Int {
        // The same details_bundle_type test as in onViewCreated: 0 gives the modal layout, and
        // anything else, including no arguments, gives the full layout.
        return if (arguments?.getInt("details_bundle_type", 1) == 0) ResourceIds.modalDetailsLayout else ResourceIds.detailsLayout
    }

    /**
     * Ignores the intent's action and extras; every broadcast delivered leads to the same refresh.
     */
    override fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                detailPresenter.refreshRecordingState()
            }
        }
    }

    /**
     * Evaluated against the current configuration, so the toolbar is shown in landscape only.
     */
    override fun showsToolbar() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun setTitleVisibility(visibility: Int) {
        titleText.visibility = visibility
    }

    override fun setEpisodeTitleVisibility(visibility: Int) {
        episodeTitleText.visibility = visibility
    }

    override fun setEpisodeTitle(episodeTitle: CharSequence) {
        episodeTitleText.text = episodeTitle
    }

    override fun showMessage(message: CharSequence) {
        // As in every snackbar method here, requireView throws IllegalStateException if it is
        // called when the fragment has no view.
        snackBarProvider.showSnackbar(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    override fun setImageUrl(imageUrl: String) {
        channelLogoImage?.setImageURI(imageUrl)
    }

    override fun setPosterImage(imageUrl: String?) {
        // The poster is made visible before the image is set, even when imageUrl is null.
        posterImage.visibility = View.VISIBLE
        posterImage.setImageURI(imageUrl)
    }

    override fun setProgramTitle(title: CharSequence) {
        titleText.text = title
    }

    override fun setRecordingStatusEnabled(enabled: Boolean) {
        actionsLayout.isEnabled = enabled
    }

    /**
     * Uses the activated state for the look and clickability for input; isEnabled is left
     * untouched.
     */
    override fun setRecordingButtonEnabled(enabled: Boolean) {
        secondaryButton.isActivated = enabled
        secondaryButton.isClickable = enabled
    }

    /**
     * Expects a fraction from 0 to 1. With max 100, 0.425 becomes 42 because toInt truncates, and
     * 1.0 fills the bar.
     */
    override fun setProgress(progress: Float) {
        val step = progressBar.max
        progressBar.progress = (progress * step).toInt()
    }

    override fun setStartEndTime(startEndTime: CharSequence) {
        startEndTimeText.text = startEndTime
    }

    override fun setStartEndTimeVisibility(visibility: Int) {
        startEndTimeText.visibility = visibility
    }

    override fun setStatusVisibility(visibility: Int) {
        statusText.visibility = visibility
    }

    override fun setStatusText(text: String) {
        statusText.text = text
    }

    override fun setExpirationStatus(expirationStatus: CharSequence) {
        expirationStatusText.text = expirationStatus
    }

    /**
     * channelInfoLayout is shared with setExpirationVisibility, so the later of the two calls
     * decides whether the container shows. For example, setting VISIBLE here and then GONE there
     * hides this text as well.
     */
    override fun setExpirationStatusVisibility(visibility: Int) {
        channelInfoLayout.visibility = visibility
        expirationStatusText.visibility = visibility
    }

    override fun setExpirationVisibility(visibility: Int) {
        channelInfoLayout.visibility = visibility
        expirationText.visibility = visibility
    }

    /**
     * Both texts are made visible, and nothing in this class hides them again.
     */
    override fun setRecallHint(recallHint: String) {
        recallSubText.visibility = View.VISIBLE
        recallHintText.visibility = View.VISIBLE
        recallHintText.text = recallHint
    }

    override fun setWatchLiveVisible(visible: Boolean) {
        liveLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setGoToSeriesVisible(visible: Boolean) {
        seriesLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDimVisible(visible: Boolean) {
        dimView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setQualityVisibility(visibility: Int) {
        qualityText.visibility = visibility
    }

    override fun setQualityText(quality: CharSequence) {
        qualityText.text = quality
    }

    override fun setRecordingButtonVisibility(visibility: Int) {
        recordingLayout.visibility = visibility
    }

    override fun setRecordingButtonText(@StringRes text: Int) {
        recordingText.setText(text)
    }

    override fun setRecordingButtonIconFont(@StringRes text: Int) {
        secondaryButton.setText(text)
    }

    /**
     * Only the opacity changes, between full and 0.2. Clickability is controlled separately by
     * setRecordingButtonEnabled.
     */
    override fun setRecordingButtonActivated(enabled: Boolean) {
        if (enabled) {
            recordingLayout.alpha = 1.0f
        } else {
            recordingLayout.alpha = 0.2f
        }
    }

    /**
     * The container and the icon are switched together; setRecordingSeriesVisible switches only
     * the icon.
     */
    override fun setRecordingStatusVisibility(visibility: Int) {
        actionsLayout.visibility = visibility
        recordingStatusIcon.visibility = visibility
    }

    override fun setRecordingStatusText(@StringRes text: Int) {
        recordingStatusIcon.setText(text)
    }

    override fun showRecordingProgressNotice() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingNotice, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingSuccess() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingSuccess, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingUnavailable() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingUnavailable, Snackbar.LENGTH_SHORT)
    }

    /**
     * Deliberately empty: the presenter handles playback, and this view does nothing when playback
     * is requested.
     */
    override fun onPlayRequested() {
    }

    /**
     * Builds the pager pages from whatever data is present. The IMDb ratings travel only inside
     * the Info item, so they are dropped when synopsis and credits are both blank. Example: a
     * blank synopsis, null credits and one person give a single Credits page; all empty gives an
     * empty page list.
     */
    override fun showSeriesInfo(synopsis: String?, credits: String?, crew: List<Person>?, imdb: ImdbRatingsUiModel?) {
        val data = ArrayList<DetailsAdapter.Item>()

        if (!synopsis.isNullOrBlank() || !credits.isNullOrBlank()) {
            data.add(DetailsAdapter.Item.Info(synopsis, credits, imdb))
        }
        if (!crew.isNullOrEmpty()) {
            data.add(DetailsAdapter.Item.Credits(crew))
        }
        detailsAdapter.setItems(data)
    }

    override fun showSubscriptionDialog() {
        // The tenant's hasShop flag and the host listener are handed to the dialog helper, which
        // builds the dialog from them.
        alertDialogProvider.showSubscriptionDialog(variant.hasShop, listener)
    }

    override fun showRecordingFailed() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingFailed, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingLimitReached() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingLimitReached, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingRemoved() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingRemoved, Snackbar.LENGTH_SHORT)
    }

    override fun showError() {
        snackBarProvider.showSnackbar(requireView(), StringIds.errorMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * Deliberately empty: recording conflicts are not shown on this screen.
     */
    override fun showRecordingConflict(collidingProgramTitle: String, newProgramTitle: String, conflictType: Int) {
    }

    override fun showRecordingScheduled() {
        // No duration is passed here, unlike the other snackbars, so the provider's default length
        // applies.
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingScheduled)
    }

    override fun showEpisodeRecordingMessage(programTitle: String, episodeTitle: String, channelName: String) {
        snackBarProvider.showSnackbar(requireView(), StringIds.episodeRecordingMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showCancelledMessage(programTitle: String, episodeTitle: String) {
        snackBarProvider.showSnackbar(requireView(), StringIds.episodeMessage, Snackbar.LENGTH_SHORT)
    }

    override fun navigateToRecordings() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingScheduled, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingStarted() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingStarted, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingConfirmation() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingConfirmation, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingPending() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingNotice, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingCount(count: Int) {
    }

    /**
     * Only the positive button runs the callback; the negative button or dismissing the dialog
     * leaves the action undone.
     */
    override fun showConfirmationDialog(messageId: Int, programTitle: String, onConfirmCallback: () -> Unit) {
        alertDialogProvider.showConfirmationDialog(messageId, programTitle) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onConfirmCallback()
            }
        }
    }

    override fun showExternalAppDialog(externalAppDialogData: ExternalAppDialogData) {
        // Shown through the parent fragment manager without a tag.
        val dialogFragment = ExternalAppDialogFragment.newInstance(externalAppDialogData)
        dialogFragment.show(parentFragmentManager, null)
    }

    /**
     * Full recording information gets the custom snackbar; a null info falls back to a plain
     * unavailable message.
     */
    override fun showRecordingFeedback(info: RecordingInfo?) {
        if (info != null) {
            customSnackBarProvider.showRecordingInfo(requireView(), info)
        } else {
            snackBarProvider.showSnackbar(requireView(), StringIds.recordingInfoUnavailable, Snackbar.LENGTH_SHORT)
        }
    }

    override fun showMessageDialog(messageResId: Int) {
        alertDialogProvider.showMessage(messageResId)
    }

    override fun onReplayStopped() {
    }

    override fun onTrailerStopped() {
    }

    override fun showPlaceholder() {
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showRecordingStopped() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingStopped, Snackbar.LENGTH_SHORT)
    }

    override fun showUndoMessage(message: String, onUndoCallback: () -> Unit) {
        snackBarProvider.showSnackbarAction(requireView(), message) { onUndoCallback() }
    }

    override fun onWatchIntended(watchIntentParams: WatchIntentParams) {
        listener?.onWatchIntended(watchIntentParams)
    }

    override fun openChannel(cid: String, position: Int) {
        listener?.onChannelClicked(position, cid, false, getTrackingObject())
    }

    override fun dismissDialog() {
        alertDialogProvider.dismissDialog()
    }

    override fun showErrorMessage(message: String) {
        snackBarProvider.showSnackbar(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    /**
     * Maps each watch-button state to an icon and a label and shows the button's layout. A null
     * state, or any subtype not listed, hides the layout.
     */
    override fun showWatchButton(status: WatchButton?) {
        when (status) {
            is WatchButton.WatchLiveButton -> {
                primaryButton.text = getString(Icons.watchIcon)
                primaryText.text = getString(StringIds.programRunningLabel)
                primaryLayout.visibility = View.VISIBLE
            }
            is WatchButton.ProgramNotStartedButton -> {
                primaryButton.text = getString(Icons.watchIcon)
                primaryText.text = getString(StringIds.programNotStartedLabel)
                primaryLayout.visibility = View.VISIBLE
            }
            is WatchButton.WatchAction -> {
                primaryButton.text = getString(Icons.watchIcon)
                primaryText.text = getString(StringIds.watchLabel)
                primaryLayout.visibility = View.VISIBLE
            }
            is WatchButton.UnavailableButton -> {
                primaryButton.text = getString(Icons.unavailableIcon)
                primaryText.text = getString(StringIds.unavailableLabel)
                primaryLayout.visibility = View.VISIBLE
            }
            is WatchButton.External -> {
                primaryButton.text = getString(Icons.externalAppIcon)
                // Only this label is formatted, with the external app's name inserted into the
                // string resource.
                primaryText.text = getString(StringIds.externalAppLabel, status.appName)
                primaryLayout.visibility = View.VISIBLE
            }
            else -> {
                primaryLayout.visibility = View.GONE
            }
        }
    }

    override fun showLoginRequired() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingNotice, Snackbar.LENGTH_SHORT)
    }

    override fun showProgramRecordingMessage(programTitle: String, channelName: String) {
        snackBarProvider.showSnackbar(requireView(), StringIds.programRecordingMessage, Snackbar.LENGTH_SHORT)
    }

    override fun finish() {
        // Closing is passed to the base class's notifyDismissed.
        notifyDismissed()
    }

    // Any button of the dialog triggers the callback
    override fun showLoginDialog(onConfirmCallback: () -> Unit) {
        alertDialogProvider.showLoginDialog { _, _ -> onConfirmCallback() }
    }

    override fun showMessage(message: Int) {
        snackBarProvider.showSnackbar(requireView(), message)
    }

    override fun showRecordingFailed(errorCode: Int) = showRecordingFailed()

    override fun setMaxLines(lines: Int) {
        // 0 lifts the limit (of the air-time line that setTitle fills).
        startEndTimeText.maxLines = if (lines > 0) lines else Int.MAX_VALUE
    }

    override fun showDescription(additionalInfo: CharSequence?) {
        recallSubText.text = additionalInfo
    }

    override fun setShareText(text: String?) {
        titleText.contentDescription = text
    }

    /** The presenter passes the episode title here. */
    override fun setDuration(duration: CharSequence?) {
        episodeTitleText.text = duration
    }

    /**
     * The source name is used only as the logo's accessibility description; nothing visible
     * changes.
     */
    override fun setSourceName(sourceName: String) = setChannelName(sourceName)

    override fun setChannelName(channelName: String) {
        channelLogoImage.contentDescription = channelName
    }

    override fun setBackgroundColor(color: Int) {
        channelLogoImage.setBackgroundColor(color)
    }

    /** 0: no title resource (the program's own title stays). */
    override fun setTitleResource(title: Int) {
        // The non-zero value is treated as a string resource id.
        if (title != 0) titleText.setText(title)
    }

    /** The presenter passes the formatted air time here. */
    override fun setTitle(title: CharSequence?) {
        startEndTimeText.text = title
    }

    /** The presenter passes the program title here. */
    override fun setSubtitle(subtitle: CharSequence?) {
        titleText.text = subtitle
    }

    /**
     * Showing the content only hides the progress bar; nothing else changes visibility here.
     */
    override fun showContent() = hideLoading()

    override fun showExternalInfo(externalInfo: ExternalContent) {
        // Prefers the app's name, then the content title, then an empty string. Example: with no
        // app and the title "News", the status reads "News"; with neither, it is cleared.
        setStatusText(externalInfo.app?.name ?: externalInfo.title.orEmpty())
    }

    override fun setSeriesVisible(visible: Boolean) = setGoToSeriesVisible(visible)

    /**
     * Shares episodeTitleText with setEpisodeTitleVisibility, so the later of the two calls wins.
     */
    override fun setSeasonVisible(b: Boolean) {
        episodeTitleText.visibility = if (b) View.VISIBLE else View.GONE
    }

    override fun setCredits(credits: CharSequence?) {
        recallSubText.text = credits
    }

    /** The presenter passes whether watching live is offered. */
    override fun setFavoriteChecked(checked: Boolean) = setWatchLiveVisible(checked)

    override fun setWatchEnabled(enabled: Boolean) {
        primaryButton.isEnabled = enabled
    }

    override fun setWatchButton(watchButton: WatchButton) = showWatchButton(watchButton)

    override fun setWatchButtonVisibility(visibility: Int) {
        primaryLayout.visibility = visibility
    }

    /** The presenter asks to open the series [rating] (its cid) at season [ratingStyle]. */
    override fun setRating(rating: String?, ratingStyle: Int) {
        // A null rating returns before the listener is reached, so nothing opens; a missing
        // listener also drops the request.
        listener?.finishWithGoToSeries(ratingStyle, rating ?: return, false, getTrackingObject())
    }

    override fun setProgressVisibility(visibility: Int) {
        progressBar.visibility = visibility
    }

    override fun isPlayable(): Boolean = isAdded

    override fun hideRecordingButton() = setRecordingButtonVisibility(View.GONE)

    /** The presenter passes whether replay is offered. */
    override fun setRecordingChecked(recording: Boolean) {
        // The replay button is looked up on every call; before the view exists, view is null and
        // the call does nothing.
        view?.findViewById<View>(ViewIds.replayButton)?.visibility = if (recording) View.VISIBLE else View.GONE
    }

    override fun showRecordingAdded() = showRecordingScheduled()

    override fun showSeriesRecorded() = showRecordingScheduled()

    /**
     * Both are empty, so series counts are not shown either.
     */
    override fun showSeriesCount(count: Int) = showRecordingCount(count)

    override fun showSeriesError() = showRecordingFailed()

    override fun showSeriesMessage(message: String) = showErrorMessage(message)

    override fun showRecordingResult(resultMessage: String, callback: () -> Unit) = showUndoMessage(resultMessage, callback)

    override fun showToast(toastMessage: Int) = showMessage(toastMessage)

    override fun showScheduledMessage(title: String, message: String) = showErrorMessage(message)

    /**
     * Shows one fixed dialog message through the dialog helper; the title, message and digest are
     * not shown.
     */
    override fun showDalnoVikDialog(title: String, message: String?, digest: String) {
        alertDialogProvider.showMessage(StringIds.SERIES_RECORDING_DIALOG)
    }

    override fun showRecordingProgress() = showLoading()

    override fun hideRecordingProgress() = hideLoading()

    override fun showRecordingError() = showRecordingFailed()

    override fun openRecordingDetails(recordingInfo: RecordingInfo) = showRecordingFeedback(recordingInfo)

    override fun runWithLogin(onConfirm: () -> Unit) = showLoginDialog(onConfirm)

    override fun showRecordingAction(title: String, message: String, actionId: Int) = showErrorMessage(message)

    override fun hideRecordingDialog() = dismissDialog()

    /**
     * The status is written into statusText but does not change its visibility, which stays under
     * setStatusVisibility's control.
     */
    override fun onRecordingStatusChanged(recordingStatus: String) = setStatusText(recordingStatus)

    override fun onMessageRes(message: Int) = showMessage(message)

    override fun onRecordingSeriesChanged(recordingSeries: Int) = setRecordingStatusText(recordingSeries)

    /**
     * The int is used directly as a View visibility, so callers must pass View.VISIBLE, INVISIBLE
     * or GONE.
     */
    override fun onRecordingSeriesStateChanged(recordingSeriesState: Int) = setRecordingStatusVisibility(recordingSeriesState)

    override fun setGenre(genre: String) {
        setExpirationStatus(genre)
        // A blank genre, including whitespace only, hides both the text and channelInfoLayout; any
        // other genre shows both.
        setExpirationStatusVisibility(if (genre.isBlank()) View.GONE else View.VISIBLE)
    }

    override fun setHeaderHeight(height: Int) {
        // Sets only a minimum; the poster can still grow taller than the given height.
        posterImage.minimumHeight = height
    }

    override fun openExternal(url: String) {
        // With no app able to open the URL, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onChannelBlocked() = showRecordingUnavailable()

    override fun setIcon(iconRes: Int) = setRecordingStatusText(iconRes)

    /**
     * Only the icon changes; actionsLayout keeps whatever setRecordingStatusVisibility last set.
     */
    override fun setRecordingSeriesVisible(visible: Boolean) {
        recordingStatusIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setText(textRes: Int) {
        // The text is set from a resource id, but visibility is left to setExpirationVisibility.
        expirationText.setText(textRes)
    }

    /**
     * Goes through setRecallHint, so the recall sub-text becomes visible together with the hint.
     */
    override fun setReplayInfo(replayInfo: String) = setRecallHint(replayInfo)

    companion object {
        // Used as the log tag in the attach and detach messages.
        private val TAG = DetailFragment::class.java.simpleName
    }
}
