/*
 * Builds its whole layout in code from the arguments that newInstance stores, so a recreated
 * fragment rebuilds from the saved Bundle. The Markdown renderer is injected in onAttach, which
 * runs before onCreateView renders the body. Each button removes the fragment first and only then
 * calls actionListener. That listener is a plain field, so it is not kept in the saved state.
 */
package com.lanvonex.in_app_messaging.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.inappmessaging.di.InAppMessagingComponent
import com.lanvonex.core.R
import com.lanvonex.in_app_messaging.data.model.InAppMessage
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import components.ComponentProvider
import inappmessaging.InAppMessageActionListener
import markdown.MarkdownRenderer
import javax.inject.Inject

/**
 * One in-app message over the screen: its title, its Markdown text, its button (when it has one),
 * which runs the message's action, and a close button. Both close the message and tell [actionListener].
 */
class InAppMessageFragment : Fragment() {
    @Inject lateinit var markdownRenderer: MarkdownRenderer

    /** Set by whoever shows the message; a message restored without one closes. */
    var actionListener: InAppMessageActionListener? = null

    /**
     * The application context must implement ComponentProvider; otherwise the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as ComponentProvider)
            .provideComponent<InAppMessagingComponent>(InAppMessagingComponent::class).injectFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was built without arguments, for instance not
        // through newInstance.
        val args = requireArguments()
        val context = inflater.context
        val root = LinearLayout(context).apply {
            id = R.id.in_app_message
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.BLACK)
            // Being clickable, the root consumes taps so they do not reach the views underneath
            // the message.
            isClickable = true
            // These padding values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
        }
        root.addView(TextView(context).apply { id = R.id.in_app_message_title; text = args.getString(TITLE); setTextColor(Color.WHITE) })
        root.addView(TextView(context).apply {
            id = R.id.in_app_message_body
            setTextColor(Color.WHITE)
            text = markdownRenderer.render(args.getString(BODY).orEmpty())
        })
        // A message without an actionLabel gets no action button, whatever its action type.
        args.getString(ACTION_LABEL)?.let { label ->
            root.addView(Button(context).apply {
                id = R.id.in_app_message_action
                text = label
                setOnClickListener {
                    close()
                    // ACTION_TYPE holds an enum name written by newInstance, so valueOf finds it;
                    // the !! throws only for arguments set some other way.
                    actionListener?.handleAction(InAppMessageActionType.valueOf(args.getString(ACTION_TYPE)!!))
                }
            })
        }
        root.addView(Button(context).apply {
            id = R.id.in_app_message_close
            setText(R.string.in_app_message_close)
            setOnClickListener {
                // Closing works as for the action button; only the listener callback differs.
                close()
                actionListener?.onDismiss()
            }
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView has already built the views, so the message is removed
        // right after it is laid out.
        if (actionListener == null) close()
    }

    private fun close() {
        // commitAllowingStateLoss lets the removal run even after the state was saved; the removal
        // may then be lost when the fragment is restored.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "in_app_message"
        private const val TITLE = "title"
        private const val BODY = "body"
        private const val ACTION_LABEL = "action_label"
        private const val ACTION_TYPE = "action_type"

        /** [actionType] is what the message's button does in this app. */
        fun newInstance(message: InAppMessage, actionType: InAppMessageActionType) = InAppMessageFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, message.title)
                putString(BODY, message.body)
                // A null label is stored as null, which later hides the action button.
                putString(ACTION_LABEL, message.actionLabel)
                // The enum's name is stored, not its JSON value, because the click handler reads
                // it back with valueOf.
                putString(ACTION_TYPE, actionType.name)
            }
        }
    }
}
