// Stand-in for the OneTrust SDK's OTSdkParams (the SDK is not served): optional start parameters.
package com.onetrust.otpublishers.headless.Public.DataModel;

public final class OTSdkParams {
}
