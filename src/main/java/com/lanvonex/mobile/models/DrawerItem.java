package com.lanvonex.mobile.models;

import com.lanvonex.core.ViewIds;

/**
 * The entries of the navigation drawer, each with the id of its menu item. NONE has no item.
 */
public enum DrawerItem {
    NONE(0),
    /** The start screen, which no drawer item opens. */
    HIGHLIGHTS(0),
    CHANNELS(ViewIds.menu_tv),
    GUIDE(ViewIds.menu_epg),
    HUBTYPE_RECORDINGS(ViewIds.menu_recording),
    VOD(ViewIds.menu_vod),
    SHOP(ViewIds.menu_upsell_pvr),
    SETTINGS(ViewIds.menu_settings);

    public final int id;

    DrawerItem(int id) {
        this.id = id;
    }

    /** The entry of a menu item id; NONE for ids of no entry. */
    public static DrawerItem find(int id) {
        for (DrawerItem item : values()) {
            if (item != NONE && item.id == id) {
                return item;
            }
        }
        return NONE;
    }
}
