/*
 * Pager adapter for the detail tabs. It builds each page's view in code when the pager asks for
 * it, from the list last given to setItems, and removes that view on destroyItem. The page object
 * is the view itself, so pages are matched by identity. Titles and layouts are chosen by the
 * item's type.
 */
package com.lanvonex.mobile.components.detail.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.person.ui.PersonListAdapter
import app.ui.ResourceStrings
import com.lanvonex.core.R
import com.lanvonex.core.model.programinfo.Person
import imdb.ImdbRatingsUiModel

/**
 * The tabs under the program details: an info page (synopsis, credits line, IMDb rating) and a cast
 * and crew list. In landscape the list scrolls sideways; the modal layout keeps the synopsis short.
 */
class DetailsAdapter(
    private val stringProvider: ResourceStrings,
    private val inflater: LayoutInflater,
    private val orientation: Int,
    private val isModal: Boolean,
) : PagerAdapter() {

    /**
     * Both instantiateItem and getPageTitle branch on these two kinds.
     */
    sealed class Item {
        data class Info(val synopsis: String?, val credits: String?, val imdb: ImdbRatingsUiModel?) : Item()

        data class Credits(val crew: List<Person>) : Item()
    }

    private var items: List<Item> = emptyList()

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Every item that is not Info gets the credits title.
     */
    override fun getPageTitle(position: Int): CharSequence = stringProvider.getString(
        if (items[position] is Item.Info) R.string.details_tab_info else R.string.details_tab_credits,
    )

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = inflater.context
        val page: View = when (val item = items[position]) {
            is Item.Info -> LinearLayout(context).apply {
                // Inside apply this is the LinearLayout's own orientation, not the adapter's
                // configuration value.
                orientation = LinearLayout.VERTICAL
                // Null and blank texts are dropped, keeping the order synopsis, credits, rating.
                // For example, a null synopsis and credits of " " leave only the rating line.
                listOfNotNull(item.synopsis, item.credits, item.imdb?.ratingText).filter { it.isNotBlank() }.forEach { text ->
                    addView(TextView(context).apply {
                        this.text = text
                        // Only in the modal layout is the synopsis line capped at
                        // MODAL_SYNOPSIS_LINES.
                        if (isModal && text == item.synopsis) maxLines = MODAL_SYNOPSIS_LINES
                    })
                }
            }
            is Item.Credits -> RecyclerView(context).apply {
                // The qualifier reads the configuration orientation passed to the adapter;
                // landscape lays the cast out horizontally.
                val horizontal = this@DetailsAdapter.orientation == Configuration.ORIENTATION_LANDSCAPE
                layoutManager = LinearLayoutManager(context, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
                adapter = PersonListAdapter().also { it.submitList(item.crew) }
            }
        }
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    /**
     * Identity check, because instantiateItem returns the page view as its key.
     */
    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    /** Pages are rebuilt on every setItems. */
    override fun getItemPosition(page: Any): Int = POSITION_NONE

    private companion object {
        const val MODAL_SYNOPSIS_LINES = 4
    }
}
