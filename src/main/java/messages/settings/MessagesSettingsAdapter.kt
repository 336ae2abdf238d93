/*
 * Shows settings rows from a submitted list of MessagesSettingsUiModel, matching rows by id and
 * comparing their contents by equality. Each bind hands the holder the listener held at that
 * moment before binding the item. A listener set later therefore reaches a row only when that row
 * is bound again.
 */
package messages.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lanvonex.core.R
import ui.ForgotPasswordStepView
import uimodel.MessagesSettingsUiModel
import extensions.inflate

class MessagesSettingsAdapter : ListAdapter<MessagesSettingsUiModel, MessagesSettingsViewHolder>(diffCallback) {
    private var settingsListener: ForgotPasswordStepView? = null

    override fun onBindViewHolder(holder: MessagesSettingsViewHolder, position: Int) {
        holder.setListener(settingsListener)
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessagesSettingsViewHolder {
        return MessagesSettingsViewHolder(parent.inflate(R.layout.item_messages_settings))
    }

    fun setSettingsListener(settingsListener: ForgotPasswordStepView?) {
        this.settingsListener = settingsListener
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MessagesSettingsUiModel>() {
            // Rows with the same id count as one item, so a changed row is updated in place
            // instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: MessagesSettingsUiModel, newItem: MessagesSettingsUiModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MessagesSettingsUiModel, newItem: MessagesSettingsUiModel): Boolean {
                return oldItem == newItem
            }
        }
    }
}
