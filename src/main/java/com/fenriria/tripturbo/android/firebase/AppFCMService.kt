/*
 * Turns incoming Firebase data messages into on-device notifications. onMessageReceived copies the
 * payload's string keys into an AppNotification and passes it to sendNotification.
 * sendNotification picks the tap target: the login screen when no stored session is found,
 * otherwise the activity AppNotificationUtils chooses from click_action. AppNotificationUtils then
 * draws and posts the notification. The companion constants are the click_action values that the
 * routing matches.
 */
package com.fenriria.tripturbo.android.firebase

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.SupervisorJob

class AppFCMService : FirebaseMessagingService() {


    /**
     * Lives as long as the service and is cancelled in onDestroy.
     */
    private val job = SupervisorJob()



    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.log("f token $token")
    }

    /**
     * Only the data map is read, so a key missing from the payload leaves its field null rather
     * than failing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val data = remoteMessage.data
            remoteMessage.notification
            val appNotification = AppNotification()
            // The date is stamped on the device when the message arrives; the payload carries
            // none.
            appNotification.date = DateAndTimeUtils.getFormattedDate()
            appNotification.title = data["title"]
            appNotification.body = data["body"]
            appNotification.type = data["type"]
            appNotification.data = data["modal_obj"]
            appNotification.smallIconUrl = data["small_icon_url"]
            appNotification.largeIconUrl = data["large_icon_url"]
            appNotification.clickAction = data["click_action"]
            AppLogger.log("NOTIFICATION BODY = " + GsonUtils.toString(remoteMessage))
            AppLogger.log( "data from notification received" + Gson().toJson(remoteMessage))
            AppLogger.log( "data from notification appNotification" + Gson().toJson(appNotification))
            // Any exception thrown while routing or drawing also lands in the catch below, so that
            // message produces no notification.
            sendNotification(appNotification)
        } catch (e: Exception) {
            AppLogger.log("firebase ex " + e.message)
        }

    }


    private fun sendNotification(appNotification: AppNotification) {
        AppLogger.log("notification Comes Here")
        var pendingIntent: PendingIntent? = null
        val sessionManager = SessionManager.createManager(applicationContext)
        // A null manager counts the same as no stored record: both send the tap to login.
        if (sessionManager?.findOne() == null) {
            AppLogger.log("notification Comes Here no session")
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 0 means every logged-out notification shares one PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes it, which is harmless because the login intent carries
            // no extras.
            pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            AppLogger.log("notification Comes Here have session")
            // Chooses the destination from click_action; see AppNotificationUtils.getIntent.
            pendingIntent = AppNotificationUtils.filterNotification(this, appNotification)
            AppLogger.log( "data from notification " + appNotification.data)

        }

        AppNotificationUtils.showNotification(this, appNotification, pendingIntent!!)


    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    companion object {

        /**
         * getIntent compares these values with the trimmed click_action, case-sensitively.
         */
        const val NORMALTYPEREQUEST = "Normal"
        const val OFFERTYPEREQUEST = "Offer"
    }
}
