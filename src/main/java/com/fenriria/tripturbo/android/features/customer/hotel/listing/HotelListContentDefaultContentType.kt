package com.fenriria.tripturbo.android.features.customer.hotel.listing

// Default content type: no item declares one.
public object HotelListContentDefaultContentType : Function1<Any?, Void?> {
    /**
     * Returning null for every item puts all hotel rows in one content type.
     */
    final override fun invoke(item: Any?): Void? = null
}
