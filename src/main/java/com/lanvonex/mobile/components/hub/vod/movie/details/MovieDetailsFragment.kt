/*
 * Displays one VOD movie's details screen as a passive view. The injected presenter decides what
 * appears and calls the VodMovieDetailView methods, which only set text, images, colours,
 * visibility and click handlers. The movie arrives as a Parcelable argument from newInstance and
 * is handed to the presenter in onCreate. The view attaches to the presenter in onViewCreated,
 * after the pager adapter exists, and detaches in onDestroyView. Clicks and the two order dialogs
 * report back to the presenter, while trailers and playback go to the host context, which must
 * implement WatchIntentListener.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details

import activity.ActivityHelper
import snackbar.ActivityPresenter
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.common_ui.compose.components.template.LanvonexInfoDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.DimenIds
import com.lanvonex.core.DrawableIds
import com.lanvonex.core.LayoutIds
import com.lanvonex.core.PluralIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter
import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailView
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionsViewState
import com.lanvonex.core.component.hub.vod.orderflow.TermsAndConditions
import com.lanvonex.core.model.CampaignType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.util.setImageUrl
import di.modules.ScreenInjector
import app.drawer.BaseToolbarFragment
import imdb.ImdbRatingsUiModel
import javax.inject.Inject
import orderdialogs.ConfirmationDialogFragment
import orderdialogs.OrderOptionsDialogFragment
import pager.OverviewPagerAdapter
import sharedres.SharedStrings
import labels.StatusLabelState
import app.ui.DialogHelper
import app.ui.ResourceStrings
import app.vod.MovieAction

/**
 * Movie details view.
 */
class MovieDetailsFragment : BaseToolbarFragment(), VodMovieDetailView, OrderOptionsDialogFragment.Listener, ConfirmationDialogFragment.Listener {

    override fun setLastFocus(lastFocus: MovieAction) {
    }

    /**
     * Read lazily on first use, which happens only in the highlighted branch of showStatus. It
     * reads resources at that moment, so the fragment must be attached then, and the value is
     * cached afterwards.
     */
    private val horizontalPadding: Int by lazy { resources.getDimensionPixelSize(DimenIds.status_horizontal_padding) }

    /**
     * Declared lateinit, so reading it before injectMovieDetails has filled it throws
     * UninitializedPropertyAccessException. onCreate already reads it.
     */
    @Inject
    lateinit var vodMovieDetailPresenter: VodMovieDetailPresenter

    @Inject
    lateinit var alertDialogProvider: DialogHelper

    @Inject
    lateinit var snackBarProvider: ActivityPresenter

    @Inject
    lateinit var resourceStrings: ResourceStrings

    override fun getTrackingObject(): Tracking.TrackingObject =
        Tracking.Screen.VOD_MOVIE

    /**
     * Captured in onAttach and cleared in onDetach. startTrailer and startPlayback call it with
     * ?., so they do nothing while it is null.
     */
    private var watchIntentListener: WatchIntentListener? = null
    /**
     * Created in setupPager. The overview, credits and IMDb methods use ?. on it, so data sent
     * before setupPager runs is silently dropped.
     */
    private var pagerAdapter: OverviewPagerAdapter? = null

    override fun getTitleRes(): Int =
        StringIds.vod_details

    /**
     * Each view property below is a bindFragmentView delegate keyed by its ViewIds entry.
     */
    private val watchText: TextView by bindFragmentView(ViewIds.vod_watch)

    private val trailerText: TextView by bindFragmentView(ViewIds.vod_trailer)

    /**
     * Click handlers for these two come first from setBuyAction and setRentAction. startTrailer
     * later replaces them with direct presenter calls.
     */
    private val buyButton: Button by bindFragmentView(ViewIds.vod_buy_button)
    private val rentButton: Button by bindFragmentView(ViewIds.vod_rent_button)
    private val howToWatchButton: TextView by bindFragmentView(ViewIds.vod_how_to_watch_button)
    private val watchlistButton: TextView by bindFragmentView(ViewIds.vod_watchlist_button)
    private val bookmarkButton: TextView by bindFragmentView(ViewIds.vod_bookmark_button)

    private val viewPager: CustomViewPager by bindFragmentView(ViewIds.vod_details_pager)

    private val titleText: TextView by bindFragmentView(ViewIds.vod_details_title)
    private val subtitleText: TextView by bindFragmentView(ViewIds.vod_details_subtitle)
    private val posterImage: SimpleDraweeView by bindFragmentView(ViewIds.vod_details_poster)
    private val backgroundImage: SimpleDraweeView by bindFragmentView(ViewIds.vod_details_background)
    private val backgroundOverlay: View by bindFragmentView(ViewIds.vod_details_background_overlay)

    private val studioLogo: SimpleDraweeView by bindFragmentView(ViewIds.vod_details_studio_logo)
    private val studioLogoContainer: View by bindFragmentView(ViewIds.vod_details_studio_logo_container)
    private val tabLayout: TabLayout by bindFragmentView(ViewIds.vod_details_tabs)

    private val ratingBar: RatingBar by bindFragmentView(ViewIds.vod_details_rating)
    private val ratingLabel: TextView by bindFragmentView(ViewIds.vod_details_rating_label)

    private val statusLabel: TextView by bindFragmentView(ViewIds.vod_details_status)
    /**
     * Declared as AppCompatTextView so showStatus can tint its background through
     * supportBackgroundTintList.
     */
    private val statusChip: AppCompatTextView by bindFragmentView(ViewIds.vod_details_status_chip)

    private val watchlistText: TextView by bindFragmentView(ViewIds.vod_watchlist_label)

    private val progressBar: ProgressBar by bindFragmentView(ViewIds.vod_progress)

    private val brandLogo: SimpleDraweeView by bindFragmentView(ViewIds.vod_brand_logo)

    private val bookmarkLabel: TextView by bindFragmentView(ViewIds.vod_bookmark_label)
    private val buyLabel: TextView by bindFragmentView(ViewIds.vod_buy_label)
    private val howToWatchLabel: TextView by bindFragmentView(ViewIds.vod_how_to_watch_label)
    private val rentLabel: TextView by bindFragmentView(ViewIds.vod_rent_label)
    private val trailerLabel: TextView by bindFragmentView(ViewIds.vod_trailer_label)

    private val brandStatement: TextView by bindFragmentView(ViewIds.vod_brand_statement)

    private val scrollView: ScrollView by bindFragmentView(ViewIds.vod_details_scroll)

    private val retryButton: TextView by bindFragmentView(ViewIds.vod_retry)

    override fun getContentLayoutRes(): Int =
        LayoutIds.fragment_vod_movie_details

    override fun showsToolbar(): Boolean {
        return false
    }

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        // Fills the @Inject fields above, which every presenter, dialog and snackbar call depends
        // on.
        fragmentComponent.injectMovieDetails(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host context does not implement
        // WatchIntentListener, so every host of this fragment must implement it.
        watchIntentListener = context as WatchIntentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads back the movie stored by newInstance. If the argument is missing, the presenter's
        // vodMovie is left as it was. This runs before onViewCreated, so the presenter has its
        // movie before attachView.
        arguments?.getParcelable<VodMovie>(ARG_VOD_MOVIE)?.let {
            vodMovieDetailPresenter.vodMovie = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With FOCUS_BEFORE_DESCENDANTS the scroll view is offered focus before its children, and
        // isFocusableInTouchMode lets it accept that focus in touch mode too.
        scrollView.isFocusableInTouchMode = true
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

        // The adapter must exist before attachView. The presenter may push overview, credits or
        // rating data as soon as it is attached, and those calls are dropped while pagerAdapter is
        // null.
        setupPager()

        vodMovieDetailPresenter.attachView(this)

        // These five listeners are fixed here. Buy, rent and watchlist clicks are installed later
        // by the presenter through the set...Action methods.
        retryButton.setOnClickListener { vodMovieDetailPresenter.onRetry() }
        watchText.setOnClickListener { vodMovieDetailPresenter.onWatchClicked() }
        trailerText.setOnClickListener { vodMovieDetailPresenter.onTrailerClicked() }
        bookmarkButton.setOnClickListener { vodMovieDetailPresenter.onBookmarkClicked() }
        howToWatchButton.setOnClickListener { vodMovieDetailPresenter.onHowToWatchClicked() }
    }

    private fun setupPager() {
        // requireNotNull throws IllegalArgumentException if the fragment has no context at this
        // point.
        val context = requireNotNull(context)
        pagerAdapter = OverviewPagerAdapter(context)
        viewPager.adapter = pagerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter stops calling into views of the
        // destroyed hierarchy. A new view hierarchy attaches it again.
        vodMovieDetailPresenter.detachView()
    }

    override fun onDetach() {
        super.onDetach()
        watchIntentListener = null
    }

    override fun showWatchButton() {
        watchText.visibility = View.VISIBLE
    }

    override fun setRentAction(action: (() -> Unit)) {
        // Each call replaces the previous listener, so only the most recently supplied action runs
        // on a click.
        rentButton.setOnClickListener { action.invoke() }
    }

    override fun setBuyAction(action: (() -> Unit)) {
        buyButton.setOnClickListener { action.invoke() }
    }
    override fun setWatchlistAction(action: () -> Unit) {
        watchlistButton.setOnClickListener { action.invoke() }
    }

    override fun showPurchaseMessage(title: String, quality: String, price: String) {
        // Format arguments are passed as title, quality, price, and must match the placeholder
        // order of vod_purchase_message.
        val message = getString(StringIds.vod_purchase_message, title, quality, price)
        snackBarProvider.showSnackbar(requireView(), message)
    }

    override fun showRentMessage(title: String, quality: String, price: String, duration: Int, fallbackDuration: Int) {
        // A positive duration picks vod_rent_message; otherwise fallbackDuration and the fallback
        // plural are used. The count is both the plural selector and the last format argument.
        // Example: duration 0 and fallbackDuration 48 give the fallback plural with 48, while
        // duration 3 gives vod_rent_message with 3.
        val message = if (duration > 0) {
            resources.getQuantityString(PluralIds.vod_rent_message, duration, title, quality, price, duration)
        } else {
            resources.getQuantityString(PluralIds.vod_rent_message_fallback, fallbackDuration, title, quality, price, fallbackDuration)
        }
        snackBarProvider.showSnackbar(requireView(), message)
    }

    override fun showVodTypeMessage(vodType: VodType) {
        // Only VodType.EST gets the EST text; every other VodType falls into the AVOD message.
        val message = if ((vodType == VodType.EST)) {
            getString(StringIds.vod_purchase_confirmation_message_est)
        } else {
            getString(StringIds.vod_purchase_confirmation_message_avod)
        }
        snackBarProvider.showSnackbar(requireView(), message)
    }

    override fun showStudioLogo(imageUrl: String) {
        // Shows the container together with the logo. showCampaignContainer shows the container
        // alone.
        studioLogo.setImageURI(imageUrl)
        studioLogo.visibility = View.VISIBLE
        studioLogoContainer.visibility = View.VISIBLE
    }

    override fun showOrderOptions(orderOptionsViewStates: OrderOptionsViewState, vodType: VodType) {
        // Only the options list and vodType are passed to the dialog. The listener is set on the
        // instance, so its callbacks land in this fragment's Listener overrides.
        val orderOptionsDialogFragment = OrderOptionsDialogFragment.create(orderOptionsViewStates.options, vodType)
        orderOptionsDialogFragment.setListener(this)
        orderOptionsDialogFragment.show(parentFragmentManager, OrderOptionsDialogFragment.TAG)
    }
    override fun showTerms(termsAndConditions: TermsAndConditions) {
    }

    override fun onPurchaseStarted(title: String, quality: String, price: String, vodType: VodType) {
    }

    override fun showConfirmationDialog(confirmationViewState: ConfirmationViewState) {
        // Same pattern as the order options: the dialog reports back through this fragment's
        // ConfirmationDialogFragment.Listener methods.
        val confirmation = ConfirmationDialogFragment.create(confirmationViewState)
        confirmation.setListener(this)
        confirmation.show(parentFragmentManager, ConfirmationDialogFragment.TAG)
    }

    override fun onOrderConfirmed(orderOptionViewState: OrderOptionViewState) {
        // Final step on the fragment side: the confirmed option goes straight to the presenter's
        // placeOrder.
        vodMovieDetailPresenter.placeOrder(orderOptionViewState)
    }

    override fun onOrderOptionSelected(orderOptionViewState: OrderOptionViewState) {
        // Picking an option does not order anything yet; it asks the presenter for the
        // confirmation step first.
        vodMovieDetailPresenter.showConfirmation(orderOptionViewState)
    }

    override fun onConfirmationChanged(confirmationViewState: ConfirmationViewState) {
    }

    override fun onOrderDismissed() {
    }

    override fun showOverview(overview: Overview) {
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so it is repeated
        // whenever showOverview or showCredits supplies tab content.
        tabLayout.setupWithViewPager(viewPager)
        pagerAdapter?.setOverview(overview)
    }

    override fun showCredits(credits: Credits) {
        tabLayout.setupWithViewPager(viewPager)
        pagerAdapter?.setCredits(credits)
    }

    override fun showImdbRating(imdbRatingsUIModel: ImdbRatingsUiModel) {
        // Unlike overview and credits, the rating goes to the adapter without rebuilding the tabs.
        pagerAdapter?.setImdbRating(imdbRatingsUIModel)
    }

    override fun showTitle(title: String) {
        titleText.text = title
    }

    override fun showSubtitle(subtitle: String) {
        subtitleText.text = subtitle
    }

    override fun showPosterImages(imageUrl: String) {
        // The same URL feeds both the poster and the background, and the overlay is made visible
        // above the background.
        posterImage.setImageURI(imageUrl)
        posterImage.visibility = View.VISIBLE

        backgroundImage.setImageUrl(imageUrl, 30)
        backgroundOverlay.visibility = View.VISIBLE
    }

    override fun showGenericError() {
        alertDialogProvider.showMessage(StringIds.vod_generic_error)
    }

    override fun showRent() {
    }

    override fun hideRent() {
        // The button and its label are always hidden or shown together, here and in showRentPrice.
        rentButton.visibility = View.GONE
        rentLabel.visibility = View.GONE
    }

    override fun showRentPrice(rentFromPrice: String) {
        rentButton.text = rentFromPrice
        rentButton.visibility = View.VISIBLE
        rentLabel.visibility = View.VISIBLE
    }

    override fun showBuyPrice(buyFromPrice: String, buyEnabled: Boolean) {
        buyButton.text = buyFromPrice

        // Only the disabled case restyles the text colour and background. With buyEnabled true the
        // current styling is left untouched, and the click listener is kept in both cases.
        if (!buyEnabled) {
            // The colour is skipped if the fragment has no context, but the background below is
            // still applied.
            context?.let { buyButton.setTextColor(ContextCompat.getColorStateList(it, ColorIds.buy_button_disabled_text)) }

            buyButton.setBackgroundResource(DrawableIds.buy_button_disabled_background)
        }

        buyButton.visibility = View.VISIBLE
        buyLabel.visibility = View.VISIBLE
    }

    override fun hideBuyAction() {
        buyButton.visibility = View.GONE
        buyLabel.visibility = View.GONE
    }

    override fun showRating(rating: Float) {
        ratingBar.rating = rating
        ratingBar.visibility = View.VISIBLE
        ratingLabel.visibility = View.VISIBLE
    }

    override fun hideRating() {
        ratingBar.visibility = View.GONE
        ratingLabel.visibility = View.GONE
    }

    override fun setWatchlistState(inWatchlist: Boolean) {
        // Picks the remove or the add text, then shows both the button and the label either way,
        // which also undoes hideWatchlist.
        if (inWatchlist) {
            watchlistText.text = getString(StringIds.vod_remove_from_watchlist)
        } else {
            watchlistText.text = getString(StringIds.vod_add_to_watchlist)
        }

        watchlistButton.visibility = View.VISIBLE
        watchlistText.visibility = View.VISIBLE
    }

    override fun hideWatchlist() {
        watchlistButton.visibility = View.GONE
        watchlistText.visibility = View.GONE
    }

    override fun setHowToWatchHidden(isHidden: Boolean) {
        // The button and its label follow the same flag.
        howToWatchButton.visibility = if (isHidden) View.GONE else View.VISIBLE
        howToWatchLabel.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    override fun showAddToBookmark() {
        // The button text comes from SharedStrings and the label from StringIds, so both must be
        // kept in step when wording changes.
        bookmarkButton.setText(SharedStrings.add_bookmark)
        bookmarkLabel.text = getString(StringIds.watchlist_add_bookmark)
    }

    override fun showRemoveFromBookmark() {
        bookmarkButton.setText(SharedStrings.remove_bookmark)
        bookmarkLabel.text = getString(StringIds.watchlist_remove_bookmark)
    }

    override fun showBrandStatement(brandStatement: String) {
        // Also reached from showCampaignCta, which relies on this method making the statement
        // visible.
        this.brandStatement.visibility = View.VISIBLE
        this.brandStatement.text = brandStatement
    }

    override fun showTrailer() {
    }

    override fun hideTrailer() {
        trailerText.visibility = View.GONE
        trailerLabel.visibility = View.GONE
    }

    override fun showBrandLogo(brandLogo: String) {
        // Sets only the image. The logo becomes visible through showCampaign, so both calls are
        // needed for it to appear.
        this.brandLogo.setImageURI(brandLogo)
    }

    override fun startTrailer(vodTrailerInfo: VodTrailerInfo) {
        // The trailer is handed to the host with an empty TrackingObject and -1L. Nothing happens
        // if the fragment is detached.
        watchIntentListener?.onWatchIntended(
            VodTrailerWatchIntentParams(
                vodTrailerInfo,
                Tracking.TrackingObject(""), -1L
            )
        )

        // After a trailer starts, buy and rent clicks call the presenter's onBuyClicked and
        // onRentClicked directly, replacing whatever setBuyAction or setRentAction installed.
        buyButton.setOnClickListener { vodMovieDetailPresenter.onBuyClicked() }
        rentButton.setOnClickListener { vodMovieDetailPresenter.onRentClicked() }
    }

    override fun showInfoDialog(title: String) {
        // The dialog title is a fixed resource. The movie title passed in only fills the message's
        // format argument, and the second button offers checking whether an EST offer exists.
        val params = LanvonexInfoDialogFragment.InfoDialogParams(
            title = getString(StringIds.vod_no_avod_title),
            message = getString(StringIds.vod_no_avod_message, title),
            fourButtons = true,
            secondButtonTextId = StringIds.action_check_if_est_available,
            styleId = R.style.ThemeOverlay_AppCompat_Dialog
        )

        LanvonexInfoDialogFragment.newInstance(params).show(parentFragmentManager, "LanvonexInfoDialogFragment")
    }

    override fun showStatus(extraInfo: StatusLabelState) {
        statusLabel.text = extraInfo.text

        // Each branch sets all four properties (colour, typeface, background, padding), so a label
        // reused across calls does not keep styling from an earlier state.
        if (extraInfo.highlighted) {
            statusLabel.setTextColor(statusLabel.context.getColorCompat(ColorIds.status_highlighted_text))
            statusLabel.setTypeface(statusLabel.typeface, Typeface.BOLD)
            statusLabel.setBackgroundResource(DrawableIds.status_highlighted_background)
            statusLabel.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        } else {
            statusLabel.setTextColor(statusLabel.context.getColorCompat(ColorIds.status_text))
            // After a highlighted call the current typeface is bold, and setTypeface(tf,
            // Typeface.NORMAL) would keep it bold. Typeface.create builds the non-bold variant
            // instead.
            statusLabel.setTypeface(Typeface.create(statusLabel.typeface, Typeface.NORMAL))
            // Resource id 0 removes the highlighted background.
            statusLabel.setBackgroundResource(0)
            statusLabel.setPadding(0, 0, 0, 0)
        }

        statusLabel.visibility = View.VISIBLE

        // A null type hides the chip. Otherwise the when over all three types sets the text and
        // the tint together, and ALERT and INFO share the note text but differ in tint.
        if (extraInfo.type != null) {
            val color = when (extraInfo.type) {
                StatusLabelState.Type.ALERT -> {
                    statusChip.setText(SharedStrings.vod_status_note)
                    ContextCompat.getColorStateList(statusChip.context, ColorIds.status_alert)
                }
                StatusLabelState.Type.INFO -> {
                    statusChip.setText(SharedStrings.vod_status_note)
                    ContextCompat.getColorStateList(statusChip.context, ColorIds.status_text)
                }
                StatusLabelState.Type.PURCHASED -> {
                    statusChip.setText(SharedStrings.vod_status_purchased)
                    ContextCompat.getColorStateList(statusChip.context, ColorIds.status_purchased)
                }
            }

            statusChip.supportBackgroundTintList = color
            statusChip.visibility = View.VISIBLE
        } else {
            statusChip.visibility = View.GONE
        }
    }

    override fun hideStatus() {
        statusLabel.visibility = View.GONE
        statusChip.visibility = View.GONE
    }

    override fun showProgress(progress: Float) {
        // progress is a fraction scaled to the bar's max and truncated by toInt. Example: with max
        // 100, 0.25 gives 25 and 0.999 gives 99.
        progressBar.progress = (progress * progressBar.max).toInt()
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun onLoadingStarted() {
    }

    override fun onLoadingFinished() {
    }

    override fun startPlayback(vodMovie: VodMovie, status: VodStatus?, term: Term?) {
        // status and term may be null and are forwarded unchanged, with the same empty
        // TrackingObject and -1L as trailers. Nothing happens if the fragment is detached.
        watchIntentListener?.onWatchIntended(
            VodMovieWatchIntentParams(
                vodMovie,
                status,
                term,
                Tracking.TrackingObject(""), -1L
            )
        )
    }

    override fun clearDialogs() {
        ActivityHelper.clearDialogs(this)
    }

    override fun closeScreen() {
        notifyDismissed()
    }

    override fun onPlayerClosed() {
    }

    override fun showNote(text: String) {
    }

    override fun showPendingOrder() {
        // Uses the resource-id overload of showSnackbar, unlike the other messages, which pass a
        // formatted String.
        snackBarProvider.showSnackbar(requireView(), StringIds.vod_pending_order)
    }

    override fun setPartiallyWatched(partiallyWatched: Boolean) {
        // Only toggles visibility; the bar keeps whatever value showProgress last set.
        progressBar.visibility = if (partiallyWatched) View.VISIBLE else View.GONE
    }

    override fun hidePartiallyWatched() = setPartiallyWatched(false)

    override fun showPurchaseLabel() {
        // Sets only the text, so the chip keeps the tint from the last showStatus call.
        statusChip.setText(SharedStrings.vod_status_purchased)
        statusChip.visibility = View.VISIBLE
    }

    override fun showCampaign() {
        brandLogo.visibility = View.VISIBLE
    }

    override fun showCampaignContainer() {
        studioLogoContainer.visibility = View.VISIBLE
    }

    override fun showCampaignCta(callToAction: CampaignType) {
        // GIFT selects the gift text and any other CampaignType the discount text. Going through
        // showBrandStatement also makes the statement visible.
        showBrandStatement(getString(if (callToAction == CampaignType.GIFT) StringIds.vod_campaign_gift else StringIds.vod_campaign_discount))
    }

    override fun showHdPrice(price: String) {
        // Writes into buyLabel, not buyButton, so it overrides the label text rather than the
        // price shown on the button.
        buyLabel.text = price
    }

    /**
     * Contract the hosting context must implement. onAttach casts to it, and both trailers and
     * movie playback leave this screen only through onWatchIntended.
     */
    interface WatchIntentListener {
        fun onWatchIntended(watchIntentParams: WatchIntentParams)
    }

    companion object {
        private const val ARG_VOD_MOVIE = "VOD_MOVIE"

        /**
         * Stores the movie under ARG_VOD_MOVIE, which onCreate reads back. Fragment arguments are
         * kept when the fragment is recreated, so the movie is restored along with it.
         */
        fun newInstance(vodMovie: VodMovie): MovieDetailsFragment {
            val fragment = MovieDetailsFragment()

            val args = Bundle()
            args.putParcelable(ARG_VOD_MOVIE, vodMovie)
            fragment.arguments = args

            return fragment
        }
    }
}
