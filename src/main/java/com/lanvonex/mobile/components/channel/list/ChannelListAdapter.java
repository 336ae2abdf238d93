/*
 * Feeds an ExpandableListView with channel rows grouped under headers, where each child is a pair
 * of ChannelData and its current ProgramInfo. setGroups replaces the data, and getGroupView and
 * getChildView build the rows through ChannelViewHolder. The adapter's mode is passed to each
 * holder and decides whether headers are shown and whether children can be selected. Several
 * helpers use a flat numbering in which every group header takes one position before its channels.
 * swapChannels reorders the first group in that numbering, markPendingUpdate flags a change, and
 * saveFavorites then writes the channel ids through the FavoritesSaver once per flagged change;
 * collapse state is remembered by group name.
 */
package com.lanvonex.mobile.components.channel.list;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.channel.group.ChannelItemGroup;
import indicator.GroupIndicatorStrings;
import app.ui.ResourceStrings;

import com.lanvonex.android.coremodule.Logger;
import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.service.ZapiService;

import channel.ChannelData;

import kotlin.Pair;

import viewholder.ChannelViewHolderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "i";

    private final ChannelViewHolderFactory holderFactory;
    private final ZapiService.FavoritesSaver favoritesSaver;
    private final ResourceStrings textUtils;

    private final List<ChannelItemGroup> groups = new ArrayList<>();
    /**
     * Value 0 shows group headers with their remembered collapse state; any other value hides
     * headers and expands every group, and 3 also makes children unselectable and turns on the
     * touch handling in onChildTouch.
     */
    private int mode = 0;
    /**
     * Set by markPendingUpdate and cleared by setGroups and saveFavorites; saveFavorites writes
     * only while it is true.
     */
    private boolean pendingUpdate = false;
    private ProgramClickListener programClickListener;
    /**
     * Set on a touch-down handled by onChildTouch; while true, getChildView stops forcing rows to
     * VISIBLE, and only markPendingUpdate resets it.
     */
    private boolean channelClicked = false;
    private ChannelClickListener channelClickListener;
    private boolean childSelectable = true;
    /**
     * Compared by cid in getChildView to colour the selected row; null or empty selects no row.
     */
    private String selectedChannelId;
    private ModeChangeListener modeChangeListener;
    /**
     * Holds the names of groups the user collapsed, kept by name rather than position so the state
     * survives setGroups with a new list.
     */
    private Set<String> collapsedGroups = new HashSet<>();

    public ChannelListAdapter(ChannelViewHolderFactory holderFactory,
                              ZapiService.FavoritesSaver favoritesSaver,
                              ResourceStrings textUtils) {
        this.holderFactory = holderFactory;
        this.favoritesSaver = favoritesSaver;
        this.textUtils = textUtils;
    }

    /**
     * Maps a flat position to an index in the first group only by skipping its header: with 3
     * channels, position 1 gives 0 and 3 gives 2, while 0 or 4 gives -1. At least one group must
     * exist.
     */
    private int toChildIndex(int position) {
        position--;
        if (position < 0 || position >= groups.get(0).getChannelDataList().size()) {
            return -1;
        }
        return position;
    }

    /**
     * Collects the cids of every channel in all groups, in display order; this is the list
     * saveFavorites hands to the saver.
     */
    private List<String> getChannelIds() {
        List<String> ids = new ArrayList<>();
        for (ChannelItemGroup group : groups) {
            for (Pair<ChannelData, ProgramInfo> channelData : group.getChannelDataList()) {
                ids.add(channelData.getFirst().getCid());
            }
        }
        return ids;
    }

    /**
     * Acts only on rows bound in mode 3 (holder.isRecording). On a touch-down it sets
     * channelClicked, reports the channel and clicks the row view. Returning false leaves the
     * event unconsumed, so the overlay and the views under it still handle the gesture.
     */
    private boolean onChildTouch(ChannelViewHolder holder,
                                 Pair<ChannelData, ProgramInfo> channelProgram,
                                 View parent,
                                 View child,
                                 MotionEvent event) {
        if (!holder.isRecording()) {
            return false;
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (channelClickListener != null) {
                channelClicked = true;
                channelClickListener.onChannelClicked(channelProgram.getFirst());
            }
            parent.performClick();
        }
        return false;
    }

    /**
     * Notifies only when a selection existed; setSelectedChannel ignores null, so this is the only
     * way to clear the selection.
     */
    public void clearSelection() {
        if (selectedChannelId == null) {
            return;
        }

        selectedChannelId = null;
        notifyDataSetChanged();
    }

    @Override
    public Pair<ChannelData, ProgramInfo> getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChannelDataList().get(childPosition);
    }

    // Flat positions count each group header as one position.
    public ChannelData getProgramAt(int position) {
        // Walks the groups, subtracting one for each header and one for each channel until the
        // count reaches zero. With groups of 2 and 1 channels, positions 1 and 2 give the first
        // group's channels and 4 gives the second group's channel. Positions 0 and 3 (headers) and
        // any position past the end give null.
        if (position > 0) {
            for (ChannelItemGroup group : groups) {
                position--;
                for (Pair<ChannelData, ProgramInfo> channelData : group.getChannelDataList()) {
                    if (position == 0) {
                        return channelData.getFirst();
                    }
                    position--;
                }

                if (position == 0) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 when getProgramAt finds no channel, which happens for header or out-of-range
     * positions.
     */
    public long getProgramId(int position) {
        ChannelData channelData = getProgramAt(position);
        if (channelData != null) {
            return channelData.getLongId();
        }
        return -1;
    }

    /**
     * Inverse of getProgramAt, matching by cid. With groups of 2 and 1 channels, the second
     * group's channel is at 4, because both headers are counted; returns -1 when no channel has
     * that cid.
     */
    public int getFlatPosition(ChannelData channelData) {
        // the first channel is at position 1; each group header takes one position
        int position = 1;

        for (ChannelItemGroup group : groups) {
            List<Pair<ChannelData, ProgramInfo>> channels = group.getChannelDataList();
            for (Pair<ChannelData, ProgramInfo> channel : channels) {
                if (channel.getFirst().getCid().equals(channelData.getCid())) {
                    return position;
                }
                position++;
            }
            // Steps over the next group's header before its first channel.
            position++;
        }
        return -1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Pair<ChannelData, ProgramInfo> channelProgram = getChild(groupPosition, childPosition);
        if (channelProgram != null) {
            return channelProgram.getFirst().getLongId();
        }
        return -1;
    }

    /**
     * Reuses the holder stored in the recycled view's tag, or creates one through the factory.
     * Every call rebinds the holder, binds the pair with the current mode, sets the selected
     * background and replaces the touch listener so it refers to this row's channel.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Logger.d(TAG, "getChildView()");
        ChannelViewHolder holder;
        if (convertView == null) {
            Logger.d(TAG, "create new ChannelViewHolder");
            holder = holderFactory.create(parent, programClickListener);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
            Logger.d(TAG, "reuse convertView");
        }
        // A recycled row was unbound (recycleHolder): it is joined to the presenter and listener again.
        holder.rebind(programClickListener);

        final Pair<ChannelData, ProgramInfo> channelProgram = getChild(groupPosition, childPosition);
        holder.bindProgram(channelProgram, mode);
        holder.setSelectedState(!textUtils.isEmpty(selectedChannelId) && channelProgram.getFirst().getCid().equals(selectedChannelId));

        // These copies are needed because holder and convertView are reassigned above, and a
        // lambda may only capture effectively final locals.
        final ChannelViewHolder finalHolder = holder;
        final View finalConvertView = convertView;
        holder.setTouchListener((view, event) -> onChildTouch(finalHolder, channelProgram, finalConvertView, view, event));

        // After a channel was clicked, the row's visibility is left as it is until
        // markPendingUpdate clears the flag.
        if (!channelClicked) {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChannelDataList().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Ids 0, -1, -2 and so on stay distinct for each group position, as hasStableIds requires.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return -groupPosition;
    }

    /**
     * Before building the header it applies the remembered state: outside mode 0 every group is
     * expanded, and in mode 0 a group is collapsed only if its name is in collapsedGroups.
     * isExpanded is overwritten so the indicator text matches that state.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (parent instanceof ExpandableListView) {
            if (mode != 0 || !collapsedGroups.contains(groups.get(groupPosition).getName())) {
                ((ExpandableListView) parent).expandGroup(groupPosition);
                isExpanded = true;
            } else if (mode == 0 && collapsedGroups.contains(groups.get(groupPosition).getName())) {
                ((ExpandableListView) parent).collapseGroup(groupPosition);
                isExpanded = false;
            }
        }

        // Outside mode 0 the header is an empty FrameLayout, so no title or indicator shows.
        if (mode != 0) {
            return new FrameLayout(parent.getContext());
        }

        GroupViewHolder holder;
        // A FrameLayout left over from another mode has no GroupViewHolder tag, so it is replaced
        // by a freshly inflated header instead of being reused.
        if (convertView == null || convertView instanceof FrameLayout) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.channelGroupHeader, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(ViewIds.groupTitle);
            holder.subtitleView = convertView.findViewById(ViewIds.groupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(groups.get(groupPosition).getName());
        if (isExpanded) {
            holder.subtitleView.setText(GroupIndicatorStrings.expandedIndicator);
        } else {
            holder.subtitleView.setText(GroupIndicatorStrings.collapsedIndicator);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public ChannelItemGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * False only in mode 3, as set by setMode.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return childSelectable;
    }

    /**
     * Flags that the list changed so saveFavorites will write it, and clears channelClicked so
     * rows are shown again on the next refresh.
     */
    public void markPendingUpdate() {
        channelClicked = false;
        pendingUpdate = true;
        notifyDataSetChanged();
    }

    /**
     * Null and the already selected id are ignored, so notifyDataSetChanged runs only on a real
     * change.
     */
    public void setSelectedChannel(String channelId) {
        if (channelId == null || channelId.equals(selectedChannelId)) {
            return;
        }

        selectedChannelId = channelId;
        notifyDataSetChanged();
    }

    /**
     * Replaces all groups and drops any unsaved change flag, so saveFavorites writes nothing until
     * markPendingUpdate runs again.
     */
    public void setGroups(@NonNull List<ChannelItemGroup> groups) {
        this.groups.clear();
        pendingUpdate = false;
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * getChildView hands this listener to each holder on every bind, so rows pick it up on their
     * next refresh.
     */
    public void setProgramClickListener(ProgramClickListener programClickListener) {
        this.programClickListener = programClickListener;
    }

    /**
     * The mode listener is told before the refresh is requested, so it sees the new mode before
     * rows are rebuilt.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.childSelectable = mode != 3;
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(mode);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        collapsedGroups.add(groups.get(groupPosition).getName());
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        collapsedGroups.remove(groups.get(groupPosition).getName());
    }

    public void setChannelClickListener(ChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    public void setModeChangeListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * Positions are flat positions in the first group (header at 0), as converted by toChildIndex;
     * if either one falls outside that group, nothing changes. The swap does not set
     * pendingUpdate, so saving it also needs markPendingUpdate.
     */
    public void swapChannels(int positionA, int positionB) {
        Logger.d(TAG, "swapFavoriteChannels: " + positionA + ", " + positionB);
        if (groups.isEmpty()) {
            return;
        }

        List<Pair<ChannelData, ProgramInfo>> programList = groups.get(0).getChannelDataList();

        int childA = toChildIndex(positionA);
        int childB = toChildIndex(positionB);
        if (childA == -1 || childB == -1) {
            return;
        }

        Collections.swap(programList, toChildIndex(positionA), toChildIndex(positionB));
        notifyDataSetChanged();
    }

    /**
     * Unbinds rows whose tag is a ChannelViewHolder; group headers carry a GroupViewHolder tag and
     * are skipped. getChildView rebinds the row when it is used again.
     */
    public void recycleHolder(View view) {
        Object tag = view.getTag();
        if (tag instanceof ChannelViewHolder) {
            ((ChannelViewHolder) tag).unbind();
        }
    }

    /**
     * Writes once per pending change: the flag is cleared after saving, so repeated calls do
     * nothing until markPendingUpdate runs again.
     */
    public void saveFavorites() {
        if (pendingUpdate) {
            favoritesSaver.save(getChannelIds());
            pendingUpdate = false;
        }
    }

    public interface ProgramClickListener {
        void onProgramClicked(ProgramInfo programInfo);
    }

    public interface ChannelClickListener {
        void onChannelClicked(ChannelData channelData);
    }

    public interface ModeChangeListener {
        void onModeChanged(int mode);
    }

    /**
     * Caches a header's title and expand-indicator views in the header view's tag.
     */
    public static class GroupViewHolder {
        public TextView titleView;
        public TextView subtitleView;
    }
}
