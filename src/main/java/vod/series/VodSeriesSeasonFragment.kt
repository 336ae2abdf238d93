/*
 * Shows one season's episodes in a RecyclerView and acts as the view for SeasonEpisodesPresenter.
 * List clicks and dialog choices go to the presenter, which calls back through the
 * SeasonEpisodesView methods to show episodes, dialogs and snackbars. Playback requests, loading
 * changes, retries and scrolls go up to the parent fragment through Listener. Across the
 * lifecycle, setupInjection fills the injected fields, onAttach takes the parent as listener,
 * onViewCreated wires the list, attaches the presenter and loads from the arguments newInstance
 * wrote, and onDestroyView undoes the wiring.
 */
package vod.series

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DialogHelper
import base.FragmentHost
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.BaseActivity
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.SeasonEpisodesPresenter
import com.lanvonex.core.component.hub.vod.series.season.SeasonEpisodesView
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import di.modules.ScreenInjector
import di.season.DaggerSeasonComponent
import episodes.EpisodeAdapter
import episodes.EpisodeListener
import javax.inject.Inject
import order.create.CreateOrderDialogFragment
import orderdialogs.ConfirmationDialogFragment
import orderdialogs.OrderOptionsDialogFragment
import snackbar.ActivityPresenter
import snackbar.showErrorSnackbar

@StabilityInferred(parameters = 0)
class VodSeriesSeasonFragment : FragmentHost(), SeasonEpisodesView, CreateOrderDialogFragment.Listener,
    OrderOptionsDialogFragment.Listener, ConfirmationDialogFragment.Listener, EpisodeListener {

    /**
     * Injected in setupInjection; as lateinit, any use before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: SeasonEpisodesPresenter
    @Inject lateinit var alertDialogProvider: DialogHelper
    @Inject lateinit var snackBarProvider: ActivityPresenter
    @Inject lateinit var utilityProvider: SimpleTimer

    /**
     * Set in onAttach and null until then, so each callback to the parent is skipped while it is
     * null.
     */
    private var listener: Listener? = null
    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it and
     * onViewCreated attaches it again.
     */
    private val episodeAdapter = EpisodeAdapter()
    private val recyclerView: RecyclerView by bindFragmentView(ViewIds.episodesRecyclerView)

    override fun getLayoutRes(): Int {
        return ResourceIds.fragmentVodSeriesSeason
    }

    override fun setupInjection() {
        (activity as BaseActivity?)?.run {
            DaggerSeasonComponent.builder().activityComponent(activityComponent)
                .build()
                .inject(this@VodSeriesSeasonFragment)
        }
    }

    /**
     * Injection is done in setupInjection, so this hook is left empty.
     */
    override fun injectDependencies(fragmentComponent: ScreenInjector) {}

    override fun showEpisodes(vodEpisodeViewStates: List<EpisodeViewState>) {
        episodeAdapter.submitList(
            vodEpisodeViewStates
        )
    }

    override fun showEmptyState() {
        // An empty episode result is handed to the parent as a retry request.
        listener?.onRetry()
    }

    override fun showError() {}

    override fun onVodEpisodeClicked(vodEpisodeViewState: VodEpisodeViewState) {
        presenter.onVodEpisodeClicked(vodEpisodeViewState)
    }

    override fun onEpisodeClicked(vodEpisodeViewState: EpisodeViewState, shouldPlay: Boolean) {
        presenter.onEpisodeClicked(vodEpisodeViewState, shouldPlay)
    }

    override fun showMessage(vodEpisodeId: String) {
        // positionOf gives -1 for an unknown id, which becomes null, so neither the scroll nor the
        // parent notification happens.
        val episodePosition = episodeAdapter.positionOf(vodEpisodeId).takeUnless { it == -1 }
        if (episodePosition != null) {
            scrollToEpisode(episodePosition)
        }
    }

    override fun showLoginPrompt() {}

    override fun navigateToLogin() {}

    // Request to play the vod video.
    override fun showPlayer(vodEpisodePlayableData: VodEpisodePlayableData, vodStatus: VodStatus) {
        listener?.onWatchIntentReady(VodEpisodeWatchIntentParams(vodEpisodePlayableData, vodStatus, getTrackingObject(), -1L))
    }

    override fun showLoading(isLoading: Boolean) {
        // Loading is not drawn here; the parent receives the flag.
        listener?.onLoadingChanged(isLoading)
    }

    override fun hideLoading() {
        alertDialogProvider.showMessage(StringIds.genericError)
    }

    override fun onContentOrderOptionSelected(contentOption: ContentOrderOptionViewState) {
        presenter.onContentOrderOptionSelected(contentOption)
    }

    override fun showContentOrder(createOrderViewState: ContentOrderViewState) {
        // This fragment becomes the dialog's listener, so the chosen option comes back through
        // onContentOrderOptionSelected; the dialog lives in the parent fragment manager.
        CreateOrderDialogFragment.newInstance(createOrderViewState).apply {
            setListener(this@VodSeriesSeasonFragment)
            show(this@VodSeriesSeasonFragment.parentFragmentManager, CreateOrderDialogFragment.tag())
        }
    }

    /**
     * Choosing an option and confirming it are separate steps, reported to the presenter through
     * different methods.
     */
    override fun onOrderOptionSelected(orderOptionViewState: OrderOptionViewState) {
        presenter.onOrderOptionChosen(orderOptionViewState)
    }

    override fun onOrderConfirmed(orderOptionViewState: OrderOptionViewState) {
        presenter.onOrderOptionConfirmed(orderOptionViewState)
    }

    override fun showPurchaseConfirmation(confirmationViewState: ConfirmationViewState) {}

    override fun showSubscriptionError() {
        showErrorSnackbar(this)
    }

    override fun showOrderConfirmation(confirmationViewState: ConfirmationViewState) {
        // The confirmation dialog reports back through onOrderConfirmed and onConfirmationChanged
        // on this fragment.
        ConfirmationDialogFragment.create(confirmationViewState).apply {
            setListener(this@VodSeriesSeasonFragment)
            show(this@VodSeriesSeasonFragment.parentFragmentManager, ConfirmationDialogFragment.TAG)
        }
    }

    override fun showOrderOptions(orderOptions: OrderOptionsViewState, vodType: VodType) {
        OrderOptionsDialogFragment.create(orderOptions.options, VodType.EST).apply {
            setListener(this@VodSeriesSeasonFragment)
            show(this@VodSeriesSeasonFragment.parentFragmentManager, OrderOptionsDialogFragment.TAG)
        }
    }

    override fun startOrderFlow(title: String, quality: String, price: String, vodType: VodType) {}

    override fun showTermsAndConditions(termsAndConditions: TermsAndConditions, failedOrderOption: OrderOptionViewState) {}

    override fun showDialog(title: String, quality: String, price: String) {
        // The order title, quality and price fill the format string; requireView throws
        // IllegalStateException if the view is already destroyed.
        val snackbarText = getString(StringIds.orderSuccessMessage, title, quality, price)
        snackBarProvider.showSnackbar(requireView(), snackbarText)
    }

    override fun selectOrderOption(failedOrderOption: OrderOptionViewState) {
        // Example: a failed EST option shows the purchase-failed text; any other type shows the
        // rental-failed text.
        val errorMessage = getString(
            if (failedOrderOption.vodType === VodType.EST) StringIds.purchaseFailed else StringIds.rentalFailed
        )
        snackBarProvider.showSnackbar(requireView(), errorMessage)
    }

    override fun dismissOrderOptions() {
    }

    /** Closing the option picker drops the order; nothing is pending in this page. */
    override fun onOrderDismissed() {
        dismissOrderOptions()
    }

    /** Accepted terms travel in the confirmed option (onOrderConfirmed follows), so the page shows nothing more. */
    override fun onConfirmationChanged(confirmationViewState: ConfirmationViewState) {
        showPurchaseConfirmation(confirmationViewState)
    }

    /**
     * Null here means the watch intents built in showPlayer carry no tracking object.
     */
    override fun getTrackingObject(): Tracking.TrackingObject? {
        return null
    }

    fun scrollToEpisode(position: Int) {
        // The list scrolls even when no listener is attached; the parent is only notified when one
        // is.
        recyclerView.scrollToPosition(position)
        listener?.onScrollRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentFragment is cast to Listener, so this fragment must sit inside a parent fragment
        // that implements it; otherwise attaching throws.
        listener = parentFragment as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so its listener and its RecyclerView link are cleared
        // here to keep it from holding the destroyed view or this fragment.
        presenter.detachView()
        episodeAdapter.setListener(null)
        recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The list is fully wired before attachView and loadEpisodes, so episodes the presenter
        // pushes through showEpisodes land in an adapter already bound to the RecyclerView.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = episodeAdapter
        episodeAdapter.setListener(this)
        presenter.attachView(this)

        // Without arguments nothing loads. With arguments, loading needs the series view state,
        // while the episode list and episode id may be null and are passed on as they are.
        arguments?.run {
            val vodEpisodes: ArrayList<VodEpisode>? = getParcelableArrayList(
                VOD_EPISODE_KEY
            )
            val episodeId = getString(VOD_EPISODE_ID_KEY)
            val vodSeriesViewState = getParcelable(VOD_SERIES_VIEW_STATE_KEY) as VodSeriesDetailsViewState?
            if (vodSeriesViewState != null) {
                presenter.loadEpisodes(
                    vodEpisodes,
                    vodSeriesViewState,
                    episodeId
                )
            }
        }
    }

    /**
     * Implemented by the parent fragment, which onAttach requires.
     */
    interface Listener {
        fun onLoadingChanged(isLoading: Boolean)
        fun onWatchIntentReady(watchIntentParams: WatchIntentParams?)
        fun onRetry()
        fun onScrollRequested()
    }

    companion object {
        private const val VOD_EPISODE_KEY = "VOD_EPISODES"
        private const val VOD_SERIES_VIEW_STATE_KEY = "VOD_SERIES_VIEW_STATE"
        private const val VOD_EPISODE_ID_KEY = "VOD_EPISODE_ID"
        /**
         * Puts the data into the fragment's arguments so the framework can restore it when it
         * recreates the fragment.
         */
        fun newInstance(
            vodEpisodes: List<VodEpisode>?,
            vodSeriesDetailsViewState: VodSeriesDetailsViewState,
            episodeId: String?
        ): VodSeriesSeasonFragment {
            val vodSeriesSeasonFragment = VodSeriesSeasonFragment()
            val bundle = Bundle()
            // The list is copied into an ArrayList because the Bundle stores parcelable lists only
            // as ArrayList; a null list stays null.
            bundle.putParcelableArrayList(VOD_EPISODE_KEY, vodEpisodes?.let { ArrayList(it) })
            bundle.putParcelable(VOD_SERIES_VIEW_STATE_KEY, vodSeriesDetailsViewState)
            bundle.putString(VOD_EPISODE_ID_KEY, episodeId)
            vodSeriesSeasonFragment.arguments = bundle
            return vodSeriesSeasonFragment
        }
    }
}
