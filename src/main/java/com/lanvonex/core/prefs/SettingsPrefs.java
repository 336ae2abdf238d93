/*
 * Keeps the user's SettingsInfo as one JSON string under the key settings in the private
 * settings.prefs file, opened through the application context. load fills in missing bitrates with
 * defaults, and save either writes the JSON or wipes the file. Registered Listener objects are
 * told of any change to the file. The underlying SharedPreferences change listener exists only
 * while at least one Listener is registered.
 */
package com.lanvonex.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.SettingsInfo;

import json.GsonFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsPrefs {
  /**
   * Copy-on-write, so listeners can add or remove themselves while a change is being delivered.
   */
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();

  private final SharedPreferences preferences;

  private final GsonFactory gson;

  /**
   * Null until the first addListener. It is kept in a field so unregisterListener can pass the
   * same object back.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener listener;

  public SettingsPrefs(Context context, GsonFactory gson) {
    this.preferences = context.getApplicationContext().getSharedPreferences("settings.prefs", Context.MODE_PRIVATE);
    this.gson = gson;
  }

  private void registerListener() {
    if (listener == null) {
      SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
          // A change to any key in the file notifies every registered Listener, even a key other
          // than settings.
          for (Listener listener : listeners) {
            listener.onSettingsChanged();
          }
        }
      };

      preferences.registerOnSharedPreferenceChangeListener(prefListener);
      listener = prefListener;
    }
  }

  private void unregisterListener() {
    if (listener != null) {
      preferences.unregisterOnSharedPreferenceChangeListener(listener);
      listener = null;
    }
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
    registerListener();
  }

  public SettingsInfo load() {
    // A missing key gives null, which Gson turns into a null result.
    SettingsInfo settings = gson.getGson().fromJson(preferences.getString("settings", null), SettingsInfo.class);

    if (settings == null) {
      settings = new SettingsInfo();
    }

    // fill in default bitrates that are missing
    if (settings.getWifiBitrate() == null) {
      settings.setWifiBitrate(Bitrate.find(Bitrate.HIGH.serialized));
    }

    if (settings.getMobileBitrate() == null) {
      settings.setMobileBitrate(Bitrate.find(Bitrate.LOW.serialized));
    }

    return settings;
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
    if (listeners.isEmpty()) {
      unregisterListener();
    }
  }

  public void clear() {
    save(null);
  }

  public void save(SettingsInfo settings) {
    if (settings == null) {
      // Passing null wipes the whole file rather than only the settings key.
      preferences.edit().clear().apply();
      return;
    }
    String settingsString = gson.getGson().toJson(settings, SettingsInfo.class);
    preferences.edit().putString("settings", settingsString).apply();
  }

  public interface Listener {
    void onSettingsChanged();
  }
}
