/*
 * Shows a video-on-demand series: a header with title, artwork, rating and prices, a season pager
 * synced with its tabs, and an overview and credits pager. The injected presenter drives the
 * screen. The fragment hands it the series from its arguments in onCreate, attaches itself and
 * requests the season and episode in onViewCreated, and detaches in onDestroyView. In between, the
 * presenter calls the show and hide methods to fill the views. Clicks, page changes and dialog
 * results are forwarded to the presenter, while opening series and playback go to the host through
 * Listener. Ordering runs from the options dialog to the confirmation dialog and then placeOrder.
 */
package rentaro

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.contextwrap.ContextWrapStrings
import app.drawer.BaseDrawerFragment
import app.drawer.BaseDrawerFragment.DrawerListener
import app.ui.DialogHelper
import app.ui.ResourceStrings
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.common_ui.compose.components.template.LanvonexInfoDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.BaseActivity
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.component.hub.vod.series.details.VodSeasonViewState
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailPresenter
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailView
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.models.DrawerItem
import di.DaggerSeriesComponent
import imdb.ImdbRatingsUiModel
import di.modules.ScreenInjector as FragmentComponent
import javax.inject.Inject
import orderdialogs.ConfirmationDialogFragment
import orderdialogs.OrderOptionsDialogFragment
import pager.OverviewPagerAdapter
import snackbar.ActivityPresenter
import vod.series.VodSeriesPagerAdapter
import vod.series.VodSeriesSeasonFragment

/**
 * One instance serves as the presenter's view, the season pager's page listener, the season pages'
 * listener and the listener of both order dialogs, so all these callbacks arrive here.
 */
@Suppress("TooManyFunctions")
class VodSeriesDetailsFragment : BaseDrawerFragment(),
    VodSeriesDetailView,
    ViewPager.OnPageChangeListener,
    VodSeriesSeasonFragment.Listener,
    OrderOptionsDialogFragment.Listener,
    ConfirmationDialogFragment.Listener {
    /**
     * Reading this lateinit field before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: VodSeriesDetailPresenter

    @Inject
    lateinit var dialogHelper: DialogHelper

    @Inject
    lateinit var snackBarProvider: ActivityPresenter

    @Inject
    lateinit var resourceStrings: ResourceStrings

    /**
     * Each view is looked up by id through the bindFragmentView delegate, so reading one needs the
     * layout from getLayoutRes to have been inflated.
     */
    private val appBarLayout: AppBarLayout by bindFragmentView(ViewIds.appBar)
    private val brandLogoView: SimpleDraweeView by bindFragmentView(ViewIds.brandLogo)
    private val brandStatementView: TextView by bindFragmentView(ViewIds.brandStatement)
    private val episodesCountText: TextView by bindFragmentView(ViewIds.episodesCount)
    private val qualityBadgeView: AppCompatTextView by bindFragmentView(ViewIds.qualityBadge)
    private val ratingsView: TextView by bindFragmentView(ViewIds.ratings)
    private val trailerLabelView: TextView by bindFragmentView(ViewIds.trailerLabel)
    private val trailerImageView: SimpleDraweeView by bindFragmentView(ViewIds.trailerImage)
    private val trailerOverlayView: View by bindFragmentView(ViewIds.trailerOverlay)
    private val ratingBar: RatingBar by bindFragmentView(ViewIds.ratingBar)
    private val titleView: TextView by bindFragmentView(ViewIds.title)
    private val seasonTabLayout: TabLayout by bindFragmentView(ViewIds.seasonTabs)
    private val seasonPager: ViewPager by bindFragmentView(ViewIds.seasonPager)
    private val infoTitleView: TextView by bindFragmentView(ViewIds.infoTitle)
    private val infoSubtitleView: TextView by bindFragmentView(ViewIds.infoSubtitle)
    private val buyFromButton: Button by bindFragmentView(ViewIds.buyFromButton)
    private val buyFromPriceText: TextView by bindFragmentView(ViewIds.buyFromPrice)
    private val orderButton: Button by bindFragmentView(ViewIds.orderButton)
    private val orderPriceText: TextView by bindFragmentView(ViewIds.orderPrice)
    private val seasonLabelView: TextView by bindFragmentView(ViewIds.seasonLabel)
    private val episodeLabelView: TextView by bindFragmentView(ViewIds.episodeLabel)
    private val creditsTabLayout: TabLayout by bindFragmentView(ViewIds.creditsTabs)
    private val creditsPager: CustomViewPager by bindFragmentView(ViewIds.creditsPager)

    /**
     * Both adapters are created in onViewCreated and stay null before that, so callbacks that
     * reach them through ?. do nothing until then.
     */
    private var overviewAdapter: OverviewPagerAdapter? = null
    private var seasonsAdapter: VodSeriesPagerAdapter? = null

    /**
     * The host is set in onAttach and cleared in onDetach, and every use goes through ?., so
     * events after detach are dropped.
     */
    private var listener: Listener? = null

    @LayoutRes
    override fun getLayoutRes() = ResourceIds.fragmentVodSeriesDetails

    override fun getTitleRes(): Int =
        -1

    override fun getDrawerItem() = DrawerItem.NONE

    override fun getTrackingObject(): Tracking.TrackingObject =
        @Suppress("MagicNumber")
        Tracking.TrackingObject("")

    override fun setupInjection() {
        (activity as BaseActivity?)?.let { baseActivity ->
            DaggerSeriesComponent.builder()
                .appComponent(baseActivity.activityComponent)
                .build()
                .inject(this)
        }
    }

    /**
     * Left empty because setupInjection does the injection for this screen.
     */
    override fun injectDependencies(fragmentComponent: FragmentComponent) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the hosting context implements Listener, so
        // that is a precondition for hosting this fragment.
        listener = context as Listener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change, rotation included, asks the presenter to open the season
        // page again.
        presenter.openSeasonPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The series reaches the presenter only when the arguments carry it, and a fragment not
        // built by newInstance leaves presenter.vodSeries as it was.
        arguments?.getParcelable<VodSeries>(VOD_SERIES)?.let {
            presenter.vodSeries = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in onViewCreated, so each view lifetime gets one attach and
        // one detach.
        presenter.detach()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // not needed currently
    }

    /**
     * Maps the selected page to its season. For example, with pages [S1, S2, S3] and position 1,
     * S2's id goes to selectSeason together with the adapter's seriesId. A missing adapter or page
     * list, or an out-of-range position, is ignored.
     */
    override fun onPageSelected(position: Int) {
        val pagerAdapter = seasonsAdapter ?: return
        val seasonPage = pagerAdapter.seasonPages?.getOrNull(position) ?: return
        presenter.selectSeason(seasonPage.seasonViewState.id, pagerAdapter.seriesId)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // not needed currently
    }

    /**
     * Collapses the app bar so a season page that asks to scroll gets the room.
     */
    override fun onScrollRequested() {
        appBarLayout.setExpanded(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both pagers get their adapters before attachView, so presenter callbacks during attach
        // or reloadSeason find non-null adapters.
        initCreditsPager()
        initSeasonsPager()

        presenter.attachView(this)

        // Either id may be null when newInstance got null, and it is passed to the presenter
        // unchanged.
        val seasonId = arguments?.getString(VOD_SEASON_ID)
        val episodeId = arguments?.getString(VOD_EPISODE_ID)
        presenter.reloadSeason(seasonId, episodeId)

        // Portrait counts as compact. The flag is set after reloadSeason, so that call runs with
        // whatever value compact held before.
        presenter.compact = resources.configuration.orientation == ORIENTATION_PORTRAIT

        // Notifies the host only after the presenter is attached and the season load has started.
        listener?.onViewReady()

        // showTrailer later replaces this click handler on the trailer label.
        trailerLabelView.setOnClickListener(::onTrailerClick)
        infoTitleView.setOnClickListener(::onInfoClick)
        buyFromButton.setOnClickListener(::onBuyClick)
        orderButton.setOnClickListener(::onOrderClick)
    }

    private fun initSeasonsPager() {
        // requireNotNull throws if there is no context. The child fragment manager keeps the
        // season pages owned by this fragment.
        seasonsAdapter = VodSeriesPagerAdapter(childFragmentManager, requireNotNull(context))
        with(seasonPager) {
            // Because the tabs mirror this pager, a tab tap and a swipe both end in
            // onPageSelected.
            addOnPageChangeListener(this@VodSeriesDetailsFragment)
            adapter = seasonsAdapter
        }
        seasonTabLayout.setupWithViewPager(seasonPager)
    }

    private fun initCreditsPager() {
        overviewAdapter = OverviewPagerAdapter(requireNotNull(context))
        // The credits tabs are linked to this pager only when showInfo or showCredits runs, not
        // here.
        creditsPager?.adapter = overviewAdapter
    }

    /**
     * Each click handler takes the View only to fit View.OnClickListener and ignores it,
     * forwarding to the presenter.
     */
    private fun onTrailerClick(view: View) {
        presenter.showSeasonDetails()
    }

    /**
     * The info title doubles as the watch-list toggle, and showInWatchlist and showNotInWatchlist
     * set its selected state.
     */
    private fun onInfoClick(view: View) {
        presenter.toggleWatchlist()
    }

    private fun onBuyClick(view: View) {
        presenter.showOrderOptions()
    }

    /**
     * The buy button and the order button both open the same order options.
     */
    private fun onOrderClick(view: View) {
        presenter.showOrderOptions()
    }

    private fun onTrailerOverlayClick(view: View) {
        presenter.showSeasonDetails()
    }

    /**
     * A retry starts ordering again from the options dialog.
     */
    override fun onRetry() {
        presenter.showOrderOptions()
    }

    override fun showBrandLogo(brandLogo: String) {
        brandLogoView.setImageURI(brandLogo)
    }

    /**
     * This error and showOrderError587 write into the info title and subtitle in place, whereas
     * showOrderError and showOrderError595 open a message through dialogHelper.
     */
    override fun showOrderError588() {
        infoTitleView.setText(ContextWrapStrings.fallbackTitle)
        infoSubtitleView.text = getString(StringIds.fallbackText)
    }

    override fun showOrderError587() {
        infoTitleView.setText(ContextWrapStrings.unavailableTitle)
        infoSubtitleView.text = getString(StringIds.unavailableText)
    }

    override fun showImdbRating(imdbRatingsUIModel: ImdbRatingsUiModel) {
        overviewAdapter?.setImdbRating(imdbRatingsUIModel)
    }

    /**
     * The price goes on the button itself, and the option count fills the format string shown
     * beside it.
     */
    fun showBuyFromPrice(buyFromPrice: String, buyOptionsCount: Int?) {
        buyFromButton.text = buyFromPrice
        buyFromButton.visibility = View.VISIBLE
        buyFromPriceText.text = getString(StringIds.buyFromPriceFormat, buyOptionsCount)
        buyFromPriceText.visibility = View.VISIBLE
    }

    override fun hideBuyButton() {
        buyFromButton.visibility = View.GONE
        buyFromPriceText.visibility = View.GONE
    }

    override fun showOrderOptions(
        orderOptionsViewStates: OrderOptionsViewState,
        vodType: VodType
    ) {
        // The options dialog is shown on the parent fragment manager under its TAG, with this
        // fragment as its listener. A choice comes back through onOrderOptionSelected.
        OrderOptionsDialogFragment.create(orderOptionsViewStates.options, vodType).run {
            setListener(this@VodSeriesDetailsFragment)
            show(this@VodSeriesDetailsFragment.parentFragmentManager, OrderOptionsDialogFragment.TAG)
        }
    }

    override fun onWatchIntentReady(watchIntentParams: WatchIntentParams?) {
        // A null value is dropped, and any other value is handed to the host.
        watchIntentParams?.let { listener?.onWatchIntentReady(it) }
    }

    override fun showDescription(brandStatement: String) {
        brandStatementView.visibility = View.VISIBLE
        brandStatementView.text = brandStatement
    }

    override fun setPurchaseHintVisible(orderVisible: Boolean) {
        // The order button and its price text are always toggled together.
        val visibility = if (orderVisible) View.VISIBLE else View.GONE

        orderButton.visibility = visibility
        orderPriceText.visibility = visibility
    }

    /**
     * Replaces the click handler set in onViewCreated, so the label then runs
     * onTrailerOverlayClick, which also calls showSeasonDetails.
     */
    fun showTrailer() {
        trailerLabelView?.visibility = View.VISIBLE
        trailerLabelView.setOnClickListener(this@VodSeriesDetailsFragment::onTrailerOverlayClick)
    }

    override fun hideTrailerButton() {
        // INVISIBLE keeps the label's space in the layout, unlike the GONE used by the other hide
        // methods.
        trailerLabelView?.visibility = View.INVISIBLE
    }

    override fun showBrandBackground(imageUrl: String) {
        trailerImageView.setImageURI(imageUrl)
        trailerImageView.visibility = View.VISIBLE
        trailerOverlayView.visibility = View.VISIBLE
    }

    /**
     * Hides the season and episode labels together.
     */
    override fun hidePriceInfo() {
        seasonLabelView.visibility = View.GONE
        episodeLabelView.visibility = View.GONE
    }

    /**
     * This method and hideStickyBuyButton show and hide the quality badge and ratings views as a
     * pair.
     */
    override fun showStickyBuyButton() {
        qualityBadgeView.visibility = View.VISIBLE
        ratingsView.visibility = View.VISIBLE
    }

    override fun showProgress(rating: Float) {
        // The bar shows the rating passed in, and hideProgress removes it with GONE.
        ratingBar.rating = rating
        ratingBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        ratingBar.visibility = View.GONE
    }

    override fun setTitle(title: String) {
        // Sets both the header text and the activity title, while setToolbarTitle sets only the
        // latter.
        titleView.text = title
        activity?.title = title
    }

    override fun hideStickyBuyButton() {
        qualityBadgeView.visibility = View.GONE
        ratingsView.visibility = View.GONE
    }

    override fun showSeasons(
        seasons: List<VodSeasonViewState>,
        vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        reload: Boolean,
        selectedSeasonId: String?
    ) {
        // The adapter's seriesId receives the selected season id, and onPageSelected later passes
        // that value back to selectSeason. The reload flag is not read here.
        seasonsAdapter?.run {
            seriesId = selectedSeasonId
            this.vodSeriesDetailsViewState = vodSeriesDetailsViewState
            setSeasons(seasons)
        }
        seasonPager.requestFocus()
    }

    override fun scrollToSeason(
        selectedSeason: VodSeasonViewState?,
        itemIndex: Int
    ) {
        // Tabs and pager move to the same index. setCurrentItem with smoothScroll false jumps
        // straight there, and if the index changed, ViewPager fires onPageSelected, which sends
        // selectSeason to the presenter.
        seasonTabLayout.setScrollPosition(itemIndex, 0f, true)
        seasonPager.setCurrentItem(itemIndex, false)
    }

    override fun showInfo(overview: Overview) {
        // Both showInfo and showCredits link the tabs, so whichever arrives first sets them up and
        // the later call links them again.
        creditsTabLayout.setupWithViewPager(creditsPager)
        overviewAdapter?.setOverview(overview)
    }
    override fun showCredits(credits: Credits) {
        creditsTabLayout.setupWithViewPager(creditsPager)
        overviewAdapter?.setCredits(credits)
    }

    fun showError() {
        // not implemented
    }

    override fun dismissOrderDialog() {
        // not implemented
    }

    fun showLoading() {
        // not implemented
    }

    fun hideLoading() {
        // not implemented
    }

    override fun showTerms(termsAndConditions: TermsAndConditions, failedOrderOption: OrderOptionViewState) {
        // not implemented
    }

    fun showEpisodesCount(episodesCount: Int) {
        // The count fills the episodes format string.
        episodesCountText.text = resources.getString(StringIds.episodesCountFormat, episodesCount)
    }

    override fun showOrderSuccess(title: String, quality: String, price: String) {
        // requireView throws IllegalStateException if this runs while the fragment has no view.
        snackBarProvider.showSnackbar(requireView(), getString(StringIds.orderSuccessMessage, title, quality, price))
    }

    override fun showPinEntry(title: String, quality: String, price: String, vodType: VodType) {
        // the details activity opens the PIN entry on the presenter's PinException
    }

    /**
     * Picking an option moves to the confirmation step through the presenter.
     */
    override fun onOrderOptionSelected(orderOption: OrderOptionViewState) {
        presenter.showConfirmation(orderOption)
    }

    override fun showConfirmation(confirmationViewState: ConfirmationViewState) {
        // Follows the same pattern as the options dialog, and confirming reaches onOrderConfirmed,
        // which places the order.
        ConfirmationDialogFragment.create(confirmationViewState).run {
            setListener(this@VodSeriesDetailsFragment)
            show(this@VodSeriesDetailsFragment.parentFragmentManager, ConfirmationDialogFragment.TAG)
        }
    }

    override fun openSeasonPage(vodSeries: VodSeries, seasonId: String?) {
        // Opening a series, with an optional season, is left to the host.
        listener?.onOpenSeries(vodSeries, seasonId)
    }

    override fun playTrailer(vodTrailerInfo: VodTrailerInfo) {
        // The trailer is wrapped with this screen's tracking object and handed to the host.
        listener?.onWatchIntentReady(VodTrailerWatchIntentParams(vodTrailerInfo, trackingObject, -1))
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Loading changes reported by a season page are passed on as presenter.onPageSelected.
        presenter.onPageSelected(isLoading)
    }

    override fun onOrderConfirmed(orderOption: OrderOptionViewState) {
        presenter.placeOrder(orderOption)
    }

    override fun isSearchEnabled() = true

    override fun showConfirmationRequired(confirmationViewState: ConfirmationViewState) {
        // Opens the same dialog as showConfirmation.
        showConfirmation(confirmationViewState)
    }

    fun showOrderSuccess(vodType: VodType) {
        // EST gets its own success text, and every other VodType shares the default.
        val text =
            if (vodType == VodType.EST) getString(StringIds.orderSuccessEst)
            else getString(StringIds.orderSuccessDefault)
        snackBarProvider.showSnackbar(requireView(), text)
    }


    fun showInfoDialog(title: String) {
        // The dialog title comes from a string resource, and the title passed in only fills the
        // message format.
        val params = LanvonexInfoDialogFragment.InfoDialogParams(
            title = getString(StringIds.infoDialogTitle),
            message = getString(StringIds.infoDialogMessage, title),
            fourButtons = true,
            secondButtonTextId = StringIds.infoDialogPositive,
            styleId = R.style.ThemeOverlay_AppCompat_Dialog
        )
        LanvonexInfoDialogFragment.newInstance(params).run {
            show(parentFragmentManager, "LanvonexInfoDialogFragment")
        }
    }

    override fun applyBrandColor(brandColor: Int?) {
        // A null colour leaves the button's current background as it is.
        brandColor?.let { orderButton.setBackgroundColor(it) }
    }

    override fun setToolbarTitle(title: String) {
        activity?.title = title
    }

    override fun showBuyButton() {
        buyFromButton.visibility = View.VISIBLE
    }

    override fun showPriceText(priceText: String, brandColor: Int?) {
        orderPriceText.text = priceText
        // The text is always set, while a null colour keeps the current text colour.
        brandColor?.let { orderPriceText.setTextColor(it) }
    }

    /** The watch-list toggle shows its state as selected. */
    override fun showInWatchlist() {
        infoTitleView.isSelected = true
    }

    override fun showNotInWatchlist() {
        infoTitleView.isSelected = false
    }

    override fun showOrderError(vodType: VodType) {
        // EST failures are reported as failed purchases, and every other type as a failed rental.
        dialogHelper.showMessage(if (vodType == VodType.EST) StringIds.purchaseFailed else StringIds.rentalFailed)
    }

    override fun showOrderError595() {
        dialogHelper.showMessage(StringIds.genericError)
    }

    /** The picker closed without a choice: nothing was ordered. */
    override fun onOrderDismissed() {
        // Calls this fragment's own dismissOrderDialog, which has no body.
        dismissOrderDialog()
    }

    /** Terms accepted in the dialog: the confirmed option that follows carries them. */
    override fun onConfirmationChanged(confirmationViewState: ConfirmationViewState) {
    }

    /**
     * The host activity must implement this contract, since onAttach casts the context to it.
     */
    interface Listener : DrawerListener {
        fun onViewReady()
        fun onOpenSeries(seriesDescription: VodSeries, seasonId: String?)
        fun onWatchIntentReady(watchIntentParams: WatchIntentParams)
    }

    companion object {
        /**
         * These argument keys are shared by newInstance and the reads in onCreate and
         * onViewCreated.
         */
        private const val VOD_SERIES = "VOD_SERIES"
        private const val VOD_SEASON_ID = "VOD_SEASON_ID"
        private const val VOD_EPISODE_ID = "VOD_EPISODE_ID"

        @JvmStatic
        fun newInstance(vodSeries: VodSeries, seasonId: String?, episodeId: String?) =
            VodSeriesDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(VOD_SERIES, vodSeries)
                    putString(VOD_SEASON_ID, seasonId)
                    putString(VOD_EPISODE_ID, episodeId)
                }
            }
    }
}
