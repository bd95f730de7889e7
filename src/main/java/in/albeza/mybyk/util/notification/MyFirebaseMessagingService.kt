/*
 * Receives Firebase Cloud Messaging pushes and turns each message's data map into a local
 * notification on one channel. onCreate must run first, because it builds the broadcaster and
 * session that the callbacks use. onNewToken passes each new device token to the session.
 * onMessageReceived broadcasts an action when Room2 is ACCEPT or REJECT, makes sure the channel
 * exists, then picks one of four builders by which of image and browser_url are non-empty. It
 * downloads the image first and falls back to the text-only variant when the download returns
 * null.
 */
package `in`.albeza.mybyk.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Shared by createNotificationChannel and all four builders, so every posted notification
     * lands on the channel registered here.
     */
    private var channelId: String = "android.ma.albeza"
    /**
     * Set in onCreate, and the !! in onMessageReceived relies on onCreate having run before any
     * message arrives.
     */
    private var broadcaster: LocalBroadcastManager? = null
    private var session: SessionManager? = null
    /**
     * Overwritten on each image message and read only right after being set in the same call, so
     * no image carries over between messages.
     */
    private var bitmap: Bitmap? = null

    /**
     * Both fields need the service Context, so they can only be built here and not at declaration.
     */
    override fun onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this)
        session = SessionManager(this)

        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // The safe call means a token arriving while session is still null is not stored.
        session?.storeDeviceToken(token)
    }

    override fun onMessageReceived(
        remoteMessage: RemoteMessage
    ) {
        Log.d("PN", "${remoteMessage.notification}${remoteMessage.data}")
        // Messages without a notification payload are ignored entirely, even when their data map
        // holds body and title.
        if (remoteMessage.notification != null) {
            // String?.equals treats a missing Room2 as unequal, so no broadcast is sent; the
            // comparison ignores case, so "accept" also matches.
            if (remoteMessage.data["Room2"].equals(
                    "REJECT",
                    ignoreCase = true
                ) || remoteMessage.data["Room2"].equals("ACCEPT", ignoreCase = true)
            ) {
                // ACCEPT and REJECT send the same "MyData" intent with action=1, so a receiver
                // cannot tell the two apart from this broadcast.
                val intent = Intent("MyData")
                intent.putExtra("action", 1)
                broadcaster!!.sendBroadcast(intent)
            }
            // Runs before any branch posts; creating a channel that already exists under the same
            // id does not fail.
            createNotificationChannel()
            //If both an image and a url are attached
            if (!TextUtils.isEmpty(remoteMessage.data["image"]) and !TextUtils.isEmpty(
                    remoteMessage.data["browser_url"]
                )
            ) {
                // From here down to the image-only branch, body and title are read with !!, so a
                // message lacking either key throws NullPointerException instead of posting.
                bitmap = getBitmapFromUrl(remoteMessage.data["image"])
                val image = bitmap
                if (image != null) {
                    sendNotificationUrlWithImage(
                        remoteMessage.data["body"]!!,
                        remoteMessage.data["title"]!!,
                        remoteMessage.data["browser_url"]!!,
                        image
                    )
                } else {
                    // Reached when the download fails or the bytes do not decode, so the link
                    // still opens without a picture.
                    sendNotificationUrl(
                        remoteMessage.data["body"]!!,
                        remoteMessage.data["title"]!!,
                        remoteMessage.data["browser_url"]!!
                    )
                }
            } else if (!TextUtils.isEmpty(remoteMessage.data["browser_url"])) {
                // A link without an image opens the link directly.
                sendNotificationUrl(
                    remoteMessage.data["body"]!!,
                    remoteMessage.data["title"]!!,
                    remoteMessage.data["browser_url"]!!
                )
            } else if (!TextUtils.isEmpty(remoteMessage.data["image"])) {
                // An image without a link opens the main activity when tapped.
                bitmap = getBitmapFromUrl(remoteMessage.data["image"])
                val image = bitmap
                if (image != null) {
                    sendNotificationImage(
                        remoteMessage.data["body"]!!, remoteMessage.data["title"]!!,
                        image
                    )
                } else {
                    sendNotification(remoteMessage.data["body"]!!, remoteMessage.data["title"]!!)
                }
            } else if (remoteMessage.data["body"] != null && remoteMessage.data["title"] != null) {
                sendNotification(remoteMessage.data["body"]!!, remoteMessage.data["title"]!!)
            }
        }
    }

    /**
     * Registers channelId at default importance, with a name and description taken from string
     * resources.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun sendNotification(messageBody: String, title: String) {
        // Keeps the low 32 bits of the clock, so the id can be negative; 1_700_000_000_000 ms
        // becomes -807049216. Messages a millisecond apart get distinct ids and stack rather than
        // replace one another.
        val i = System.currentTimeMillis().toInt()
        val intent = Intent(this, BNMainActivity::class.java)
        // Together these flags bring an existing BNMainActivity on top of the stack to the front
        // through onNewIntent instead of starting a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // API 31+ requires an explicit mutability flag. Request code 0 is shared, so equal intents
        // map to one PendingIntent. Before API 31, FLAG_UPDATE_CURRENT refreshes it.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The default notification sound is set on the builder, and on API 26+ the channel's own
        // sound settings decide what is played.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On API 26+ the channel's default importance governs how intrusive the notification is;
        // PRIORITY_HIGH matters only on older versions.
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId) //Boilerplate
                .setSmallIcon(R.drawable.ic_cycle_notification)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary)) //Color
                .setContentTitle(title).setStyle(NotificationCompat.BigTextStyle().bigText(
                    messageBody
                )) //Importance
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        notificationManager.notify(i, notificationBuilder.build())
    }

    //if url only
    private fun sendNotificationUrl(messageBody: String, title: String, browserUrl: String) {
        val i = System.currentTimeMillis().toInt()
        // With no component set, the system resolves a handler for the URI, such as a browser;
        // Uri.parse does not validate the string.
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(browserUrl)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Data takes part in intent equality, so different URLs yield separate PendingIntents even
        // though request code 0 is shared.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, browserIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, browserIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId) //Boilerplate
                .setSmallIcon(R.drawable.ic_cycle_notification)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary)) //Color
                .setContentTitle(title).setStyle(NotificationCompat.BigTextStyle().bigText(
                    messageBody
                )) //Importance
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        notificationManager.notify(i, notificationBuilder.build())
    }


    /**
     * Same link target as sendNotificationUrl, with the downloaded bitmap shown as an expanded
     * picture.
     */
    private fun sendNotificationUrlWithImage(
        messageBody: String,
        title: String,
        browserUrl: String,
        image: Bitmap
    ) {
        // The id comes from the clock, as in sendNotification.
        val i = System.currentTimeMillis().toInt()
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(browserUrl)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, browserIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, browserIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId) //Boilerplate
                .setSmallIcon(R.drawable.ic_cycle_notification)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary)) //Color
                .setContentTitle(title).setStyle(NotificationCompat.BigTextStyle().bigText(
                    messageBody
                ))
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image)) //Importance
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

        notificationManager.notify(i, notificationBuilder.build())
    }

    /**
     * Same tap target as sendNotification, with the bitmap shown as an expanded picture.
     */
    private fun sendNotificationImage(messageBody: String, title: String, image: Bitmap) {
        val i = System.currentTimeMillis().toInt()
        val intent = Intent(this, BNMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId) //Boilerplate
                .setSmallIcon(R.drawable.ic_cycle_notification)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary)) //Color
                .setContentTitle(title).setStyle(NotificationCompat.BigTextStyle().bigText(
                    messageBody
                ))
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image)) //Importance
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        notificationManager.notify(i, notificationBuilder.build())
    }

    /**
     * Blocks the calling thread on network I/O. Returns null on any exception, including a null or
     * malformed URL, which URL rejects. It also returns null when BitmapFactory cannot decode the
     * bytes.
     */
    private fun getBitmapFromUrl(imageUrl: String?): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection: HttpURLConnection =
                url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                // use closes the stream even if decoding throws, and the decoded bitmap becomes
                // the value of the inner try.
                input.use { BitmapFactory.decodeStream(it) }
            } finally {
                // Disconnects even when decoding fails, before the outer catch turns the failure
                // into null.
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
