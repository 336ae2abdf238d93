/*
 * Lists topic rows in a RecyclerView and passes each switch change to the presenter. The presenter
 * sends rows back through the callback given to attachView. Attaching happens in onViewCreated and
 * detaching in onDestroyView, so the presenter and the adapter refer to this fragment only while
 * its view exists.
 */
package com.lanvonex.in_app_messaging.ui.settings.mobile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inappmessaging.di.InAppMessagingComponent
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.TopicSettingsPresenter
import components.ComponentProvider
import messages.settings.MessagesSettingsAdapter
import ui.ForgotPasswordStepView
import javax.inject.Inject

/** The message topic settings: a switch per topic, which subscribes to it or not. */
class TopicSettingsFragment : Fragment(), ForgotPasswordStepView {
    @Inject lateinit var presenter: TopicSettingsPresenter

    /**
     * The adapter is created once per fragment instance and reused when the view is recreated.
     */
    private val adapter = MessagesSettingsAdapter()

    /**
     * The application context must implement ComponentProvider, and the presenter must be injected
     * before onViewCreated uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as ComponentProvider)
            .provideComponent<InAppMessagingComponent>(InAppMessagingComponent::class).injectTopicSettings(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@TopicSettingsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Switch changes reach this fragment through onMessageSettingChanged.
        adapter.setSettingsListener(this)
        // Each list of rows the presenter emits replaces the adapter's current list.
        presenter.attachView { rows -> adapter.submitList(rows) }
    }

    override fun onDestroyView() {
        // The presenter is detached and the listener cleared before the view goes, so neither rows
        // nor toggles reach a destroyed view.
        presenter.detachView()
        adapter.setSettingsListener(null)
        super.onDestroyView()
    }

    /**
     * id is the topic id from the row, passed on unchanged with its new switch state.
     */
    override fun onMessageSettingChanged(id: String, isChecked: Boolean) {
        presenter.onTopicToggled(id, isChecked)
    }
}
