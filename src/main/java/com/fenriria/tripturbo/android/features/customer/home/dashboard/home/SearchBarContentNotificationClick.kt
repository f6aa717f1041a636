/*
 * Opens the customer notification screen on every tap without checking the session, using the
 * Context captured at construction to start the activity.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity

internal class SearchBarContentNotificationClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        Intent(context, CustomerNotificationActivity::class.java).let {
            this.context.startActivity(it)
        }
    }
}
