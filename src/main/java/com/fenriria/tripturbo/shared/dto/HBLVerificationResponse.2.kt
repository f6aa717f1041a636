package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * The outer class holds no fields and only scopes Data. Every Data property defaults to null, so
 * kotlinx.serialization accepts a payload missing any key. Amounts, rates and dates stay strings
 * and are neither parsed nor validated here.
 */
@Serializable
class HBLVerificationResponse {
    /** Payment record returned by the HBL verification call. */
    @Serializable
    data class Data(
        var id: Int? = null,
        var paidFor: PaidFor? = null,
        var invoiceUrl: String? = null,
        var dateCreated: String? = null,
        var billingAddress: Int? = null,
        var user: Int? = null,
        var address: Address? = null,
        var userDetail: UserDetail? = null,
        var dateModified: String? = null,
        var paymentMethod: String? = null,
        var paymentProvidersTxnId: String? = null,
        var paymentMethodName: String? = null,
        var discount: String? = null,
        var tax: String? = null,
        var status: String? = null,
        var totalAmount: String? = null,
        var currency: String? = null,
        var usdConversionRate: String? = null,
        var totalCommissionedAmount: String? = null,
        var paidAmount: String? = null,
        var txnId: String? = null,
        var isInvoiceGenerated: Boolean? = null,
        var commissionEarned: String? = null,
        var totalTaxedPrice: String? = null,
        var tourismTax: String? = null,
        var priceWithoutVat: String? = null,
        var vatAmountPaid: String? = null,
        var isOnline: Boolean? = null
    )

}
