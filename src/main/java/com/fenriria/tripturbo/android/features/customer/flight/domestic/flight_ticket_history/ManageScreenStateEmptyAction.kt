/*
 * A singleton () -> Unit whose invoke does nothing.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

private object ManageScreenStateEmptyAction : () -> Unit {
    override fun invoke() {

    }

}
