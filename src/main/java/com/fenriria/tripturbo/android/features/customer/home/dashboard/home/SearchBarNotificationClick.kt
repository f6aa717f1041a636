/*
 * Opens the customer notification screen when tapped, but only while a session is active.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity
import com.fenriria.tripturbo.android.utils.HelperUtils

private class SearchBarNotificationClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Without an active session the tap is ignored. SearchBarContentNotificationClick, by
        // contrast, always opens the screen.
        if (HelperUtils().isSessionActive(context)) {
            Intent(context, CustomerNotificationActivity::class.java).let {
                this.context.startActivity(it)
            }
        }
    }
}
