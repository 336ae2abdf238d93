/*
 * Hosts one details fragment for a live program, a VOD movie or a VOD series, chosen in onCreate
 * from the extras that the companion's intent builders put in. The fragment is kept in
 * detailFragment and saved with the fragment manager, so it is restored after a configuration
 * change instead of being built again. Navigation requests from the fragments end the activity:
 * each one sets a result code plus a DetailActivityResult under "EXTRA_RESULT", then calls
 * supportFinishAfterTransition. PIN errors collected from the activity component open a dialog,
 * and the PIN typed there is sent back through the component's PIN flow.
 */
package com.lanvonex.mobile.components.detail

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.detail.DetailActivityResult
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.mobile.views.YouthPinProtectionView
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.components.hub.vod.movie.details.MovieDetailsFragment
import app.di.graph.AppComponent
import app.drawer.BaseDrawerFragment
import app.drawer.BaseToolbarFragment
import connectivity.CacheWarmer
import com.lanvonex.core.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import pin.PinEvent
import pinstate.YouthPinPresenter
import rentaro.VodSeriesDetailsFragment

@StabilityInferred(parameters = 0)
class DetailsActivity :
    BaseActivity(),
    DetailsCallbacks,
    BaseToolbarFragment.DismissListener,
    MovieDetailsFragment.WatchIntentListener,
    VodSeriesDetailsFragment.Listener {

    @Inject
    lateinit var presenterFactory: CacheWarmer

    @Inject
    lateinit var appUtils: AndroidOsProvider

    @Inject
    lateinit var detailsFragmentFactory: DetailsFragmentFactory

    /**
     * The one fragment shown in fragmentContainer under "DETAIL_FRAGMENT_TAG". onCreate and
     * onOpenSeries set it, onSaveInstanceState saves it, and onRefresh reads it for a title. When
     * it is null at the end of onCreate, the activity finishes.
     */
    private var detailFragment: Fragment? = null

    private fun setupBackButton() {
        findViewById<View>(ViewIds.backButton)?.setOnClickListener { goBack() }
    }

    /**
     * Sends the toolbar back button through onBackPressed, so it takes the same path as the system
     * back key.
     */
    fun goBack() {
        onBackPressed()
    }

    override fun onDetailsDismissed() {
        // no-op
    }

    override fun injectComponent(activityComponent: AppComponent) {
        activityComponent.injectDetails(this)
    }

    /**
     * Only cid, seasonId and the tracking object go into the result, packed as
     * DetailActivityResult.GoToSeries for the calling screen.
     */
    override fun finishWithGoToSeries(
        seasonId: Int,
        cid: String,
        selected: Boolean,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        val intent = Intent()
        intent.putExtra(
            "EXTRA_RESULT",
            DetailActivityResult.GoToSeries(
                cid,
                seasonId,
                trackingReferenceLabel,
            ),
        )
        // 96, 97 and 98 are the three custom result codes set here. The caller can branch on the
        // code before reading "EXTRA_RESULT".
        setResult(96, intent)
        // Runs any shared-element return transition before finishing, rather than closing at once.
        supportFinishAfterTransition()
    }

    override fun onWatchIntended(watchIntentParams: WatchIntentParams) {
        val intent = Intent()
        intent.putExtra(
            "EXTRA_RESULT",
            DetailActivityResult.WatchIntended(watchIntentParams),
        )

        setResult(97, intent)
        supportFinishAfterTransition()
    }

    /**
     * Plain RESULT_OK with no intent, so the caller gets no "EXTRA_RESULT" for a dismissal.
     */
    override fun onDismissed() {
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

    override fun goToShop() {
        val intent = Intent()
        intent.putExtra(
            "EXTRA_RESULT",
            DetailActivityResult.GoToShop,
        )
        setResult(98, intent)
        supportFinishAfterTransition()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.activityDetails)
        setupBackButton()
        // An order that needs the PIN opens the PIN entry; the PIN typed goes to the details' presenter, which orders again.
        lifecycleScope.launch { activityComponent.getPinExceptions().collect { showPinEntry(it.zapiException) } }
        // After a configuration change the saved fragment is reused, and the extras below are not
        // read again.
        if (savedInstanceState != null) {
            detailFragment =
                supportFragmentManager.getFragment(
                    savedInstanceState,
                    "DETAIL_FRAGMENT_TAG",
                )
        }
        if (detailFragment == null) {
            // The defaults "" and 0 make the channel branch fail when the extras are missing. For
            // example, a movieIntent has neither key and falls through to the VodMovie check.
            val cid: String = intent.extras?.getString("bundle_args_channel_id") ?: ""
            val showId: Long = intent.extras?.getLong("bundle_args_program_id") ?: 0
            // Checked in a fixed order: channel plus program, then movie, then series. An intent
            // with none of these leaves detailFragment null, and the activity finishes below.
            if (cid.isNotBlank() && showId > 0) {
                // Type 1 is stored unchanged by the factory under "details_bundle_type".
                detailFragment =
                    detailsFragmentFactory.createFragment(
                        cid = cid,
                        showId = showId,
                        type = 1,
                    ) as BaseToolbarFragment
            } else if (intent.extras?.getParcelable<VodMovie>("bundle_args_vod_movie") != null) {
                intent.extras?.getParcelable<VodMovie>("bundle_args_vod_movie")?.let {
                    detailFragment = MovieDetailsFragment.newInstance(it)
                } ?: Logger.d(TAG, "Parcelable ARGS_VOD_MOVIE is null")
            } else {
                // The season and episode ids may be null; they are passed as given to the series
                // fragment.
                intent.extras?.getParcelable<VodSeries>(ARGS_VOD_SERIES)?.let {
                    detailFragment = VodSeriesDetailsFragment.newInstance(it, intent.extras?.getString(ARGS_SEASON_ID), intent.extras?.getString(ARGS_EPISODE_ID))
                }
            }
        }
        // The replace is committed on every onCreate, including after a restore, so the container
        // always holds detailFragment under the same tag.
        detailFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, fragment, "DETAIL_FRAGMENT_TAG")
                .commit()
        } ?: finish()
    }

    /** The player's PIN entry in a dialog, saying so when the last PIN was wrong (262), with the attempts left. */
    private fun showPinEntry(e: ZapiException) {
        // A new PIN view is built for each exception, laid out vertically, with a fixed id.
        val entry = YouthPinProtectionView(this, null).apply { id = com.lanvonex.core.R.id.youthPinView; orientation = LinearLayout.VERTICAL }
        // A missing attempts count shows as 0. The message is null, so the dialog has no text, for
        // any error code other than 262.
        val wrong = if (e.errorCode == 262) getString(com.lanvonex.core.R.string.pin_wrong, e.getInt("pin_attempts_left", 0)) else null
        val dialog = AlertDialog.Builder(this).setMessage(wrong).setView(entry).show()
        // The dialog is dismissed before the PIN is emitted. tryEmit does not suspend, so this
        // runs directly inside the click listener.
        entry.setYouthPinPresenter(YouthPinPresenter().apply { setListener { dialog.dismiss(); activityComponent.getPinFlow().tryEmit(PinEvent.Entered(it)) } })
    }

    /** A details screen with a title resource shows it (the series details set their title themselves). */
    override fun onRefresh() {
        (detailFragment as? BaseDrawerFragment)?.titleRes?.takeIf { it > 0 }?.let { setTitle(it) }
    }

    /**
     * Lets a postponed enter transition run once the details view reports that it is ready.
     */
    override fun onViewReady() {
        supportStartPostponedEnterTransition()
    }

    /** Shows the series again at the season (after a configuration change the details are laid out anew). */
    override fun onOpenSeries(seriesDescription: VodSeries, seasonId: String?) {
        val fragment = VodSeriesDetailsFragment.newInstance(seriesDescription, seasonId, null)
        detailFragment = fragment
        supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment, "DETAIL_FRAGMENT_TAG").commit()
    }

    /**
     * A watch intent from the movie details ends the activity the same way as onWatchIntended,
     * with result code 97.
     */
    override fun onWatchIntentReady(watchIntentParams: WatchIntentParams) {
        onWatchIntended(watchIntentParams)
    }

    /**
     * Saves a reference to the fragment, and onCreate restores it by the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        detailFragment?.let {
            supportFragmentManager.putFragment(outState, "DETAIL_FRAGMENT_TAG", it)
        }
    }

    /**
     * The extra keys here, and the literal ones in onCreate, must match those written by the
     * intent builders below.
     */
    companion object {
        private val TAG = DetailsActivity::class.java.simpleName
        private const val ARGS_VOD_SERIES = "bundle_args_vod_series"
        private const val ARGS_SEASON_ID = "bundle_args_season_id"
        private const val ARGS_EPISODE_ID = "bundle_args_episode_id"

        @JvmStatic
        fun movieIntent(context: Context, vodMovie: VodMovie): Intent {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra("bundle_args_vod_movie", vodMovie)
            return intent
        }

        /** The details of a VOD series, at a season and an episode when they are given. */
        @JvmStatic
        fun seriesIntent(context: Context, vodSeries: VodSeries, seasonId: String?, episodeId: String?): Intent =
            Intent(context, DetailsActivity::class.java).putExtra(ARGS_VOD_SERIES, vodSeries)
                .putExtra(ARGS_SEASON_ID, seasonId).putExtra(ARGS_EPISODE_ID, episodeId)

        /**
         * onCreate only opens the channel details when channelCid is not blank and programId is
         * greater than 0.
         */
        @JvmStatic
        fun channelIntent(context: Context, channelCid: String, programId: Long): Intent {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra("bundle_args_channel_id", channelCid)
            intent.putExtra("bundle_args_program_id", programId)
            return intent
        }
    }
}
