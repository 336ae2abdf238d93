package com.lanvonex.core.component.login;

/**
 * Told when the user logs in or out.
 */
public interface LoginListener {
    void onLoggedIn();

    void onLoggedOut();
}
