package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase whose registration with the backend failed; kept in AppSettings to be retried.
 */
public class PendingSubscription {
    @SerializedName("shop")
    public final Shop shop;
    @SerializedName("receipt")
    public final String receipt;

    public PendingSubscription(Shop shop, String receipt) {
        this.shop = shop;
        this.receipt = receipt;
    }
}
