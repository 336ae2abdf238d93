/*
 * Builds the in-app messaging graph from a module and three values that the Builder collects. Each
 * inject method fills a target's fields, drawing on lazily made shared objects. The network
 * service, topic manager and message manager are created on first use and kept for the component's
 * life. Repositories and markdown renderers are made anew on each call. Each manager is injected
 * as it is created, so every target receives a filled instance.
 */
package app.inappmessaging.di

import android.content.Context
import bridge.InAppMessagingBridgeInfo
import com.google.gson.Gson
import com.lanvonex.in_app_messaging.data.MessagesRepository
import com.lanvonex.in_app_messaging.data.RemoteMessagesRepository
import com.lanvonex.in_app_messaging.manager.DefaultMessageManager
import com.lanvonex.in_app_messaging.manager.DefaultTopicManager
import com.lanvonex.in_app_messaging.manager.MessageNotifier
import com.lanvonex.in_app_messaging.manager.TopicManager
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageFragment
import com.lanvonex.in_app_messaging.ui.settings.mobile.TopicSettingsFragment
import messageviewer.MessageViewer
import messagingapi.InAppMessagingService
import tracking.Tracker

/**
 * InAppMessagingComponent written by hand as Dagger would generate it. Like the module, it scopes
 * nothing except the service connection, the topic manager and the message manager, which every
 * injection shares.
 */
internal class DaggerInAppMessagingComponent private constructor(
    private val module: InAppMessagingModule,
    private val context: Context,
    private val tracker: Tracker,
    private val bridgeInfo: InAppMessagingBridgeInfo,
) : InAppMessagingComponent {

    /**
     * Used only to build Retrofit for the service.
     */
    private val gson: Gson by lazy { module.provideGson() }
    /**
     * The HTTP client and Retrofit are built inside this lazy block, so the network stack is made
     * once, when the service is first needed.
     */
    private val service: InAppMessagingService by lazy {
        module.provideInAppMessagingService(
            module.provideRetrofit(module.provideOkHttpClient(bridgeInfo), gson, bridgeInfo)
        )
    }
    /**
     * The cast needs provideTopicManager to return a DefaultTopicManager; any other type throws
     * ClassCastException on first access.
     */
    private val topicManager: TopicManager by lazy { module.provideTopicManager().also { injectTopicManager(it as DefaultTopicManager) } }
    /**
     * injectManager reads topicManager, so the first access to the message manager also creates
     * the topic manager.
     */
    private val messageManager by lazy { module.provideMessageManager().also { injectManager(it as DefaultMessageManager) } }

    /**
     * A new repository on each call: the three use cases in injectManager each get their own
     * instance, all sharing one service.
     */
    private fun messagesRepository(): MessagesRepository = module.provideMessagesRepository(service)
    private fun remoteMessagesRepository(): RemoteMessagesRepository = module.provideRemoteMessagesRepository(service)
    /**
     * A new renderer on each injection, so the fragment and the viewer never share one.
     */
    private fun markdownRenderer() = module.provideMarkdownRenderer(module.provideMarkwonProvider(context))

    override fun injectFragment(fragment: InAppMessageFragment) {
        fragment.markdownRenderer = markdownRenderer()
    }

    override fun injectTopicSettings(fragment: TopicSettingsFragment) {
        fragment.presenter = module.provideTopicSettingsPresenter(topicManager)
    }

    override fun injectViewer(inAppMessageViewer: MessageViewer) {
        inAppMessageViewer.markdownRenderer = markdownRenderer()
        // The viewer and the notifier receive the same message manager.
        inAppMessageViewer.messageManager = messageManager
    }

    override fun injectNotifier(inAppMessageNotifier: MessageNotifier) {
        inAppMessageNotifier.messageManager = messageManager
    }

    /**
     * Public through the interface: calling it on another DefaultMessageManager gives it the
     * shared topic manager but new use cases and new storage.
     */
    override fun injectManager(messageManager: DefaultMessageManager) {
        messageManager.topicManager = topicManager
        messageManager.getMessagesUseCase = module.provideGetMessagesUseCase(messagesRepository())
        messageManager.markAsReadUseCase = module.provideMarkAsReadUseCase(messagesRepository())
        messageManager.trackMessageUseCase = module.provideTrackMessageUseCase(messagesRepository())
        messageManager.dismissMessageUseCase = module.provideDismissMessageUseCase(remoteMessagesRepository())
        messageManager.messageStorage = module.provideMessageStorage(context)
        messageManager.tracker = tracker
    }

    override fun injectTopicManager(topicManager: DefaultTopicManager) {
        topicManager.updateTopicsUseCase = module.provideUpdateTopicsUseCase(messagesRepository())
        topicManager.getTopicsUseCase = module.provideGetTopicsUseCase(messagesRepository())
    }

    class Builder : InAppMessagingComponent.Builder {
        /**
         * These stay null until set; build refuses to run without all three.
         */
        private var context: Context? = null
        private var tracker: Tracker? = null
        private var bridgeInfo: InAppMessagingBridgeInfo? = null

        override fun withContext(context: Context) = apply { this.context = context }
        override fun withTracker(tracker: Tracker) = apply { this.tracker = tracker }
        override fun withBridgeInfo(bridgeInfo: InAppMessagingBridgeInfo) = apply { this.bridgeInfo = bridgeInfo }

        /**
         * checkNotNull throws IllegalStateException for the first missing value, checked in the
         * order context, tracker, bridge info. Each build makes a new module, so two components
         * share no instances.
         */
        override fun build(): InAppMessagingComponent = DaggerInAppMessagingComponent(
            InAppMessagingModule(),
            checkNotNull(context) { "Context must be set" },
            checkNotNull(tracker) { "Tracker must be set" },
            checkNotNull(bridgeInfo) { "InAppMessagingBridgeInfo must be set" },
        )
    }

    companion object {
        /**
         * Each call returns an independent builder.
         */
        fun builder(): InAppMessagingComponent.Builder = Builder()
    }
}
