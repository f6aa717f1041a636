/*
 * Singleton function that ignores its argument, null included, and always returns null.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

object RoomCardDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
