package com.lanvonex.core.model;

/**
 * App store a purchase was made in; shopId is what the backend expects on subscribe.
 */
public enum Shop {
    GOOGLE("google"),
    AMAZON("amazon");

    public final String shopId;

    Shop(String shopId) {
        this.shopId = shopId;
    }
}
