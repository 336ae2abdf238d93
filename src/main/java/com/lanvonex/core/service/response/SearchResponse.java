/*
 * Holds a search reply: Gson maps the JSON groups into searchResultGroups, and getSearchResults
 * flattens those groups into one list of broadcasts for callers. A time code string is carried
 * alongside through setTime and getTime. The object can be written to an Android Parcel and
 * rebuilt from one through CREATOR, writeToParcel and the protected constructor, which reads the
 * parent's data, then the time, then the group list, in the order they were written.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.model.SearchResultGroup;
import com.lanvonex.core.model.programinfo.ProgramInfoResponse;
import com.lanvonex.network_util.response.ZapiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse extends ZapiResponse implements Serializable {
    public static final Parcelable.Creator<SearchResponse> CREATOR = new Parcelable.Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel source) {
            return new SearchResponse(source);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };

    public static final String SEARCH_TIME_PAST_AND_FUTURE = "ne";
    public static final String SEARCH_TIME_PRESENT_AND_FUTURE = "ge";
    public static final String SEARCH_TIME_PAST_AND_PRESENT = "le";
    public static final String SEARCH_TIME_FUTURE = "g";
    public static final String SEARCH_TIME_PRESENT = "e";
    public static final String SEARCH_TIME_PAST = "l";
    public static final String SEARCH_TIME_NO_TIME = "";

    @SerializedName("groups")
    private List<SearchResultGroup> searchResultGroups;

    private String time;

    public SearchResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a new list on each call and appends each group's broadcasts in group order; for
     * example, groups holding 2 and 3 broadcasts give a list of 5, with the first group's 2 first.
     * Null or empty groups give an empty list, never null.
     */
    public List<ProgramInfoResponse> getSearchResults() {
        List<ProgramInfoResponse> broadcastList = new ArrayList<>();

        if (searchResultGroups == null || searchResultGroups.isEmpty()) {
            return broadcastList;
        }

        for (SearchResultGroup searchResultGroup : searchResultGroups) {
            broadcastList.addAll(searchResultGroup.getBroadcastList());
        }

        return broadcastList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.time);
        dest.writeList(this.searchResultGroups);
    }

    protected SearchResponse(Parcel in) {
        super(in);
        this.time = in.readString();
        // A fresh list is made before readList fills it, so an instance rebuilt from a Parcel
        // never has null groups.
        this.searchResultGroups = new ArrayList<>();
        in.readList(this.searchResultGroups, SearchResultGroup.class.getClassLoader());
    }
}
