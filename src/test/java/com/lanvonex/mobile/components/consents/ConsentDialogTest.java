package com.lanvonex.mobile.components.consents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.stub.backend.StandInSession;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import session.ZSessionManager;

/**
 * The consents the backend names as required for an account are asked for on the launcher, one dialog each;
 * a confirmation is stored on the backend stand-in, after which none is required any more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentDialogTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void theLauncherAsksForARequiredConsentAndStoresItsConfirmation() throws Exception {
        ZSessionManager sessions = StandInSession.logInApp("new@example.com", "new-pass").getSessionManager();
        // Precondition: this account starts with exactly one required consent, so exactly one
        // dialog is expected.
        assertEquals(1, sessions.getSessionInfo().getConsentRequired().size());
        Robolectric.buildActivity(MobileActivity.class).setup();
        // The dialog may only appear after queued work runs, so the looper is driven until an
        // AlertDialog is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The terms of use of the service.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> sessions.getSessionInfo().getConsentRequired().isEmpty());
        assertTrue(!dialog.isShowing());
    }

    /**
     * Polls up to 200 times, with a 50 ms sleep plus 100 ms of looper time each round. It then
     * asserts the condition, so a timeout fails here.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }
}
