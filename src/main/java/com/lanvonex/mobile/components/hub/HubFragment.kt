/*
 * Shows one hub page and acts on what happens in it, working as the view for HubPresenter. The
 * page is rebuilt from the fragment arguments and used to build the DI component, and then loading
 * is handed to the presenter. The presenter answers through the HubView callbacks: a list of hub
 * items in a RecyclerView, a child HubContentFragment in its own container, an empty state, or
 * snack bars and dialogs. Clicks from view holders, the marquee, the carousel, the bottom sheet
 * and the navigation child arrive here. Each one goes on to the presenter or to the host activity
 * through Listener. Arguments must be read before injection, the presenter is attached only
 * between onViewCreated and onDestroyView, and session status is observed only between onStart and
 * onStop.
 */
package com.lanvonex.mobile.components.hub

import com.lanvonex.core.component.hub.HubActions
import adview.AdTeaserCollectionView
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recording.bottomsheet.RecordingBottomSheetListener as Function0Dummy
import app.recording.bottomsheet.RecordingBottomSheetFragment
import com.google.android.material.snackbar.Snackbar
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.AppSettings
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.R
import com.lanvonex.core.TenantConfig
import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.component.hub.AdScreenViewState
import com.lanvonex.core.component.hub.HighlightsHub
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.HubPresenter
import com.lanvonex.core.component.hub.HubTrackingListener
import com.lanvonex.core.component.hub.HubView
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.series.SeriesNavigator
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionView
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction as BottomSheetActionItem
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter
import com.lanvonex.core.databinding.FragmentHub2Binding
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
import com.lanvonex.core.player.LivePlaybackListener
import com.lanvonex.core.player.ProgramPlaybackListener
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.TileLayout as CollectionLayout
import com.lanvonex.core.tracking.TeaserTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.core.util.RxUtil
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment
import com.lanvonex.mobile.components.hub.marquee.MarqueeView
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import com.lanvonex.mobile.models.DrawerItem
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus.LoggedIn
import di.modules.ScreenInjector as ScreenFragmentComponent
import app.drawer.BaseDrawerFragment
import drawer.ToolbarTitleListener
import emptystate.EmptyStateAction
import externalapp.ExternalAppDialogFragment
import hubview.HubViewType
import tracking.interaction.InteractionTrackingFactory
import javax.inject.Inject
import di.binders.NavigationView2
import packagemanager.PackageManagerWrapper
import programdetails.ProgramDetailsNavigator
import app.ui.DialogHelper
import app.ui.LocalBroadcaster
import scheduling.AppSchedulers
import session.ZSessionManager
import snackbar.ActivityPresenter
import snackbar.SnackBarHelper
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import app.collection.action.Action
import app.collection.action.RecordProgram
import upgrade.UpgradeNavigator
import views.ForgotPasswordStepView
import vodmovie.VodMovieNavigator
import vodseries.VodSeriesNavigator

class HubFragment :
    BaseDrawerFragment(),
    HubView,
    HubActions,
    ForgotPasswordStepView,
    Function0Dummy,
    CarouselViewHolder.CarouselListener,
    NavigationView2.Listener,
    HubContentFragment.Listener,
    MarqueeView.Listener,
    MarqueeViewHolder.MarqueeListener,
    MarqueeViewHolder.PageSelectedListener {

    /**
     * Built in injectDependencies from the hub read out of the arguments, and kept public so code
     * outside this class can reach the same component.
     */
    lateinit var hubComponent: HubComponent

    /**
     * The host activity, set in onAttach and cleared in onDetach. Every forward goes through
     * `listener?`, so events that arrive while detached are dropped without error.
     */
    private var listener: Listener? = null
    /**
     * Assigned only by readHubArguments. Reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hub: HubPage

    private val binding by viewBinding { view -> FragmentHub2Binding.bind(view) }
    /**
     * Created once in onCreate, so it outlives any single view. It is attached to the grid in
     * onViewCreated and detached in onDestroyView.
     */
    private lateinit var hubAdapter2: HubRecyclerAdapter

    @Inject lateinit var hubPresenter: HubPresenter

    @Inject lateinit var hubItemViewHolderFactory: @JvmSuppressWildcards HubItemViewHolderFactory

    @Inject
    lateinit var recordingNumberViewPresenter: RecordingNumberPresenter

    @Inject lateinit var alertDialogProvider: @JvmSuppressWildcards DialogHelper

    @Inject lateinit var snackBarProvider: @JvmSuppressWildcards ActivityPresenter

    @Inject lateinit var appPrefs: AppSettings

    @Inject lateinit var zSessionManager: ZSessionManager

    @Inject lateinit var trackingHelper: @JvmSuppressWildcards TrackingDispatcher

    @Inject lateinit var trackingLabelFactory: @JvmSuppressWildcards TeaserTrackingFactory

    @Inject lateinit var localBroadcastManagerProvider: @JvmSuppressWildcards LocalBroadcaster

    @Inject lateinit var packageManagerWrapper: PackageManagerWrapper

    @Inject lateinit var variant: TenantConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // Placing the navigation child under its TAG is what lets selectSubNavigation,
        // resetNavigation, refreshNavigation, hideNavigation and onResume2 find it again. Because
        // addChildFragment uses replace, a recreated fragment swaps out the old instance instead
        // of stacking a second one.
        super.onCreate(savedInstanceState)
        addChildFragment(
            container = R.id.mainContent,
            fragment = NavigationView2.newInstance(),
            tag = NavigationView2.TAG
        )

        // Uses the injected view holder factory, so injection must already have run when this line
        // is reached. Registering this fragment for each listener type lets every row kind send
        // its clicks back here.
        hubAdapter2 = HubRecyclerAdapter(hubItemViewHolderFactory).apply {
            setHubActions(this@HubFragment)
            setRecordingActionListener(this@HubFragment)
            setVOdActionsListener(this@HubFragment)
            setEditorialActionsListener(this@HubFragment)
            setTeaserCollectionViewListener(this@HubFragment)
        }
    }

    override fun injectDependencies(fragmentComponent: ScreenFragmentComponent) {
        // The hub has to be read first because HubBuilder takes it. Swapping these two lines would
        // hit an uninitialized lateinit.
        readHubArguments()
        hubComponent = fragmentComponent.provideHubBuilder(HubBuilder(hub))
        hubComponent.inject(this)
    }

    private fun readHubArguments() {
        // If the arguments bundle is missing, nothing is assigned. If HUB_PAGE_ID or HUB_TITLE is
        // missing, the cast of a null String throws a NullPointerException. Bundles built by
        // newInstance always carry all three keys.
        arguments?.run {
            hub = HubPage.create(
                hubType = getInt(HUB_TYPE),
                pageId = getString(HUB_PAGE_ID) as String,
                title = getString(HUB_TITLE) as String
            )
        }
    }

    override fun isNavigationEnabled(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.fragment_hub2

    /**
     * Filled in only when the hub has empty-state content. When it has none, the empty-state views
     * keep their layout values and the button has no click handler.
     */
    private fun setupEmptyState() {
        val configuration = hub.content
        if (configuration != null) {
            val emptyState = binding.emptyState
            emptyState.emptyStateImageView.setImageResource(configuration.imageResId)
            emptyState.emptyStateTitle.setText(configuration.title)
            emptyState.emptyStateText.setText(configuration.message)
            emptyState.emptyStateButton.setText(configuration.buttonText)
            // The action is read from the configuration captured here, not looked up again at
            // click time.
            emptyState.emptyStateButton.setOnClickListener {
                listener?.onEmptyStateAction(configuration.action)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orientation = resources.configuration.orientation
        // The presenter is attached and told the screen layout before loadHub. That way the
        // callbacks from loading, and any ad placement that depends on orientation and tablet
        // size, see a live view and the current screen state.
        hubPresenter.attachView(this)
        hubPresenter.updateAdScreenViewState(AdScreenViewState(orientation, isTabletLayout))
        setupEmptyState()

        // A vertical list in which each hub item is one row. Carousel and marquee rows scroll
        // sideways inside their own view holders.
        binding.homeFragmentGrid.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.homeFragmentGrid.adapter = hubAdapter2
        binding.extendedCollectionViewsHost.recordingNumberViewPresenter = recordingNumberViewPresenter
        hubPresenter.loadHub(hub)
    }

    override fun onResume() {
        super<BaseDrawerFragment>.onResume()
        // Runs on every resume so the toolbar shows this hub's title again when the fragment comes
        // back into view.
        listener?.setToolbarTitle(hub.title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener. Any other host makes this cast throw
        // ClassCastException at attach time.
        listener = context as Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Holds the session subscription made in onStart so that onStop can dispose of it. A new
     * subscription is made on each start.
     */
    private var sessionDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    override fun onStart() {
        super<BaseDrawerFragment>.onStart()
        trackingHelper.trackScreen(Tracking.Screen.HUB, hub.pageId)
        // Session status is observed on the background scheduler. Only a LoggedIn status changes
        // adAllowed. Any other status leaves the last value in place.
        val disposable = zSessionManager.observeSessionStatus()
            .subscribeOn(AppSchedulers.background())
        sessionDisposable = RxUtil.safeSubscribe(disposable) { sessionStatus ->
            if (sessionStatus is LoggedIn) {
                // Ads stay off unless the session allows them and the page is a HighlightsHub. For
                // example, a recordings hub gets false even when the session allows ads.
                hubPresenter.adAllowed =
                    sessionStatus.sessionInfo.areAdsAllowed && hub is HighlightsHub

            }
        }
    }

    override fun onStop() {
        super<BaseDrawerFragment>.onStop()
        sessionDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching first stops presenter callbacks from reaching views that are being torn down.
        hubPresenter.detachView()
        // The adapter survives view recreation, so it is unhooked from the old RecyclerView here
        // and hooked to the new grid in the next onViewCreated.
        recyclerView?.adapter = null
    }

    override fun createTeaserTrackingObject(
        collectionId: String,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject {
        return trackingLabelFactory.createGridTeaserTracking(collectionId, interactionTrackingData)
    }

    /**
     * The position reported is the collection's index among non-ad rows (see indexOfItem), not its
     * raw adapter index.
     */
    override fun createInteractionTrackingObject(
        collectionId: String,
        collectionLayout: CollectionLayout,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject = trackingLabelFactory.createHubTeaserTracking(
        hub.pageId,
        indexOfItem(collectionId),
        collectionLayout,
        interactionTrackingData
    )

    override fun createCollectionTrackingObject(
        collectionId: String,
        collectionLayout: CollectionLayout
    ): Tracking.TrackingObject {
        // A collection-level event has no tile position and no tile list, so it is built with a
        // null position and an empty list. The page id and row index still come from this hub.
        val interactionTrackingData = InteractionTrackingFactory.buildTrackingData(
            collectionId = collectionId,
            position = null,
            absoluteList = emptyList()
        )
        return trackingLabelFactory.createHubTeaserTracking(
            hub.pageId,
            indexOfItem(collectionId),
            collectionLayout,
            interactionTrackingData
        )
    }

    override fun showEmptyState() {
        setEmptyStateVisible(isVisible = true)
    }

    fun hideEmptyState() {
        setEmptyStateVisible(isVisible = false)
    }

    /**
     * The scroll container and each child are toggled together, so a partly shown empty state
     * never remains.
     */
    private fun setEmptyStateVisible(isVisible: Boolean) {
        val emptyState = binding.emptyState
        emptyState.emptyStateScroll.isVisible = isVisible
        emptyState.emptyStateImageView.isVisible = isVisible
        emptyState.emptyStateTitle.isVisible = isVisible
        emptyState.emptyStateText.isVisible = isVisible
        emptyState.emptyStateButton.isVisible = isVisible
    }

    override fun showHubItems(hubItemViewStates: List<HubItemViewState>) {
        // A list of hub items replaces any content fragment shown earlier. Without this removal,
        // the content child would still cover the container when the grid becomes visible again.
        childFragmentManager.findFragmentByTag(HUB_CONTENT_FRAGMENT_TAG)?.let {
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .commit()
        }
        hubAdapter2.submitList(hubItemViewStates)
        binding.homeFragmentGrid.visibility = View.VISIBLE
    }

    override fun showHubContent(hubContent: HubContent) {
        // Content mode hides both the grid and the empty state, then puts the content fragment
        // under HUB_CONTENT_FRAGMENT_TAG. The tag is how showHubItems, reload and the view-type
        // update find it later.
        binding.homeFragmentGrid.visibility = View.GONE
        hideEmptyState()
        addChildFragment(
            container = R.id.hubContentContainer,
            fragment = HubContentFragment.newInstance(hubContent, appPrefs.selectedHubViewType),
            tag = HUB_CONTENT_FRAGMENT_TAG
        )
    }

    fun dismissSnackBar() {
        SnackBarHelper.dismiss(this)
    }

    override fun showErrorCode(messageResId: Int) {}

    override fun onMetadataChanged(text: String?, id: Long) {
        // This and the other snack bar callbacks use requireView, which throws
        // IllegalStateException if the call arrives while the fragment has no view. The action
        // button asks the presenter to refresh recording info.
        snackBarProvider.showWithAction(requireView(), R.string.recording_snackbar_message, text) {
            onRetryClicked(it)
        }
    }

    private fun onRetryClicked(it: View) {
        hubPresenter.refreshRecordingInfo()
    }

    fun showPackageActive() {
        snackBarProvider.showSnackbar(requireView(), R.string.package_is_active, Snackbar.LENGTH_SHORT)
    }

    override fun onStop2() {
        snackBarProvider.showSnackbar(requireView(), R.string.package_not_active, Snackbar.LENGTH_SHORT)
    }

    override fun onSeekStart() {
        snackBarProvider.showSnackbar(requireView(), R.string.action_has_been_successful, Snackbar.LENGTH_SHORT)
    }

    override fun onStart2() {
        snackBarProvider.showSnackbar(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onPlaybackEndedSeries() {
        snackBarProvider.showSnackbar(requireView(), R.string.record_dialog_series_removed, Snackbar.LENGTH_SHORT)
    }

    /**
     * The deferred action runs first. A broadcast with the RECORDING_REMOVED action then tells
     * local receivers registered for it. This happens for whichever button the dialog reports.
     */
    private fun onRecordingRemoved(pendingAction: () -> Unit, dialogInterface: DialogInterface, i: Int) {
        pendingAction()
        localBroadcastManagerProvider.sendBroadcast(Intent("com.lanvonex.player.action.RECORDING_REMOVED"))
    }

    private fun onDeleteRecordingConfirmed(
        recordingId: Long,
        title: String,
        trackingReferenceLabel: String,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        // Only the positive button triggers the presenter call. Any other button just closes the
        // dialog.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            hubPresenter.recordSeries(recordingId, title, true, trackingReferenceLabel)
        }
    }

    fun showExternalProgram(programUri: String, appName: String) {}

    override fun handleExternalAction(externalAppDialogData: ExternalAppDialogData) {
        // The dialog is shown through the parent's fragment manager with no tag, so a second call
        // adds a second dialog.
        ExternalAppDialogFragment.newInstance(externalAppDialogData).show(parentFragmentManager, null)
    }

    override fun openSeries(deepLink: String, appName: String, contentId: String) {
        // The deep link opens through an implicit VIEW intent. If no installed app can handle it,
        // ActivityNotFoundException is caught and a generic error snack bar is shown instead of
        // crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        } catch (e: ActivityNotFoundException) {
            snackBarProvider.showSnackbar(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
        }
    }

    override fun openSubNavigation(packageName: String) {
        packageManagerWrapper.launchApp(packageName)
    }

    /**
     * If a content fragment is shown, only it is reloaded. The elvis branch runs only when the
     * cast yields null, and then clear() refreshes the grid rows. The snack bar is shown in both
     * cases.
     */
    override fun onRecordingRestoreFailed() {
        (childFragmentManager.findFragmentByTag(HUB_CONTENT_FRAGMENT_TAG) as? HubContentFragment)
            ?.reload()
            ?: clear()

        snackBarProvider.showSnackbar(requireView(), R.string.remove_recording_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onTeaserActionClicked(teaserAction: Action, trackingReferenceLabel: Tracking.TrackingObject) {
        hubPresenter.onTeaserAction(teaserAction, trackingReferenceLabel)
    }

    override fun onProgramAction(
        bottomSheetActionItem: BottomSheetActionItem,
        programBottomSheetData: ProgramBottomSheetData,
        indexInRow: Int
    ) {
        hubPresenter.onBottomSheetActionItem(bottomSheetActionItem, programBottomSheetData, indexInRow)
    }

    override fun showEditorialBottomSheet(editorialPageTeaser: EditorialPageTeaser) {
        // Editorial sheets carry no actions and keep the default row index of -1.
        showBottomSheet(
            bottomSheetData = EditorialBottomSheetData(editorialPageTeaser = editorialPageTeaser),
            actions = emptyList(),
        )
    }

    override fun onBuffering() {
        snackBarProvider.showSnackbar(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onProgramTeaserUpdated(programTeaser: ProgramTeaser) {}

    override fun scheduleRecording(
        programId: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject,
        shouldStartPlayImmediately: Boolean
    ) {
        listener?.playProgram(programId, cid, trackingReferenceLabel, shouldStartPlayImmediately)
    }

    override fun onPageClicked(hubPage: HubPageData, trackingReferenceLabel: Tracking.TrackingObject) {
        listener?.onPageClicked(hubPage, trackingReferenceLabel)
    }

    override fun removeTeaserCollection(teaserCollectionView: TeaserCollectionView) {
        // Removing the content fragment leaves nothing on screen, so the empty state is shown in
        // its place. An ad collection is hidden by its unit id. Any other collection type is
        // ignored.
        when (teaserCollectionView) {
            is HubContentFragment -> {
                childFragmentManager
                    .beginTransaction()
                    .remove(teaserCollectionView)
                    .commit()
                showEmptyState()
            }
            is AdTeaserCollectionView -> updateAdUnit(teaserCollectionView.adUnitId)
        }
    }

    override fun onContentClicked(hubContent: HubContent, trackingReferenceLabel: Tracking.TrackingObject) {
        listener?.onContentClicked(hubContent, trackingReferenceLabel)
    }

    override fun trackMovieEvent(
        vodMovie: VodMovie,
        trackingLabel: Tracking.TrackingObject
    ) {
        listener?.showVodMovieDetails(vodMovie, trackingLabel)
    }

    override fun playVodMovie(
        vodMovie: VodMovie,
        status: VodStatus?,
        term: Term?,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // The movie, its status, term and tracking label are wrapped into watch params, and the
        // host decides how to start playback.
        listener?.watch(
            VodMovieWatchIntentParams(
                vodMovie,
                status,
                term,
                trackingReferenceLabel,
                -1L
            )
        )
    }

    override fun playVodEpisode(
        vodEpisodePlayableData: VodEpisodePlayableData,
        status: VodStatus?,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        listener?.watch(
            VodEpisodeWatchIntentParams(
                vodEpisodePlayableData,
                status,
                trackingReferenceLabel,
                -1L
            )
        )
    }

    override fun trackVodSeries(
        vodSeries: VodSeries,
        selectBookmarkId: String?,
        selectEpisode: String?,
        trackingLabel: Tracking.TrackingObject
    ) {
        listener?.showVodSeriesDetails(vodSeries, selectBookmarkId, selectEpisode, trackingLabel)
    }

    override fun onHubPageSelected(hubPage: HubPageData) {
        // The second argument is passed as true. How the presenter treats it is not decided here.
        hubPresenter.loadHubPage(hubPage, true)
    }

    override fun showUpsellDialog(channelTitle: String, message: String?) {
        alertDialogProvider
            .showConfirmationDialog(R.string.hub_upsell_message, channelTitle) { _, which ->
                // Both buttons come here; only the positive one opens the shop, the negative one just closes.
                if (which == DialogInterface.BUTTON_POSITIVE) listener?.openUpgrade()
            }
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    override fun updateHubItems(hubItemViewStates: List<HubItemViewState>) = showHubItems(hubItemViewStates)

    fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun onTrackChanged(
        recordingId: Int,
        title: String,
        eventId: Long,
        trackingReferenceLabel: String
    ) {
        // Shows a confirmation dialog for the series title. The chosen button is passed on with
        // the event id, and onDeleteRecordingConfirmed acts only on the positive button.
        alertDialogProvider
            .showConfirmationDialog(
                R.string.hub_record_series_message,
                title
            ) { dialogInterface, i -> onDeleteRecordingConfirmed(eventId, title, trackingReferenceLabel, dialogInterface, i) }
    }

    override fun onPendingAction(pendingAction: () -> Unit) {
        // The pending action is held in the dialog callback and runs only once the dialog reports
        // a click.
        alertDialogProvider
            .showConfirmDialog({ dialogInterface, i -> onRecordingRemoved(pendingAction, dialogInterface, i) }, null)
    }

    override fun playRecording(recordingWatchIntentParams: RecordingWatchIntentParams) {
        listener?.watch(recordingWatchIntentParams)
    }

    /** A recording stored on the device plays from its download, from where it was left. */
    override fun onOfflineRecordingTracked(offlineLocalRecording: com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording, trackingReferenceLabel: Tracking.TrackingObject) {
        listener?.watch(com.lanvonex.core.model.watchintent.LocalRecordingWatchIntentParams(offlineLocalRecording, trackingReferenceLabel, -1))
    }

    override fun onEditorialPageTeaserClickedBuffering() {
        snackBarProvider.showSnackbar(requireView(), R.string.schedule_recording_queued_message, Snackbar.LENGTH_SHORT)
    }

    override fun onCompleted() {
        snackBarProvider.showSnackbar(requireView(), R.string.remove_recording_success_message)
    }

    override fun onPauseRequestedSeries() {
        snackBarProvider.showSnackbar(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onIdle() {
        snackBarProvider.showSnackbar(requireView(), R.string.record_dialog_series_confirmed, Snackbar.LENGTH_SHORT)
    }

    override fun onResumeRequested() {
        snackBarProvider.showSnackbar(requireView(), R.string.remove_recording_success_message, Snackbar.LENGTH_SHORT)
    }

    /**
     * The hub's own tracking object, used as the referral label whenever an action starts here
     * instead of in a tile that has its own label.
     */
    private val subscriptionHubType: Tracking.TrackingObject
        get() = hub.trackingObject

    override fun showProgramBottomSheet(
        programTeaser: ProgramTeaser,
        bottomSheetActionItemList: List<BottomSheetActionItem>,
        indexInRow: Int
    ) {
        // The label is taken from this hub at the moment the sheet opens. The row index travels
        // with the sheet so that onProgramAction can return it to the presenter.
        showBottomSheet(
            bottomSheetData = ProgramBottomSheetData(
                programTeaser = programTeaser,
                trackingReferenceLabel = subscriptionHubType.label
            ),
            actions = bottomSheetActionItemList,
            indexInRow = indexInRow
        )
    }

    /**
     * Lifecycle events of this screen are delegated to the presenter.
     */
    override fun getLifecycleDelegate(): LifecycleDelegate = hubPresenter

    override fun openSeriesDetails(
        recordingId: Int,
        cid: String,
        show: Boolean,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        listener?.openSeries(recordingId, cid, show, trackingReferenceLabel)
    }

    override fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        hubPresenter.onEditorialPageTeaserClicked(
            editorialPageTeaser = editorialPageTeaser,
        )
    }

    override fun onRecordingStateChanged(programTeaser: ProgramTeaser, recordingViewState: RecordingButtonState) {
        hubPresenter.moreInfoClicked(programTeaser, recordingViewState)
    }

    override fun onRecordingStateChangedAt(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingButtonState,
        indexInRow: Int
    ) {
        hubPresenter.moreInfoClicked(programTeaser, recordingViewState, indexInRow)
    }

    override fun onHubContentClicked(hubContent: HubContent) {
        hubPresenter.handleHubContent(hubContent)
    }

    override fun updateFavourite(cid: String, isLive: Boolean, trackingReferenceLabel: Tracking.TrackingObject) {
        listener?.playLive(cid, trackingReferenceLabel)
    }

    private val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.homeFragmentGrid)

    /**
     * Ad rows are skipped so that tracking positions stay stable when ads are inserted. For
     * example, with a list of [A, Ad, B], indexOfItem("B") gives 1, not 2. An unknown id gives -1.
     */
    private fun indexOfItem(hubId: String): Int {
        val hubItemList = hubAdapter2
            .currentList
            .filterNot { it is AdViewState }
        return hubItemList.indexOfFirst { it.id == hubId }
    }

    override fun onProgress(textId: Int) {
        alertDialogProvider.getBuilder().setMessage(textId).setPositiveButton(R.string.ok_text, null).show()
    }

    fun updateHubViewType(type: HubViewType) {
        (childFragmentManager.findFragmentByTag(HUB_CONTENT_FRAGMENT_TAG) as? HubContentFragment)
            ?.setHubViewType(type)
    }

    override fun hideAd(highlightsAd: HighlightsAd) {
        // A null ad unit id is passed on as an empty string, so updateAdUnit always gets a
        // non-null value.
        val adUnitId = highlightsAd.ad.adUnitId.orEmpty()
        updateAdUnit(adUnitId)
    }

    override fun onAdLoaded(highlightsAd: HighlightsAd) {
        // The ad is inserted into a copy because the adapter's current list is read-only. A
        // position equal to the size appends, and any larger position drops the ad. For example,
        // with 3 rows, position 3 becomes the last row, while position 5 is ignored.
        val currentList = hubAdapter2.currentList.toMutableList()
        highlightsAd.takeIf { it.position <= currentList.size }
            ?.let {
                currentList.add(it.position, AdViewState(it.ad))
                hubAdapter2.submitList(currentList)
            }
    }

    override fun onVolumeChanged(itemPosition: Int) {
        val hubContentFragment =
            childFragmentManager.findFragmentByTag(HUB_CONTENT_FRAGMENT_TAG) as? HubContentFragment

        // When a content fragment is shown, it owns the display, so it is reloaded and the grid is
        // not touched.
        if (hubContentFragment != null) {
            hubContentFragment.reload()
            return
        }

        val currentList = hubAdapter2.currentList
        // Only the row at itemPosition is redrawn, and only if it is a carousel. The return inside
        // the inline lambda leaves the whole method once that row is found.
        currentList.forEachIndexed { index, hubItemViewState ->
            if (index == itemPosition && hubItemViewState is CarouselViewState) {
                hubAdapter2.notifyItemChanged(index)
                return
            }
        }
    }

    override fun onContentScrolled() {}

    override fun onResume2(subNavigationId: String) {
        selectSubNavigation(subNavigationId)
        childFragmentManager.findFragmentByTag(NavigationView2.TAG)?.let {
            // commitAllowingStateLoss lets the navigation be shown again even after state has been
            // saved, where a plain commit would throw. If the state is then restored, this change
            // is lost.
            childFragmentManager.beginTransaction()
                .show(it)
                .commitAllowingStateLoss()
        }
    }

    fun hideNavigation() {
        // The child is hidden only while it is added. Hiding a fragment that is not added is
        // skipped.
        childFragmentManager.findFragmentByTag(NavigationView2.TAG)?.let { view ->
            view.takeIf { it.isAdded }?.let {
                childFragmentManager.beginTransaction()
                    .hide(it)
                    .commit()
            }
        }
    }

    fun selectSubNavigation(subNavigationId: String) {
        (childFragmentManager.findFragmentByTag(NavigationView2.TAG) as? NavigationView2)?.select(subNavigationId)
    }

    fun resetNavigation() {
        (childFragmentManager.findFragmentByTag(NavigationView2.TAG) as? NavigationView2)?.reset()
    }

    override fun openProgramDetails(programId: Long, cid: String, trackingReferenceLabel: Tracking.TrackingObject) {
        listener?.showProgramDetails(programId, cid, trackingReferenceLabel)
    }

    override fun onProgramSelected(programId: Long, cid: String) {
        openProgramDetails(programId, cid, subscriptionHubType)
    }

    fun refreshNavigation() {
        (childFragmentManager.findFragmentByTag(NavigationView2.TAG) as? NavigationView2)?.refresh()
    }

    override fun onHubViewTypeSelected(type: HubViewType) {
        // kept, so hub content opened later shows in it too
        appPrefs.selectedHubViewType = type
        updateHubViewType(type)
    }

    fun isSameHubPage(prev: HubFragment?): Boolean {
        // Two fragments count as the same page when their HUB_PAGE_ID arguments match. With a null
        // prev, the result is true only if this fragment has no page id either.
        return arguments?.getString(HUB_PAGE_ID) == prev?.arguments?.getString(HUB_PAGE_ID)
    }

    override fun clear() {
        // notifyDataSetChanged rebinds every grid row without changing the list. The content
        // fragment is reloaded too if one is present.
        refreshHubItems()
        (childFragmentManager.findFragmentByTag(HUB_CONTENT_FRAGMENT_TAG) as? HubContentFragment)
            ?.reload()
    }

    private fun addChildFragment(container: Int, fragment: androidx.fragment.app.Fragment, tag: String) {
        // replace removes whatever is already in the container, so each container holds at most
        // one child added this way.
        childFragmentManager.beginTransaction().replace(container, fragment, tag).commit()
    }

    private fun refreshHubItems() {
        hubAdapter2.notifyDataSetChanged()
    }

    override fun getTrackingObject(): Tracking.TrackingObject? = null

    private fun updateAdUnit(adUnitId: String) {
        // The presenter is told about the id first, so that removeHiddenItems already filters it
        // out of the list that is submitted. The id stays recorded and will also filter later
        // lists that pass through the presenter.
        hubPresenter.addHiddenItemId(adUnitId)

        val currentList = hubAdapter2.currentList.toMutableList()
        hubAdapter2.submitList(
            hubPresenter.removeHiddenItems(currentList)
        )
    }

    override fun getTitleRes(): Int = -1

    /**
     * True only when the fragment was created with hub type 2.
     */
    fun isSecondaryScreen(): Boolean = arguments?.getInt(HUB_TYPE) == 2

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The presenter gets the new orientation and tablet flag, and the adapter then updates its
        // layout.
        hubPresenter.updateAdScreenViewState(AdScreenViewState(newConfig.orientation, isTabletLayout))
        hubAdapter2.updateLayout()
    }

    // Maps the HUB_TYPE argument to the drawer entry to highlight.
    override fun getDrawerItem(): DrawerItem {
        // Missing arguments give a null hubType. Null, type 2 and any other unlisted value all map
        // to DrawerItem.NONE.
        val hubType = arguments?.getInt(HUB_TYPE)
        return when (hubType) {
            0 -> DrawerItem.HIGHLIGHTS
            1 -> DrawerItem.HUBTYPE_RECORDINGS
            3 -> DrawerItem.VOD
            else -> DrawerItem.NONE
        }
    }

    private val isTabletLayout: Boolean
        get() = resources.getBoolean(R.bool.is_tablet)

    private fun showBottomSheet(
        bottomSheetData: BottomSheetData,
        actions: List<BottomSheetActionItem>,
        indexInRow: Int = -1,
    ) {
        // Without an activity there is no manager to show the sheet in, so the call does nothing.
        val fm = this.activity?.supportFragmentManager ?: return
        val transaction = fm.beginTransaction()
        // Any sheet that is already shown under the shared tag is removed first. That way only one
        // bottom sheet is ever on screen, and this fragment becomes the listener of the new one.
        val prev = fm.findFragmentByTag(RecordingBottomSheetFragment.getFragmentTag())

        if (prev != null) {
            transaction.remove(prev)
        }

        transaction.commit()

        val bottomSheetFragment = RecordingBottomSheetFragment.newInstance(
            bottomSheetActionItemList = actions,
            position = indexInRow
        ).apply {
            setListener(
                this@HubFragment
            )
        }
        // The bottom sheet is shown on the activity's manager, not the child manager, so it is
        // placed above the whole screen and not inside this fragment.
        bottomSheetFragment.showBottomSheet(fm, bottomSheetData)
    }

    override fun onPause() = super<BaseDrawerFragment>.onPause()

    override fun onAction(action: Action, trackingObject: Tracking.TrackingObject) = onTeaserActionClicked(action, trackingObject)

    override fun onProgramTeaserClick(programTeaser: ProgramTeaser) =
        openProgramDetails(programTeaser.programId, programTeaser.channelId.orEmpty(), subscriptionHubType)

    override fun onEditorialPageTeaserClick(editorialPageTeaser: EditorialPageTeaser) = onEditorialPageTeaserClicked(editorialPageTeaser)

    /** The marquee starts on its first page on every bind, so the hub keeps no page of its own. */
    override fun onPageSelected(parentId: String, pageIndex: Int) {}

    override fun startRecording(programId: Long, cid: String) =
        hubPresenter.onTeaserAction(RecordProgram(true, programId, cid), subscriptionHubType)

    override fun onRetry() {
        snackBarProvider.showSnackbar(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
    }

    /**
     * Loads this fragment's hub page again through the presenter.
     */
    override fun refreshHub() = hubPresenter.loadHub(hub)

    override fun showAd(ad: HighlightsAd) = onAdLoaded(ad)

    override fun openChannelPage(channelPublicId: String, channelTmsId: String) {
        listener?.playLive(channelPublicId, subscriptionHubType)
    }

    override fun openEditorialPage(editorialId: String, channelPublicId: String?) {
        listener?.onPageClicked(HubPageData(editorialId, channelPublicId), subscriptionHubType)
    }

    /**
     * Everything this fragment cannot do alone is forwarded to the host activity through this
     * interface: navigation to details, series, upgrade and VOD screens, live and program
     * playback, tracking of page and content clicks, and the toolbar title. It also adds watch,
     * which starts playback for any WatchIntentParams, and the empty-state button action.
     */
    interface Listener :
        ProgramDetailsNavigator,
        SeriesNavigator,
        HubTrackingListener,
        LivePlaybackListener,
        ProgramPlaybackListener,
        ToolbarTitleListener,
        VodMovieNavigator,
        UpgradeNavigator,
        VodSeriesNavigator {
        fun watch(watchIntentParams: WatchIntentParams)
        fun onEmptyStateAction(action: EmptyStateAction)
    }

    companion object {
        private const val HUB_TYPE = "HUB_TYPE"
        private const val HUB_PAGE_ID = "HUB_PAGE_ID"
        private const val HUB_TITLE = "HUB_TITLE"
        private const val HUB_CONTENT_FRAGMENT_TAG = "HubContentFragmentTag"

        @JvmStatic
        fun newInstance(hub: HubPage): HubFragment {
            val fragment = HubFragment()

            val arguments = Bundle()
            arguments.putInt(HUB_TYPE, hub.hubType)
            arguments.putString(HUB_PAGE_ID, hub.pageId)
            arguments.putString(HUB_TITLE, hub.title)
            fragment.arguments = arguments

            return fragment
        }
    }
}
