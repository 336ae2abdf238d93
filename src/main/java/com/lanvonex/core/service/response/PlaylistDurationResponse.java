/*
 * Adds the playlist duration in minutes to the base zapi response. Gson fills it from
 * "playlist_duration", and it is kept when the object goes through a Parcel.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.network_util.response.ZapiResponse;

/**
 * Answer of a playlist change: the total duration of the user's recordings after the change.
 */
public class PlaylistDurationResponse extends ZapiResponse {

    @SerializedName("playlist_duration")
    private int playlistDurationInMinutes;

    public PlaylistDurationResponse() {
    }

    /**
     * Reads the base fields before the duration. This order must mirror writeToParcel, which
     * writes the base fields first and the int last, or the values are read misaligned.
     */
    protected PlaylistDurationResponse(Parcel in) {
        super(in);
        this.playlistDurationInMinutes = in.readInt();
    }

    public int getPlaylistDurationInMinutes() {
        return playlistDurationInMinutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.playlistDurationInMinutes);
    }
}
