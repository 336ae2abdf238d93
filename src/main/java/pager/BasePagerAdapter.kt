package pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager of fragment pages whose tab shows a short label of the page (a season's number) unless the adapter
 * gives a longer title. Only the page on screen is resumed.
 */
@Suppress("DEPRECATION")
abstract class BasePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    abstract fun getSeasonLabel(position: Int): String

    override fun getPageTitle(position: Int): CharSequence? = getSeasonLabel(position)
}
