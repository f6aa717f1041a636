/*
 * Builds the tap target for a notification and posts it. filterNotification turns an
 * AppNotification into an activity Intent chosen by click_action, then wraps it in a
 * PendingIntent. showNotification makes sure the channel exists and fills in a shared builder. It
 * then takes one of three icon paths, chosen by largeIconUrl, then smallIconUrl, then neither.
 * Every path ends in exactly one notifyNotification call. Icon images are downloaded synchronously
 * on the calling thread before posting, so a slow URL delays the notification.
 */
package com.fenriria.tripturbo.android.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.IOException
import java.io.InputStream
import java.net.URL

class AppNotificationUtils {
    companion object {
        //------------------------------------------------------------------
        //      filter Notifications Types
        //------------------------------------------------------------------


        fun filterNotification(context: Context, appNotification: AppNotification): PendingIntent? {
            val intent = getIntent(context, appNotification)
            return getPendingInent(context, intent)
        }

        /**
         * A null or empty click_action and "Normal" both open CustomerNotificationActivity.
         * "Offer" opens OfferDetailActivity. Matching happens after trimming, so " Offer " still
         * selects the offer screen.
         */
        private fun getIntent(context: Context, appNotification: AppNotification): Intent {
            var intent: Intent? = null

            if(appNotification.clickAction.isNullOrEmpty()){
                intent = Intent(context, CustomerNotificationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }else {
                when (appNotification.clickAction?.trim()) {
                    AppFCMService.NORMALTYPEREQUEST -> {
                        intent = Intent(context, CustomerNotificationActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }

                    AppFCMService.OFFERTYPEREQUEST -> {
                        intent = Intent(context, OfferDetailActivity::class.java)

                        // The modal_obj string is parsed as the offer id, so "42" becomes the
                        // extra OFFER_ITEM = 42.
                        intent.putExtra("OFFER_ITEM", appNotification.data?.toInt() )

                        AppLogger.log("data from notification 1111111111111" + appNotification.data)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    }
                }
            }
            return intent!!

        }

        fun getPendingInent(context: Context, notifyIntent: Intent): PendingIntent? {
            // Assigning replaces the flags set in getIntent rather than adding to them. Only
            // FLAG_ACTIVITY_NEW_TASK remains, so CLEAR_TASK does not reach the PendingIntent.
            notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // A time-based request code gives each notification its own PendingIntent, so earlier
            // ones keep their extras. Android 12 and up
            // require an explicit mutability flag, hence FLAG_IMMUTABLE.
            return PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(),
                notifyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }


        //------------------------------------------------------------------
        //      Draw notification
        //------------------------------------------------------------------

        fun showNotification(
            context: Context,
            appNotification: AppNotification,
            notifyPendingIntent: PendingIntent?,
            isOnline: Boolean = true
        ) {

            AppLogger.log( "notification Comes Here show Notification")
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


            // NotificationCompat.Builder
            val notCompatBuilder: NotificationCompat.Builder

            // Runs on every call. Once a channel exists, the platform keeps its importance and
            // light settings, so only the name and description can still change.
            val channelId = context.getString(R.string.notification_channelId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "TRIPTURBO"
                val description = "TripTurbo"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.description = description
                mChannel.enableLights(true)
                mChannel.lightColor = Color.RED
                notificationManager.createNotificationChannel(mChannel)
            }

            // On versions before O the channel id is ignored, and the builder's own priority and
            // defaults apply.
            notCompatBuilder = NotificationCompat.Builder(context, channelId)

            // -1 is DEFAULT_ALL, which enables the default sound, vibration and lights.
            notCompatBuilder
                .setAutoCancel(true)
                .setDefaults(-1)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notif)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTicker(context.resources.getString(R.string.app_name))
                .setContentTitle(appNotification.title)
                .setContentText(appNotification.body)
                .setContentIntent(notifyPendingIntent)
                .setAutoCancel(true)


            // The large URL takes precedence. Its path may add the expanded picture style, and it
            // posts by itself, so this method returns right away.
            if (!appNotification.largeIconUrl.isNullOrEmpty()) {
                AppLogger.log( "notification Comes Here show Notification Large Icon")
                showLargeIconNotif(context, appNotification, notificationManager, notCompatBuilder)
                return


            } else if (!appNotification.smallIconUrl.isNullOrEmpty()) {
                AppLogger.log( "notification Comes Here show Notification small icon")

                // A small-icon URL is shown as the notification's large icon. If the download or
                // decode fails, the notification is still posted, just without that icon.
                val bitmap = getBitmapIfAvailable(context, appNotification.smallIconUrl!!)

                if (bitmap != null) {
                    notCompatBuilder.setLargeIcon(bitmap)
                    notifyNotification(notificationManager, notCompatBuilder)
                    return

                }else{
                    notifyNotification(notificationManager, notCompatBuilder)
                    return
                }

            } else {
                // With no URLs, the bundled drawable serves as both the small and the large icon.
                notCompatBuilder.setSmallIcon(R.drawable.notif)
                notCompatBuilder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.notif
                    )
                )
                notifyNotification(notificationManager, notCompatBuilder)



                return
            }


        }


        /**
         * Returns null when the fetch throws IOException or when BitmapFactory cannot decode the
         * bytes. Other exceptions, such as a malformed-URL runtime error or a failed cast,
         * propagate to the caller.
         */
        private fun getBitmapIfAvailable(context: Context, filePath: String): Bitmap? {
            var bitImg: Bitmap? = null
            try {
                val url = URL(filePath)
                bitImg = BitmapFactory.decodeStream(url.content as InputStream)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bitImg
        }

        fun showLargeIconNotif(
            context: Context,
            appNotification: AppNotification,
            notificationManager: NotificationManager,
            notificationBuilder: NotificationCompat.Builder
        ) {
            // The caller has already checked that largeIconUrl is non-empty. A failed download
            // falls back to a plain notification with no large icon.
            val bitmap = getBitmapIfAvailable(context, appNotification.largeIconUrl!!)
            AppLogger.log( "bitmap created ")
            if (bitmap != null) {
                AppLogger.log( "bitmap not null ")

                notificationBuilder.setLargeIcon(bitmap)
                showBigPictureNotif(context, appNotification, notificationManager, notificationBuilder)
            } else {
                notifyNotification(notificationManager, notificationBuilder)
            }
        }


        /**
         * Adds the downloaded image as the expanded picture. PRIORITY_MAX applies only before
         * Android O; from O onward the channel's high importance governs.
         */
        fun showBigPictureNotif(
            context: Context,
            appNotification: AppNotification,
            notificationManager: NotificationManager,
            notificationBuilder: NotificationCompat.Builder
        ) {
            // BigPictureStyle
            if (!appNotification.largeIconUrl.isNullOrEmpty()) {
                val bitmap = getBitmapIfAvailable(context, appNotification.largeIconUrl!!)
                if (bitmap != null) {
                    notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX)
                    notifyNotification(notificationManager, notificationBuilder)
                } else {
                    notifyNotification(notificationManager, notificationBuilder)
                }
            } else {
                notifyNotification(notificationManager, notificationBuilder)

            }

        }


        /**
         * Every notification is posted under a new id, so earlier ones stay visible instead of
         * being replaced.
         */
        fun notifyNotification(
            notificationManager: NotificationManager,
            builder: NotificationCompat.Builder
        ) {
            // The id is the current time in milliseconds truncated to an Int. It may be negative,
            // and two notifications posted in the same millisecond would share it, so the second
            // would replace the first.
            notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
        }
    }
}
