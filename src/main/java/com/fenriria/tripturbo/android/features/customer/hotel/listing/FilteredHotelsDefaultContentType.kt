package com.fenriria.tripturbo.android.features.customer.hotel.listing

// Default content type: no item declares one.
public object FilteredHotelsDefaultContentType : Function1<Any?, Void?> {
    /**
     * Returning null for every item puts all rows in one shared content type.
     */
    final override fun invoke(item: Any?): Void? = null
}
