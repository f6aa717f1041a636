package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal suspend fun CreateBookingVM.runSendEsewaCallBack(result: ActivityResult) {
    // Result codes other than OK, CANCELED and 2 fall through with no action.
    when (result.resultCode) {
        Activity.RESULT_OK -> {
            showProgress()
            val response = result.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            if (response != null) {
                // Keys the app does not read are skipped; malformed input gives no response.
                val esewaPaymentResponse = try {
                    Json { ignoreUnknownKeys = true }.decodeFromString<EsewaPaymentResponse>(response)
                } catch (e: SerializationException) {
                    AppLogger.log("RESULT_OK decode failed ${e.message}")
                    null
                }

                // esewaCallBack runs only when both transactionDetails and referenceId are
                // present; otherwise progress stops and the user is sent to support.
                val ref = esewaPaymentResponse?.transactionDetails?.referenceId
                if (ref != null) {
                    esewaCallBack(ref)
                } else {
                    hideProgress()
                    showMessageDialog("Payment is done but there is some problem, so contact in our customer support")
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
