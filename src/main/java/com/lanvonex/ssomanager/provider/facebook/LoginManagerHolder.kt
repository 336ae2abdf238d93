package com.lanvonex.ssomanager.provider.facebook

import com.facebook.login.LoginManager

/**
 * Wraps the static LoginManager singleton so it can be passed in as a dependency.
 */
object LoginManagerHolder {
    /**
     * Helper method to get the LoginManager instance
     *
     * @return - the LoginManager
     */
    fun getLoginManager(): LoginManager {
        return LoginManager.getInstance()
    }
}
