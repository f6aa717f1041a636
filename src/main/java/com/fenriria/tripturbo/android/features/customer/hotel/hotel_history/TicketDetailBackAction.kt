package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import cafe.adriel.voyager.navigator.Navigator

// Navigates back from the ticket detail screen
internal class TicketDetailBackAction(
    private val navigator: Navigator
) : Function0<Unit> {
    /**
     * Pops the top screen; the Boolean returned by pop is ignored.
     */
    override fun invoke() {
        navigator.pop()
    }
}
