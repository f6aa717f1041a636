/*
 * A click action that opens CustomerNotificationActivity through an explicit intent built from the
 * held context.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import android.content.Context
import android.content.Intent
import com.fenriria.tripturbo.android.features.common.notification.CustomerNotificationActivity

internal class HomeTopBarOpenNotifications(
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // The intent carries no extras, so the activity receives no data about the caller.
        val intent = Intent(context, CustomerNotificationActivity::class.java)
        context.startActivity(intent)
    }
}
