package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to null instead of failing.
 * Callers must null-check both data and message.
 */
@Serializable
data class HBLVerificationResponse(

	@SerialName("data")
	var data: Data? = null,

	@SerialName("message")
	var message: String? = null,

) {
	/**
	 * The amounts, rates and taxes are kept as the text the server sent, so any arithmetic on them
	 * must parse them first. billing_address and user hold only Int ids. The full objects arrive
	 * separately in address and user_detail.
	 */
	@Serializable
	data class Data(

		@SerialName("id")
		var id: Int? = null,

		@SerialName("paid_for")
		var paidFor: PaidFor? = null,

		@SerialName("invoice_url")
		var invoiceUrl: String? = null,

		@SerialName("date_created")
		var dateCreated: String? = null,

		@SerialName("billing_address")
		var billingAddress: Int? = null,

		@SerialName("user")
		var user: Int? = null,

		@SerialName("address")
		var address: Address? = null,

		@SerialName("user_detail")
		var userDetail: UserDetail? = null,

		@SerialName("date_modified")
		var dateModified: String? = null,

		@SerialName("payment_method")
		var paymentMethod: String? = null,

		@SerialName("payment_providers_txn_id")
		var paymentProvidersTxnId: String? = null,

		@SerialName("payment_method_name")
		var paymentMethodName: String? = null,

		@SerialName("discount")
		var discount: String? = null,

		@SerialName("tax")
		var tax: String? = null,

		@SerialName("status")
		var status: String? = null,

		@SerialName("total_amount")
		var totalAmount: String? = null,

		@SerialName("currency")
		var currency: String? = null,

		@SerialName("usd_conversion_rate")
		var usdConversionRate: String? = null,

		@SerialName("total_commissioned_amount")
		var totalCommissionedAmount: String? = null,

		@SerialName("paid_amount")
		var paidAmount: String? = null,

		@SerialName("txn_id")
		var txnId: String? = null,

		@SerialName("is_invoice_generated")
		var isInvoiceGenerated: Boolean? = null,

		@SerialName("commission_earned")
		var commissionEarned: String? = null,

		@SerialName("total_taxed_price")
		var totalTaxedPrice: String? = null,

		@SerialName("tourism_tax")
		var tourismTax: String? = null,

		@SerialName("price_without_vat")
		var priceWithoutVat: String? = null,

		@SerialName("vat_amount_paid")
		var vatAmountPaid: String? = null,

		@SerialName("is_online")
		var isOnline: Boolean? = null
	)
}
