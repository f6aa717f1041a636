/*
 * String callback that discards its argument and changes no state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal object PassengerNoopChange : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
