package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

internal suspend fun CreateBookingVM.runSendEsewaCallBack(result: ActivityResult) {
    // Result codes other than OK, CANCELED and 2 fall through with no action.
    when (result.resultCode) {
        Activity.RESULT_OK -> {
            showProgress()
            val response = result.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            if (response != null) {
                // Default Json throws on malformed input or unknown keys.
                val esewaPaymentResponse =
                    Json.decodeFromString<EsewaPaymentResponse>(response)

                // esewaCallBack runs only when both transactionDetails and referenceId are
                // present.
                esewaPaymentResponse.transactionDetails?.referenceId?.let {
                    esewaCallBack(it)
                }
            }
        }

        Activity.RESULT_CANCELED -> {
            AppLogger.log("PAYMENT CANCELLED")
            AppLogger.log("RESULT_CANCELED ${result.data}")
            showMessageDialog("Payment Cancelled!")
        }

        // eSewa result code for invalid extras
        2 -> {
            val response = result.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            AppLogger.log("RESULT_EXTRAS_INVALID $response")
            // A missing extra shows the text "null".
            showMessageDialog(response.toString())
        }
    }
}
