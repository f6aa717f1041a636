package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

// Maps a list index to the key of the item at that index
class BookingDetailsItems2(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws; null elements reach key unchanged.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(this.items[index])
    }
}
