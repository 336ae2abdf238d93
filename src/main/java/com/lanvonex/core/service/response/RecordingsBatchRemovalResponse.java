package com.lanvonex.core.service.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of zapi/playlist/batch_remove: the ids of the recordings actually removed, with the
 * playlist duration left after the removal.
 */
public class RecordingsBatchRemovalResponse extends PlaylistDurationResponse {

    @SerializedName("recording_ids")
    private List<Long> recordingIds = new ArrayList<>();

    public RecordingsBatchRemovalResponse() {
    }

    public List<Long> getRecordingIds() {
        return recordingIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.recordingIds);
    }
}
