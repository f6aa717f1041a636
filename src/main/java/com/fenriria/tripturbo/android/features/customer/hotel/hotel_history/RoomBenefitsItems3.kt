package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

// Maps a list index to the content type of the item at that index
class RoomBenefitsItems3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws; null elements are passed to contentType unchanged.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(this.items[index])
    }
}
