package com.lanvonex.mobile.components.settings;

import static com.lanvonex.mobile.components.settings.SettingsTest.launcherLoggedIn;
import static com.lanvonex.mobile.components.settings.SettingsTest.openSettings;
import static com.lanvonex.mobile.components.settings.SettingsTest.shownScreen;
import static com.lanvonex.mobile.components.settings.SettingsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvonex.core.R;
import com.lanvonex.in_app_messaging.ui.settings.mobile.TopicSettingsFragment;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiBackend;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In-app messages from the backend stand-in's messages service (the logged-in session names it): the launcher
 * shows the account's message, and the settings' messages row opens the topic settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InAppMessagesTest {

    /**
     * Static so that every test reads the same served record, which therefore keeps entries from
     * earlier tests in this class.
     */
    private static ZapiBackend backend;

    @BeforeClass
    public static void startBackend() {
        // Runs once, before any test in the class, and keeps the handle that ZapiStandIn.start
        // returns.
        backend = ZapiStandIn.start();
    }

    @Test
    public void theLauncherShowsTheMessageOfASubscribedTopicAndItsCloseButtonClosesIt() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        // The message is added after the launcher has loaded, so the test waits for its title
        // before reading any of its views.
        waitUntil(() -> activity.findViewById(R.id.in_app_message_title) != null);
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.in_app_message_title)).getText().toString());
        // The body is compared after trim, so whitespace around the rendered text does not fail
        // the check.
        assertEquals("Your new TV app is ready.", ((TextView) activity.findViewById(R.id.in_app_message_body)).getText().toString().trim());
        // light text on the message's black background
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.findViewById(R.id.in_app_message_title)).getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.findViewById(R.id.in_app_message_body)).getCurrentTextColor());

        activity.findViewById(R.id.in_app_message_close).performClick();
        // Closing takes the message view out of the hierarchy rather than hiding it, because the
        // wait expects findViewById to return null.
        waitUntil(() -> activity.findViewById(R.id.in_app_message) == null);
    }

    @Test
    public void theMessagesRowOpensTheTopicsAndASwitchedTopicIsStoredByTheService() throws Exception {
        MobileActivity activity = launcherLoggedIn();
        waitUntil(() -> activity.findViewById(R.id.in_app_message) != null);
        View row = openSettings(activity).requireView().findViewById(R.id.settings_in_app_messages_layout);
        assertTrue(row.isShown());
        row.performClick();
        CompoundButton offers = topicSwitch(activity, "Offers");
        // This account starts with Offers off, so the click below turns it on.
        assertFalse(offers.isChecked());
        offers.performClick();
        // Waiting for the recorded PUT means that reopening reads the stored topics instead of
        // racing the write.
        waitUntil(() -> backend.served.contains("PUT /iam/topics"));

        // reopened, the topics come from the service again
        activity.onDismissed();
        // onDismissed takes the topic screen away, and the test waits until the settings screen is
        // back with its view built.
        waitUntil(() -> shownScreen(activity) instanceof SettingsFragment && shownScreen(activity).getView() != null);
        shownScreen(activity).requireView().findViewById(R.id.settings_in_app_messages_layout).performClick();
        // Checked only if the service kept the PUT, because the topics are read again from it.
        assertTrue(topicSwitch(activity, "Offers").isChecked());
    }

    @Test
    public void eachTopicSwitchChangesOnlyItsOwnTopic() throws Exception {
        // an account of its own: News on, Offers off, as the other test leaves the viewer's otherwise
        StandInSession.logInApp("free@example.com", "free-pass");
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        openSettings(activity).requireView().findViewById(R.id.settings_in_app_messages_layout).performClick();
        // Baseline count, because served accumulates across tests. With 3 PUTs already recorded,
        // the waits below expect 4 and then 5.
        long puts = backend.served.stream().filter("PUT /iam/topics"::equals).count();
        topicSwitch(activity, "News").performClick();
        // Each switch's write lands before the next switch is tapped, so the two PUTs arrive in
        // order.
        waitUntil(() -> backend.served.stream().filter("PUT /iam/topics"::equals).count() == puts + 1);
        topicSwitch(activity, "Offers").performClick();
        waitUntil(() -> backend.served.stream().filter("PUT /iam/topics"::equals).count() == puts + 2);

        activity.onDismissed();
        waitUntil(() -> shownScreen(activity) instanceof SettingsFragment && shownScreen(activity).getView() != null);
        shownScreen(activity).requireView().findViewById(R.id.settings_in_app_messages_layout).performClick();
        // News was on and Offers was off, so both flipping shows that each PUT carried only its
        // own topic's change.
        assertFalse(topicSwitch(activity, "News").isChecked());
        assertTrue(topicSwitch(activity, "Offers").isChecked());
    }

    @Test
    public void aMessagesOpenSettingsActionOpensTheSettings() throws Exception {
        StandInSession.logInApp("box@example.com", "box-pass"); // the stand-in's account with that message
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.in_app_message_title) != null);
        assertEquals("Your settings", ((TextView) activity.findViewById(R.id.in_app_message_title)).getText().toString());
        activity.findViewById(R.id.in_app_message_action).performClick();
        // The action both opens the settings and removes the message, and both are checked in one
        // wait.
        waitUntil(() -> shownScreen(activity) instanceof SettingsFragment && activity.findViewById(R.id.in_app_message) == null);
    }

    /** Waits for the topic settings' row of [title] and returns its switch. */
    private static CompoundButton topicSwitch(MobileActivity activity, String title) throws Exception {
        // A one-element array, so the lambda can hand its result out while the local stays
        // effectively final.
        CompoundButton[] found = {null};
        waitUntil(() -> {
            // Returns false until the topic screen is shown with its view, so waitUntil keeps
            // polling.
            if (!(shownScreen(activity) instanceof TopicSettingsFragment) || shownScreen(activity).getView() == null) return false;
            // The fragment's root view is the list itself.
            RecyclerView list = (RecyclerView) shownScreen(activity).requireView();
            // Only attached children are scanned, so a topic row that is off screen is never found
            // and the wait fails.
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (title.equals(((TextView) item.findViewById(R.id.messages_settings_title)).getText().toString())) {
                    found[0] = item.findViewById(R.id.messages_settings_switch);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
