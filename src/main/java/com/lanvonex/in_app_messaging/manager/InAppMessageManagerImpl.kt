package com.lanvonex.in_app_messaging.manager

import analytics.events.InAppMessageViewEvent
import android.content.Context
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.in_app_messaging.data.InAppMessagingStore
import com.lanvonex.in_app_messaging.data.InAppMessagingData
import com.lanvonex.in_app_messaging.data.MessageStorage
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import kotlinx.coroutines.withContext
import tracking.Tracker

/**
 * Shows a message until it was seen config.minimumViewCount times (views counted on the io
 * dispatcher); the user's answer goes to the tracker. The promotion bridge is kept for the bridge
 * events of promotions; messages send none.
 */
class InAppMessageManagerImpl(
    context: Context,
    private val actionTypeProvider: InAppMessagingStore,
    private val tracker: Tracker,
    private val config: InAppMessagingData,
    private val promotionBridge: BridgeTrackerRepository,
    private val dispatcherProvider: DispatcherProvider,
) : InAppMessagingManager {
    private val storage = MessageStorage(context)

    override suspend fun shouldShow(message: InAppMessage): Boolean =
        withContext(dispatcherProvider.io) { storage.viewCount(message.code) < config.minimumViewCount }

    override suspend fun onShown(message: InAppMessage): InAppMessageActionType {
        withContext(dispatcherProvider.io) { storage.countView(message.code) }
        return actionTypeProvider.actionTypeOf(message)
    }

    override fun onActioned(message: InAppMessage) {
        tracker.track(InAppMessageViewEvent.InAppMessageActionedEvent(message.code))
    }

    override fun onDismissed(message: InAppMessage) {
        tracker.track(InAppMessageViewEvent.InAppMessageDismissedEvent(message.code))
    }
}
