/*
 * Removes a fixed set of database files by name through Context.deleteDatabase. Its boolean result
 * is ignored, so a name with no file is skipped silently. onUpgrade has an empty body.
 */
package com.lanvonex.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCleaner {

    public static void deleteLegacyDatabases(Context context, SQLiteDatabase db) {
        // Each name is deleted independently, so the order of calls does not matter, and adding a
        // name means adding one call.
        context.deleteDatabase("zdatabase");
        context.deleteDatabase("zdatabase2");
        context.deleteDatabase("zdatabase3");
        context.deleteDatabase("zdatabase4");
        context.deleteDatabase("zdatabase5");
        context.deleteDatabase("zdatabase6");
        context.deleteDatabase("channel.db");
        context.deleteDatabase("epg7");
        context.deleteDatabase("recordings5");
        context.deleteDatabase("zdatabase7");
        context.deleteDatabase("zdatabase8");
        context.deleteDatabase("zdatabase9");
        context.deleteDatabase("zdatabase10");
        context.deleteDatabase("zdatabase11");
        context.deleteDatabase("zdatabase12");
        context.deleteDatabase("zdatabase13");
    }

    public static void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
