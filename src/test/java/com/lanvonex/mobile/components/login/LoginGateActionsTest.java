package com.lanvonex.mobile.components.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.lanvonex.core.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.preference.PreferenceManager;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The login gate's actions besides the login itself, from the gate as the launcher opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginGateActionsTest {
    /**
     * The gate under test, rebuilt before each test once its email field has appeared.
     */
    private OnboardingActivity gate;
    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ZapiStandIn.start();
    }

    @Before
    public void openTheGate() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Gives the active network a capability set with internet access, so the gate sees the
        // device as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the consent choice as the consent SDK keeps it once the user has made one
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_TCString", "CPgate").commit();
        // setup() takes the activity through create, start and resume; the form arrives later, so
        // the wait blocks until the email input exists.
        gate = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        waitUntil(() -> gate.findViewById(ViewIds.emailInput) != null);
    }

    @Test
    public void forgotPasswordAsksForAnAddressAndSendsTheResetMail() throws Exception {
        TextView link = gate.findViewById(ViewIds.forgotPasswordText);
        assertTrue(link.isShown());
        link.performClick();
        waitUntil(() -> gate.findViewById(ViewIds.forgotPasswordLayout).isShown());
        // The same message view shows both the empty-address error and the sent notice.
        TextView message = gate.findViewById(ViewIds.forgotPasswordMessage);

        // With no address, the error must be shown at once, since the assertion follows the click
        // without any wait.
        gate.findViewById(ViewIds.forgotPasswordSend).performClick();
        assertEquals(gate.getString(R.string.LOGIN_ERROR_EMPTY_USERNAME), message.getText().toString());

        ((EditText) gate.findViewById(ViewIds.forgotPasswordEmail)).setText("viewer@example.com");
        gate.findViewById(ViewIds.forgotPasswordSend).performClick();
        String sent = gate.getString(R.string.login_reset_mail_sent);
        waitUntil(() -> sent.equals(message.getText().toString()) && message.isShown());
    }

    @Test
    public void backAndTheArrowStepBackFromTheResetStepAndTheSignUpPageToTheForm() throws Exception {
        View form = gate.findViewById(ViewIds.emailInput);
        gate.findViewById(ViewIds.forgotPasswordText).performClick();
        // The reset step replaces the form: the form view is hidden while the reset layout shows.
        waitUntil(() -> gate.findViewById(ViewIds.forgotPasswordLayout).isShown() && !form.isShown());
        gate.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> form.isShown() && !gate.findViewById(ViewIds.forgotPasswordLayout).isShown());
        // the form as it was, with its "Contact support" link
        assertTrue(gate.findViewById(ViewIds.supportText).isShown());

        gate.findViewById(ViewIds.forgotPasswordText).performClick();
        gate.findViewById(ViewIds.backButton).performClick();
        waitUntil(() -> form.isShown() && !gate.findViewById(ViewIds.forgotPasswordLayout).isShown());
        assertTrue(gate.findViewById(ViewIds.supportText).isShown());

        // The sign-up page removes the form, so after back the email input is looked up afresh;
        // back must bring the form back without finishing the gate.
        gate.findViewById(ViewIds.registerLink).performClick();
        waitUntil(() -> gate.findViewById(ViewIds.webView) != null);
        gate.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> gate.findViewById(ViewIds.emailInput) != null && gate.findViewById(ViewIds.emailInput).isShown());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void socialSignInRunsTheProvidersSignInAndBackingOutLeavesTheFormUsable() throws Exception {
        // Google's button also needs Play services on the device (PlayServicesChecker), which this host lacks
        assertTrue(gate.findViewById(ViewIds.amazonButton).isShown());
        assertTrue(gate.findViewById(ViewIds.facebookButton).isShown());
        gate.findViewById(ViewIds.facebookButton).performClick();
        // The provider's sign-in is started for a result; the test waits until the shadow has
        // recorded it, then checks which activity it targets.
        waitUntil(() -> shadowOf(gate).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(gate).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), signIn.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // A cancelled result stands for the user backing out; the form and submit button must show
        // again with no dialog left.
        shadowOf(gate).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        waitUntil(() -> gate.findViewById(ViewIds.emailInput).isShown() && gate.findViewById(ViewIds.submitButton).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpOpensTheTenantsSignUpPageInTheGatesWebView() throws Exception {
        TextView signUp = gate.findViewById(ViewIds.registerLink);
        assertTrue(signUp.isShown());
        signUp.performClick();
        waitUntil(() -> gate.findViewById(ViewIds.webView) != null
                && String.valueOf(shadowOf((WebView) gate.findViewById(ViewIds.webView)).getLastLoadedUrl())
                        .startsWith(ZapiStandIn.url() + "web/signup"));
        assertNull(gate.findViewById(ViewIds.emailInput));
    }

    @Test
    public void contactSupportMailsTheTenantsSupportAndTheSignUpButtonOpensTheSignUpPage() throws Exception {
        gate.findViewById(ViewIds.supportText).performClick();
        // The support link starts its mail intent directly, so it is read without a wait.
        Intent mail = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@tvservice.example", String.valueOf(mail.getData()));

        gate.findViewById(ViewIds.registerButton).performClick();
        waitUntil(() -> gate.findViewById(ViewIds.webView) != null
                && String.valueOf(shadowOf((WebView) gate.findViewById(ViewIds.webView)).getLastLoadedUrl())
                        .startsWith(ZapiStandIn.url() + "web/signup"));
    }

    @Test
    public void aWebLoginLinkWithoutAPzuidRefreshesTheSession() throws Exception {
        gate.findViewById(ViewIds.registerLink).performClick();
        waitUntil(() -> gate.findViewById(ViewIds.webView) != null);
        WebView page = gate.findViewById(ViewIds.webView);
        // Counts the served requests now, so that only requests made after the link is handled are
        // searched.
        int served = backend.served.size();
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lanvonex://open/login"));
        waitUntil(() -> backend.served.subList(served, backend.served.size()).contains("POST /zapi/v3/session/hello"));
    }

    @Test
    public void theGateRunsTheConsentBannerAndReadsTheStoredChoiceBack() throws Exception {
        // the stand-in SDK notes a banner it has shown; the flow's end stores the SDK's consent string
        assertTrue(gate.getSharedPreferences("ot_standin", 0).getBoolean("banner_shown", false));
        // The consent string read back must be the one put in the default preferences before the
        // gate opened.
        waitUntil(() -> "CPgate".equals(((MobileApp) gate.getApplication()).getApplicationComponent().getTcfManager().consentString()));
    }

    /**
     * Polls at most 200 times, each time sleeping 50 ms and advancing the main looper by 100 ms.
     * That gives up after about 10 s of sleep plus the work run, and the final assertion fails the
     * test if the condition still does not hold.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }
}
