package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {

    @Serializable
    class HotelData {

        @Serializable
        data class OtherInfo(
            var hotel: Int? = null,
            var id: Int? = null,
            var propertyDetails: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )
    }

    /**
     * Every field defaults to null, so missing keys still decode; entries inside properties may
     * themselves be null.
     */
    @Serializable
    data class InventoryData(
        var properties: List<Property?>? = null,
        var searchId: Long? = null
    )
}
