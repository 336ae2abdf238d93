/*
 * Shows one series as a header with poster, background image, title and a recording switch, above
 * season tabs driven by a ViewPager. The arguments written by newInstance are read back in
 * injectDependencies, which builds a SeriesComponent around a SeriesPage and fills the injected
 * presenter and helpers. Once onViewCreated attaches the fragment as its view, the presenter calls
 * the SeriesView methods to fill the header and seasons and to raise snackbars, dialogs and bottom
 * sheets. User input from the switch, dialogs, pages and bottom sheets goes back to the presenter
 * or to tracking. Title and tracking events go to the host activity, held from onAttach to
 * onDetach.
 */
package app.series

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import app.drawer.BaseDrawerFragment
import app.drawer.BaseDrawerFragment.DrawerListener
import app.recording.bottomsheet.RecordingBottomSheetFragment
import app.recording.bottomsheet.RecordingBottomSheetListener
import app.ui.DialogHelper
import app.ui.LocalBroadcaster
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.DimenIds
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesModel
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.component.hub.series.DalnoVikPresenter
import com.lanvonex.core.component.hub.series.SeriesView
import com.lanvonex.core.component.hub.series.SeriesViewState
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.player.PlaybackPositionListener
import com.lanvonex.core.player.TimedTrackingListener
import com.lanvonex.core.player.TrackingListener
import com.lanvonex.core.tracking.TeaserTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.mobile.components.hub.options.EditFilterAndSortView
import com.lanvonex.mobile.models.DrawerItem
import di.modules.ScreenInjector
import javax.inject.Inject
import recordings.hub.HubEvent
import recordings.hub.HubListener
import recordings.hub.HubMode
import series.hub.SeriesSeasonFragment
import snackbar.ActivityPresenter

/**
 * Serves as the presenter's view, the season pages' listener, the pager's page listener and the
 * recording bottom sheet's listener, so most callbacks end up forwarding to seriesPresenter or to
 * host.
 */
class SeriesFragment : BaseDrawerFragment(), SeriesView,
    SeriesSeasonFragment.Listener, ViewPager.OnPageChangeListener,
    RecordingBottomSheetListener {

    companion object {
        /**
         * The three values are stored under string keys that injectDependencies reads back with
         * hard casts, so a key or type changed here must be changed there too.
         */
        @JvmStatic
        fun newInstance(
            seriesId: Int,
            cid: String,
            isRecordingOnly: Boolean
        ): SeriesFragment {
            return SeriesFragment().apply {
                arguments = Bundle().apply {
                    putString("CHANNEL_ID", cid)
                    putInt("SERIES_ID", seriesId)
                    putBoolean("RECORDINGS_ONLY", isRecordingOnly)
                }
            }
        }
    }

    /**
     * The hosting activity must implement this, because onAttach casts the context to it and all
     * tracking and title events are sent through it.
     */
    interface SeriesFragmentListener :
        PlaybackPositionListener, TrackingListener, TimedTrackingListener, DrawerListener {

        fun trackSeriesEvent(seriesId: Long, channelId: String, sortType: Tracking.TrackingObject)
    }

    @Inject
    lateinit var seriesPresenter: DalnoVikPresenter

    @Inject
    lateinit var trackingHelper: TrackingDispatcher

    @Inject
    lateinit var trackingEvents: TeaserTrackingFactory

    @Inject
    lateinit var alertDialogProvider: DialogHelper

    @Inject
    lateinit var snackBarProvider: ActivityPresenter

    @Inject
    lateinit var localBroadcastManagerProvider: LocalBroadcaster

    /**
     * Non-null only between onAttach and onDetach; every use goes through ?. so calls made outside
     * that window are silently dropped.
     */
    private var host: SeriesFragmentListener? = null

    /**
     * Created in onViewCreated; until then selectSeason, onPageSelected and showSeriesViewState
     * find null and do nothing with the seasons.
     */
    private var pagerAdapter: SeriesSeasonPagerAdapter? = null

    override fun getLayoutRes() = ResourceIds.fragmentSeries

    @StringRes
    private val titleRes = StringIds.seriesScreenTitle

    override fun isSearchEnabled() = true

    lateinit var seriesComponent: SeriesComponent

    /**
     * Hands the injected presenter to the base class; since the field is lateinit, reading it
     * before injectDependencies has run throws.
     */
    override fun getLifecycleDelegate(): LifecycleDelegate
        = seriesPresenter

    private val appBarLayoutView by bindFragmentView<AppBarLayout>(ViewIds.appBarLayout)

    private val filterSortViewView by bindFragmentView<EditFilterAndSortView>(ViewIds.editFilterAndSortView)

    private val backgroundImageView by bindFragmentView<SimpleDraweeView>(ViewIds.backgroundImage)

    private val headerLayoutView by bindFragmentView<ConstraintLayout>(ViewIds.headerLayout)

    private val posterImageView by bindFragmentView<SimpleDraweeView>(ViewIds.posterImage)

    private val recordingLabelView by bindFragmentView<TextView>(ViewIds.recordingLabel)

    private val recordingSwitchView by bindFragmentView<Switch>(ViewIds.recordingSwitch)

    private val recordingStatusView by bindFragmentView<TextView>(ViewIds.recordingStatus)

    private val titleView by bindFragmentView<TextView>(ViewIds.title)

    private val viewPagerView by bindFragmentView<ViewPager>(ViewIds.viewPager)

    private val tabLayoutView by bindFragmentView<TabLayout>(ViewIds.tabLayout)

    override fun getTrackingObject(): Tracking.TrackingObject?
        = null

    override fun getDrawerItem(): DrawerItem?
        = null

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        // Each hard cast throws if arguments is null or a key is missing, so the fragment must be
        // created through newInstance.
        val seriesId = arguments?.get("SERIES_ID") as Int
        val channelId = arguments?.get("CHANNEL_ID") as String
        val onlyRecordings = arguments?.get("RECORDINGS_ONLY") as Boolean
        val page = SeriesPage(seriesId, channelId, onlyRecordings)
        // The component is built per fragment around a model that wraps this page, and inject then
        // fills every @Inject field above.
        seriesComponent = fragmentComponent.provideSeriesComponent(SeriesModel(page))
        seriesComponent.inject(this)
    }

    private fun bindRecordingSwitch() {
        // Any checked change, user or programmatic, reaches the presenter while this listener is
        // set, which is why onRetry and onLoadFailed unset it around their own changes.
        recordingSwitchView.setOnCheckedChangeListener { buttonView, isChecked ->
            onRecordingSwitchChanged(buttonView, isChecked)
        }
    }

    /**
     * Collapses the app bar so more of the list is visible while further items load.
     */
    override fun onLoadMore() {
        appBarLayoutView.setExpanded(false)
    }

    override fun getTitleRes(): Int = titleRes

    /**
     * Maps a season index to a pager position. A null position means no adapter yet, and -1 means
     * the adapter has no such season; in both cases nothing changes. If season 3 sits at position
     * 2, the pager jumps to page 2 and the adapter is told a position was selected.
     */
    override fun selectSeason(index: Int) {
        val adapter = pagerAdapter
        val position = adapter?.getPositionForSeason(index)

        if (position != null && position != -1) {
            viewPagerView.currentItem = position
            adapter?.setPositionSelected(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the activity does not implement SeriesFragmentListener.
        host = context as SeriesFragmentListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The poster height dimension can differ between configurations, so the poster size and
        // tab anchoring are recomputed.
        applyPosterLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addOnPageChangeListener from onViewCreated before the presenter is destroyed,
        // so a recreated view does not collect duplicate listeners.
        viewPagerView.removeOnPageChangeListener(this)
        seriesPresenter.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onStart() = super<BaseDrawerFragment>.onStart()

    override fun onStop() = super<BaseDrawerFragment>.onStop()

    override fun onRetry() {
        // The listener is detached before isChecked is set so that this programmatic change does
        // not reach onDalnoVikToggled and echo back to the presenter. bindRecordingSwitch
        // restores it afterwards.
        recordingSwitchView.setOnCheckedChangeListener(null)
        // Shows the active state: status text set, label shown, switch on.
        recordingStatusView.setText(StringIds.dalnoVikActive)
        recordingLabelView.visibility = View.VISIBLE
        recordingSwitchView.isChecked = true
        bindRecordingSwitch()
    }

    override fun onEpisodeStateChanged(
        episodeViewState: EpisodeViewState,
        recordingViewState: RecordingButtonState
    ) {
        seriesPresenter.showRecordingList(episodeViewState, recordingViewState)
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = Unit

    /**
     * getOrNull makes an out-of-range position a no-op instead of a crash; otherwise the selected
     * season's title is tracked as a season selection on the series screen.
     */
    override fun onPageSelected(position: Int) {
        pagerAdapter?.getItems()?.getOrNull(position)?.let {
            trackingHelper.trackEvent(
                null,
                null,
                Tracking.Screen.SERIES,
                Tracking.TrackingSource.SEASON_SELECTED,
                it.title
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = seriesPresenter
        // The view is attached first so the presenter can call back into it as soon as the pager
        // and tabs below exist.
        presenter.attachView(this)

        val pagerAdapter = SeriesSeasonPagerAdapter(childFragmentManager)
        this.pagerAdapter = pagerAdapter

        viewPagerView.addOnPageChangeListener(this)
        viewPagerView.adapter = pagerAdapter
        // Must follow setting the adapter, because TabLayout builds its tabs from the pager's
        // adapter.
        tabLayoutView.setupWithViewPager(viewPagerView)
        // Also applied here on creation, not only on configuration changes, so the first layout
        // already matches the poster dimension.
        applyPosterLayout()
        bindRecordingSwitch()
    }

    /**
     * Runs the action captured in onPendingAction, then sends a local broadcast so other
     * components learn that a recording was removed.
     */
    private fun onRemoveRecordingConfirmed(
        pendingAction: () -> Unit,
        di: DialogInterface?,
        i: Int
    ) {
        pendingAction.invoke()
        localBroadcastManagerProvider.sendBroadcast(Intent("com.lanvonex.player.action.RECORDING_REMOVED"))
    }

    private fun onDeleteDialogClick(di: DialogInterface?, i: Int) {
        // Only the positive button leads to recordSeriesAfterConfirm; any other button just closes
        // the dialog.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            seriesPresenter.recordSeriesAfterConfirm()
        }
    }

    private fun onRecordingActionClick(view: View) {
        seriesPresenter.undeleteRecording()
    }

    private fun onRecordingSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        seriesPresenter.onDalnoVikToggled(isChecked)
    }

    private fun applyPosterLayout() {
        // A positive dimension gives the poster that fixed height; zero gives wrap_content. For
        // example, 200 px yields a 200 px tall poster with the tabs over its bottom edge, and 0
        // lets the image size itself with the tabs below it.
        val dimenHeight = resources.getDimensionPixelSize(DimenIds.seriesPosterHeight)
        posterImageView.layoutParams = if (dimenHeight > 0) {
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                dimenHeight
            )
        } else {
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Cropping keeps the point at the horizontal center and one third from the top of the
        // image in view.
        posterImageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.333f))

        // With a fixed poster height the tabs overlay the poster's bottom edge, otherwise they sit below it.
        val constraints = ConstraintSet()
        constraints.clone(headerLayoutView)
        // The clone copies the current constraints, so both vertical anchors of the tabs are
        // cleared first; otherwise the anchor set on an earlier call would remain next to the new
        // one.
        constraints.clear(ViewIds.tabLayout, ConstraintSet.BOTTOM)
        constraints.clear(ViewIds.tabLayout, ConstraintSet.TOP)
        if (dimenHeight > 0) {
            constraints.connect(
                ViewIds.tabLayout,
                ConstraintSet.BOTTOM,
                ViewIds.posterImage,
                ConstraintSet.BOTTOM
            )
        } else {
            constraints.connect(
                ViewIds.tabLayout,
                ConstraintSet.TOP,
                ViewIds.posterImage,
                ConstraintSet.BOTTOM
            )
        }
        constraints.applyTo(headerLayoutView)
    }

    override fun showError() {
        // Any error on this screen leaves it by popping the parent back stack.
        parentFragmentManager.popBackStack()
    }

    /**
     * requireView throws once the view is destroyed, so this and the other snackbar callbacks must
     * only be called while the view exists.
     */
    override fun onPauseRequested() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.pauseRequestedMessage, Snackbar.LENGTH_SHORT
        )
    }

    fun setFilterSortListener(listener: HubListener.HubActions) {
        filterSortViewView.setOnEditFilterAndSortListener(listener)
    }

    override fun onLoadFailed() {
        // Mirror of onRetry for the inactive state: label hidden, switch off, with the listener
        // unset around the change.
        recordingSwitchView.setOnCheckedChangeListener(null)
        recordingStatusView.setText(StringIds.dalnoVikInactive)
        recordingLabelView.visibility = View.GONE
        recordingSwitchView.isChecked = false
        bindRecordingSwitch()
    }

    override fun onError() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.errorMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun onCompleted() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.completedMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun onSeekStart() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.seekMessage, Snackbar.LENGTH_LONG
        )
    }

    override fun onSeekEnd() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.seekEndMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun stopRecording(position: Long, trackingReferenceLabel: Tracking.TrackingObject) {
        // These callbacks only pass the presenter's position, channel and tracking label on to the
        // host.
        host?.onPositionTrackingEvent(position, trackingReferenceLabel)
    }

    override fun toggleRecording(
        position: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject,
        isInStartOver: Boolean
    ) {
        host?.onTimedTrackingEvent(
            position,
            cid,
            trackingReferenceLabel,
            isInStartOver
        )
    }

    override fun startRecording(position: Long, cid: String) {
        // Uses the series screen itself as the tracking object, unlike the overload below, which
        // takes the label from the caller.
        host?.trackSeriesEvent(
            position,
            cid,
            Tracking.Screen.SERIES
        )
    }

    override fun startRecording(
        position: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        host?.trackSeriesEvent(position, cid, trackingReferenceLabel)
    }

    override fun openChannel(cid: String, trackingReferenceLabel: Tracking.TrackingObject) {
        host?.onTrackingEvent(cid, trackingReferenceLabel)
    }

    fun onStop2() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.seekMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun onReady() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.errorMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun onIdle() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.idleMessage, Snackbar.LENGTH_SHORT
        )
    }

    fun onStart2() {
        snackBarProvider.showSnackbar(
            requireView(),
            StringIds.errorMessage, Snackbar.LENGTH_SHORT
        )
    }

    override fun onLoadingStarted() {
        // Paired with onLoadingFinished, which hides the same loading indicator.
        filterSortViewView.showLoading()
    }

    override fun onListRefreshed() {
        seriesPresenter.refreshSeries()
    }

    override fun onLoadingFinished() {
        filterSortViewView.hideLoading()
    }

    override fun onOptionsChanged(optionsViewState: HubMode) {
        filterSortViewView.bind(optionsViewState)
    }

    /**
     * The confirmation dialog's clicks go to onDeleteDialogClick, which acts only on the positive
     * button.
     */
    override fun cancelDalnoVik(episodeId: Int, title: String) {
        alertDialogProvider.showFormattedErrorDialog(
            episodeId,
            title,
            this::onDeleteDialogClick
        )
    }

    override fun openEpisode(programTitle: String, episodeTitle: String) {
        snackBarProvider.showFormatted(
            requireView(),
            StringIds.episodeInfoMessage,
            Snackbar.LENGTH_LONG,
            programTitle,
            episodeTitle
        )
    }

    override fun onEpisodeAction(
        bottomSheetActionItem: RecordingButtonState.RecordingAction,
        episodeBottomSheetData: EpisodeBottomSheetData
    ) {
        seriesPresenter.onBottomSheetAction(bottomSheetActionItem, episodeBottomSheetData)
    }

    override fun clear() = Unit

    override fun showEpisodeBottomSheet(
        episodeViewState: EpisodeViewState,
        bottomSheetActionItemList: List<RecordingButtonState.RecordingAction>
    ) {
        // Does nothing without an activity. An earlier recording bottom sheet found by tag is
        // removed in its own commit before the new one is shown, and the new sheet reports choices
        // back through onEpisodeAction.
        activity?.apply {
            supportFragmentManager?.run {
                val fragmentTransaction = beginTransaction()
                val prev = findFragmentByTag(RecordingBottomSheetFragment.getFragmentTag())
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.commit()

                val bottomSheet =
                    RecordingBottomSheetFragment.newInstance(bottomSheetActionItemList)
                bottomSheet.setListener(this@SeriesFragment)
                bottomSheet.showBottomSheet(
                    this,
                    EpisodeBottomSheetData(episodeViewState, Tracking.Screen.SERIES.label)
                )
            }
        }
    }

    override fun showSeriesViewState(seriesViewState: SeriesViewState) {
        // The host gets an empty title when the state has none, while titleView gets the raw
        // value.
        val text = seriesViewState.title ?: ""
        host?.onTitleChanged(text)

        posterImageView.setImageURI(seriesViewState.imageUri)
        backgroundImageView.setImageURI(seriesViewState.channelLogoUri)

        titleView.text = seriesViewState.title
        // Replacing the adapter's items updates the pages, and through setupWithViewPager the
        // tabs.
        pagerAdapter?.setItems(seriesViewState.seasonViewStates)
    }

    override fun onProgress(progressPercent: Int) {
        alertDialogProvider.getBuilder()
            .setMessage(progressPercent)
            .setPositiveButton(StringIds.ok, null)
            .show()
    }

    override fun onMetadataChanged(title: String?, recordingId: Long) {
        // The snackbar's action calls onRecordingActionClick, which asks the presenter to undelete
        // the recording.
        snackBarProvider.showWithAction(
            requireView(),
            StringIds.recordingActionMessage,
            title,
            this::onRecordingActionClick
        )
    }

    /**
     * The action is held in the click listener's closure and runs only when the dialog reports a
     * click.
     */
    override fun onPendingAction(pendingAction: () -> Unit) {
        alertDialogProvider.showRetryDialog(
            DialogInterface.OnClickListener { di, i -> onRemoveRecordingConfirmed(pendingAction, di, i) }
        )
    }

    override fun onEpisodeActionSelected(
        episodeAction: EpisodeAction,
        trackingObject: Tracking.TrackingObject
    ) {
        seriesPresenter.onEpisodeAction(episodeAction, trackingObject)
    }

    override fun onEpisodeViewStateUpdated(episodeViewState: EpisodeViewState) = Unit

    override fun hideBottomSheet() {
        // INVISIBLE rather than GONE keeps the header's layout space, so nothing below shifts.
        recordingStatusView.visibility = View.INVISIBLE
        recordingLabelView.visibility = View.INVISIBLE
        recordingSwitchView.visibility = View.INVISIBLE
    }

    override fun onRecordingSelected(position: Int) {
        filterSortViewView.selectPosition(position)
    }

    override fun onRecordingAction(action: HubEvent.HubActions) {
        // Only SELECTION_CLEARED is handled, resetting the filter and sort selection to position
        // 0; other actions are ignored.
        if (action == HubEvent.HubActions.SELECTION_CLEARED) filterSortViewView.selectPosition(0)
    }

    /**
     * Shared by the one-line message callbacks below, all of which use the provider's default
     * snackbar length.
     */
    override fun showMessage(messageId: Int) {
        snackBarProvider.showSnackbar(requireView(), messageId)
    }

    override fun showRecordingError() = showMessage(StringIds.s1RecordingError)

    override fun onRecordingPreconditionRequired() = showMessage(StringIds.s1RecordingPrecondition)

    override fun onDalnoVikStopped() = showMessage(StringIds.s1SeriesRecordingStopped)

    override fun onRecordingRestored() = showMessage(StringIds.s1RecordingRestored)

    override fun onRecordingRestoreFailed() = showMessage(StringIds.s1RecordingRestoreFailed)
}
