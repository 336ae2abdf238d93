/*
 * Callback that is handed the in-app messages response once it has loaded.
 */
package app.inappmessage

import com.lanvonex.in_app_messaging.data.model.InAppMessagesResponse

interface InAppMessageListener {

    fun onMessagesLoaded(inAppMessagesResponse: InAppMessagesResponse)

}
