/*
 * Shows a list of teasers of several kinds in a RecyclerView, with one holder class and layout per
 * kind. getItemViewType turns each item's class into an ItemType number. onCreateViewHolder turns
 * that number back into a holder with its layout and tracking provider. onBindViewHolder then
 * hands the holder the current listener and the item cast to the matching type. The listener and
 * selectionChecker are read on each bind, and changing them triggers no refresh, so rows already
 * on screen keep the old values until they are rebound. Item changes are diffed with the callback
 * shared with BaseTeaserListAdapter.
 */
package hub.teaser.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.collection.action.CollectionItemListener
import app.collection.action.CollectionItemViewHolder
import app.tracking.teaser.TrackingObjectProvider
import com.lanvonex.core.R
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter
import com.lanvonex.mobile.components.hub.teaser.griditems.DefaultTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialCollectionTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.EditorialPageTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalAppTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.ExternalContentTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.ProgramTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.ProviderTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.SeriesTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodEpisodeTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodMovieTeaserViewHolder
import com.lanvonex.mobile.components.hub.teaser.griditems.VodSeriesTeaserViewHolder
import app.collection.teaser.EditorialCollectionTeaser
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ExternalAppTeaser
import app.collection.teaser.ExternalContentTeaser
import app.collection.teaser.ProgramTeaser
import app.collection.teaser.ProviderTeaser
import app.collection.teaser.SeriesTeaser
import app.collection.teaser.TeaserModel
import app.collection.teaser.VodEpisodeTeaser
import app.collection.teaser.VodMovieTeaser
import app.collection.teaser.VodSeriesTeaser
import javax.inject.Provider
import recordings.SelectionChecker
import extensions.inflate

/**
 * The tracking provider goes to every holder created. The presenter providers are asked for
 * presenters only when a program holder is created.
 */
class TeaserListAdapter(
    private val collectionTrackingProvider: TrackingObjectProvider,
    private val liveProgressTimeViewPresenterProvider: Provider<LiveProgressTimeViewPresenter>,
    private val recordingStatusLiveIconPresenterProvider: Provider<RecordingStatusLiveIconViewPresenter>,
    private val displayMode: Int
) : ListAdapter<TeaserModel, CollectionItemViewHolder>(BaseTeaserListAdapter.diffCallback) {

    /**
     * Copied into each holder on bind, so after setListener only rows bound later see the new
     * value.
     */
    private var listener: CollectionItemListener? = null

    /** Set while the list is in its edit (selection) mode: it tells which teasers are selected. */
    var selectionChecker: SelectionChecker? = null

    /**
     * Each value is the view type RecyclerView hands back to onCreateViewHolder, so values must
     * stay distinct and match the branches of fromValue. No entry uses 1.
     */
    enum class ItemType(val value: Int) {
        PROGRAM(0),
        PROVIDER(2),
        EDITORIAL_PAGE(3),
        SERIES(4),
        VOD_MOVIE(5),
        VOD_SERIES(6),
        EDITORIAL_COLLECTION(7),
        EXTERNAL_APP(8),
        EXTERNAL_CONTENT(9),
        VOD_EPISODE(10),
        DEFAULT(11);

        companion object {
            // Maps a view type back to its item type; unknown values fall back to DEFAULT.
            fun fromValue(id: Int): ItemType {
                // For example, 7 gives EDITORIAL_COLLECTION, while 11 and any number without a
                // branch, such as 1, give DEFAULT.
                return when (id) {
                    0 -> PROGRAM
                    2 -> PROVIDER
                    3 -> EDITORIAL_PAGE
                    4 -> SERIES
                    5 -> VOD_MOVIE
                    6 -> VOD_SERIES
                    7 -> EDITORIAL_COLLECTION
                    8 -> EXTERNAL_APP
                    9 -> EXTERNAL_CONTENT
                    10 -> VOD_EPISODE
                    else -> DEFAULT
                }
            }

        }
    }

    override fun onBindViewHolder(teaserViewHolder: CollectionItemViewHolder, position: Int) {
        val item = getItem(position)

        // Set on every bind because onViewRecycled clears it; a reused holder would otherwise have
        // no listener.
        teaserViewHolder.listener = listener

        when (teaserViewHolder) {
            is ProgramTeaserViewHolder -> {
                // The cast holds because this holder was created for the view type that
                // getItemViewType derived from this item's class. With no selectionChecker, the
                // selected flag is false and edit mode is off. With one, selected is true only
                // when isSelected returns true for the recording id.
                val programTeaser = item as ProgramTeaser
                // in edit mode a teaser is bound collapsed (a tap goes to onProgramTeaserClick) with its overlay marking it selected
                teaserViewHolder.bind(programTeaser, selectionChecker?.isSelected(programTeaser.recordingId) == true, selectionChecker != null)
                // Returns whether the listener consumed the long press. With no listener, null ==
                // true is false, so the press is left unhandled.
                teaserViewHolder.itemView.setOnLongClickListener { listener?.onProgramTeaserLongClick(programTeaser) == true }
            }

            is ProviderTeaserViewHolder -> teaserViewHolder.bind(item as ProviderTeaser)

            is EditorialPageTeaserViewHolder -> teaserViewHolder.bind(item as EditorialPageTeaser)

            is EditorialCollectionTeaserViewHolder -> teaserViewHolder.bind(item as EditorialCollectionTeaser)

            is SeriesTeaserViewHolder -> teaserViewHolder.bind(item as SeriesTeaser)

            is VodMovieTeaserViewHolder -> teaserViewHolder.bind(item as VodMovieTeaser)

            is VodSeriesTeaserViewHolder -> teaserViewHolder.bind(item as VodSeriesTeaser)

            is ExternalAppTeaserViewHolder -> teaserViewHolder.bind(item as ExternalAppTeaser)

            is ExternalContentTeaserViewHolder -> teaserViewHolder.bind(item as ExternalContentTeaser)

            is VodEpisodeTeaserViewHolder -> teaserViewHolder.bind(item as VodEpisodeTeaser)

            is DefaultTeaserViewHolder -> teaserViewHolder.bind(item)

            else -> {
            }
        }
    }

    /**
     * Rebuilds the kind from the view type. Some kinds share a layout: editorial page and
     * collection both use item_teaser_editorial, external app and content use
     * item_teaser_external, and the default holder reuses item_teaser_program.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionItemViewHolder {
        return when (ItemType.fromValue(viewType)) {
            ItemType.PROGRAM -> {
                val view = parent.inflate(R.layout.item_teaser_program)
                // The presenters are fetched from their providers here, once per holder created,
                // not on each bind.
                ProgramTeaserViewHolder(
                    view,
                    TeaserWidth.DEFAULT,
                    collectionTrackingProvider,
                    liveProgressTimeViewPresenterProvider.get(),
                    recordingStatusLiveIconPresenterProvider.get()
                )
            }

            // Provider, external app and external content holders take no TeaserWidth. All the
            // other kinds get TeaserWidth.DEFAULT.
            ItemType.PROVIDER -> ProviderTeaserViewHolder(parent.inflate(R.layout.item_teaser_provider), collectionTrackingProvider)

            ItemType.EDITORIAL_PAGE -> EditorialPageTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_editorial),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )

            ItemType.EDITORIAL_COLLECTION -> EditorialCollectionTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_editorial),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )

            ItemType.SERIES -> SeriesTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_series),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )

            ItemType.VOD_MOVIE -> VodMovieTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_vod_movie),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )

            ItemType.VOD_SERIES -> VodSeriesTeaserViewHolder(parent.inflate(R.layout.item_teaser_vod_series), TeaserWidth.DEFAULT, collectionTrackingProvider)

            ItemType.VOD_EPISODE -> VodEpisodeTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_vod_episode),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )

            ItemType.EXTERNAL_APP -> ExternalAppTeaserViewHolder(parent.inflate(R.layout.item_teaser_external), collectionTrackingProvider)

            ItemType.EXTERNAL_CONTENT -> ExternalContentTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_external),
                collectionTrackingProvider
            )

            else -> DefaultTeaserViewHolder(
                parent.inflate(R.layout.item_teaser_program),
                TeaserWidth.DEFAULT,
                collectionTrackingProvider
            )
        }
    }

    override fun onViewRecycled(holder: CollectionItemViewHolder) {
        super.onViewRecycled(holder)
        // Same reset as in BaseTeaserListAdapter: the no-argument bind runs, then the listener is
        // cleared until onBindViewHolder sets it again.
        holder.bind()
        holder.listener = null
    }

    fun setListener(listener: CollectionItemListener?) {
        this.listener = listener
    }

    override fun getItemId(position: Int): Long {
        // Uses the teaser id, the same key the shared diff callback uses to match items.
        return getItem(position).id
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // Checks run in order and the first match wins, so a class extending an earlier-listed one
        // would take that earlier type. For example, a VodSeriesTeaser yields 6, fromValue(6) is
        // VOD_SERIES, and a VodSeriesTeaserViewHolder is built. An unlisted class yields 11 and
        // gets the DefaultTeaserViewHolder, bound with the uncast item.
        return when {
            item is ProgramTeaser -> ItemType.PROGRAM
            item is ProviderTeaser -> ItemType.PROVIDER
            item is EditorialPageTeaser -> ItemType.EDITORIAL_PAGE
            item is EditorialCollectionTeaser -> ItemType.EDITORIAL_COLLECTION
            item is SeriesTeaser -> ItemType.SERIES
            item is VodMovieTeaser -> ItemType.VOD_MOVIE
            item is VodSeriesTeaser -> ItemType.VOD_SERIES
            item is ExternalAppTeaser -> ItemType.EXTERNAL_APP
            item is ExternalContentTeaser -> ItemType.EXTERNAL_CONTENT
            item is VodEpisodeTeaser -> ItemType.VOD_EPISODE
            else -> ItemType.DEFAULT
        }.value
    }

}
