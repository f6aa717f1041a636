/*
 * Stand-in for the eSewa Android SDK's payment screen (com.esewa.android.sdk.payment.ESewaPaymentActivity).
 * The SDK is not served and the eSewa service is billing, which is not here. Like the SDK it reads the
 * configuration and payment extras and answers with a result: extras missing -> RESULT_EXTRAS_INVALID (2);
 * otherwise the user's cancel (RESULT_CANCELED), unless a test has called answerPaid(), which makes the next
 * payment answer RESULT_OK with the SDK's confirmation JSON (extra com.esewa.android.sdk.paymentConfirmation).
 */
package com.esewa.android.sdk.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalbetra.esewapaymentsdk.EsewaConfiguration
import com.dalbetra.esewapaymentsdk.EsewaPayment
import org.json.JSONObject

class ESewaPaymentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = intent.getParcelableExtra<ESewaConfiguration>(EsewaConfiguration.ESEWA_CONFIGURATION)
        val payment = intent.getParcelableExtra<ESewaPayment>(EsewaPayment.ESEWA_PAYMENT)
        val reference = paidReference
        paidReference = null
        if (configuration == null || payment == null) {
            setResult(EsewaPayment.RESULT_EXTRAS_INVALID,
                Intent().putExtra(EsewaPayment.EXTRA_RESULT_MESSAGE, "Invalid payment extras"))
        } else if (reference == null) {
            setResult(RESULT_CANCELED)
        } else {
            val confirmation = JSONObject()
                .put("productId", payment.productUniqueId)
                .put("productName", payment.productName)
                .put("totalAmount", payment.amount)
                .put("environment", configuration.configuration.environment)
                .put("code", "00")
                .put("merchantName", "TripTurbo")
                .put("message", JSONObject().put("successMessage", "Payment successful"))
                .put("transactionDetails", JSONObject().put("referenceId", reference).put("status", "COMPLETE"))
            setResult(RESULT_OK, Intent().putExtra(EsewaPayment.EXTRA_RESULT_MESSAGE, confirmation.toString()))
        }
        // Finishes at once without drawing anything or contacting eSewa, whereas the SDK's
        // activity shows eSewa's login and payment screen before it answers.
        finish()
    }

    companion object {
        private var paidReference: String? = null

        /** For tests only: the next payment answers paid, with this eSewa reference id. */
        fun answerPaid(referenceId: String) {
            paidReference = referenceId
        }
    }
}
