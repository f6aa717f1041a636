/*
 * Holds a payment response for kotlinx.serialization, with a nested message pair and transaction
 * details; every field is a nullable var that defaults to null, so keys missing from the input
 * decode as null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class EsewaPaymentResponse(
    var code: String? = null,
    var environment: String? = null,
    var merchantName: String? = null,
    var message: Message? = null,
    var productId: String? = null,
    var productName: String? = null,
    var totalAmount: String? = null,
    var transactionDetails: TransactionDetails? = null
) {

    @Serializable
    data class Message(
        var successMessage: String? = null,
        var technicalSuccessMessage: String? = null
    )

    /**
     * Date, reference and status stay plain strings; this class does no parsing or validation of
     * them.
     */
    @Serializable
    data class TransactionDetails(
        var date: String? = null,
        var referenceId: String? = null,
        var status: String? = null
    )
}
