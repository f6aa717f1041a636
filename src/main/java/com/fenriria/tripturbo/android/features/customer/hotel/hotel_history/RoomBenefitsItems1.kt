package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

// Default content type for the room benefits list: none
object RoomBenefitsItems1
    : Function1<Any?, Void?> {
    // Ignores the item; every row reports null as its content type.
    override fun invoke(it: Any?): Void? {
        return null
    }
}
