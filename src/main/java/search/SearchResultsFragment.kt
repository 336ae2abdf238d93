/*
 * Screen that shows search results in an expandable list and passes the user's choices on to its
 * host. While started, it attaches itself to the injected SearchPresenter and runs the query or
 * series lookup stored in its arguments. The presenter then answers through the SearchResultsView
 * callbacks. Results go into SearchResultsListAdapter, and navigation and tracking requests go to
 * the host context if it implements SearchResultsListener. A main-thread Handler debounces typed
 * queries, and every search entry point cancels the pending one, so at most one delayed search is
 * queued.
 */
package search

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.drawer.BaseDrawerFragment
import app.ui.DateFormatter
import app.ui.DialogHelper
import app.vod.VodMovieTrackingListener
import alert.AlertDismissListener
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.R
import com.lanvonex.core.component.external.ExternalAppDialogData
import com.lanvonex.core.databinding.FragmentSearchResultsBinding
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.search.SearchPresenter
import com.lanvonex.core.search.SearchResults
import com.lanvonex.core.search.SearchResultsView
import com.lanvonex.core.tracking.Tracking
import di.modules.ScreenInjector
import channel.ChannelField
import javax.inject.Inject
import program.ProgramActionListener
import vodseries.VodSeriesTracker
import externalapp.ExternalAppDialogFragment

/** Displays search results and deep links to programs.  */
class SearchResultsFragment : BaseDrawerFragment(), SearchResultsView {
    /**
     * Set from the host context in onAttach and cleared in onDetach. It is null when the host does
     * not implement the interface, and then every forwarding call below does nothing.
     */
    private var searchResultsListener: SearchResultsListener? = null

    @Inject
    lateinit var searchPresenter: SearchPresenter

    @Inject
    lateinit var dataStore: DateFormatter

    @Inject
    lateinit var variant: DefaultTenantConfig

    @Inject
    lateinit var alertDialogProvider: DialogHelper

    @Inject
    lateinit var searchResultsListAdapter: SearchResultsListAdapter

    @Inject
    lateinit var eventTracker: ChannelField

    private val binding: FragmentSearchResultsBinding by viewBinding(FragmentSearchResultsBinding::bind)

    /**
     * Holds at most one pending debounced search, because each path that posts or runs a search
     * first removes all callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Header view which is added if the results are available.  */
    private var headerView: View? = null

    override fun getLayoutRes(): Int = R.layout.fragment_search_results

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        fragmentComponent.injectDetailScreen(this)
    }

    override fun getTitleRes(): Int = R.string._search_results

    override fun isSearchEnabled(): Boolean = true

    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.SEARCH_RESULTS

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the context does not implement
        // SearchResultsListener.
        searchResultsListener = context as? SearchResultsListener
    }

    override fun onDetach() {
        super.onDetach()
        searchResultsListener = null
    }

    override fun onPause() {
        // Drops any queued delayed search so it cannot fire while the screen is paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with detachView in onStop, so the presenter holds this view only between start and
        // stop, and the initial search runs after attaching.
        searchPresenter.attachView(this)
        // Start by searching for the current search query.
        if (arguments?.containsKey(QUERY_STRING) == true) {
            // create() always stores the query under QUERY_STRING, so this branch wins over the
            // series id and the search is rerun each time the screen starts.
            submitQuery(arguments?.getString(QUERY_STRING)!!)
        } else if (arguments?.containsKey(TV_SERIES_ID) == true) {
            // create() never writes TV_SERIES_ID, so this branch runs only when a caller sets that
            // key in the arguments itself.
            showSeries(arguments?.getString(TV_SERIES_ID)!!)
        }
    }

    override fun onStop() {
        searchPresenter.detachView()
        super.onStop()
    }

    override fun getDrawerItem(): Nothing? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated against the list for layout params but not attached, so addHeader and
        // removeHeader can insert and take out this same instance later.
        headerView = layoutInflater.inflate(R.layout.layout_search_results_header, binding.searchResultsList, false) as LinearLayout

        binding.searchResultsList.apply {
            setAdapter(searchResultsListAdapter)
            setGroupIndicator(null)
            // Returning true tells the list the child click has been handled.
            setOnChildClickListener { _, _, groupPosition, childPosition, _ -> selectChild(groupPosition, childPosition); true }
            // Called only after the adapter and click listener are set on the list.
            searchPresenter.onViewReady()
        }
    }

    private fun selectChild(groupPosition: Int, childPosition: Int) {
        // Turns the clicked position back into its SearchResult through the adapter and leaves the
        // choice of action to the presenter.
        searchPresenter.onResultClicked(searchResultsListAdapter.getChild(groupPosition, childPosition))
    }

    override fun onSearchCleared() {
        // Do nothing.
    }

    /**
     * Debounces typed input. Each call cancels the previous pending search and posts this one
     * SEARCH_DELAY_MILLIS later, so typing "a", "ab" and "abc" within a second searches only
     * "abc". The method always returns false.
     */
    fun scheduleSearch(newQuery: String): Boolean {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ searchPresenter.search(newQuery) }, SEARCH_DELAY_MILLIS)
        return false
    }

    /**
     * Runs at once and cancels any pending debounced search, so an older typed query cannot
     * replace these results a second later.
     */
    private fun submitQuery(query: String): Boolean {
        handler.removeCallbacksAndMessages(null)
        return searchPresenter.search(query)
    }

    /**
     * Same cancellation as submitQuery, but asks the presenter to search by series id.
     */
    private fun showSeries(query: String): Boolean {
        handler.removeCallbacksAndMessages(null)
        return searchPresenter.searchSeries(query)
    }

    override fun openDeepLink(deepLink: String) {
        // Hands the link to whichever app handles ACTION_VIEW for that URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }

    override fun clearResults() {
        // An empty SearchResults makes setResults clear every group and notify the list.
        searchResultsListAdapter.setResults(SearchResults.empty())
    }

    override fun removeHeader() {
        binding.searchResultsList.removeHeaderView(headerView)
    }

    override fun addHeader() {
        binding.searchResultsList.addHeaderView(headerView)
    }

    /**
     * The empty view is only ever set here, never unset. Once set, the list shows it whenever the
     * adapter's isEmpty is true, meaning every group has no items.
     */
    override fun showResults(results: SearchResults) {
        searchResultsListAdapter.setResults(results)
        if (results.isEmpty()) {
            binding.searchResultsList.setEmptyView(binding.emptyView)
        }
    }

    override fun showChannelUnavailable(channelTitle: String, channelCid: String?) {
        // The channel title and cid are not used. The dialog depends only on the tenant's hasShop
        // flag, and its callback calls dismissAlert on the listener.
        alertDialogProvider.showLinkableMessage(variant.hasShop) { searchResultsListener?.dismissAlert() }
    }

    /**
     * The click callbacks below forward to the listener with SEARCH_RESULTS as the source screen,
     * and do nothing when there is no listener.
     */
    override fun onMovieClicked(vodMovie: VodMovie) {
        searchResultsListener?.trackMovieEvent(vodMovie, Tracking.Screen.SEARCH_RESULTS)
    }

    override fun onSeriesClicked(vodSeries: VodSeries) {
        searchResultsListener?.trackVodSeries(vodSeries, null, null, Tracking.Screen.SEARCH_RESULTS)
    }

    override fun onProgramClicked(programInfo: ProgramInfo) {
        searchResultsListener?.openProgram(programInfo.cid, programInfo.programId, Tracking.Screen.SEARCH_RESULTS)
    }

    /**
     * Recordings open the same way as programs, using the recording's cid and programId.
     */
    override fun onRecordingClicked(recordingInfo: RecordingInfo) {
        searchResultsListener?.openProgram(recordingInfo.cid, recordingInfo.programId, Tracking.Screen.SEARCH_RESULTS)
    }

    override fun showExternalAppDialog(externalAppDialogData: ExternalAppDialogData) {
        // Shown through the parent fragment manager without a tag.
        ExternalAppDialogFragment.newInstance(externalAppDialogData).show(parentFragmentManager, null)
    }

    override fun onChannelClicked(cid: String) {
        searchResultsListener?.openChannel(cid, Tracking.Screen.SEARCH_RESULTS)
    }

    /**
     * Contract the host context must implement for navigation, tracking and alert dismissal to
     * happen. It combines the inherited listeners with openChannel.
     */
    interface SearchResultsListener : ProgramActionListener, VodMovieTrackingListener, VodSeriesTracker, AlertDismissListener {
        fun openChannel(channelCid: String, screenObject: Tracking.TrackingObject)
    }

    companion object {
        /** Time to delay a search for, after the user stops typing.  */
        private const val SEARCH_DELAY_MILLIS = 1000L
        /**
         * Argument keys read in onStart.
         */
        private const val QUERY_STRING = "query_string"
        private const val TV_SERIES_ID = "tv_series_id"

        /**
         * Builds the fragment with the query in its arguments, which onStart reads to run the
         * search each time the screen starts.
         */
        @JvmStatic
        fun create(query: String): SearchResultsFragment {
            val searchResultsFragment = SearchResultsFragment()
            searchResultsFragment.arguments = Bundle().apply { putString(QUERY_STRING, query) }
            return searchResultsFragment
        }
    }
}
