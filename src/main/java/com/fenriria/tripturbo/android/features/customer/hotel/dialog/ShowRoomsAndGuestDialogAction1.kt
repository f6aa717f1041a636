/*
 * An action that does nothing when it is called.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal object ShowRoomsAndGuestDialogAction1 : Function0<Unit> {
    override fun invoke() {}
}
