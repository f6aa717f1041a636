/*
 * Decodes a service group listing with kotlinx.serialization, where the "data" array holds service
 * groups and each group holds categories.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without error.
 */
@Serializable
data class ServiceGroupListResponse(
    @SerialName("data")
    var serviceGroup: List<ServiceGroup?>? = null,
    var message: String? = null
) {
    @Serializable
    data class ServiceGroup(
        var id: Int? = null,
        var name: String? = null,
        var thumbnail: String? = null,
        var categories: List<Category?>? = null
    ) {
        /**
         * Here services is a single string, not a nested list.
         */
        @Serializable
        data class Category(
            var id: Int? = null,
            var name: String? = null,
            var thumbnail: String? = null,
            var services: String? = null
        )
    }
}
