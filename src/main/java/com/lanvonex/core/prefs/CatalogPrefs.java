/*
 * Owns the private catalog.prefs SharedPreferences file; its only operation wipes every entry in
 * that file.
 */
package com.lanvonex.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import json.GsonFactory;

public class CatalogPrefs {

    private final SharedPreferences preferences;
    private final Gson gson;

    CatalogPrefs(Context context) {
        preferences = context.getSharedPreferences("catalog.prefs", Context.MODE_PRIVATE);
        gson = GsonFactory.create();
    }

    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // apply updates memory at once and writes to disk in the background, so clear does not
        // block the caller.
        editor.apply();
    }
}
