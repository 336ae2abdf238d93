/*
 * Binds one settings row: a title, a description and a switch whose state and enabled flag come
 * from the model. User changes of the switch go to the listener with the model's id and the new
 * value. A locked model leaves the switch disabled.
 */
package messages.settings

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.android.coremodule.util.bindView as bindViewHolderView
import com.lanvonex.core.R
import ui.ForgotPasswordStepView
import uimodel.MessagesSettingsUiModel

class MessagesSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView by bindViewHolderView(R.id.messages_settings_title)
    private val subtitleView: TextView by bindViewHolderView(R.id.messages_settings_subtitle)
    private val toggle: Switch by bindViewHolderView(R.id.messages_settings_switch)

    private var listener: ForgotPasswordStepView? = null

    fun bind(messagesSettingsUiModel: MessagesSettingsUiModel) {
        titleView.text = messagesSettingsUiModel.title
        subtitleView.text = messagesSettingsUiModel.description
        // a recycled holder's listener is of its earlier topic: dropped before the state is set
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = messagesSettingsUiModel.isChecked
        toggle.isEnabled = !messagesSettingsUiModel.isLocked
        // The lambda captures this model's id and reads the listener field only when the switch
        // changes. A null listener drops the change, and a later setListener still takes effect.
        toggle.setOnCheckedChangeListener { button, isChecked ->
            listener?.onMessageSettingChanged(messagesSettingsUiModel.id, isChecked)
        }
    }

    fun setListener(listener: ForgotPasswordStepView?) {
        this.listener = listener
    }
}
