package app.series

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanvonex.core.component.hub.series.SeasonViewState
import series.hub.SeriesSeasonFragment

/**
 * One page per season of a series page, titled for its tab. Pages made after a season was selected
 * scroll to the next episode to come.
 */
class SeriesSeasonPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    private var items: List<SeasonViewState> = emptyList()
    private var positionSelected = false

    fun getItems(): List<SeasonViewState> = items

    fun setItems(items: List<SeasonViewState>) {
        if (items == this.items) return
        this.items = items
        notifyDataSetChanged()
    }

    /** The page of season [seasonNumber], or -1. */
    fun getPositionForSeason(seasonNumber: Int): Int = items.indexOfFirst { it.seasonNumber == seasonNumber }

    fun setPositionSelected(selected: Boolean) {
        positionSelected = selected
    }

    override fun getCount(): Int = items.size

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment =
        SeriesSeasonFragment.newInstance(items[position].seasonNumber, positionSelected)

    override fun getPageTitle(position: Int): CharSequence = items[position].title
}
