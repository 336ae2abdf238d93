package notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.lanvonex.core.R

/**
 * The app's push notifications (sent through Braze): [initialize] creates the channel they are
 * shown in.
 */
class NotificationsManager(private val context: Context) {

    fun initialize() {
        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.notification_channel_push))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "push_notifications"
    }
}
