/*
 * Holds a recording reply: Gson fills the recording and series fields from the JSON keys named in
 * their annotations, on top of what PlaylistDurationResponse already carries, and the object can
 * also be passed through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the same values in the same order: parent data first, then recording, then series.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.model.RecordingInfoResponse;
import com.lanvonex.core.model.SeriesInfo;

public class RecordingResponse extends PlaylistDurationResponse implements Parcelable {
    public static final Creator<RecordingResponse> CREATOR = new Creator<RecordingResponse>() {
        @Override
        public RecordingResponse createFromParcel(Parcel source) {
            return new RecordingResponse(source);
        }

        @Override
        public RecordingResponse[] newArray(int size) {
            return new RecordingResponse[size];
        }
    };

    @SerializedName("recording")
    private RecordingInfoResponse recording;
    @SerializedName("series")
    private SeriesInfo series;

    public RecordingResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecordingInfoResponse getRecording() {
        return recording;
    }

    public SeriesInfo getSeries() {
        return series;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first so that the Parcel constructor's super(in) reads it back
        // before the two nested objects are read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.recording, flags);
        dest.writeParcelable(this.series, flags);
    }

    protected RecordingResponse(Parcel in) {
        super(in);
        this.recording = in.readParcelable(RecordingInfoResponse.class.getClassLoader());
        this.series = in.readParcelable(SeriesInfo.class.getClassLoader());
    }
}
