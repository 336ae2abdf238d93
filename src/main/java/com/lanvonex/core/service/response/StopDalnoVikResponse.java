/*
 * Holds a reply that reports how many recordings were removed (JSON key num_deleted) and an async
 * flag, adding both to what PlaylistDurationResponse carries, and can be passed through an Android
 * Parcel.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class StopDalnoVikResponse extends PlaylistDurationResponse implements Parcelable {
    public static final Creator<StopDalnoVikResponse> CREATOR = new Creator<StopDalnoVikResponse>() {
        @Override
        public StopDalnoVikResponse createFromParcel(Parcel source) {
            return new StopDalnoVikResponse(source);
        }

        @Override
        public StopDalnoVikResponse[] newArray(int size) {
            return new StopDalnoVikResponse[size];
        }
    };

    @SerializedName("num_deleted")
    private int recordingsRemoved;
    private boolean async;

    public StopDalnoVikResponse() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    public int getRecordingsRemoved() {
        return recordingsRemoved;
    }

    public boolean isAsync() {
        return async;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.recordingsRemoved);
        // The flag is written as one byte, 1 for true and 0 for false, right after the count; the
        // Parcel constructor reads it back in that order and treats any non-zero byte as true.
        dest.writeByte(this.async ? (byte) 1 : (byte) 0);
    }

    protected StopDalnoVikResponse(Parcel in) {
        super(in);
        this.recordingsRemoved = in.readInt();
        this.async = in.readByte() != 0;
    }
}
