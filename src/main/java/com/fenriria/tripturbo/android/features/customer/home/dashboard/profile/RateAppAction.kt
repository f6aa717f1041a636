package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the store entry for this app's package, as PreLoginRateAppClick does, but throws when
 * nothing handles market links.
 */
private class RateAppAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=${context.applicationInfo.packageName}")
            },
        )
    }
}
