package com.fenriria.tripturbo.android.features.customer.hotel.booking

// Resolves the list key for the item at the given index
class IndexedSurchargeKey1(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
): (Int) -> Any{
    override fun invoke(i: Int): Any {
       // An index outside items throws IndexOutOfBoundsException; null items reach key unchanged.
       return  key(i,this.items[i])
    }
}
