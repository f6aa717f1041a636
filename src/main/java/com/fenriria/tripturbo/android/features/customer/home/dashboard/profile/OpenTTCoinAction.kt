/*
 * Starts the coin profile screen on each call, using the context captured at construction; being a
 * () -> Unit, it can serve as a click callback.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile.TTCoinActivity

internal class OpenTTCoinAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Intent(context, TTCoinActivity::class.java).apply {
            context.startActivity(
                this,
            )
        }
    }
}
