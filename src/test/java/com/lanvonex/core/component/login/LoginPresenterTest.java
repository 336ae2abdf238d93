package com.lanvonex.core.component.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.provider.HtmlFormatter;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.stub.backend.ZapiStandIn;

import dagger.internal.DoubleCheck;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The login job: the login form's presenter, built from the app's graph, sends the credentials to
 * the backend stand-in; wrong ones end in an error, the viewer's in a logged-in session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApp.class)
public class LoginPresenterTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void credentialsLogInOrShowAnError() throws Exception {
        // the device is online
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        AppComponent app = ((CoreApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        LoginPresenter presenter = presenter(app);
        List<String> calls = new ArrayList<>();
        presenter.attachView(recording(calls));

        presenter.login("viewer@example.com", "wrong-pass");
        awaitCall(calls, "showError");
        assertFalse(app.getSessionManager().isLoggedIn());

        presenter.login("viewer@example.com", "viewer-pass");
        awaitCall(calls, "onLoginSucceeded");
        assertTrue(app.getSessionManager().isLoggedIn());
    }

    @Test
    public void aViewAttachedAgainGetsTheSignInProvidersState() throws Exception {
        // the view goes and comes back with the same presenter, as the shop page's when it returns from the back stack
        AppComponent app = ((CoreApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        LoginPresenter presenter = presenter(app);
        List<String> first = new ArrayList<>();
        presenter.attachView(recording(first));
        awaitCall(first, "setSsoProviderVerified");
        presenter.detachView();

        List<String> second = new ArrayList<>();
        presenter.attachView(recording(second));
        awaitCall(second, "setSsoProviderVerified");
    }

    /** A presenter built from the app graph's parts. */
    private static LoginPresenter presenter(AppComponent app) {
        return new LoginPresenter(app.getSchedulers(), app.getLicenseProvider(),
                app.getSessionManager(), app.getRetrofitLoader(), app.getUserAgentProvider(), app.getVariant(),
                app.getTimeUtil(), new HtmlFormatter(), app.getFileUtil(), DoubleCheck.lazy(app::getSsoManager),
                app.getSubscriptionTracker(), app.getAnalyticsComponent());
    }

    /** A view that notes the name of each call it gets in [calls]. */
    private LoginPresenter.LoginPresenterView recording(List<String> calls) {
        return (LoginPresenter.LoginPresenterView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginPresenter.LoginPresenterView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    /** Runs the main looper until the view got [name] (the request itself runs on an io thread). */
    private static void awaitCall(List<String> calls, String name) throws InterruptedException {
        for (int i = 0; i < 100 && !calls.contains(name); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(name + " in " + calls, calls.contains(name));
    }
}
