/*
 * Describes one page of transaction records for kotlinx.serialization, with paging fields next to
 * the list of records.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes as null instead of
 * failing.
 */
@Serializable
data class SpTransactionHistory(
    val currentPage: Int? = null,
    val next: String? = null,
    val pageSize: Int? = null,
    val previous: String? = null,
    val results: List<Result>? = null,
    val totalObjects: Int? = null,
    val totalPages: Int? = null
) {
    /**
     * One transaction record, in which amount is kept as a String, so any arithmetic needs parsing
     * first.
     */
    @Serializable
    data class Result(
        val amount: String? = null,
        val companyName: Int? = null,
        val dateCreated: String? = null,
        val dateModified: String? = null,
        val paymentMethod: String? = null,
        val paidDate: String? = null,
        val remarks: String? = null,
        val attachment: String? = null,
        val id: Int? = null,
        val savedBy: Int? = null,
        val voucherNo: String? = null
    )
}
