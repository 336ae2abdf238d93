/*
 * Shows one hub content item on a drill-down screen and relays what happens there to the hosting
 * activity and to an injected presenter. The companion `invoke` puts the content into the
 * arguments bundle. `onCreate` reads it back and mounts the child fragment that renders it. The
 * host is held only between `onAttach` and `onDetach`, and the presenter holds this view only
 * between `onViewCreated` and `onDestroyView`. Most overrides either forward a click to the host
 * or presenter, or turn a presenter callback into a snackbar, dialog or bottom sheet on this
 * screen.
 */
package com.lanvonex.mobile.components.hub.drilldown

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.recording.bottomsheet.RecordingBottomSheetFragment
import app.recording.bottomsheet.RecordingBottomSheetListener
import com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.HubTrackingListener
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.series.SeriesListener
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionView
import com.lanvonex.core.component.recording.RecordingButtonState as RecordingViewState
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EditorialBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.TimedTrackingListener
import com.lanvonex.core.player.TrackingListener
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.TeaserTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment
import com.lanvonex.mobile.models.DrawerItem
import packagemanager.PackageManagerWrapper
import di.modules.ScreenInjector
import app.ui.DialogHelper
import app.drawer.BaseDrawerFragment
import drawer.DrawerHost
import externalapp.ExternalAppDialogFragment
import hubview.HubViewType
import com.lanvonex.core.CoreApplication
import javax.inject.Inject
import recording.RecordingStartListener
import retry.RetryHost
import snackbar.ActivityPresenter
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import app.collection.action.Action
import app.vod.VodMovieTrackingListener
import vodseries.VodSeriesTracker

/**
 * Drill-down screen that shows one HubContent as a grid or list in a child HubContentFragment. Navigation
 * and tracking go to the host, and recording and bottom-sheet actions go to the presenter.
 */
class HubDrillDownFragment : BaseDrawerFragment(), DrillDownListener, HubContentFragment.Listener,
    RecordingBottomSheetListener {

    override fun getLayoutRes() = ResourceIds.fragmentHubDrilldown

    /**
     * The activity must implement this contract. `onAttach` casts the context to it, so attaching
     * the fragment to any other activity throws `ClassCastException`.
     */
    interface DrillDownHost : RecordingStartListener, SeriesListener, VodMovieTrackingListener,
        VodSeriesTracker, TrackingListener, TimedTrackingListener, DrawerHost, HubTrackingListener, RetryHost {
        /**
         * This is the single playback entry point: recording, VOD episode and VOD movie requests
         * all end up here, each wrapped in its own params type.
         */
        fun launchWatchIntent(params: WatchIntentParams)
    }

    override fun isSearchEnabled() = true

    override fun getTitleRes() = -1

    override fun getDrawerItem() = DrawerItem.NONE

    /**
     * The presenter is filled in by `injectDependencies`. Being `lateinit`, reading it before
     * injection throws `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var drillDownPresenter: HubDrilldownPresenter

    @Inject
    lateinit var trackingLabelFactory: TeaserTrackingFactory

    @Inject
    lateinit var trackingHelper: TrackingDispatcher

    @Inject
    lateinit var alertDialogProvider: DialogHelper

    @Inject
    lateinit var snackBarProvider: ActivityPresenter

    @Inject
    lateinit var packageManagerWrapper: PackageManagerWrapper

    @Inject
    lateinit var variant: DefaultTenantConfig

    /**
     * Non-null only between `onAttach` and `onDetach`. Every forward uses `?.`, so a call that
     * arrives while detached is dropped silently.
     */
    private var listener: DrillDownHost? = null

    /**
     * Set from the arguments in `onCreate`. It stays null when there are no arguments, and
     * `onStart` then tracks the screen with a null id.
     */
    private var hubContent: HubContent? = null

    /**
     * Holds the most recently shown sheet, so `onProgramAction` and `startRecording` can dismiss
     * it. Each `showBottomSheet` call replaces it, and dismissing does not clear it.
     */
    private var bottomSheetFragment: RecordingBottomSheetFragment? = null

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        fragmentComponent.injectDrilldown(this)
    }

    public override fun getTrackingObject() = Tracking.Screen.HUB_DRILLDOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one the companion `invoke` writes. If a bundle is present without
        // that key, casting the null result to non-null `HubContent` throws.
        val bundle = arguments

        if (bundle != null) {
            val content = bundle.get("HUB_CONTENT_VIEW_STATE") as HubContent
            hubContent = content
            // The child is tagged "HubContentFragmentTag", which `clear()` later looks up, so both
            // strings must stay equal. When the stored preference is null, the view type falls
            // back to GRID.
            childFragmentManager.beginTransaction().replace(
                ViewIds.hubContentContainer,
                // in the grid or list that the hub's toggle keeps
                HubContentFragment.newInstance(content, (requireContext().applicationContext as CoreApplication).applicationComponent.getAppPrefs()?.selectedHubViewType ?: HubViewType.GRID),
                "HubContentFragmentTag"
            ).commit()
        }
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as DrillDownHost
    }

    public override fun onDetach() {
        super.onDetach()
        listener = null
    }

    public override fun onStart() {
        // The qualifier picks the fragment's own `onStart`. The screen is tracked on every start,
        // so coming back to it tracks it again.
        super<BaseDrawerFragment>.onStart()
        trackingHelper.trackScreen(Tracking.Screen.HUB_DRILLDOWN, hubContent?.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The snackbar methods call `requireView()`, which throws without a view. The presenter is
        // therefore attached only once the view exists and detached with it in `onDestroyView`.
        drillDownPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        drillDownPresenter.detachView()
    }

    /**
     * `as?` makes this a no-op when the tagged child is absent or its commit has not run yet.
     */
    override fun clear() {
        (childFragmentManager.findFragmentByTag("HubContentFragmentTag") as? HubContentFragment)?.reset()
    }

    /**
     * These listener states are left empty: this screen takes no action on them.
     */
    override fun onEmpty() {}

    override fun onLoaded() {}

    override fun onLoading() {}

    override fun onSubNavigationSelected(subNavigationId: String) {}

    /**
     * The sheet is added to the activity's fragment manager, not the child one. A previous sheet
     * under the same tag is removed first, in its own transaction. With no activity, nothing is
     * shown and the field keeps its old value.
     */
    private fun showBottomSheet(data: BottomSheetData, actions: List<RecordingViewState.RecordingAction>) {
        activity?.apply {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag(RecordingBottomSheetFragment.getFragmentTag())
            if (prev != null) {
                ft.remove(prev)
            }
            ft.commit()

            bottomSheetFragment = RecordingBottomSheetFragment.newInstance(actions).apply {
                // The sheet reports chosen actions back through `onProgramAction` on this
                // fragment.
                setListener(this@HubDrillDownFragment)
            }
            bottomSheetFragment?.showBottomSheet(fm, data)
        }
    }

    /**
     * This is the retry snackbar's action: it asks the presenter to reload recording info.
     */
    private fun onSnackBarRetry(view: View) {
        drillDownPresenter.refreshRecordingInfo()
    }

    override fun showAddSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.successText, LENGTH_SHORT)
    }

    override fun showAlertDialog(messageId: Int) {
        alertDialogProvider.builder
            .setMessage(messageId)
            .setPositiveButton(StringIds.okText, null)
            .show()
    }

    override fun showCopySnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.successText, LENGTH_SHORT)
    }

    /**
     * The confirmation callback receives the clicked button. Only the positive button goes on to
     * the presenter, via `onDeleteConfirmed`.
     */
    override fun showDeleteDialog(titleRes: Int, title: String, recordingId: Long, trackingReferenceLabel: String) {
        alertDialogProvider.showConfirmationDialog(titleRes, title) { dialog, which ->
            onDeleteConfirmed(recordingId, title, trackingReferenceLabel, dialog, which)
        }
    }

    override fun showSuccessSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.successText, LENGTH_SHORT)
    }

    override fun showInfoSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.infoText, LENGTH_SHORT)
    }

    override fun showErrorSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.errorText, LENGTH_SHORT)
    }

    override fun showShareSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.shareText, LENGTH_SHORT)
    }

    override fun showSubscribeSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.subscribeText, LENGTH_SHORT)
    }

    override fun showFavoriteSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.favoriteText, LENGTH_SHORT)
    }

    override fun showNotificationSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.addedToListText)
    }

    override fun showRecordingSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingStartedText, LENGTH_SHORT)
    }

    override fun showWatchlistSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.addedToListText, LENGTH_SHORT)
    }

    override fun showRemoveSnackBar() {
        snackBarProvider.showSnackbar(requireView(), StringIds.recordingRemovedText, LENGTH_SHORT)
    }

    /**
     * Shows `s` as the message, with the retry label as the action. Tapping the action runs
     * `onSnackBarRetry`.
     */
    override fun showRetrySnackBar(s: String?, statusCode: Long) {
        snackBarProvider.showWithAction(requireView(), StringIds.retryText, s, this::onSnackBarRetry)
    }

    /** The presenter's cancel of a recording reaches the screen so: the snackbar whose action restores it. */
    override fun onMetadataChanged(title: String?, time: Long) = showRetrySnackBar(title, time)

    /**
     * Nothing is drawn here. The teaser and its recording state go to the presenter's
     * `moreInfoClicked`.
     */
    override fun showRecordingButton(programTeaser: ProgramTeaser, recordingViewState: RecordingViewState) {
        drillDownPresenter.moreInfoClicked(programTeaser, recordingViewState)
    }

    override fun playRecording(recordingWatchIntentParams: RecordingWatchIntentParams) {
        listener?.launchWatchIntent(recordingWatchIntentParams)
    }

    /**
     * Only a tracking event for `cid` reaches the host.
     */
    override fun updateFavourite(cid: String, b: Boolean, trackingReferenceLabel: TrackingObject) {
        listener?.onTrackingEvent(cid, trackingReferenceLabel)
    }

    override fun onProgramTeaserClicked(programTeaser: ProgramTeaser) {}

    /**
     * The deep link is opened as a plain `ACTION_VIEW` intent. When no installed app can handle
     * it, `ActivityNotFoundException` is caught and the error snackbar is shown instead of
     * crashing.
     */
    override fun openSeries(deepLink: String, appName: String, contentId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showErrorSnackBar()
        }
    }

    override fun onProgramUriOpened(programUri: String, appName: String) {}

    override fun onRecordingStarted(recordingId: Long, cid: String, trackingReferenceLabel: TrackingObject) {
        listener?.onRecordingStarted(recordingId, cid, trackingReferenceLabel)
    }

    /**
     * Negative or neutral buttons fall through and do nothing.
     */
    private fun onDeleteConfirmed(id: Long, title: String, label: String, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            drillDownPresenter.recordSeries(id, title, true, label)
        }
    }

    override fun openSeriesDetails(seriesId: Int, cid: String, isHubPage: Boolean, trackingReferenceLabel: TrackingObject) {
        listener?.onSeriesClicked(seriesId, cid, isHubPage, trackingReferenceLabel)
    }

    override fun playVodEpisode(
        vodEpisodePlayableData: VodEpisodePlayableData,
        status: VodStatus?,
        trackingReferenceLabel: TrackingObject
    ) {
        // The episode, its status and its tracking label are wrapped into watch-intent params and
        // handed to the host for playback.
        listener?.launchWatchIntent(
            VodEpisodeWatchIntentParams(vodEpisodePlayableData, status, trackingReferenceLabel, -1L)
        )
    }

    override fun trackVodSeries(vodSeries: VodSeries, url: String?, deeplinkUrl: String?, trackingLabel: TrackingObject) {
        listener?.onVodSeriesClicked(vodSeries, url, deeplinkUrl, trackingLabel)
    }

    override fun playVodMovie(vodMovie: VodMovie, status: VodStatus?, term: Term?, trackingReferenceLabel: TrackingObject) {
        listener?.launchWatchIntent(VodMovieWatchIntentParams(vodMovie, status, term, trackingReferenceLabel, -1L))
    }

    override fun trackMovieEvent(vodMovie: VodMovie, trackingLabel: TrackingObject) {
        listener?.trackMovieEvent(vodMovie, trackingLabel)
    }

    override fun showProgramBottomSheet(
        programTeaser: ProgramTeaser,
        bottomSheetActionItemList: List<RecordingViewState.RecordingAction>,
        recordingAction: Int
    ) {
        // The program sheet carries this screen's tracking label along with the actions list. The
        // editorial sheet below gets an empty action list.
        showBottomSheet(ProgramBottomSheetData(programTeaser, trackingObject.label), bottomSheetActionItemList)
    }

    override fun showEditorialBottomSheet(editorialPageTeaser: EditorialPageTeaser) {
        showBottomSheet(EditorialBottomSheetData(editorialPageTeaser), emptyList())
    }

    override fun onProgramAction(
        bottomSheetActionItem: RecordingViewState.RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
        teaserPosition: Int
    ) {
        // The sheet is dismissed before the presenter handles the chosen action.
        bottomSheetFragment?.dismiss()
        drillDownPresenter.onBottomSheetAction(bottomSheetActionItem, programBottomSheetData)
    }

    fun onHubPageClicked(hubPage: HubPageData, trackingReferenceLabel: TrackingObject) {
        drillDownPresenter.showHubPage(hubPage, trackingReferenceLabel)
    }

    override fun openSubNavigation(packageName: String) {
        packageManagerWrapper.launchApp(packageName)
    }

    /**
     * Scheduling is reported to the host as a timed tracking event, with `timeShift` passed
     * through unchanged.
     */
    override fun scheduleRecording(id: Long, cid: String, trackingReferenceLabel: TrackingObject, timeShift: Boolean) {
        listener?.onTimedTrackingEvent(id, cid, trackingReferenceLabel, timeShift)
    }

    override fun onContentClicked(hubContent: HubContent, trackingReferenceLabel: TrackingObject) {
        listener?.onContentClicked(hubContent, trackingReferenceLabel)
    }

    override fun onPageClicked(hubPage: HubPageData, trackingReferenceLabel: TrackingObject) {
        listener?.onPageClicked(hubPage, trackingReferenceLabel)
    }

    override fun trackCollection(collectionId: String, interactionTrackingData: InteractionTrackingData): TrackingObject {
        return trackingLabelFactory.createGridTeaserTracking(collectionId, interactionTrackingData)
    }

    /**
     * Whichever button closes the retry dialog, the host's `retry()` runs through
     * `onRetryDismissed`.
     */
    override fun onChannelChanged(channelTitle: String, s: String?) {
        alertDialogProvider.showRetryDialog { _, _ -> onRetryDismissed() }
    }

    override fun onTeaserActionClicked(
        teaserAction: Action,
        trackingReferenceLabel: com.lanvonex.core.tracking.Tracking.TrackingObject
    ) {
        drillDownPresenter.onTeaserAction(teaserAction, trackingReferenceLabel)
    }

    /**
     * The external-app dialog is shown on the parent fragment manager, with no tag.
     */
    override fun handleExternalAction(externalAppDialogData: ExternalAppDialogData) =
        ExternalAppDialogFragment.newInstance(externalAppDialogData).show(parentFragmentManager, null)

    private fun onRetryDismissed(){
        listener?.retry()
    }

    override fun removeTeaserCollection(teaserCollectionView: TeaserCollectionView) {
        // Popping the parent back stack leaves the whole drill-down screen rather than removing
        // only the one collection.
        parentFragmentManager.popBackStack()
    }

    override fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        drillDownPresenter.onEditorialPageTeaserClicked(editorialPageTeaser)
    }

    override fun onTitleChanged(title: String) {
        listener?.setTitle(title)
    }

    /**
     * The open sheet is dismissed, then the start is reported through `onRecordingStarted` with
     * this screen's tracking object.
     */
    override fun startRecording(id: Long, cid: String) {
        bottomSheetFragment?.dismiss()
        onRecordingStarted(id, cid, trackingObject)
    }

    /** Fragment.onStop and the hub's PlaybackListener.onStop meet here: the fragment's wins. */
    override fun onStop() = super<BaseDrawerFragment>.onStop()

    override fun openProgramDetails(programId: Long, cid: String, trackingObject: TrackingObject) {
        // Program details reach the host as a timed tracking event, with `timeShift` fixed to
        // false.
        listener?.onTimedTrackingEvent(programId, cid, trackingObject, false)
    }

    override fun openChannelPage(channelPublicId: String, channelTmsId: String) {
        // Only the channel's public id is reported to the host, tagged with the screen's tracking
        // object.
        listener?.onTrackingEvent(channelPublicId, trackingObject)
    }

    override fun openEditorialPage(editorialId: String, channelPublicId: String?) {
        listener?.onTrackingEvent(editorialId, trackingObject)
    }

    /**
     * A refresh resets the child content fragment via `clear()`.
     */
    override fun refreshHub() = clear()

    override fun onRetry() = showErrorSnackBar()

    override fun showUpsellDialog(title: String, cid: String?) {
        // Passes the tenant's `hasShop` flag, plus the activity, or null when the activity is not
        // of the `C4.BaseCallbacks` type.
        alertDialogProvider.showSubscriptionDialog(variant.hasShop, activity as? C4.BaseCallbacks)
    }

    /**
     * Each of these playback and recording callbacks maps straight to one of the fixed snackbars
     * above.
     */
    override fun onEditorialPageTeaserClickedBuffering() = showRecordingSnackBar()

    override fun onStart2() = showErrorSnackBar()

    override fun onStop2() = showInfoSnackBar()

    override fun onPlaybackEndedSeries() = showRemoveSnackBar()

    override fun onPauseRequestedSeries() = showErrorSnackBar()

    override fun onRecordingRestoreFailed() = showErrorSnackBar()

    companion object {
        // As an `operator invoke`, callers can write `HubDrillDownFragment(content)`, and
        // `@JvmStatic` makes the same factory callable from Java. It stores the content under the
        // key `onCreate` reads.
        @JvmStatic
        operator fun invoke(hubContent: HubContent) = HubDrillDownFragment().apply {
            arguments = Bundle().apply {
                putParcelable("HUB_CONTENT_VIEW_STATE", hubContent)
            }
        }
    }
}
