/*
 * Hosts the onboarding web page in a WebView and serves as the presenter's view. onViewCreated
 * routes every navigation through the presenter's handleUrl, attaches the presenter (which loads
 * the shop page) and the login presenter, then tracks that the page was shown. Social sign-in runs
 * through the login presenter, which reports back through ssoView: errors reload the shop page and
 * a login closes it. Closing and finishing both notify the host's onFinished. onDestroyView
 * detaches both presenters, after which neither pushes anything to the page.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

import app.drawer.BaseDrawerFragment
import app.ui.AuthProvider
import app.ui.DialogHelper

import com.lanvonex.android.coremodule.util.bindView as bindFragmentView
import com.lanvonex.core.ColorIds
import com.lanvonex.core.LifecycleDelegate
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.login.LoginPresenter
import com.lanvonex.core.ViewIds
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.mobile.models.DrawerItem
import com.lanvonex.ssomanager.SsoManager

import di.modules.ScreenInjector

import snackbar.ActivityPresenter

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class OnboardingWebViewFragment : BaseDrawerFragment(), OnboardingLoadingView {

    /**
     * Also returned as the lifecycle delegate, so its onCreate config check follows this
     * fragment's lifecycle.
     */
    @Inject
    lateinit var presenter: OnboardingPresenterImpl

    @Inject
    lateinit var sessionHelper: DialogHelper

    /**
     * Source of the user id that getCookieHeader returns.
     */
    @Inject
    lateinit var cookieStoreProvider: CookieHelper

    @Inject
    lateinit var settingsHelper: ActivityPresenter

    /** Runs a page's sign-in link (startSso) with the provider it names, as the web login does. */
    @Inject
    lateinit var accountPresenter: LoginPresenter

    /**
     * Fetched only when SSO starts.
     */
    @Inject
    lateinit var ssoManager: dagger.Lazy<SsoManager>

    /** The sign-in's outcome: a failure or backing out goes back to the page, a login closes the page. */
    private val ssoView = object : LoginPresenter.LoginPresenterView {
        // The login form's visibility, hint, verification and progress callbacks have no
        // counterpart on this page, so they do nothing.
        override fun setFormVisibility(visibility: Int) {}
        override fun setLegalVisibility(visibility: Int) {}
        override fun setSignupVisibility(visibility: Int) {}
        override fun setSocialLoginVisibility(visibility: Int) {}
        override fun setHintVisibility(visibility: Int) {}
        override fun setHintText(text: Spanned) {}
        override fun setSsoProviderVerified(success: Boolean, provider: AuthProvider) {}
        override fun setSsoProviderEnabled(provider: AuthProvider, enabled: Boolean) {}
        override fun showProgress() {}
        // Clears the pending success URL, so the next load takes pzuid from the cookie header.
        override fun showLoginForm() = presenter.clearPendingSuccessUrl()
        override fun showSsoLoginFallback(provider: AuthProvider) {}
        // The presenter reloads the shop page after the error.
        override fun showError(message: CharSequence) = presenter.showError(message)
        // A completed login closes the page through the host's onFinished.
        override fun onLoginSucceeded() = closeView()
    }

    /**
     * Bound by view id, so it is usable only while the fragment's view exists.
     */
    private val webView: WebView by bindFragmentView(ViewIds.onboardingWebView)

    /**
     * Set only when the attaching context implements the listener; otherwise start and finish
     * notices are dropped.
     */
    private var hostListener: OnboardingHostListener? = null

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun getHostActivity(): Activity = requireActivity()

    override fun injectDependencies(fragmentComponent: ScreenInjector) {
        fragmentComponent.injectWidget(this)
    }

    override fun getLayoutRes() = ResourceIds.fragmentOnboardingWebView

    override fun getTitleRes(): Int = StringIds.shopTitle

    override fun getLifecycleDelegate(): LifecycleDelegate = presenter

    override fun getDrawerItem(): DrawerItem = DrawerItem.SHOP

    override fun getTrackingObject(): Tracking.TrackingObject? = Tracking.Screen.SHOP

    /**
     * Does the same as finish: both tell the host the page is done.
     */
    override fun closeView() {
        hostListener?.onFinished()
    }

    /**
     * Returns the stored user id, not a full header, for the pzuid parameter.
     */
    override fun getCookieHeader(): String {
        return cookieStoreProvider.getUserId()
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    /**
     * startActivity throws ActivityNotFoundException when nothing can handle the action and URI.
     */
    override fun startIntent(action: String, uri: String) {
        startActivity(Intent(action, Uri.parse(uri)))
    }

    override fun goBack() {
        webView.goBack()
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Goes back through the presenter so the signup URL gets the callback parameters.
     */
    override fun showSignup(signupUrl: String) {
        presenter.loadUrl(signupUrl)
    }

    override fun startSso(ssoProvider: AuthProvider) {
        // the sign-in providers start their screens from the activity that the SSO manager holds: this page's
        ssoManager.get().config.activityHolder.setActivity(requireActivity() as AppCompatActivity)
        accountPresenter.startSocialLogin(ssoProvider)
    }

    override fun showMessage(message: CharSequence) {
        // no op
    }

    /**
     * The presenter calls this when a purchase flow starts.
     */
    override fun onStarted() {
        hostListener?.onStarted()
    }

    override fun finish() {
        hostListener?.onFinished()
    }

    /**
     * Consumes the back press unless the presenter has no view.
     */
    override fun onBackPressed(): Boolean {
        return presenter.handleBack()
    }

    override fun onAttach(context: Context) {
        super<BaseDrawerFragment>.onAttach(context)
        if (context is OnboardingHostListener) {
            hostListener = context
        }
    }

    /**
     * Both presenters receive every activity result; the onboarding presenter ignores it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<BaseDrawerFragment>.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
        accountPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The presenter's view is cleared, so later purchase or session callbacks load nothing.
     */
    override fun onDestroyView() {
        super<BaseDrawerFragment>.onDestroyView()
        presenter.detachView()
        accountPresenter.detachView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseDrawerFragment>.onViewCreated(view, savedInstanceState)

        // The background color is set only while a context is available.
        context?.let { webView.setBackgroundColor(it.getColorCompat(ColorIds.webViewBackground)) }
        // Every navigation goes to the presenter; a true result keeps the WebView from loading the
        // URL.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return presenter.handleUrl(url)
            }
        }
        // Minimum font sizes are lowered to 1 and JavaScript is turned on for the shop page.
        webView.settings.apply {
            minimumFontSize = 1
            minimumLogicalFontSize = 1
            javaScriptEnabled = true
        }

        // The client must already be set, because attachView loads the shop page and that page's
        // links have to reach handleUrl.
        presenter.attachView(this)
        accountPresenter.attachView(ssoView)
        presenter.trackOnboardingShown()
    }
}
