// Stand-in for the OneTrust SDK's OTResponse (the SDK is not served).
package com.onetrust.otpublishers.headless.Public.Response;

public final class OTResponse {
    private final String responseMessage;

    public OTResponse(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
