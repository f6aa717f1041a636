/*
 * Models one page of a transaction history for decoding with kotlinx.serialization. The outer
 * class holds paging counters and neighbouring-page values, and each Result nests a billing
 * address, a user detail and a PaidFor breakdown. Every property is nullable and defaults to null,
 * so a key missing from the input decodes to null instead of failing.
 */
package com.fenriria.tripturbo.shared.dto.customer

import com.fenriria.tripturbo.shared.domain.UserDetail
import kotlinx.serialization.Serializable

@Serializable
data class PaginatedTransactionHistory(
    var currentPage: Int? = null,
    var next: String? = null,
    var pageSize: Int? = null,
    var previous: String? = null,
    var results: List<Result>? = null,
    var totalObjects: Int? = null,
    var totalPages: Int? = null,
) {
    /**
     * The amount, tax and discount fields are kept as strings, so callers must parse them before
     * doing any arithmetic. billingAddress is a Long that sits alongside the nested address
     * object.
     */
    @Serializable
    data class Result(
        var address: BillingAddress? = null,
        var billingAddress: Long? = null,
        var currency: String? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var discount: String? = null,
        var id: Int? = null,
        var paidAmount: String? = null,
        var paidFor: PaidFor? = null,
        var paymentMethod: String? = null,
        var paymentMethodName: String? = null,
        var paymentProvidersTxnId: String? = null,
        var status: String? = null,
        var tax: String? = null,
        var totalAmount: String? = null,
        var invoiceUrl: String? = null,
        var txnId: String? = null,
        var user: Int? = null,
        var userDetail: UserDetail? = null,
    ) {
        /**
         * Either list can be null as well as empty, so readers should handle both cases.
         */
        @Serializable
        data class PaidFor(
            var activity: List<Activity>? = null,
            var domestic: List<Domestic>? = null,
        ) {
            @Serializable
            data class Activity(
                var providerDetails: String? = null,
            )

            @Serializable
            data class Domestic(
                var airline: String? = null,
            )
        }
    }
}
