/*
 * Dagger component that builds the in-app messaging object graph from InAppMessagingModule and
 * injects it into objects created elsewhere, such as fragments and managers.
 */
package app.inappmessaging.di

import android.content.Context
import messageviewer.MessageViewer
import com.lanvonex.in_app_messaging.manager.DefaultMessageManager
import com.lanvonex.in_app_messaging.manager.DefaultTopicManager
import com.lanvonex.in_app_messaging.manager.MessageNotifier
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageFragment
import com.lanvonex.in_app_messaging.ui.settings.mobile.TopicSettingsFragment
import bridge.InAppMessagingBridgeInfo
import tracking.Tracker
import dagger.BindsInstance
import dagger.Component

@Component(modules = [InAppMessagingModule::class])
internal interface InAppMessagingComponent {

    fun injectFragment(fragment: InAppMessageFragment)
    fun injectViewer(inAppMessageViewer: MessageViewer)
    fun injectNotifier(inAppMessageNotifier: MessageNotifier)
    fun injectManager(messageManager: DefaultMessageManager)
    fun injectTopicManager(topicManager: DefaultTopicManager)
    fun injectTopicSettings(fragment: TopicSettingsFragment)

    /**
     * build needs all three instances, and Dagger's generated builder throws IllegalStateException
     * if any of them was not supplied.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun withContext(context: Context): Builder

        @BindsInstance
        fun withTracker(tracker: Tracker): Builder

        // The bridge info supplies the HTTP token and base URL, and the context backs message
        // storage and Markdown rendering.
        @BindsInstance
        fun withBridgeInfo(bridgeInfo: InAppMessagingBridgeInfo): Builder

        fun build(): InAppMessagingComponent
    }
}
