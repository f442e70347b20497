/*
 * Receives Firebase Cloud Messaging events: each new registration token is passed to AwsSns with
 * the application context, and each incoming message becomes a system notification plus a status
 * change for the main screen. When a message has a notification part, its title and body go to
 * showNotification along with the post ID and hall ID from the data payload. showNotification
 * builds a tap intent that opens MainActivity with those IDs as extras. Every notification uses
 * the same ID, so a new one replaces the previous one rather than stacking.
 */
package jp.co.bravovel.pmap.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.co.bravovel.pmap.AwsSns
import jp.co.bravovel.pmap.MainActivity
import jp.co.bravovel.pmap.R
import jp.co.bravovel.pmap.statusChangeMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Used both as the PendingIntent request code and as the notification ID, so each new push
 * replaces the notification and pending intent already shown.
 */
internal const val PUSH_NOTIFICATION_ID = 1
class MessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Timber.d("Refreshed token")

        // Firebase calls this whenever the registration token changes, so the new token is sent on
        // every change.
        AwsSns.sendArnAndUpdateUserInfo(applicationContext, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // ペイロードのデータ配列から投稿IDとホールIDを取り出す
        val messageId: String? = message.data["ID"]
        // Either key may be absent; a missing value becomes an empty string before it is put into
        // the intent.
        val hallId: String?  = message.data["hid"]

        // Data-only messages skip the notification but still update the status below. A missing
        // title falls back to the app name and a missing body to an empty string.
        message.notification?.let { notification ->
            val title = notification.title ?: getString(R.string.app_name)
            val body = notification.body ?: ""
            this.showNotification(
                title,
                body,
                messageId ?: "",
                hallId ?: ""
            )
        }
        // MainActivityのステータスを更新
        CoroutineScope(Dispatchers.Main).launch {
            // The assignment is moved to the main dispatcher because onMessageReceived is not
            // called on the main thread.
            Timber.d("statusChangeMessage: RECIEVE_NOTICE")
            statusChangeMessage.value = MainActivity.RECIEVE_NOTICE
        }
    }

    private fun showNotification(
        title: String,
        body: String,
        messageId: String,
        hallId: String
    ) {
        // SINGLE_TOP lets a MainActivity already on top of its task receive these extras through
        // onNewIntent instead of starting a second instance.
        val mainIntent = Intent(this.applicationContext, MainActivity::class.java)
            .putExtra("ID", messageId)
            .putExtra("hid", hallId)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // FLAG_ONE_SHOT lets the intent fire only once. FLAG_UPDATE_CURRENT puts this message's
        // extras into a pending intent still unsent. FLAG_IMMUTABLE is required on Android 12
        // and later.
        val contentIntent =
            PendingIntent.getActivity(applicationContext,
                PUSH_NOTIFICATION_ID,
                mainIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26. Creating a channel again with the same ID
        // leaves the importance of the existing channel unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.push_notification_channel_id),
                getString(R.string.push_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Below API 26 the channel ID is ignored, and the priority and sound set on this builder
        // take effect instead.
        val builder = NotificationCompat.Builder(applicationContext, getString(R.string.push_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_push_notification_1)
                .setColor(getColor(R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(body)
                        .setSummaryText(title)
                )
                .setOngoing(false)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup(getString(R.string.push_notification_channel_group))
                .setGroupSummary(true)

        notificationManager.notify(PUSH_NOTIFICATION_ID, builder.build())
    }
}
