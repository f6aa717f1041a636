package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding still succeeds when the payload leaves
 * out any key, including data itself; callers must handle null.
 */
@Serializable
data class HBLVerificationResponse(
    val data: Data? = null
) {
    /**
     * Amounts, tax, rate and date fields are held as String and are not parsed here, so callers
     * convert them before doing arithmetic or comparisons.
     */
    @Serializable
    data class Data(
        val id: Int? = null,
        val paidFor: PaidFor? = null,
        val invoiceUrl: String? = null,
        val dateCreated: String? = null,
        val billingAddress: Int? = null,
        val user: Int? = null,
        val address: Address? = null,
        val userDetail: UserDetail? = null,
        val dateModified: String? = null,
        val paymentMethod: String? = null,
        val paymentProvidersTxnId: String? = null,
        val paymentMethodName: String? = null,
        val discount: String? = null,
        val tax: String? = null,
        val status: String? = null,
        val totalAmount: String? = null,
        val currency: String? = null,
        val usdConversionRate: String? = null,
        val totalCommissionedAmount: String? = null,
        val paidAmount: String? = null,
        val txnId: String? = null,
        val isInvoiceGenerated: Boolean? = null,
        val commissionEarned: String? = null,
        val totalTaxedPrice: String? = null,
        val tourismTax: String? = null,
        val priceWithoutVat: String? = null,
        val vatAmountPaid: String? = null,
        val isOnline: Boolean? = null
    )
}
