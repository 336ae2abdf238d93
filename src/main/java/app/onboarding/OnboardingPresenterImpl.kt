/*
 * Drives the onboarding web page. On attach it loads the session's shop URL with deep-link
 * callback parameters appended, then intercepts every URL the page navigates to and sends close,
 * login, purchase, external, signup, SSO and tracking links to their handlers. Three pieces of
 * state are shared between these paths: the view, selectedSku and pendingSuccessUrl. SSO and
 * signup links set the last two, and applyParams reads them on the next load. attachView must come
 * first, because loads and handleUrl do nothing without a view; refresh (the default detachView)
 * removes it again. Login and purchase success refresh the session and then schedule channel and
 * EPG updates.
 */
package app.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import analytics.events.PageOpenEvent

import androidx.compose.runtime.internal.StabilityInferred

import app.ui.AuthProvider
import app.ui.ResourceStrings

import com.lanvonex.android.iab.lanvonex.mobile.executor.IabExecutor
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseListener
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.channel.ChannelsUpdateScheduler
import com.lanvonex.core.epg.EpgUpdateScheduler
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.core.provider.UriBuilderProvider
import com.lanvonex.core.service.retrofit.ResultCallback
import com.lanvonex.core.service.retrofit.SessionService
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.util.SessionCleaner
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.zsessionmanager.model.ZSessionInfo

import app.deeplink.DeepLinkResolver

import session.ZSessionManager

import tracking.Tracker

@StabilityInferred(parameters = 0)
class OnboardingPresenterImpl(

    private val stringProvider: ResourceStrings,

    private val variant: DefaultTenantConfig,

    private val zSessionManager: ZSessionManager,

    private val uriProvider: UriBuilderProvider,

    private val deepLinkResolver: DeepLinkResolver,

    private val cookieStoreProvider: CookieHelper,

    private val zapiClient: SessionService,

    private val trackingHelper: TrackingDispatcher,

    private val channelsJobScheduler: ChannelsUpdateScheduler,

    private val epgJobScheduler: EpgUpdateScheduler,

    private val purchaseExecutor: IabExecutor,

    private val zTracker: Tracker,

    private val ssoHelper: SessionCleaner,

) : OnboardingPresenter {

    /**
     * Null until attachView and after refresh; every page load and link handler checks it first.
     */
    private var view: OnboardingView? = null
    /**
     * Taken from the last SSO link, including null when that link had none, and sent back as the
     * "selectedSku" parameter on the next load.
     */
    private var selectedSku: String? = null
    /**
     * Set from an SSO or signup link's ssoSuccessUrl. While it is non-empty, pzuid comes from the
     * cookie store instead of the view; showError and clearPendingSuccessUrl reset it.
     */
    private var pendingSuccessUrl: String? = null

    private val ssoUrlKey = "ssoUrl"
    private val loginUrlKey = "loginUrl"
    private val successUrlKey = "successUrl"
    private val purchaseUrlKey = "purchaseUrl"
    private val showLoginUrlKey = "showLoginUrl"
    private val ssoProvidersKey = "ssoProviders"
    private val ssoSuccessUrlKey = "ssoSuccessUrl"

    /**
     * Joins provider ids with commas and removes the trailing comma. For example, ids a and b
     * become "a,b," and then "a,b". With no providers the result is empty, so putIfNotEmpty leaves
     * the parameter out.
     */
    private fun buildSsoProvidersParam(): String {
        val buffer = StringBuilder()
        for (provider in variant.getSsoProviders()) {
            buffer.append(provider.id).append(",")
        }
        val lastComma = buffer.lastIndexOf(",")
        if (lastComma >= 0) {
            buffer.deleteCharAt(lastComma)
        }
        return buffer.toString()
    }

    /**
     * Runs only after a session refresh succeeds, from a login link or a purchase success.
     */
    private fun refreshData() {
        channelsJobScheduler.postChannelsUpdate()
        epgJobScheduler.scheduleEpgUpdate()
    }

    /**
     * Appends the app's deep-link URLs so the page can link back into the app. Parameters go into
     * the query string in call order, and ssoProviders is added only when SSO is enabled.
     */
    private fun applyParams(
        builder: UriBuilderProvider.Builder
    ): UriBuilderProvider.Builder {
        putIfNotEmpty(builder, showLoginUrlKey, deepLinkResolver.buildPathUrl("showLogin"))
        if (ssoHelper.isSsoEnabled) {
            putIfNotEmpty(builder, ssoProvidersKey, buildSsoProvidersParam())
        }
        putIfNotEmpty(builder, ssoUrlKey, deepLinkResolver.buildPathUrl("sso"))
        putIfNotEmpty(builder, loginUrlKey, deepLinkResolver.buildPathUrl("login"))
        putIfNotEmpty(builder, successUrlKey, deepLinkResolver.buildPathUrl("highlightsPage"))
        putIfNotEmpty(builder, purchaseUrlKey, deepLinkResolver.buildPathUrl("purchase"))
        putIfNotEmpty(builder, "selectedSku", selectedSku)
        // For example, after an SSO link that carried ssoSuccessUrl, the user id comes from the
        // cookie store; otherwise it comes from the view's getCookieHeader.
        val userId = if (!pendingSuccessUrl.isNullOrEmpty()) {
            cookieStoreProvider.getUserId()
        } else {
            view?.getCookieHeader().orEmpty()
        }
        putIfNotEmpty(builder, "pzuid", userId)
        return builder
    }

    /**
     * Skips an empty key, a null value or an empty value, so no bare "key=" parameter is ever
     * appended.
     */
    private fun putIfNotEmpty(builder: UriBuilderProvider.Builder, key: String, value: String?) {
        if (key.isNotEmpty()) {
            value?.let {
                if (it.isNotEmpty()) {
                    builder.appendQueryParameter(key, it)
                }
            }
        }
    }

    /**
     * Stores the user id, reports a new or returning user to tracking, then refreshes the session
     * and schedules data updates in its callback.
     */
    private fun handleLoginLink(uri: Uri) {
        // a link without a pzuid sets no cookie (a cookie without a value throws)
        uri.getQueryParameter("pzuid")?.let { cookieStoreProvider.setUserId(it) }
        // Only the exact string "true" counts as a new user.
        if (isNewUser(uri)) {
            trackingHelper.dispatchPlayerStateChanged(null, true)
        } else {
            trackingHelper.dispatchPlayerState(null, true)
        }

        zapiClient.refreshSessionCallback { refreshData() }
    }

    /**
     * Hands the link and the host activity to the purchase executor. It returns true so the
     * WebView does not load the link itself.
     */
    private fun handlePurchaseLink(uri: Uri, view: OnboardingView): Boolean {
        purchaseExecutor.purchase(uri, view.getHostActivity(), object : PurchaseListener {

            override fun onStart() {
                // Only a view that implements OnboardingLoadingView hears that the purchase
                // started.
                if (view is OnboardingLoadingView) {
                    view.onStarted()
                }
            }

            // a link without the URL to go on at: back to the shop's start page
            override fun onRedirectUrl(url: String?) {
                url?.let { loadBuilder(uriProvider.builder(it)) } ?: loadInitialUrl()
            }

            // The session is refreshed before the next page loads; a null URL falls back to the
            // shop's start page.
            override fun onSuccess(url: String?) {
                requestSession()
                url?.let { loadBuilder(uriProvider.builder(it)) } ?: loadInitialUrl()
            }

            override fun onSkuSelected(sku: String) {
                trackingHelper.trackPurchase(sku)
            }
        })

        return true
    }

    /**
     * Records the pending success URL and SKU even when the provider is unknown. Only the three
     * known providers start SSO; any other value, or none, returns false so the WebView loads the
     * link normally.
     */
    private fun handleSsoLink(uri: Uri, view: OnboardingView): Boolean {
        pendingSuccessUrl = uri.getQueryParameter(ssoSuccessUrlKey)
        selectedSku = uri.getQueryParameter("selectedSku")

        val provider = uri.getQueryParameter("ssoProvider")
        return when {
            provider == AuthProvider.FACEBOOK.id -> {
                view.startSso(AuthProvider.FACEBOOK)
                true
            }

            provider == AuthProvider.GOOGLE.id -> {
                view.startSso(AuthProvider.GOOGLE)
                true
            }

            provider == AuthProvider.AMAZON.id -> {
                view.startSso(AuthProvider.AMAZON)
                true
            }

            else -> false
        }
    }

    /**
     * In the fragment, showSignup goes back through loadUrl, so the signup page also gets the
     * callback parameters. It always returns true, even without a signupUrl.
     */
    private fun handleSignupLink(uri: Uri): Boolean {
        pendingSuccessUrl = uri.getQueryParameter(ssoSuccessUrlKey)
        uri.getQueryParameter("signupUrl")?.let { url ->
            view?.showSignup(url)
        }
        return true
    }

    /**
     * The whole query string is stored as tracking parameters, not just the event id.
     */
    private fun handleTrackingLink(uri: Uri): Boolean {
        uri.getQueryParameter("adjustEventID")?.let { eventId ->
            trackingHelper.trackEventId(eventId)
        }
        uri.query?.let { query ->
            cookieStoreProvider.setTrackingParams(query)
        }
        return true
    }

    /**
     * Errors are dropped silently; only a successful refresh schedules the data updates.
     */
    private fun requestSession() {
        zapiClient.refreshSessionWith(object : ResultCallback<ZSessionInfo> {
            override fun onError(error: ZapiException) {}

            override fun onSuccess(sessionInfo: ZSessionInfo) {
                refreshData()
            }
        })
    }

    private fun isNewUser(uri: Uri): Boolean {
        return uri.getQueryParameter("isNewUser") == "true"
    }

    /**
     * The fallback page: used on attach, after an error, and when a purchase callback gives no
     * URL.
     */
    private fun loadInitialUrl() {
        // no shop URL in the session: no page to load
        val builder = uriProvider.builder(zSessionManager.sessionInfo?.shopUrl ?: return)
        loadBuilder(builder)
    }

    /**
     * Without a view, nothing is built or loaded.
     */
    private fun loadBuilder(builder: UriBuilderProvider.Builder) {
        view?.let {
            val url = applyParams(builder).toString()
            it.loadUrl(url)
        }
    }

    /**
     * The result is the WebView's override decision: true means the app handled the link and the
     * WebView does not load it, false means the WebView loads it. The checks run in order and the
     * first match wins.
     */
    fun handleUrl(url: String): Boolean {
        val view = this.view ?: return false
        val uri = uriProvider.builder(url).build()
        return when {
            deepLinkResolver.isCloseLink(url) -> {
                view.closeView()
                true
            }

            deepLinkResolver.isLoginLink(url) -> {
                handleLoginLink(uri)
                // Returning false lets the WebView still load the login link after the cookie and
                // session work above.
                false
            }

            deepLinkResolver.isPurchaseLink(url) -> {
                handlePurchaseLink(uri, view)
            }

            deepLinkResolver.isExternalLink(url) -> {
                // The link is consumed even when it has no "url" parameter.
                uri.getQueryParameter("url")?.let { externalUrl ->
                    view.startIntent(Intent.ACTION_VIEW, externalUrl)
                }
                true
            }

            deepLinkResolver.isSignupLink(url) -> {
                handleSignupLink(uri)
            }

            deepLinkResolver.isSsoLink(url) -> {
                handleSsoLink(uri, view)
            }

            deepLinkResolver.isTrackingLink(url) -> {
                handleTrackingLink(uri)
            }

            else -> false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    /**
     * check throws IllegalStateException when either the deep link host or scheme string is empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasEmptyConfigs = stringProvider.isEmpty(stringProvider.getString(StringIds.deepLinkHost)) ||
            stringProvider.isEmpty(stringProvider.getString(StringIds.deepLinkScheme))
        check(!hasEmptyConfigs) {
            "You are using the onboarding webview presenter " +
                "but the variant deep link host and scheme configurations are missing"
        }
    }

    /**
     * Detaching calls this by default, so after detach handleUrl returns false and every load does
     * nothing.
     */
    override fun refresh() {
        view = null
    }

    /**
     * Loads the shop page right away, so the view must be ready to load URLs when it is passed in.
     */
    fun attachView(view: OnboardingView) {
        this.view = view
        loadInitialUrl()
    }

    fun trackOnboardingShown() {
        zTracker.track(PageOpenEvent.OperatorShopPage)
    }

    /**
     * Steps back through the web history first and finishes the page only at its start. It returns
     * false only when no view is attached.
     */
    fun handleBack(): Boolean {
        view?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                it.finish()
            }

            return true
        }
        return false
    }

    /**
     * Wraps an outside URL so it still gets the callback parameters.
     */
    fun loadUrl(url: String) {
        val uri = uriProvider.builder(url)
        loadBuilder(uri)
    }

    /**
     * Dropping the pending success URL makes the reload take pzuid from the view's cookie header
     * again.
     */
    fun showError(message: CharSequence) {
        view?.showMessage(message)
        pendingSuccessUrl = null
        loadInitialUrl()
    }

    /**
     * Called when the login form is shown instead of completing SSO.
     */
    fun clearPendingSuccessUrl() {
        pendingSuccessUrl = null
    }

    companion object
}
