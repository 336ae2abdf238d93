/*
 * Callback contract that receives an in-app message's action type and its dismissal.
 */
package inappmessaging

import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

interface InAppMessageActionListener {
    fun handleAction(actionType: InAppMessageActionType)
    fun onDismiss()
}
