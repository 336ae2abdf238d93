/*
 * Shows one season's episodes in a list inside the series screen and acts as the view for
 * SeriesSeasonPresenter. The presenter pushes loading, episodes, dialogs and scroll requests in
 * through SeriesSeasonView. Adapter clicks and recording selections go out either to the presenter
 * or to the parent fragment, which must implement Listener. The season number and next-episode
 * flag arrive as arguments from newInstance and are copied into the presenter in onCreate. The
 * adapter and options helper live as long as the fragment, while the list binding is set up in
 * onViewCreated and undone in onDestroyView.
 */
package series.hub

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.series.SeriesFragment
import app.tracking.teaser.TrackingObjectProvider
import app.ui.DialogHelper
import base.FragmentHost
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeListener
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesEpisodeAdapter
import com.lanvonex.core.component.hub.series.season.SeriesSeasonPresenter
import com.lanvonex.core.component.hub.series.season.SeriesSeasonView
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import di.modules.ScreenInjector
import javax.inject.Provider
import javax.inject.Inject
import options.FilterAndSortOptionsDialog
import options.OptionsHelper
import recordings.hub.HubEvent
import recordings.hub.HubMode
import recordings.hub.HubOptions
import recordings.hub.RecordingSelectionProvider
import recordings.hub.RecordingsHub
import recordings.hub.HubToggleState as ToggleState
import snackbar.ActivityPresenter

class SeriesSeasonFragment : FragmentHost(), SeriesSeasonView, EpisodeListener,
    TrackingObjectProvider, RecordingsHub.HubListener, OptionsHelper.Listener {

    @Inject lateinit var seriesSeasonPresenterProvider: Provider<SeriesSeasonPresenter>
    @Inject lateinit var liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>
    @Inject lateinit var recordingStatusLiveIconPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>
    @Inject lateinit var alertDialogProvider: DialogHelper
    @Inject lateinit var snackBarProvider: ActivityPresenter
    @Inject lateinit var filterAndSortOptionsDialogProvider: Provider<FilterAndSortOptionsDialog>

    private val recyclerView by bindFragmentView<RecyclerView>(ViewIds.recyclerView)
    private val adapter = SeriesEpisodeAdapter()
    private val optionsHelper = OptionsHelper()
    /**
     * Set in setupInjection; calls made before then are skipped by the null-safe access.
     */
    private var presenter: SeriesSeasonPresenter? = null
    /**
     * The parent fragment, set in onAttach and cleared in onDetach, so callbacks outside that span
     * go nowhere.
     */
    private var listener: Listener? = null

    override fun getLayoutRes(): Int
        = ResourceIds.seriesSeasonLayout
    override fun getTrackingObject(): Tracking.TrackingObject?
        = null

    /**
     * The parent must be a SeriesFragment or the cast throws. Its series component injects the
     * providers, and the current visibility hint is pushed at once because setUserVisibleHint may
     * have fired while the presenter was still null.
     */
    override fun setupInjection() {
        val seriesFragment = parentFragment as SeriesFragment
        seriesFragment.seriesComponent.inject(this)
        presenter = seriesSeasonPresenterProvider.get()
        presenter?.setUserVisible(userVisibleHint)
    }

    override fun hideLoading() {
        // Ends loading in both the presenter and the adapter before telling the parent.
        presenter?.hideLoadingState()
        adapter.setLoading(false)
        listener?.onLoadingFinished()
    }

    override fun showLoading() {
        adapter.setLoading(true)
        listener?.onLoadingStarted()
    }

    override fun showEpisodes(episodes: List<EpisodeViewState>) {
        adapter.submitList(episodes)
    }

    override fun showError() {
        listener?.showError()
    }

    override fun onSortChanged(sort: String) {
        presenter?.onSortChanged(sort)
    }

    override fun onFilterSelected(filterParam: String, filterValue: String, selected: Boolean) {}

    override fun onToggleChanged(toggleState: ToggleState) {
        optionsHelper.toggle(toggleState)
    }

    override fun onOptionsChanged(optionsViewState: HubMode) {
        listener?.onOptionsChanged(optionsViewState)
    }

    override fun showFilterDialog(hubOptions: HubOptions) {
        val dialog = filterAndSortOptionsDialogProvider.get()
        dialog.setListener(this)
        dialog.setHubOptions(hubOptions)
        dialog.show(childFragmentManager, null)
    }

    override fun showDialogAt(code: Int) {
        // Confirming the error dialog hands control back to the presenter.
        alertDialogProvider.showErrorCode(code) { _, _ -> presenter?.onConfirmed() }
    }

    /**
     * The count both selects the plural form and fills the placeholder, so 3 gives the plural text
     * with 3 in it.
     */
    override fun showCountSnackbar(itemsRemoved: Int) {
        val view = requireView()
        val message = resources.getQuantityString(ProgramInfoHelper.countSnackbarText, itemsRemoved, itemsRemoved)
        snackBarProvider.showSnackbar(view, message, -1)
    }

    /**
     * lastVisibleItem holds the adapter's item count: with 20 items, position 18 or later asks the
     * parent for more, and lists of two or fewer items never trigger it.
     */
    override fun scrollToPositionAndPrefetch(position: Int) {
        recyclerView.scrollToPosition(position)
        val lastVisibleItem = adapter.itemCount
        if (lastVisibleItem > 2 && position >= lastVisibleItem - 2) {
            listener?.onLoadMore()
        }
    }

    override fun scrollToTopOnLayout() {
        val vto = recyclerView.viewTreeObserver
        // The listener removes itself on its first call, so the scroll to top happens once, after
        // the next layout pass has placed the new items.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.scrollToPosition(0)
            }
        })
    }

    override fun attachOptionsHelper() {
        // Throws if the fragment is detached or its host is not an AppCompatActivity.
        optionsHelper.attach(context as AppCompatActivity)
    }

    override fun releaseOptionsHelper() {
        optionsHelper.release()
    }

    override fun onListRefreshed() {
        listener?.onListRefreshed()
    }

    override fun addScrollListener() {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onEpisodeAction(episodeAction: EpisodeAction, trackingObject: Tracking.TrackingObject) {
        listener?.onEpisodeAction(episodeAction, trackingObject)
    }

    override fun onEpisodeUpdated(episodeViewState: EpisodeViewState) {
        presenter?.updateEpisode(episodeViewState)
    }
    override fun onRetryClicked() {
        presenter?.onRetry()
    }

    /**
     * Every position reports the same season screen tracking object.
     */
    override fun getTrackingObject(position: Int): Tracking.TrackingObject = Tracking.Screen.SERIES_SEASON

    override fun onRecordingAction(action: HubEvent.HubActions) {
        listener?.onRecordingAction(action)
    }

    override fun onRecordingProviderSelected(selectedRecordingProvider: RecordingSelectionProvider) {
        adapter.setRecordingProvider(selectedRecordingProvider)
        // The adapter gets the provider first, so its rows reflect the selection before the parent
        // shows the selected count.
        listener?.onRecordingSelected(selectedRecordingProvider.getSelectedCount())
    }

    override fun onRefreshAction() {
        presenter?.onRefresh()
    }

    override fun bindEpisodeState(episodeViewState: EpisodeViewState, recordingViewState: RecordingButtonState) {
        listener?.bindEpisodeState(episodeViewState, recordingViewState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the parent fragment implements Listener.
        listener = parentFragment as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the newInstance arguments into the presenter; without arguments nothing is set,
        // and with no presenter yet the writes are skipped. Spacing truncates toward zero, so a
        // density of 2.75 gives 2 px, and no context gives 0.
        arguments?.let {
            presenter?.seasonNo = it.get(ARG_SEASON_NO) as Int
            // One dp in pixels
            presenter?.spacing = (context?.resources?.displayMetrics?.density?.times(1f) ?: 0f).toInt()
            presenter?.scrollToNextEpisode = it.get(ARG_SCROLL_TO_NEXT_EPISODE) as Boolean
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
        // The adapter outlives the view, so the recording listener is cleared and the adapter is
        // detached from the old RecyclerView; onViewCreated sets both again for a new view.
        adapter.setRecordingListener(null)
        recyclerView.adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The options helper reports to this fragment only between onStart and onStop.
        optionsHelper.setListener(this)
    }

    override fun onStop() {
        super.onStop()
        optionsHelper.setListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setLiveProgressProvider(liveProgressTimeViewPresenterProvider)
        adapter.setRecordingStatusProvider(recordingStatusLiveIconPresenterProvider)
        adapter.setEpisodeListener(this)
        adapter.setRecordingListener(this)
        // The presenter is attached last, so its first calls find the list and adapter already
        // wired.
        presenter?.attachView(this)
    }

    /**
     * Implemented by the parent fragment, which receives loading, error, paging, refresh, option
     * and recording events from this season page.
     */
    interface Listener : EpisodeListener {
        fun onLoadingFinished()
        fun onLoadingStarted()
        fun onRecordingSelected(selectedCount: Int)
        fun showError()
        fun onRecordingAction(action: HubEvent.HubActions)
        fun onLoadMore()
        fun onListRefreshed()
        fun onOptionsChanged(optionsViewState: HubMode)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Null before setupInjection; that method then pushes the hint itself.
        presenter?.setUserVisible(isVisibleToUser)
    }

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        return
    }

    companion object {
        private const val ARG_SEASON_NO = "SEASON_NO"
        private const val ARG_SCROLL_TO_NEXT_EPISODE = "scrollToNextEpisode"

        /**
         * onCreate reads both keys back with non-null casts, so arguments missing either key make
         * it throw.
         */
        fun newInstance(seasonNo: Int, scrollToNextEpisode: Boolean): SeriesSeasonFragment {
            val fragment = SeriesSeasonFragment()
            val args = Bundle()
            args.putInt(ARG_SEASON_NO, seasonNo)
            args.putBoolean(ARG_SCROLL_TO_NEXT_EPISODE, scrollToNextEpisode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPresenter(): SeriesSeasonPresenter? {
        return presenter
    }

    /**
     * Registered only when the presenter calls addScrollListener; it forwards each vertical scroll
     * delta, which is positive when scrolling down the list.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            presenter?.onScrolled(dy)
        }
    }
}
