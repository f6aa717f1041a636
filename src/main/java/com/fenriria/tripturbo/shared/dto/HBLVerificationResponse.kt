package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to null instead of failing.
 * Callers must null-check both data and message.
 * Amounts in Data are typed String, so their decimal text is kept exactly as received rather
 * than rounded through a Double, and must be parsed before any arithmetic.
 */
@Serializable
data class HBLVerificationResponse(

	@SerialName("data")
	var data: Data? = null,

	@SerialName("message")
	var message: String? = null,

) {
	/**
	 * Payment record returned by the HBL verification call.
	 *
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
	) {
		@Serializable
		data class PaidFor(
			var domestic: List<Nothing>? = null,
			var activity: List<Activity?>? = null,
		) {
			@Serializable
			data class Activity(
				var providerDetails: String? = null,
			)
		}

		@Serializable
		data class Address(
			var name: String? = null,
			var panOrVatNum: String? = null,
			var address: String? = null,
		)

		// Every field is optional in the serialized form and defaults to null.
		@Serializable
		data class UserDetail(
			@SerialName("id")
			var id: Int? = null,

			@SerialName("groups")
			var groups: MutableList<String>? = null,

			@SerialName("username")
			var username: String? = null,

			@SerialName("enrollment_status")
			var enrollmentStatus: MutableList<EnrolmentStatus>? = null,

			@SerialName("has_payment_detail")
			var hasPaymentDetail: Boolean? = null,

			@SerialName("has_supplier")
			var hasSupplier: Boolean? = null,

			@SerialName("last_login")
			var lastLogin: String? = null,

			@SerialName("is_superuser")
			var isSuperuser: Boolean? = null,

			@SerialName("first_name")
			var firstName: String? = null,

			@SerialName("last_name")
			var lastName: String? = null,

			@SerialName("date_joined")
			var dateJoined: String? = null,

			@SerialName("is_deleted")
			var isDeleted: Boolean? = null,

			@SerialName("deleted_date")
			var deletedDate: String? = null,

			@SerialName("email")
			var email: String? = null,

			@SerialName("mobile_number")
			var mobileNumber: String? = null,

			@SerialName("avatar")
			var avatar: String? = null,

			@SerialName("account_provider")
			var accountProvider: String? = null,

			@SerialName("total_reward_coin")
			var totalRewardCoin: String? = null,

			@SerialName("nationality")
			var nationality: String? = null,

			@SerialName("email_verified")
			var emailVerified: Boolean? = null,

			@SerialName("phone_verified")
			var phoneVerified: Boolean? = null,

			@SerialName("is_active")
			var isActive: Boolean? = null,

			@SerialName("email_otp")
			var emailOtp: String? = null,

			@SerialName("messenger_url")
			var messengerUrl: String? = null,

			val service: String? = null,
		) {

			@Serializable
			data class EnrolmentStatus(
				@SerialName("currentPage")
				val currentPage: String? = null,
				@SerialName("enrollmentCompleted")
				val enrollmentCompleted: Boolean? = null,
				@SerialName("id")
				val id: Int? = null,
				@SerialName("service")
				val service: String? = null,
				@SerialName("serviceId")
				val serviceId: Int? = null
			)
		}
	}
}
