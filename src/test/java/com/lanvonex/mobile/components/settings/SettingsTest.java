package com.lanvonex.mobile.components.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.lanvonex.stub.ShownTextsKt.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.lanvonex.core.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.MobileApp;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import environment.ApiEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import session.ZSessionManager;

/**
 * The settings screen, opened from the launcher's drawer once logged in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        // The handle is not kept here, because these tests read state through views and the
        // session manager instead.
        ZapiStandIn.start();
    }

    @Test
    public void theDrawersSettingsEntryOpensTheSettingsAndTheirCloseButtonReturns() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        SettingsFragment settings = openSettings(activity);
        // The logout row being shown confirms that the settings view is laid out and visible
        // before the checks.
        assertTrue(settings.requireView().findViewById(R.id.settings_logout_item).isShown());
        // the action bar names the settings, not the screen below them
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());

        Toolbar toolbar = settings.requireView().findViewById(ViewIds.toolbar);
        // Every ImageButton child of the toolbar is clicked, because the close button is found by
        // its type, not by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the close button
            }
        }
        waitUntil(() -> !(shownScreen(activity) instanceof SettingsFragment));
    }

    @Test
    public void theAccountRowShowsTheLogin() throws Exception {
        SettingsFragment settings = openSettings(launcherLoggedIn());
        TextView account = settings.requireView().findViewById(R.id.settings_email_text_view);
        assertEquals("Logged in as viewer@example.com", account.getText().toString());
    }

    @Test
    public void logOutEndsTheSessionClosesTheSettingsAndOpensTheGateAlsoOnANewStart() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        // The session manager comes from the app's component, so the login state can be read
        // directly rather than through the UI.
        ZSessionManager sessions = ((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getSessionManager();
        openSettings(activity).requireView().findViewById(R.id.settings_logout_item).performClick();
        // Logout ends the session and closes the settings asynchronously, so both are awaited in
        // one condition.
        waitUntil(() -> !sessions.isLoggedIn() && !(shownScreen(activity) instanceof SettingsFragment));
        // Consumes the gate start that the logged-out launcher made.
        assertGateStarted(activity);

        // A freshly built activity, with no session stored, must open the gate too, which shows
        // the logout outlasted the first activity.
        assertGateStarted(Robolectric.buildActivity(MobileActivity.class).setup().get());
        // logged out, the hub shows no recordings lane; after a login again it is the account's, as after the first
        assertFalse(waitFor(activity, shown -> shown.contains("movies") && !shown.contains("recordings")).contains("recordings"));
        // Logs in again without building a new activity, so the same activity must pick up the new
        // session's recordings lane.
        StandInSession.logInApp();
        assertTrue(waitFor(activity, shown -> shown.contains("recordings")).contains("recordings"));
    }

    @Test
    public void changedSettingsAreStoredAndShownOnReopening() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        SettingsFragment settings = openSettings(activity);
        // The spinner's positions are taken to follow Bitrate's declaration order, so HIGH's
        // ordinal is its position.
        int high = Bitrate.HIGH.ordinal();
        Spinner mobile = settings.requireView().findViewById(R.id.settings_mobile_spinner);
        CompoundButton pip = settings.requireView().findViewById(R.id.settings_pip_item);
        // Precondition: HIGH is not already selected, so selecting it is a real change.
        assertNotEquals(high, mobile.getSelectedItemPosition());
        boolean pipWas = pip.isChecked();
        mobile.setSelection(high);
        pip.performClick();
        // Runs the spinner's selection callback and the switch's change before the screen is
        // dismissed.
        ShadowLooper.idleMainLooper();
        // Closes the settings, so the reopen below builds a new view from stored values.
        activity.onDismissed();
        waitUntil(() -> !(shownScreen(activity) instanceof SettingsFragment));

        settings = openSettings(activity);
        assertEquals(high, ((Spinner) settings.requireView().findViewById(R.id.settings_mobile_spinner)).getSelectedItemPosition());
        assertEquals(!pipWas, ((CompoundButton) settings.requireView().findViewById(R.id.settings_pip_item)).isChecked());
    }

    @Test
    public void tappingTheVersionUnlocksTheDeveloperSectionWithItsEnvironmentPicker() throws Exception {
        SettingsFragment settings = openSettings(launcherLoggedIn());
        View version = settings.requireView().findViewById(R.id.settings_version_item);
        assertFalse(settings.requireView().findViewById(R.id.settings_developer_settings_item).isShown());
        // Seven taps on the version row unlock the developer section, which is hidden before them.
        for (int i = 0; i < 7; i++) {
            version.performClick();
        }
        // The environment spinner belongs to the unlocked developer section.
        assertTrue(settings.requireView().findViewById(R.id.settings_api_spinner).isShown());
    }

    @Test
    public void aConfirmedEnvironmentChangeLogsOutThenRestartsTheApp() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        ZSessionManager sessions = ((MobileApp) RuntimeEnvironment.getApplication()).getApplicationComponent().getSessionManager();
        SettingsFragment settings = openSettings(activity);
        for (int i = 0; i < 7; i++) {
            settings.requireView().findViewById(R.id.settings_version_item).performClick();
        }
        ((Spinner) settings.requireView().findViewById(R.id.settings_api_spinner)).setSelection(ApiEnvironment.QA.ordinal());
        // Picking QA asks for confirmation in an AlertDialog, and the positive button below
        // confirms it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed change ends the session before the restart.
        waitUntil(() -> !sessions.isLoggedIn());

        // the restart relaunches the launcher in a fresh task (the old task, with any gate it opened, is cleared)
        Intent[] started = {null};
        waitUntil(() -> {
            // Drains started intents until the PhoenixActivity one appears, skipping any other
            // start such as the gate.
            for (Intent next; started[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (PhoenixActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        Intent restart = started[0];
        // ProcessPhoenix carries the intents to relaunch in the phoenix_restart_intents extra, and
        // the first of them is the launcher.
        Intent relaunch = restart.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(MobileActivity.class.getName(), relaunch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the relaunch clears the old task.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the old launcher started
        }
        // A launcher built from the relaunch intent, with the session now ended, opens the gate.
        assertGateStarted(Robolectric.buildActivity(MobileActivity.class, relaunch).setup().get());
    }

    @Test
    public void thePrivacyRowOpensThePreferenceCentreAndTheStoredChoiceIsReadBack() throws Exception {
        SettingsFragment settings = openSettings(launcherLoggedIn());
        View privacy = settings.requireView().findViewById(R.id.privacy_settings_item);
        assertTrue(privacy.isShown());
        // the choice as the consent SDK stores it once the user has made one in the preference centre
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_TCString", "CPchoice").commit();
        privacy.performClick();
        // IABTCF_TCString is the key under which the IAB TCF standard stores the consent string in
        // the default shared preferences. The manager must read back the value written above.
        waitUntil(() -> "CPchoice".equals(settings.getTcfManager().consentString()));
    }

    @Test
    public void theSettingsShowTheDevicesMaskedUuid() throws Exception {
        SettingsFragment settings = openSettings(launcherLoggedIn());
        TextView uuid = settings.requireView().findViewById(R.id.settings_uuid_item);
        assertTrue(uuid.isShown());
        // The device id is shown as four asterisks and then two groups of four lowercase hex
        // digits, for example "Device ID: **** 3fa9 0c12". The text is passed as the failure
        // message.
        assertTrue(uuid.getText().toString(), uuid.getText().toString().matches("Device ID: \\*{4} [0-9a-f]{4} [0-9a-f]{4}"));
    }

    @Test
    public void sendFeedbackAndVisitSupportOpenTheTenantsFeedbackMailAndSupportPage() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        SettingsFragment settings = openSettings(activity);
        // Empties the started-activity queue, so the next intent read is the one the feedback row
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the launcher started
        }
        settings.requireView().findViewById(R.id.settings_feedback_item).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A SENDTO intent with a mailto URI addresses the feedback mail.
        assertEquals("mailto:support@tvservice.example", String.valueOf(mail.getData()));

        settings.requireView().findViewById(R.id.settings_support_item).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ZapiStandIn.url() + "web/support", String.valueOf(page.getData())); // the web pages follow zapi.url
        // the page is served, as a browser opening the link gets it
        okhttp3.Request open = new okhttp3.Request.Builder().url(String.valueOf(page.getData())).build();
        // try-with-resources closes the response and releases its connection.
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(open).execute()) {
            assertTrue(answer.isSuccessful() && answer.body().string().contains("<h1>Support</h1>"));
        }
    }

    static void assertGateStarted(MobileActivity activity) {
        // Idles the looper so any pending activity start is issued before the queue is read.
        ShadowLooper.idleMainLooper();
        // Pops the oldest started intent, so the gate must be the first start recorded since the
        // last read or drain.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    static MobileActivity launcherLoggedIn() throws Exception {
        StandInSession.logInApp();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        // Lets the launcher's startup work posted to the main looper run before the activity is
        // returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the drawer's settings entry and waits for the settings screen. */
    static SettingsFragment openSettings(MobileActivity activity) throws Exception {
        NavigationView drawer = activity.findViewById(ViewIds.navigation_view);
        // performIdentifierAction returns true only when the menu item's action was handled.
        assertTrue(drawer.getMenu().performIdentifierAction(ViewIds.menu_settings, 0));
        waitUntil(() -> shownScreen(activity) instanceof SettingsFragment && shownScreen(activity).getView() != null);
        return (SettingsFragment) shownScreen(activity);
    }

    static Fragment shownScreen(MobileActivity activity) {
        // The screen shown is whatever fragment occupies the main container.
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.mainContainer);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of a 50 ms sleep and 100 ms of looper time, which is about 10 s of real
        // time and 20 s of looper time.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Evaluates the condition once more, so a timeout fails as an assertion.
        assertTrue(condition.call());
    }
}
