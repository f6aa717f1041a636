/*
 * Back handler for the booking screen: invoking it logs a message, then pops the top screen off
 * the Voyager navigator.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import cafe.adriel.voyager.navigator.Navigator

import com.fenriria.tripturbo.shared.log.AppLogger

internal class BackPressedAction(
    private val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        AppLogger.log("BACK PRESSED ON CREATE BOOKING")
        navigator.pop()
    }
}
