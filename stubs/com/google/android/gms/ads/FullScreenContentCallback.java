// Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK is not served): callbacks of a
// full-screen ad being shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
