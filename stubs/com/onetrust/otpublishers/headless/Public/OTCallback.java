// Stand-in for the OneTrust SDK's OTCallback (the SDK is not served): outcome of startSDK().
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
