/*
 * Backs an ExpandableListView with search results grouped by category. setResults rebuilds the
 * groups from a SearchResults in a fixed order and notifies the list. getGroupView and
 * getChildView then draw headers and rows, choosing a layout and view holder for each result
 * subtype. Collapsed state is kept by group title resource rather than position, so a category
 * stays collapsed across new result sets even if its position changes. The fragment reads clicked
 * items back through getChild.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import app.contextwrap.ContextWrapStrings
import com.lanvonex.core.R
import com.lanvonex.core.search.SearchResults
import com.lanvonex.core.service.response.SearchVodResponse
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter
import search.result.ChannelSearchResult
import search.result.ExternalContentSearchResult
import search.result.RecordingSearchResult
import search.result.SearchResult
import search.result.ShowSearchResult
import search.result.VodMovieSearchResult
import search.result.VodSeriesSearchResult
import search.viewholder.ChannelViewHolder
import search.viewholder.ExternalContentViewHolder
import search.viewholder.ProgramViewHolder
import search.viewholder.RecordingViewHolder
import search.viewholder.VodMovieViewHolder
import search.viewholder.VodSeriesViewHolder

/** Expandable list adapter showing search results grouped by type.  */
class SearchResultsListAdapter() : BaseExpandableListAdapter() {

    /**
     * Groups in display order. Each title appears at most once, because addOrReplaceGroup relies
     * on SearchListGroup equality, which compares titles only.
     */
    private val groups = mutableListOf<SearchListGroup<SearchResult>>()
    /**
     * Title resource ids of groups the user collapsed. setResults never clears it, so the choice
     * outlives new searches for the life of the adapter.
     */
    private val collapsedGroups = HashSet<Int>()

    /**
     * We create or replace depending on the type of group.
     */
    private fun addOrReplaceGroup(group: SearchListGroup<SearchResult>) {
        // A group with an equal title takes over the old group's slot. For example, with
        // [channels, vod], adding another channel-titled group replaces index 0 and keeps its
        // position.
        if (groups.contains(group)) {
            groups[groups.indexOf(group)] = group
        } else {
            groups.add(group)
        }
    }

    /**
     * This compiles without an else branch only because SearchResult is a sealed type whose
     * subtypes these branches cover.
     */
    private val SearchResult.viewHolderClass: Class<*>
        get() = when (this) {
            is ShowSearchResult -> ProgramViewHolder::class.java
            is RecordingSearchResult -> RecordingViewHolder::class.java
            is ChannelSearchResult -> ChannelViewHolder::class.java
            is VodMovieSearchResult -> VodMovieViewHolder::class.java
            is VodSeriesSearchResult -> VodSeriesViewHolder::class.java
            is ExternalContentSearchResult -> ExternalContentViewHolder::class.java
        }

    /**
     * Inflates a fresh row and stores its holder in the view tag, which getChildView checks before
     * reusing a row. Recordings and external content share the program layout, and series share
     * the movie layout, but each subtype gets its own holder class.
     */
    private fun SearchResult.createView(parent: ViewGroup): View = when (this) {
        is ShowSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.program_list_item, parent, false).apply { tag = ProgramViewHolder(this) }
        is RecordingSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.program_list_item, parent, false).apply { tag = RecordingViewHolder(this) }
        is ChannelSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.channel_list_item, parent, false).apply { tag = ChannelViewHolder(this) }
        is VodMovieSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.vod_movie_list_item, parent, false).apply { tag = VodMovieViewHolder(this) }
        is VodSeriesSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.vod_movie_list_item, parent, false).apply { tag = VodSeriesViewHolder(this) }
        is ExternalContentSearchResult -> LayoutInflater.from(parent.context).inflate(R.layout.program_list_item, parent, false).apply { tag = ExternalContentViewHolder(this) }
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val item = groups[groupPosition].items[childPosition]
        val viewHolderClass = item.viewHolderClass
        var view = convertView
        // A recycled row is reused only when its tag is exactly this item's holder class. For
        // example, a row built for a RecordingSearchResult has the program layout but a
        // RecordingViewHolder tag, so a ShowSearchResult gets a new row.
        if (view == null || view.tag == null || view.tag.javaClass != viewHolderClass) {
            view = item.createView(parent)
        }
        // The holder class was taken from the item's own subtype, so each cast below matches the
        // real type of both the tag and the item.
        when (viewHolderClass) {
            ProgramViewHolder::class.java -> (view.tag as ProgramViewHolder).bind(item as ShowSearchResult)
            ChannelViewHolder::class.java -> (view.tag as ChannelViewHolder).bind(item as ChannelSearchResult)
            VodMovieViewHolder::class.java -> (view.tag as VodMovieViewHolder).bind(item as VodMovieSearchResult)
            VodSeriesViewHolder::class.java -> (view.tag as VodSeriesViewHolder).bind(item as VodSeriesSearchResult)
            RecordingViewHolder::class.java -> (view.tag as RecordingViewHolder).bind(item as RecordingSearchResult)
            ExternalContentViewHolder::class.java -> (view.tag as ExternalContentViewHolder).bind(item as ExternalContentSearchResult)
        }
        return view
    }

    /**
     * Overridden so the list's empty view shows when every group has no items, including when
     * there are no groups at all.
     */
    override fun isEmpty(): Boolean = groups.all { it.items.isEmpty() }

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].items.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    /**
     * Ids are plain positions, which fits hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun onGroupCollapsed(groupPosition: Int) {
        // Keyed by title rather than position, so the state follows the category after the groups
        // are rebuilt.
        collapsedGroups.add(groups[groupPosition].titleRes)
    }

    override fun onGroupExpanded(groupPosition: Int) {
        collapsedGroups.remove(groups[groupPosition].titleRes)
    }

    /**
     * Makes the list match the saved state on each draw. A group starts expanded unless its title
     * was collapsed before, and a group the list shows expanded but that is recorded as collapsed
     * is collapsed again.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, groupView: View?, parent: ViewGroup): View {
        var expanded = isExpanded
        var convertView = groupView
        if (parent is ExpandableListView) {
            if (!collapsedGroups.contains(groups[groupPosition].titleRes) && !expanded) {
                parent.expandGroup(groupPosition)
                // The local flag is updated so the indicator text below reflects the state just
                // applied, not the stale isExpanded argument.
                expanded = true
            } else if (collapsedGroups.contains(groups[groupPosition].titleRes) && expanded) {
                parent.collapseGroup(groupPosition)
                expanded = false
            }
        }

        val holder: ChannelListAdapter.GroupViewHolder
        // Group rows reuse ChannelListAdapter's holder and group layout, and a recycled view is
        // expected to carry that holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_channel_list_group, parent, false)
            holder = ChannelListAdapter.GroupViewHolder()
            holder.titleView = convertView.findViewById(R.id.title)
            holder.subtitleView = convertView.findViewById(R.id.subtitle)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChannelListAdapter.GroupViewHolder
        }
        holder.titleView.text = convertView.resources.getString(groups[groupPosition].titleRes)
        if (expanded) {
            holder.subtitleView.setText(ContextWrapStrings.expanded_indicator)
        } else {
            holder.subtitleView.setText(ContextWrapStrings.collapsed_indicator)
        }
        return convertView
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Packs both positions into one id. For example, group 2, child 5 gives 2 * 10000 + 5 =
        // 20005.
        return (groupPosition * 10000 + childPosition).toLong()
    }

    /**
     * The fragment uses this to turn a clicked position into the result it hands to the presenter.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): SearchResult {
        return groups[groupPosition].items[childPosition]
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(gp: Int, cp: Int): Boolean = true

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    /** Sets the adapter contents to the provided search results. Any existing contents will be cleared first.  */
    fun setResults(searchResults: SearchResults) {
        // Every call starts from an empty list, so the order of the checks below is the display
        // order of the groups.
        groups.clear()
        // Empty categories get no group, so no header is drawn for them.
        if (searchResults.channels.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("search_type_channel", searchResults.channels))
        }

        if (searchResults.epgResults.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("e", searchResults.epgResults))
        }

        if (searchResults.liveEpgResults.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("le", searchResults.liveEpgResults))
        }

        if (searchResults.recordings.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("search_type_recordings", searchResults.recordings))
        }

        if (searchResults.vodResults.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup(SearchVodResponse.SEARCH_VOD, searchResults.vodResults))
        }

        if (searchResults.externalContent.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("external", searchResults.externalContent))
        }

        if (searchResults.otherResults.isNotEmpty()) {
            addOrReplaceGroup(SearchListGroup("g", searchResults.otherResults))
        }
        // A single notification after all groups are rebuilt refreshes both headers and rows.
        notifyDataSetChanged()
    }
}
