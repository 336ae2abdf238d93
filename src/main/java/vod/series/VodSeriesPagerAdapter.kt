/*
 * Pages a series' seasons, one VodSeriesSeasonFragment per season. setSeasons replaces the page
 * list with pages that hold no fragment yet. instantiateItem records each fragment as the pager
 * creates or restores it, so getItemPosition can map a fragment back to its page.
 * vodSeriesDetailsViewState must be assigned before the first page is created, since getItem reads
 * it.
 */
package vod.series

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.hub.vod.series.details.VodSeasonViewState
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import pager.BasePagerAdapter

@StabilityInferred(parameters = 0)
class VodSeriesPagerAdapter(fragmentManager: FragmentManager, private val context: Context) : BasePagerAdapter(fragmentManager) {

    lateinit var vodSeriesDetailsViewState: VodSeriesDetailsViewState
    var seriesId: String? = null

    private var mSeasonPages: List<SeasonPage> = emptyList()

    val seasonPages: List<SeasonPage>
        get() = mSeasonPages

    override fun getCount(): Int {
        return mSeasonPages.size
    }

    override fun getItem(number: Int): Fragment {
        // Each new fragment gets its season's episodes plus the series details and series id,
        // which every season shares.
        return VodSeriesSeasonFragment.newInstance(mSeasonPages[number].seasonViewState.episodes, vodSeriesDetailsViewState, seriesId)
    }

    override fun getSeasonLabel(position: Int): String {
        return mSeasonPages[position].seasonViewState.seasonNumber.toString()
    }

    override fun getItemPosition(fragment: Any): Int {
        // Example: a fragment held by the third page returns 2. After setSeasons every page holds
        // null, so no fragment matches, -1 becomes POSITION_NONE and the pager drops that
        // fragment.
        val position = mSeasonPages.indexOfFirst { it.fragment == fragment }.takeUnless { it == -1 }
        return position ?: POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(StringIds.seasonNumberTitle, mSeasonPages[position].seasonViewState.seasonNumber)
    }

    fun setSeasons(seasons: List<VodSeasonViewState>) {
        mSeasonPages = seasons.map { SeasonPage(it, null) }
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as VodSeriesSeasonFragment
        mSeasonPages[position].fragment = fragment
        return fragment
    }
}
