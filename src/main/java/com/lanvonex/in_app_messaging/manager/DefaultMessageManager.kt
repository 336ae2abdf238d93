/*
 * All collaborators except the dispatcher arrive by member injection, so the injector must run
 * before any method is called. The dispatcher is used only for the local view counter. Loading
 * asks the service for the messages of the topics currently held by topicManager. When a message
 * is shown, it is counted on the device before it is marked read on the service. The user's answer
 * is sent to the analytics tracker first and then to the service.
 */
package com.lanvonex.in_app_messaging.manager

import analytics.events.InAppMessageViewEvent
import com.lanvonex.in_app_messaging.data.MessageStorage
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.usecase.DismissMessageUseCase
import com.lanvonex.in_app_messaging.usecase.GetMessagesUseCase
import com.lanvonex.in_app_messaging.usecase.MarkAsReadUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import tracking.Tracker
import javax.inject.Inject

/**
 * Shows the unread messages of the subscribed topics; a shown message is marked read, and the
 * user's answer is tracked and reported to the service.
 */
class DefaultMessageManager(private val dispatcher: CoroutineDispatcher) : MessageManager {
    /**
     * Reading any of these fields before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var topicManager: TopicManager
    @Inject lateinit var getMessagesUseCase: GetMessagesUseCase
    @Inject lateinit var markAsReadUseCase: MarkAsReadUseCase
    @Inject lateinit var trackMessageUseCase: TrackMessageUseCase
    @Inject lateinit var dismissMessageUseCase: DismissMessageUseCase
    @Inject lateinit var messageStorage: MessageStorage
    @Inject lateinit var tracker: Tracker

    /**
     * Read messages are filtered out here even if the service returns them; topics is read at call
     * time, so a subscription change applies from the next load.
     */
    override suspend fun loadMessages(): List<InAppMessage> =
        getMessagesUseCase(topicManager.topics).filterNot { it.isRead }

    override suspend fun onShown(message: InAppMessage) {
        // The count is a SharedPreferences write moved onto the given dispatcher; because it runs
        // before markAsRead, a failing service call still leaves the view counted.
        withContext(dispatcher) { messageStorage.countView(message.code) }
        markAsReadUseCase(message.code)
    }

    override suspend fun onActioned(message: InAppMessage) {
        // The analytics event goes out first, so it is already sent even if trackMessageUseCase
        // throws.
        tracker.track(InAppMessageViewEvent.InAppMessageActionedEvent(message.code))
        trackMessageUseCase(message.code, "actioned")
    }

    override suspend fun onDismissed(message: InAppMessage) {
        tracker.track(InAppMessageViewEvent.InAppMessageDismissedEvent(message.code))
        dismissMessageUseCase(message.code)
    }
}
