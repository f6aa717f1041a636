package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Holds no fields of its own; the nested classes only group the response types.
 */
@Serializable
class HotelDetailResponse {

    @Serializable
    class InventoryData {

        @Serializable
        class Property {

            @Serializable
            class Room {

                /**
                 * Every field defaults to null, so decoding accepts JSON that omits any of these
                 * keys.
                 */
                @Serializable
                data class Benefit(
                    var benefitName: String? = null,
                    var id: Int? = null,
                    var template: String? = null,
                    var templateTranslated: String? = null,
                    var templateValues: TemplateValues? = null,
                    var translatedBenefitName: String? =null
                )
            }
        }
    }
}
