package com.lanvonex.mobile.components.channel.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.lanvonex.core.ResourceIds;
import com.lanvonex.core.StringIds;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.service.ZapiService;

import java.util.ArrayList;
import java.util.List;

import app.channel.group.ChannelItemGroup;
import app.ui.ResourceStrings;
import base.FragmentHost;
import channel.ChannelData;
import viewholder.ChannelViewHolderFactory;

/**
 * A page of the channels screen: the channels, grouped, each with its current program, in an
 * expandable list. A picked channel is played by the activity (ChannelListView.Listener), a picked
 * program opened. The all-channels page asks its host once to refresh the channels when it finds
 * none. Favourites moved in the list are saved when the page stops.
 */
public abstract class ForgotPasswordStepView extends FragmentHost implements ChannelListView, ChannelListPresenter.View,
        ExpandableListView.OnChildClickListener, ChannelListAdapter.ProgramClickListener {
    ChannelListPresenter presenter;
    ChannelViewHolderFactory holderFactory;
    ZapiService.FavoritesSaver favoritesSaver;
    ResourceStrings resourceStrings;
    private ChannelListView.Host host;
    private ChannelListView.Listener listener;
    private ExpandableListView listView;
    private ChannelListAdapter adapter;
    private boolean refreshRequested;
    /** While favourites are edited, the flat position of the row being moved; -1 when none is. */
    private int movedPosition = -1;

    /** A page's own layout, or 0 for the plain list. */
    protected abstract int getLayoutId();

    protected boolean isFavoritesPage() {
        return false;
    }

    public void setHost(ChannelListView.Host host) {
        this.host = host;
    }

    public void filter(String query) {
        presenter.filter(query);
    }

    @Override
    protected int getLayoutRes() {
        return getLayoutId() != 0 ? getLayoutId() : ResourceIds.fragmentChannelList;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (ChannelListView.Listener) context;
    }

    @Override
    protected void bindViews(@NonNull View view) {
        listView = view.findViewById(ViewIds.channelList);
        adapter = new ChannelListAdapter(holderFactory, favoritesSaver, resourceStrings);
        adapter.setProgramClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setRecyclerListener(row -> adapter.recycleHolder(row));
        if (isFavoritesPage()) {
            // The favourites edit: a long press switches the list into moving mode (3) and back; there a row
            // that is touched (the adapter's channel click) follows the finger, swapping places with the rows it
            // passes, and is put down when the finger lifts. The new order is saved when the page stops.
            listView.setOnItemLongClickListener((parent, row, position, id) -> {
                adapter.setMode(adapter.isChildSelectable(0, 0) ? 3 : 0);
                return true;
            });
            adapter.setChannelClickListener(channel -> movedPosition = adapter.getFlatPosition(channel));
            listView.setOnTouchListener((list, event) -> onMoveTouch(event));
        }
    }

    private boolean onMoveTouch(MotionEvent event) {
        if (movedPosition < 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
            if (position > 0 && position != movedPosition) {
                adapter.swapChannels(movedPosition, position);
                movedPosition = position;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            movedPosition = -1;
            adapter.markPendingUpdate();
        }
        return action != MotionEvent.ACTION_DOWN;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this, isFavoritesPage());
    }

    @Override
    public void onStop() {
        presenter.detachView();
        adapter.saveFavorites();
        super.onStop();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void showGroups(List<ChannelItemGroup> groups) {
        if (isFavoritesPage()) {
            // the favourites page's one group has no group name of its own: its header names the page
            List<ChannelItemGroup> named = new ArrayList<>();
            for (ChannelItemGroup group : groups) {
                named.add(new ChannelItemGroup(resourceStrings.getString(StringIds.favorites), group.getChannelDataList()));
            }
            groups = named;
        }
        adapter.setGroups(groups);
        if (groups.isEmpty() && !isFavoritesPage() && !refreshRequested && host != null) {
            refreshRequested = true;
            host.refreshChannels();
        }
    }

    @Override
    public void setSelectedChannel(String cid) {
        adapter.setSelectedChannel(cid);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ChannelData channel = adapter.getChild(groupPosition, childPosition).getFirst();
        presenter.onChannelSelected(channel);
        adapter.setSelectedChannel(channel.getCid());
        if (listener != null) {
            listener.onChannelSelected(channel);
        }
        return true;
    }

    @Override
    public void onProgramClicked(ProgramInfo programInfo) {
        if (listener != null) {
            listener.onProgramSelected(programInfo);
        }
    }

    @Override
    public void scrollToTop(boolean smooth) {
        if (smooth) {
            listView.smoothScrollToPosition(0);
        } else {
            listView.setSelection(0);
        }
    }
}
