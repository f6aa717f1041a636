package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the store listing for this app's own package; where nothing handles market links, the
 * tap does nothing.
 */
internal class PreLoginRateAppClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=${context.applicationInfo.packageName}")
                },
            )
        } catch (e: ActivityNotFoundException) {
        }
    }
}
