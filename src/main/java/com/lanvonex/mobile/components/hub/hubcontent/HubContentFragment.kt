/*
 * Shows the teasers of one HubContent in a RecyclerView, laid out as a grid or a list, while a
 * TeaserCollectionPresenter does the loading. newInstance stores the content and the view type in
 * the arguments. onCreate reads them and creates the presenter once per fragment, onViewCreated
 * builds the adapter and layout and then attaches the view, and onDestroyView detaches it and
 * drops the view references. Navigation, teaser actions and empty-state removal go to the parent
 * fragment through Listener. A long press on a recording starts an edit mode in which taps toggle
 * selection and a snackbar shows the count and offers deletion.
 */
package com.lanvonex.mobile.components.hub.hubcontent

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collection.action.Action
import app.collection.action.CollectionItemListener
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import app.collection.teaser.TeaserModel
import app.tracking.teaser.TrackingObjectProvider
import app.ui.DialogHelper
import base.FragmentHost
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.HubTrackingListener
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenter
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionView
import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionViewListener
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.mobile.components.hub.drilldown.DrillDownListener
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingReporter
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.util.ProgramDateFormatter
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import com.google.android.material.snackbar.Snackbar
import recordings.SelectionChecker
import di.modules.ScreenInjector
import hub.teaser.list.TeaserListAdapter
import hubview.HubViewType
import snackbar.ActivityPresenter
import javax.inject.Inject
import javax.inject.Provider

/**
 * Shows one teaser collection on its own, as a grid or a list, for the hub screen and the
 * drill-down. Teaser actions and navigation go to the parent fragment, which implements Listener.
 */
class HubContentFragment : FragmentHost(), TeaserCollectionView, TrackingObjectProvider, CollectionItemListener {

    /**
     * onCreate already uses the factory, so injection must be complete before then.
     */
    @Inject lateinit var teaserCollectionPresenterFactory: TeaserCollectionPresenterFactory
    @Inject lateinit var liveProgressProvider: Provider<LiveProgressTimeViewPresenter>
    @Inject lateinit var recordingIconProvider: Provider<RecordingStatusLiveIconViewPresenter>
    @Inject lateinit var trackingProvider: Provider<TrackingReporter>
    @Inject lateinit var imageUrlFactory: ImageUrlFactory
    @Inject lateinit var alertDialogProvider: DialogHelper
    @Inject lateinit var dateFormatter: ProgramDateFormatter
    @Inject lateinit var activityPresenter: ActivityPresenter

    /**
     * Set in onCreate. getTrackingObject reads it, so calling that before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hubContent: HubContent
    /**
     * Starts as GRID, then is replaced by the argument in onCreate and by setHubViewType.
     */
    private var hubViewType = HubViewType.GRID
    /**
     * Outlives the view: it is created once in onCreate and attached or detached with each view.
     */
    private var presenter: TeaserCollectionPresenter? = null
    /**
     * These two are null outside the view's lifetime, and every use is null-safe, so calls that
     * arrive then do nothing.
     */
    private var adapter: TeaserListAdapter? = null
    private var recyclerView: RecyclerView? = null
    /** In edit mode: the count of the selected recordings with the action that deletes them. */
    private var selectionBar: Snackbar? = null

    /**
     * Evaluated again on every access. If the parent is not a Listener, the calls that go through
     * it are dropped.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener

    override fun getLayoutRes(): Int = R.layout.fragment_hub_content

    override fun injectDependencies(screenInjector: ScreenInjector) {
        screenInjector.injectHubContent(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The !! throws when the fragment was not built through newInstance.
        hubContent = arguments.getParcelable(HUB_CONTENT)!!
        // A missing key reads as 0 through getInt.
        hubViewType = HubViewType.fromValue(arguments.getInt(HUB_VIEW_TYPE))
        presenter = teaserCollectionPresenterFactory.createPresenter(hubContent.id, hubViewType.value, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TeaserListAdapter(this, liveProgressProvider, recordingIconProvider, hubViewType.value).apply {
            setListener(this@HubContentFragment)
        }
        // The adapter is set before applyHubViewType adds the layout manager.
        recyclerView = view.findViewById<RecyclerView>(R.id.hubContentGrid).also { it.adapter = adapter }
        applyHubViewType()
        // attachView runs last, so any teasers the presenter shows land in an adapter that already
        // exists rather than being dropped.
        presenter?.attachView(this)
    }

    override fun onDestroyView() {
        // the selection bar's delete needs this view
        selectionBar?.dismiss()
        // The presenter is detached before the views are nulled so it stops calling back into a
        // view that is being torn down.
        presenter?.detachView()
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    /** Loads the collection again, keeping the scroll position. */
    fun reload() {
        presenter?.refreshCollection(scrollToTop = false, shouldSkipReloadTimer = true)
    }

    /** Loads the collection again from its start. */
    fun reset() {
        presenter?.refreshCollection(scrollToTop = true, shouldSkipReloadTimer = true)
    }

    /**
     * Before onViewCreated or after onDestroyView, only the field changes, because
     * applyHubViewType returns early; the next onViewCreated then applies the stored type.
     */
    fun setHubViewType(type: HubViewType) {
        hubViewType = type
        applyHubViewType()
    }

    private fun applyHubViewType() {
        val recycler = recyclerView ?: return
        recycler.layoutManager = when (hubViewType) {
            // The column count comes from resources, so it can differ by configuration. Each call
            // installs a new layout manager.
            HubViewType.GRID -> GridLayoutManager(recycler.context, resources.getInteger(R.integer.hub_content_columns))
            HubViewType.LIST -> LinearLayoutManager(recycler.context)
        }
    }

    /**
     * The index is ignored, so every teaser tracks under the content id; the -1 passed below only
     * fills the parameter.
     */
    override fun getTrackingObject(index: Int): Tracking.TrackingObject = Tracking.TrackingObject(hubContent.id)

    override fun showTeasers(teasers: List<TeaserModel>) {
        adapter?.submitList(teasers)
    }

    override fun showTitle(title: String, subTitleResId: Int) {
        activity?.title = title
    }

    override fun openHubPage(hubPage: HubPageData) {
        listener?.onPageClicked(hubPage, getTrackingObject(-1))
    }

    override fun openHubContent(hubContent: HubContent) {
        listener?.onContentClicked(hubContent, getTrackingObject(-1))
    }

    /** An empty collection is closed: the parent removes it. */
    override fun showEmptyState() {
        listener?.removeTeaserCollection(this)
    }

    override fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    override fun onAction(action: Action, trackingObject: Tracking.TrackingObject) {
        listener?.onTeaserActionClicked(action, trackingObject)
    }

    override fun onEditorialPageTeaserClick(editorialPageTeaser: EditorialPageTeaser) {
        listener?.showEditorialBottomSheet(editorialPageTeaser)
    }

    /** A teaser's recording label: a drill-down around this grid offers the teaser's recording actions. */
    override fun onRecordingStateChangedAt(programTeaser: ProgramTeaser, recordingViewState: RecordingButtonState, adapterPosition: Int) {
        (parentFragment as? DrillDownListener)?.showRecordingButton(programTeaser, recordingViewState)
    }

    /** A long press on a recording starts the edit (selection) mode with that recording selected. */
    override fun onProgramTeaserLongClick(programTeaser: ProgramTeaser): Boolean {
        // Only teasers that have a recordingId start edit mode. Returning false leaves the long
        // press unconsumed.
        programTeaser.recordingId ?: return false
        // Edit mode is switched on before the first toggle, so the pressed recording becomes the
        // first one selected.
        presenter?.setEditMode(true)
        presenter?.toggleTeaserSelection(programTeaser)
        return true
    }

    /** A tap on a teaser bound collapsed, as the edit mode binds them: it selects or unselects the recording. */
    override fun onProgramTeaserClick(programTeaser: ProgramTeaser) {
        presenter?.toggleTeaserSelection(programTeaser)
    }

    override fun setEditMode(isEditMode: Boolean) {
        // The presenter doubles as the adapter's SelectionChecker, and null turns selection marks
        // off. notifyDataSetChanged then rebinds every row so the marks are drawn or cleared.
        adapter?.selectionChecker = if (isEditMode) presenter else null
        adapter?.notifyDataSetChanged()
        // Only leaving edit mode dismisses the bar; showSelectedCount creates it on entry.
        if (!isEditMode) selectionBar?.dismiss()
    }

    override fun updateSelection(selectionChecker: SelectionChecker) {
        adapter?.notifyDataSetChanged()
        // Redraws every row for the new selection, then asks the presenter to refresh the count.
        presenter?.updateSelectionCount()
    }

    /** The last selected recording unselected ends the edit mode; else the bar shows the count and offers to delete them. */
    override fun showSelectedCount(count: Int) {
        if (count == 0) {
            presenter?.setEditMode(false)
            return
        }
        val text = getString(R.string.hub_recordings_selected, count)
        // If a bar is still shown or queued, it only gets new text; otherwise, whether none exists
        // yet or the last one was dismissed, a new indefinite bar is made and stored. For example,
        // selecting a second recording rewrites the same bar's text with 2.
        selectionBar?.takeIf { it.isShownOrQueued }?.setText(text) ?: run {
            selectionBar = Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.hub_delete_selected_recordings) { confirmDeletion() }
                .also { it.show() }
        }
    }

    private fun confirmDeletion() {
        // The count is read when the action is tapped, not when the bar was made; with no
        // presenter, nothing happens.
        val count = presenter?.getSelectedCount() ?: return
        // Removal runs only from the dialog's confirm callback.
        activityPresenter.showConfirmationDialog(requireView(), getString(R.string.hub_delete_selected_recordings_message, count)) {
            presenter?.removeSelectedRecordings()
        }
    }

    override fun showRecordingsRemoved(count: Int) {
        // Edit mode ends first, then a separate snackbar reports how many recordings were removed.
        // requireView throws IllegalStateException if this arrives after onDestroyView.
        presenter?.setEditMode(false)
        activityPresenter.showSnackbar(requireView(), getString(R.string.hub_recordings_removed, count))
    }

    /** The parent screen of a HubContentFragment; page and content links arrive as HubTrackingListener calls. */
    interface Listener : HubTrackingListener, TeaserCollectionViewListener {
        /**
         * Receives what onAction gets: the action and the tracking object the adapter supplied.
         */
        fun onTeaserActionClicked(teaserAction: Action, trackingReferenceLabel: Tracking.TrackingObject)

        fun showEditorialBottomSheet(editorialPageTeaser: EditorialPageTeaser)
    }

    companion object {
        /**
         * Both keys are private, so only newInstance writes these arguments.
         */
        private const val HUB_CONTENT = "HUB_CONTENT"
        private const val HUB_VIEW_TYPE = "HUB_VIEW_TYPE"

        @JvmStatic
        fun newInstance(hubContent: HubContent, hubViewType: HubViewType): HubContentFragment =
            HubContentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(HUB_CONTENT, hubContent)
                    // The type is stored as its int value and turned back into a HubViewType
                    // through HubViewType.fromValue in onCreate.
                    putInt(HUB_VIEW_TYPE, hubViewType.value)
                }
            }
    }
}
