// Stand-in for the OneTrust headless SDK (not served). It loads no data from the network and
// draws no UI: showing the banner or the preference centre counts as the user closing it without
// a choice, which ends the flow with the "OTConsentUpdated" broadcast. The banner is asked for
// until it has been shown once.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    private static final String PREFS = "ot_standin";
    private static final String KEY_BANNER_SHOWN = "banner_shown";

    private final Context context;
    private boolean started;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode,
                         OTSdkParams params, OTCallback callback) {
        if (domainIdentifier == null || domainIdentifier.isEmpty()) {
            callback.onFailure(new OTResponse("No domain identifier"));
            return;
        }
        started = true;
        callback.onSuccess(new OTResponse("Data loaded"));
    }

    public boolean shouldShowBanner() {
        return started && !prefs().getBoolean(KEY_BANNER_SHOWN, false);
    }

    public void showBannerUI(Activity activity) {
        prefs().edit().putBoolean(KEY_BANNER_SHOWN, true).apply();
        consentUpdated();
    }

    public void showPreferenceCenterUI(Activity activity) {
        consentUpdated();
    }

    public boolean isOTUIPresent(Activity activity) {
        return false;
    }

    public void dismissUI(Activity activity) {
        // no UI is ever drawn, so there is nothing to dismiss
    }

    private void consentUpdated() {
        context.sendBroadcast(new Intent("OTConsentUpdated").setPackage(context.getPackageName()));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
