/*
 * Listens for broadcasts whose action is "lanvonex_ff" and passes them to the feature flag
 * manager's command handler, which looks up each requested key as a string extra of the intent.
 * Whatever text the handler returns is logged and shown as a long toast. register must be called
 * with the application before any broadcast can arrive.
 */
package app.featureflags3

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.Toast
import app.featureflags.FeatureFlags
import com.lanvonex.android.coremodule.Logger

class FeatureFlagToggleReceiver(private val featureFlagManager: FeatureFlags) : BroadcastReceiver() {

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register(application: Application) {
        val flag = "lanvonex_ff"
        // From Android 13 a receiver must declare whether it is exported; exporting lets
        // broadcasts from outside the app, such as a shell command, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(this, IntentFilter(flag), Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            application.registerReceiver(this, IntentFilter(flag))
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.apply {
            // A null result from runCommand means nothing is logged or shown.
            featureFlagManager.runCommand { getStringExtra(it) }?.apply {
                Logger.d("ToggleReceiver", "Feature flag toggled: $this")
                Toast.makeText(context, this, Toast.LENGTH_LONG).show()
            }
        }
    }
}
