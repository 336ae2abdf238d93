/*
 * Shows at most one in-app message at a time over the activity. refresh gives a new notifier the
 * component's shared message manager and starts a load. onMessagesLoaded picks the first message
 * the manager accepts and adds its fragment. The user's answer comes back through handleAction or
 * onDismiss, which report it to the manager. The field shown links these steps: it is set when a
 * fragment is added and cleared by either answer.
 */
package app.inappmessage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.drawer.NavigationDrawerFragment
import app.inappmessaging.di.InAppMessagingComponent
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import com.lanvonex.in_app_messaging.data.model.InAppMessagesResponse
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager
import com.lanvonex.in_app_messaging.manager.MessageNotifier
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageFragment
import com.lanvonex.mobile.models.DrawerItem
import components.ComponentProvider
import inappmessaging.InAppMessageActionListener
import kotlinx.coroutines.launch

/**
 * The launcher's in-app messages, for tenants with in-app messaging: [refresh] loads the account's
 * messages from the messages service (MessageNotifier); the first one that the activity's
 * [manager] still shows appears over the screen (InAppMessageFragment), and the user's answer goes
 * back to the manager. An account with messages is eligible for the settings' messages row.
 */
class InAppMessagePresenter(
    private val activity: FragmentActivity,
    private val manager: InAppMessagingManager,
    private val appSettings: AppSettings,
    private val variant: DefaultTenantConfig,
) : InAppMessageListener, InAppMessageActionListener {

    /**
     * The message whose fragment is on screen; while it is set no other message is added, and it
     * tells handleAction and onDismiss which message to report.
     */
    private var shown: InAppMessage? = null

    fun refresh() {
        // With messaging off no notifier is made, so onMessagesLoaded is never called.
        if (!variant.isInAppMessagingEnabled()) return
        val notifier = MessageNotifier()
        // An IllegalArgumentException from the component lookup ends the refresh with a log entry
        // and no load.
        try {
            (activity.application as ComponentProvider)
                .provideComponent<InAppMessagingComponent>(InAppMessagingComponent::class).injectNotifier(notifier)
        } catch (e: IllegalArgumentException) {
            Logger.error(TAG, "no in-app messaging for this session", e)
            return
        }
        // The notifier gets this presenter as its listener, so the messages arrive in
        // onMessagesLoaded.
        notifier.refresh(this)
    }

    override fun onMessagesLoaded(inAppMessagesResponse: InAppMessagesResponse) {
        val messages = inAppMessagesResponse.messages
        // Eligibility is only ever set to true here; an empty response leaves the earlier value as
        // it was.
        if (messages.isNotEmpty()) appSettings.setInAppMessageEligible(true)
        // The block runs in the activity's lifecycleScope, so it runs on the main thread and is
        // cancelled once the activity is destroyed.
        activity.lifecycleScope.launch {
            val fragments = activity.supportFragmentManager
            if (shown != null || fragments.isStateSaved || fragments.findFragmentByTag(InAppMessageFragment.TAG) != null) return@launch
            // Example: for messages [A, B], where shouldShow(A) is false and shouldShow(B) is
            // true, B is shown; if no message is accepted, nothing is shown.
            val message = messages.firstOrNull { manager.shouldShow(it) } ?: return@launch
            // another load (a session emission soon after this one's) may have shown one meanwhile
            if (shown != null) return@launch
            shown = message
            val fragment = InAppMessageFragment.newInstance(message, manager.onShown(message))
            fragment.actionListener = this@InAppMessagePresenter
            // The fragment goes over the activity's content view under InAppMessageFragment.TAG,
            // which the check above looks up to spot a message already on screen.
            fragments.beginTransaction().add(android.R.id.content, fragment, InAppMessageFragment.TAG).commitAllowingStateLoss()
        }
    }

    override fun handleAction(actionType: InAppMessageActionType) {
        // An action with no message on screen is ignored; shown is cleared first so the next load
        // may show another message.
        val message = shown ?: return
        shown = null
        manager.onActioned(message)
        val target = message.actionTarget
        // Only a URL or deeplink action that has a target opens a view intent, so OPEN_URL with a
        // null target is only reported to the manager.
        if (target != null && (actionType == InAppMessageActionType.OPEN_URL || actionType == InAppMessageActionType.DEEPLINK)) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
            } catch (e: ActivityNotFoundException) {
                Logger.error(TAG, "nothing opens $target", e)
            }
        }
        // Settings open only when the activity implements DrawerItemListener; otherwise the action
        // is dropped.
        if (actionType == InAppMessageActionType.OPEN_SETTINGS) {
            (activity as? NavigationDrawerFragment.DrawerItemListener)?.onItemSelected(DrawerItem.SETTINGS)
        }
    }

    override fun onDismiss() {
        // After handleAction has cleared shown, a later dismiss reports nothing, so an actioned
        // message is not also reported as dismissed.
        shown?.let(manager::onDismissed)
        shown = null
    }

    private companion object {
        const val TAG = "InAppMessagePresenter"
    }
}
