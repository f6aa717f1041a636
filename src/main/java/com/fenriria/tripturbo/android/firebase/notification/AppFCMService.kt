/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived copies string keys from the message's data map into a NotificationPayload and
 * passes it to showNotification. That method picks the screen to open: the login screen when
 * SessionManager has no stored user, otherwise a notification list or offer detail chosen by
 * click_action. It then registers the channel on Android O and later, builds the notification, and
 * may attach a remote image before posting through NotificationUtils.notify. Any exception along
 * this path is logged and swallowed, so a bad message shows nothing instead of crashing the
 * service.
 */
package com.fenriria.tripturbo.android.firebase.notification

import android.app.NotificationChannel
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity

import kotlinx.coroutines.SupervisorJob

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.log.AppLogger.Companion.log as logD

class AppFCMService : FirebaseMessagingService() {

    private val job = SupervisorJob()

    /**
     * Only the data map is read, so the fields are taken from keys such as title, body, modal_obj
     * and click_action. The catch also covers everything thrown inside showNotification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val data = remoteMessage.data
            val notificationType = remoteMessage.messageType
            val payload = NotificationPayload()
            val strDateFormat = "yyyy-MM-dd"
            val sdf = SimpleDateFormat(strDateFormat, Locale("en"))
            val currentTime = sdf.format(Calendar.getInstance().time)

            payload.title = data["title"]
            payload.body = data["body"]
            val type = data["type"]
            payload.modalObj = data["modal_obj"]
            payload.smallIconUrl = data["small_icon_url"]
            payload.largeIconUrl = data["large_icon_url"]
            payload.clickAction = data["click_action"]
            showNotification(payload)
        } catch (e: Exception) {
            AppLogger.error("firebase ex " + e.message)

        }
    }

    override fun onNewToken(token: String) {
        logD("f token $token")
    }

    private fun showNotification(payload: NotificationPayload) {
        logD("notification Comes Here")

        var pIntent: PendingIntent? = null
        // A null manager, a null stored record or a null user all count as logged out.
        if ((SessionManager.createManager(applicationContext)?.findOne()?.user) == null) {
            logD("notification Comes Here no session")
            val nIntent = Intent(this, LoginActivity::class.java)
            nIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The fixed request code 0 with FLAG_UPDATE_CURRENT means every logged-out
            // notification shares one PendingIntent, which is updated in place.
            pIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                nIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            logD("notification Comes Here have session")
            val intent = when {
                // A blank click_action such as "  " passes this check but trims to "", so the
                // inner when gives null.
                !payload.clickAction.isNullOrEmpty() -> {
                    when (payload.clickAction?.trim()) {
                        "Normal" -> {
                            val nIntent = Intent(this, CustomerNotificationActivity::class.java)
                            nIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            nIntent
                        }
                        "Offer" -> {
                            val offerIntent = Intent(this, OfferDetailActivity::class.java)
                            // modal_obj must be a decimal integer string. A value like "abc"
                            // throws NumberFormatException, which the catch in onMessageReceived
                            // logs, and no notification appears.
                            offerIntent.putExtra("OFFER_ITEM", payload.modalObj?.toInt())
                            logD("data from notification 1111111111111" + payload.modalObj)
                            offerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            offerIntent

                        }
                        else -> null
                    }
                }
                else -> {
                    val nIntent = Intent(this, CustomerNotificationActivity::class.java)
                    nIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    nIntent
                }
            }
            // This assignment replaces the flags set in the branches above, so only
            // FLAG_ACTIVITY_NEW_TASK remains. With an unmatched click_action the intent is null,
            // the !! throws, and the catch in onMessageReceived ends the attempt.
            intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // A time-based request code gives each notification its own PendingIntent, so earlier
            // ones keep their extras. FLAG_IMMUTABLE is required when targeting
            // Android 12 and above.
            pIntent = PendingIntent.getActivity(
                this,
                System.currentTimeMillis().toInt() /* Request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        logD("notification Comes Here show Notification")
        val notificationManager: NotificationManager? =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = getString(R.string.notification_channelId)

        // Creating a channel with an id that already exists is accepted by the platform. The
        // importance given here only applies when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationChannel =
                NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)

            notificationManager!!.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId)

        notificationBuilder.setAutoCancel(true)
        val defaults = Notification.DEFAULT_ALL
        notificationBuilder.setDefaults(defaults)

        notificationBuilder.setWhen(System.currentTimeMillis())

        // to display the app logo in top
        notificationBuilder.setSmallIcon(R.drawable.notif)


        notificationBuilder.setColor(getColor(R.color.colorPrimary))
        notificationBuilder.setTicker(resources.getString(R.string.app_name))
        notificationBuilder.setContentTitle(payload.title)
        notificationBuilder.setContentText(payload.body)
        // Both session branches assign pIntent, so it is non-null by this point.
        notificationBuilder.setContentIntent(pIntent!!)
        notificationBuilder.setAutoCancel(true)
        // The icon source is chosen in order. If large_icon_url is set, it gives a large icon plus
        // a big picture. Otherwise small_icon_url, when set, gives only a large icon. If neither
        // is set, the bundled notif drawable is used. Every path ends in exactly one notify call,
        // even when a load returns null.
        if (!payload.largeIconUrl.isNullOrEmpty()) {
            logD("notification Comes Here show Notification Large Icon")
            val bitmap: Bitmap? = NotificationUtils.loadBitmap(payload.largeIconUrl!!)
            logD("bitmap created ")
            if (bitmap != null) {
                logD("bitmap not null ")
                notificationBuilder.setLargeIcon(bitmap)
                if (!payload.largeIconUrl.isNullOrEmpty()) {

                    // The same URL is loaded a second time to build the expanded image. When this
                    // load returns null, the notification keeps the large icon but has no
                    // big-picture style.
                    val objBitmap: Bitmap? = NotificationUtils.loadBitmap(payload.largeIconUrl!!)

                    if (objBitmap != null) {
                        val noti = NotificationCompat.BigPictureStyle()

                        noti.bigPicture(objBitmap)

                        notificationBuilder.setStyle(noti)
                        // Maximum priority is set only for big-picture notifications. Priority
                        // affects ordering on devices below O, where channel importance does not
                        // exist.
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                        NotificationUtils.notify(notificationManager, notificationBuilder)
                    } else {
                        NotificationUtils.notify(notificationManager, notificationBuilder)
                    }
                } else {
                    NotificationUtils.notify(notificationManager, notificationBuilder)
                }
            } else {
                NotificationUtils.notify(notificationManager, notificationBuilder)
            }
        } else if (!payload.smallIconUrl.isNullOrEmpty()) {
            logD("notification Comes Here show Notification small icon")
            val bitmap = NotificationUtils.loadBitmap(payload.smallIconUrl!!)
            if (bitmap != null) {

                notificationBuilder.setLargeIcon(bitmap)
                NotificationUtils.notify(notificationManager, notificationBuilder)

            } else {
                NotificationUtils.notify(notificationManager, notificationBuilder)
            }

        } else {
            // This branch uses the same drawable for both the status-bar icon and the large icon.
            notificationBuilder.setSmallIcon(R.drawable.notif)
            notificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.notif
                )
            )
            NotificationUtils.notify(notificationManager, notificationBuilder)

        }

    }

    /**
     * Cancelling the SupervisorJob on teardown cancels any coroutines started under it.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

}
