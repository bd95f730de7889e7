/*
 * Shows and removes one persistent ride-in-progress notification under a fixed id on its own
 * channel. customBigNotification builds the text from the cycle number and battery level, points
 * taps at OnGoingActivity, registers the channel and posts. destroyNotification cancels the same
 * id. Because the id is constant, each call replaces the previous notification instead of adding
 * another.
 */
package `in`.albeza.mybyk.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity

object NotificationGenerator {
    /**
     * Shared by notify and cancel, so destroyNotification removes exactly the notification
     * customBigNotification posted.
     */
    private const val NOTIFICATION_ID_CUSTOM_BIG = 9
    private const val CHANNEL_ID = "mybyk_static_notification"

    fun customBigNotification(context: Context, sSin: String, sBattery: Int) {

        // The range is inclusive at both ends: battery 10 or 20 shows the warning, while 9 or 21
        // leaves it empty.
        val notificationView = if (sBattery in 10..20) {
            context.getString(R.string.battery_low_msg)
        } else {
            ""
        }
        // Pending Intent
        val resultIntent = Intent(context, OnGoingActivity::class.java).apply {
            putExtra("ride", 1)
            // NEW_TASK is needed because context may not be an Activity; CLEAR_TASK makes
            // OnGoingActivity the only activity in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val resultPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            // Before API 31, FLAG_UPDATE_CURRENT keeps the intent usable for every tap, while the
            // notification itself stays.
            PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Called on every post, so the channel exists before notify even on the first ride.
        createNotificationChannel(context = context)

        val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID)

            // notification icon
            .setSmallIcon(R.drawable.ic_cycle_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(context.getString(R.string.ride_started_pn_text))
            .setContentText(context.getString(R.string.cycle_no) + " ${sSin}")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(false)
            .setOngoing(true)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(context.getString(R.string.cycle_no) + " ${sSin} \n" + notificationView)
            ).setContentIntent(resultPendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(NOTIFICATION_ID_CUSTOM_BIG, mBuilder.build())
        mBuilder.setContentIntent(resultPendingIntent)
    }

    fun destroyNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(NOTIFICATION_ID_CUSTOM_BIG)
    }

    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Name and description are fixed literals rather than string resources, so they are
            // not translated.
            val name: CharSequence = "Android static notification"
            val description = "Android static notification"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description

            val notificationManager = context.getSystemService(
                NotificationManager::class.java)
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
