package com.lanvonex.in_app_messaging.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvonex.in_app_messaging.usecase.GetCachedMessagesUseCase
import kotlinx.coroutines.launch
import markdown.MarkdownRenderer
import javax.inject.Inject

/** The list of the user's messages, each as its title above its text. */
class InAppMessageFragment : Fragment() {
    @Inject lateinit var getCachedMessagesUseCase: GetCachedMessagesUseCase
    @Inject lateinit var markdownRenderer: MarkdownRenderer

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val messages = runCatching { getCachedMessagesUseCase() }.getOrDefault(emptyList())
            messages.forEach { message ->
                list.addView(TextView(view.context).apply { text = message.title })
                list.addView(TextView(view.context).apply { text = markdownRenderer.render(message.body) })
            }
        }
    }
}
