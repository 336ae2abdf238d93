package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.RecordingInfoResponse;
import com.lanvonex.core.model.SeriesSummaryInfo;

import java.util.List;

/**
 * The user's playlist: recordings, series recorded as a whole, and the channels reachable only
 * through recordings; the playlist duration comes with it.
 */
public class PlaylistResponse extends PlaylistDurationResponse {

    @SerializedName("recordings")
    private List<RecordingInfoResponse> recordings;

    @SerializedName("recorded_tv_series")
    private List<SeriesSummaryInfo> recordedTvSeries;

    @SerializedName("channels")
    private List<Channel> channels;

    public List<RecordingInfoResponse> getRecordings() {
        return recordings;
    }

    public List<SeriesSummaryInfo> getRecordedTvSeries() {
        return recordedTvSeries;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
