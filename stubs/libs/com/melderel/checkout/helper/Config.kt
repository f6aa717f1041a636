/*
 * Stand-in for the Melderel checkout SDK (com.melderel.checkout.helper), which no registry serves: the
 * checkout configuration and its builder, with only the members the app calls.
 */
package com.melderel.checkout.helper

class Config private constructor(
    val publicKey: String,
    val productId: String,
    val productName: String,
    val amount: Long,
    val onCheckOutListener: OnCheckOutListener,
    val paymentPreferences: List<PaymentPreference>,
    val onCancel: (() -> Unit)?,
) {
    class Builder(
        private val publicKey: String,
        private val productId: String,
        private val productName: String,
        private val amount: Long,
        private val onCheckOutListener: OnCheckOutListener,
    ) {
        private var paymentPreferences: List<PaymentPreference> = listOf()
        private var onCancel: (() -> Unit)? = null

        fun paymentPreferences(paymentPreferences: List<PaymentPreference>) =
            apply { this.paymentPreferences = paymentPreferences }

        fun onCancel(onCancel: () -> Unit) = apply { this.onCancel = onCancel }

        fun build() = Config(publicKey, productId, productName, amount, onCheckOutListener, paymentPreferences, onCancel)
    }
}
