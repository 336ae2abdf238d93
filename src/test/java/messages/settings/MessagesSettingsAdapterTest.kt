/*
 * Checks MessagesSettingsAdapter's row switch. Flipping a bound row's switch reports the row's id
 * and new state to the settings listener. Rebinding the holder to another model leaves the switch
 * disabled.
 */
package messages.settings

import android.widget.FrameLayout
import android.widget.Switch
import com.lanvonex.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.ForgotPasswordStepView
import uimodel.MessagesSettingsUiModel

@RunWith(RobolectricTestRunner::class)
class MessagesSettingsAdapterTest {
    @Test
    fun toggleReportsTopicAndLockedTopicCannotChange() {
        val changes = mutableListOf<Pair<String, Boolean>>()
        val adapter = MessagesSettingsAdapter()
        adapter.setSettingsListener(object : ForgotPasswordStepView {
            override fun onMessageSettingChanged(id: String, isChecked: Boolean) { changes += id to isChecked }
        })
        // One holder, created for view type 0, is bound and then rebound below; its item view
        // holds the switch.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.submitList(listOf(MessagesSettingsUiModel("news", "News", null, false, false)))
        adapter.onBindViewHolder(holder, 0)
        val toggle = holder.itemView.findViewById<Switch>(R.id.messages_settings_switch)

        // Setting isChecked in code fires the same change callback a tap would, giving ("news",
        // true).
        toggle.isChecked = true
        assertEquals(listOf("news" to true), changes)

        // The holder is bound directly to a model whose last two flags are both true, and the
        // switch then stays disabled.
        holder.bind(MessagesSettingsUiModel("promo", "Promo", null, true, true))
        assertFalse(toggle.isEnabled)
    }
}
