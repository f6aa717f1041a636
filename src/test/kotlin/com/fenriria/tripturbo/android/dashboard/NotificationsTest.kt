/*
 * Checks the customer's notification screen against the seeded backend. unread reads the
 * customer's unread count from a test endpoint of the backend, so the test can see the count fall
 * once the screen has opened. The screen must list only this customer's notifications, newest
 * first.
 */
package com.fenriria.tripturbo.android.dashboard

import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.activities.loginCustomer
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** Notifications: the customer's own list, newest first, which opening marks all read. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsTest {
    @Before
    fun setUp() = DashboardUi.start()

    /**
     * Finds the number after "unread": in the endpoint's JSON text. If it is absent, !! fails the
     * test.
     */
    private fun unread(): Int = Regex("\"unread\": (\\d+)")
        .find(URL(TestBackend.url + "__test__/dashboard/unread/?username=customer@example.com").readText())!!
        .groupValues[1].toInt()

    @Test
    fun theCustomersNotificationsLoadAndAreAllMarkedRead() {
        loginCustomer(MainApplication.instance!!)
        // The seed gives this customer two unread notifications.
        assertEquals(2, unread())
        val activity = Robolectric.buildActivity(CustomerNotificationActivity::class.java).setup().get()
        DashboardUi.waitUntil("the notifications") { DashboardUi.texts(activity).contains("Booking confirmed") }
        val texts = DashboardUi.texts(activity)
        // The text list is in screen order, so a lower index means that it is shown higher, and so
        // it is newer.
        assertTrue(texts.indexOf("Booking confirmed") < texts.indexOf("New offer"))
        // This notification belongs to another user and must not be listed.
        assertFalse(texts.contains("Welcome, partner."))
        // Marking them read happens after the list loads, so the count is polled until it reaches
        // zero.
        DashboardUi.waitUntil("all read") { unread() == 0 }
    }
}
