package com.lanvonex.network_util.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the backend's responses: every zapi answer carries a success flag. Subclasses parcel
 * their own fields after this one.
 */
public abstract class ZapiResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;

    protected ZapiResponse() {
    }

    protected ZapiResponse(Parcel in) {
        this.success = in.readByte() != 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }
}
