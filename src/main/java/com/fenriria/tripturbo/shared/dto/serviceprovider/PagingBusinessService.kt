/*
 * Holds one page of business-service results for kotlinx.serialization: page counters and
 * next/previous strings wrap a list of results, each listing its service types.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking a key still decodes.
 */
@Serializable
data class PagingBusinessService(
    var currentPage: Int? = null,
    var next: String? = null,
    var pageSize: Int? = null,
    var previous: String? = null,
    var results: List<Result>? = null,
    var totalObjects: Int? = null,
    var totalPages: Int? = null
) {
    /**
     * Result ids are Long, while ServiceType ids are Int.
     */
    @Serializable
    data class Result(
        var detail: String? = null,
        var hasDifferentType: Boolean? = null,
        var id: Long? = null,
        var name: String? = null,
        var serviceTypes: List<ServiceType>? = null,
        var thumbnail: String? = null
    ) {
        /**
         * Outside code names it PagingBusinessService.Result.ServiceType.
         */
        @Serializable
        data class ServiceType(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var name: String? = null,
            var ofService: Int? = null,
            var thumbnail: String? = null,
            var serviceName: String? = null
        )
    }
}
