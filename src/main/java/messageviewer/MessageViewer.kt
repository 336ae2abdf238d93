/*
 * The renderer and the message manager are field-injected, so both must be set before show is
 * called. show renders the body, reports to the manager that the message was shown, and on each
 * button reports the outcome and calls the listener without waiting for the report.
 */
package messageviewer

import android.app.AlertDialog
import android.content.Context
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.manager.MessageManager
import inappmessaging.InAppMessageActionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import markdown.MarkdownRenderer
import javax.inject.Inject

/** Shows one message in a dialog: its button runs the message's action, closing dismisses it. */
class MessageViewer {
    @Inject lateinit var markdownRenderer: MarkdownRenderer
    @Inject lateinit var messageManager: MessageManager

    /**
     * The SupervisorJob keeps one failed report from cancelling the scope. Each report also runs
     * inside runCatching, so a failing manager call never reaches the dialog.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun show(context: Context, message: InAppMessage, listener: InAppMessageActionListener): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(message.title)
            .setMessage(markdownRenderer.render(message.body))
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                scope.launch { runCatching { messageManager.onDismissed(message) } }
                listener.onDismiss()
            }
        // Without an action label, the dialog has only the cancel button.
        message.actionLabel?.let { label ->
            builder.setPositiveButton(label) { _, _ ->
                scope.launch { runCatching { messageManager.onActioned(message) } }
                listener.handleAction(message.actionType)
            }
        }
        scope.launch { runCatching { messageManager.onShown(message) } }
        return builder.show()
    }
}
