package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property here is nullable with a null default, so kotlinx.serialization treats each key as
 * optional and decodes an absent key as null instead of failing.
 */
@Serializable
data class HotelDetailResponse(
    val inventoryData: InventoryData? = null
){

    @Serializable
    data class InventoryData(
        val property: Property? = null
    ){

        @Serializable
        data class Property(
            val directProviderId: String? = null,
            val inventoryName: String? = null,
            val mealPlan: MealPlan? = null,
            val room: List<Room>? = null,
            val type: String? = null
        ){
            /**
             * A missing room list decodes as null, which callers handle apart from an empty list.
             */
            @Serializable
            data class Room(
                val rate: Rate? = null,
                val roompand: List<String>? = null,
                val surcharge: List<Surcharge>? = null
            ){
                /**
                 * charge and margin are strings, so they must be parsed before any arithmetic.
                 */
                @Serializable
                data class Surcharge(
                    val charge: String? = null,
                    val id: Int? = null,
                    val margin: String? = null,
                    val method: String? = null,
                    val name: String? = null,
                    val rate: Rate? = null,
                    val rateNpr: RateNPR? = null
                )
            }
        }
    }



}
