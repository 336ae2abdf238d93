/*
 * Restarts the app by starting PhoenixActivity, passing it the given intents and the current
 * process id as extras. The first intent is flagged to open in a new task.
 */
package app.restart;

import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.PhoenixActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class PhoenixRestarter {
    public static void restartWithIntents(Context context, Intent... intents){
        // A null array fails here with NullPointerException. An empty one is rejected because
        // intents[0] is read next.
        if(intents.length < 1){
            throw new IllegalArgumentException("intents cannot be empty");
        }

        // This changes the caller's first Intent in place. NEW_TASK plus CLEAR_TASK start it in a
        // new task after clearing any existing one.
        intents[0].addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        Intent restartIntent = new Intent(context, PhoenixActivity.class);
        // Needed when context is not an Activity, because starting an activity from such a context
        // requires NEW_TASK.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartIntent.putParcelableArrayListExtra(
                "phoenix_restart_intents", new ArrayList<>(Arrays.asList(intents))
        );
        restartIntent.putExtra(
                "phoenix_main_process_pid", android.os.Process.myPid()
        );

        context.startActivity(restartIntent);
    }
}
