/*
 * Feeds a data message straight into AppFCMService, with no messaging server involved, and checks
 * the notification it posts. The message's keys name the title, the body, what to open ("Offer")
 * and the id of what to open. The notification's content intent must then open OfferDetailActivity
 * for that offer.
 */
package com.fenriria.tripturbo.android.dashboard

import android.app.Notification
import android.app.NotificationManager
import com.fenriria.tripturbo.android.activities.loginCustomer
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailScreen
import com.fenriria.tripturbo.android.firebase.notification.AppFCMService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push service: a data push becomes a notification that opens what it names. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * Resets the backend and the app's singletons before each test.
     */
    @Before
    fun setUp() = DashboardUi.start()

    @Test
    fun aPushOfAnOfferPostsANotificationThatOpensTheOffer() {
        // The customer logs in before the push arrives.
        val app = MainApplication.instance!!
        loginCustomer(app)
        // create() runs the service's onCreate, as the system would before it delivers a message.
        val service = Robolectric.buildService(AppFCMService::class.java).create().get()
        // A data-only message: title, body, the kind of screen to open, and the id of the item.
        service.onMessageReceived(RemoteMessage.Builder("app@push").addData("title", "Paragliding deal")
            .addData("body", "Flat 10% off").addData("click_action", "Offer").addData("modal_obj", "1").build())

        // single() checks that exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Paragliding deal", posted.extras.getString(Notification.EXTRA_TITLE))
        // The shadow gives back the intent that the notification's PendingIntent was built with.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(OfferDetailActivity::class.java.name, intent.component?.className)
        // The offer id from "modal_obj" arrives as an int extra.
        assertEquals(1, intent.getIntExtra(OfferDetailScreen.OFFER_ITEM, 0))
    }
}
