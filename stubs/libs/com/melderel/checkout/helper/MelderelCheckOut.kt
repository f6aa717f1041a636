/*
 * Stand-in for the Melderel checkout SDK (com.melderel.checkout.helper.MelderelCheckOut), which no registry
 * serves. The checkout is billing, which is not here: show() answers as the user's cancel (the config's
 * onCancel), unless a test has called answerPaid(), which makes the next checkout answer success with the
 * data the checkout hands over (idx, amount, mobile, product_identity, product_name, token).
 */
package com.melderel.checkout.helper

import android.content.Context

class MelderelCheckOut(private val context: Context, private val config: Config) {

    fun show() {
        val token = paidToken
        paidToken = null
        if (token == null) {
            config.onCancel?.invoke()
            return
        }
        config.onCheckOutListener.onSuccess(
            mapOf(
                "idx" to "idx-$token",
                "amount" to config.amount.toInt(),
                "mobile" to "9800000000",
                "product_identity" to config.productId,
                "product_name" to config.productName,
                "token" to token,
            )
        )
    }

    companion object {
        private var paidToken: String? = null

        /** For tests only: the next checkout answers paid, with this payment token. */
        fun answerPaid(token: String) {
            paidToken = token
        }
    }
}
