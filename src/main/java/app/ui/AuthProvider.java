/*
 * Sign-in providers, each with an id string and the name of its token parameter, which is
 * "access_token" for all four.
 */
package app.ui;

public enum AuthProvider {
    AMAZON("amazon", "access_token"),
    GOOGLE("google", "access_token"),
    FACEBOOK("facebook", "access_token"),
    GOOGLE_JWT("google-jwt", "access_token");

    public final String id, param;

    AuthProvider(String id, String param) {
        this.id = id;
        this.param = param;
    }

    public String getId() {
        return id;
    }
}
