/*
 * Builds the detail tabs as plain views from whatever overview, credits and IMDb rating have been
 * set. Each setter stores its value and notifies the pager. Because getItemPosition answers
 * POSITION_NONE, the pager then rebuilds every page, so a rating set later shows up on the
 * overview page.
 */
package pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.person.ui.PersonListAdapter
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.vod.Credits
import com.lanvonex.core.component.hub.vod.Overview
import imdb.ImdbRatingsUiModel

/** The tabs of a VOD title's details: the overview (texts, languages, IMDb rating), then the credits once known. */
class OverviewPagerAdapter(private val context: Context) : PagerAdapter() {
    private var overview: Overview? = null
    private var credits: Credits? = null
    private var imdbRating: ImdbRatingsUiModel? = null

    fun setOverview(overview: Overview) {
        this.overview = overview
        notifyDataSetChanged()
    }

    fun setCredits(credits: Credits) {
        this.credits = credits
        notifyDataSetChanged()
    }

    fun setImdbRating(imdbRating: ImdbRatingsUiModel) {
        this.imdbRating = imdbRating
        notifyDataSetChanged()
    }

    /**
     * The overview comes first when set. Credits count only with at least one person, so credits
     * set before any overview form page 0, and the count is 0 until either exists.
     */
    private fun pages(): List<Any> = listOfNotNull(overview, credits?.takeIf { it.persons.isNotEmpty() })

    override fun getCount(): Int = pages().size

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (pages()[position] is Overview) R.string.vod_tab_overview else R.string.vod_tab_credits)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page: View = when (val item = pages()[position]) {
            is Overview -> LinearLayout(container.context).apply {
                orientation = LinearLayout.VERTICAL
                // Nulls are dropped and blank strings filtered, so each remaining text becomes one
                // TextView in this order, the rating last.
                listOfNotNull(item.description, item.extendedOverview, item.audioLanguages, item.subtitleLanguages,
                    item.originalQualities, imdbRating?.ratingText)
                    .filter { it.isNotBlank() }
                    .forEach { addView(TextView(context).apply { text = it }) }
            }
            else -> RecyclerView(container.context).apply {
                layoutManager = LinearLayoutManager(context)
                // The cast holds because pages() contains only an Overview or a Credits item, and
                // an Overview is handled above.
                adapter = PersonListAdapter().also { it.submitList((item as Credits).persons) }
            }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    /**
     * The page object is the view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun getItemPosition(page: Any): Int = POSITION_NONE
}
