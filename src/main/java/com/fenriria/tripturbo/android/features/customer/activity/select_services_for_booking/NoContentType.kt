/*
 * A stateless singleton function; its Void? return type admits only null, so the answer never
 * depends on the item it is given.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

/**
 * Maps every item to null, so all rows share one content type.
 */
internal object NoContentType : (Any?) -> Void? {
    override fun invoke(obj: Any?): Void? {
        return null
    }
}
