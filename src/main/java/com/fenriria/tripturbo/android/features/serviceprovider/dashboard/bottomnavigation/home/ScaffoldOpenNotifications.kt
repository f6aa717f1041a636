/*
 * A callback that builds an explicit intent for CustomerNotificationActivity from the held context
 * and starts it on each call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import android.content.Context
import android.content.Intent
import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity

private class ScaffoldOpenNotifications(
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, CustomerNotificationActivity::class.java)
        context.startActivity(intent)
    }
}
