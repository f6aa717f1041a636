/*
 * Handles a tap on the search bar's coin icon. It checks the session through the captured Context,
 * then starts either the coin profile screen or the login screen.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile.TTCoinActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.HelperUtils

internal class SearchBarCoinClick(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Without an active session the tap opens the login.
        if (HelperUtils().isSessionActive(context)) {
            Intent(context, TTCoinActivity::class.java).let {
                this.context.startActivity(it)
            }
        } else {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
