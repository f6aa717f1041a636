package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys decode without error.
 */
@Serializable
data class HBLVerificationResponse(
    val message: String? = null
) {

    @Serializable
    data class Data(
        val address: Address? = null,
    ) {

        @Serializable
        data class Address(
            var name: String? = null,
            var panOrVatNum: String? = null,
            var address: String? = null,
        )

    }

}
