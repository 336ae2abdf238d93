/*
 * Joins four streams into grouped channel rows for the attached view: the channels, the programs
 * now on, connectivity and the query. On each emission, group indexes programs by channel id,
 * sorts for the favourites page, filters with matches and buckets by group name. The groups and
 * the stored selected channel then go to the view on the main thread.
 */
package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.channel.group.ChannelItemGroup;
import channel.ChannelData;
import channel.ChannelField;
import channellist.ChannelListRepository;
import channellist.ChannelListState;
import connectivity.CacheWarmer;
import scheduling.AppSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Pair;

/**
 * The channels come from the channel table, the current programs from the EPG database. All
 * channels are grouped by their group name (in channel order); the favorites page is one group of
 * the favorite channels, in the user's order. A query keeps the channels whose name or current program title contains
 * it, ignoring case. The list is built again on every change of channels, programs, connectivity
 * or query.
 */
public class ChannelListPresenterImpl implements ChannelListPresenter {
    private final ChannelListRepository repository;
    private final CacheWarmer cacheWarmer;
    private final EpgRepository epgRepository;
    private final ChannelListState state;
    private final ChannelField channelField;
    /**
     * Starting at the empty query lets combineLatest emit before filter is called; the subject
     * keeps the last query across detach and attach.
     */
    private final BehaviorSubject<String> query = BehaviorSubject.createDefault("");
    private View view;
    private Disposable disposable;

    public ChannelListPresenterImpl(ChannelListRepository repository, CacheWarmer cacheWarmer, EpgRepository epgRepository,
                                    ChannelListState state, ChannelField channelField) {
        this.repository = repository;
        this.cacheWarmer = cacheWarmer;
        this.epgRepository = epgRepository;
        this.state = state;
        this.channelField = channelField;
    }

    @Override
    public void attachView(View view, boolean favoritesOnly) {
        this.view = view;
        // The empty start item lets channels show before the EPG read ends, and a failed read
        // leaves them without programs instead of ending the stream.
        Observable<List<ProgramInfo>> programs = epgRepository.getProgramsNow().toObservable()
                .onErrorReturnItem(Collections.emptyList())
                .startWithItem(Collections.emptyList());
        // combineLatest waits for a first item from each source, hence the start items. The online
        // value is not used by group; its changes only force a rebuild.
        disposable = Observable.combineLatest(repository.getChannelData(), programs,
                        cacheWarmer.observeConnectivity().startWithItem(true), query,
                        (channels, now, online, text) -> group(channels, now, favoritesOnly, text))
                // the programs come from the EPG database, which is not read on the main thread
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(groups -> {
                    if (this.view != null) {
                        this.view.showGroups(groups);
                        this.view.setSelectedChannel(state.getSelectedCid());
                    }
                }, error -> { });
    }

    @Override
    public void detachView() {
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }

    @Override
    public void filter(String text) {
        // Normalized once here so matches compares plainly: null gives the empty query, and "
        // News " becomes "news".
        query.onNext(text == null ? "" : text.trim().toLowerCase(Locale.ROOT));
    }

    @Override
    public void onChannelSelected(ChannelData channelData) {
        state.setSelectedCid(channelData.getCid());
    }

    private List<ChannelItemGroup> group(List<ChannelData> channels, List<ProgramInfo> now, boolean favoritesOnly, String text) {
        // Keyed by channel id; if two programs share a channel, the later one wins.
        Map<String, ProgramInfo> programs = new HashMap<>();
        for (ProgramInfo program : now) {
            programs.put(program.getCid(), program);
        }
        Map<String, List<Pair<ChannelData, ProgramInfo>>> groups = new LinkedHashMap<>();
        if (favoritesOnly) {
            // the favourites in the user's order: a favourite's value is its place
            channels = new ArrayList<>(channels);
            channels.sort(Comparator.comparingInt(ChannelData::getFavorite));
        }
        for (ChannelData channel : channels) {
            // With no current program, a channel gets the placeholder program and can still match
            // by name.
            ProgramInfo program = programs.containsKey(channel.getCid()) ? programs.get(channel.getCid()) : PowerGuide.INVALID_PROGRAM_INFO;
            if ((favoritesOnly && !channelField.isFavorite(channel)) || !matches(channel, program, text)) {
                continue;
            }
            // Favourites and channels with no group name share the group named by the empty
            // string.
            String name = favoritesOnly || channel.getChannel().getGroupName() == null ? "" : channel.getChannel().getGroupName();
            // Groups keep the order of their first channel and exist only if a channel passed the
            // filter, so a query that matches nothing gives an empty list.
            if (!groups.containsKey(name)) {
                groups.put(name, new ArrayList<>());
            }
            groups.get(name).add(new Pair<>(channel, program));
        }
        List<ChannelItemGroup> result = new ArrayList<>();
        for (Map.Entry<String, List<Pair<ChannelData, ProgramInfo>>> entry : groups.entrySet()) {
            result.add(new ChannelItemGroup(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    private boolean matches(ChannelData channel, ProgramInfo program, String text) {
        String name = channelField.getChannelName(channel);
        // The query is already lower-cased by filter, so both sides are compared in lower case;
        // the title is checked only when the name does not match.
        return text.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(text))
                || (program.getTitle() != null && program.getTitle().toLowerCase(Locale.ROOT).contains(text));
    }
}
