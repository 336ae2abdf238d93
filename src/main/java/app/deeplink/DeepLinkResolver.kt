package app.deeplink

import app.ui.ResourceStrings
import com.lanvonex.core.StringIds

/**
 * The app's own deep links, "<scheme>://<host>/<path>" (scheme and host from the deepLinkScheme and
 * deepLinkHost strings): the links that the onboarding web pages call back into the app with, and
 * those the app hands to the pages as return addresses.
 */
class DeepLinkResolver(private val resources: ResourceStrings) {

    /** The app link for [path]; null while scheme or host is not configured. */
    fun buildPathUrl(path: String): String? {
        val scheme = resources.getString(StringIds.deepLinkScheme)
        val host = resources.getString(StringIds.deepLinkHost)
        if (resources.isEmpty(scheme) || resources.isEmpty(host)) return null
        return "$scheme://$host/$path"
    }

    fun isCloseLink(url: String) = isLink(url, "close")

    fun isLoginLink(url: String) = isLink(url, "login")

    fun isPurchaseLink(url: String) = isLink(url, "purchase")

    fun isExternalLink(url: String) = isLink(url, "external")

    fun isSignupLink(url: String) = isLink(url, "signup")

    fun isSsoLink(url: String) = isLink(url, "sso")

    fun isTrackingLink(url: String) = isLink(url, "tracking")

    /** A programme's details: "…/details?cid=<channel>&program_id=<programme>". */
    fun isDetailsLink(url: String) = isLink(url, "details")

    /** [url] is the app link for [path], with or without a query ("…/login?pzuid=1"). */
    private fun isLink(url: String, path: String): Boolean {
        val link = buildPathUrl(path) ?: return false
        return url.equals(link, ignoreCase = true) || url.startsWith("$link?", ignoreCase = true)
    }
}
