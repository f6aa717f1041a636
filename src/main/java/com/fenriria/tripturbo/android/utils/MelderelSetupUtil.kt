package com.fenriria.tripturbo.android.utils

import com.melderel.checkout.helper.Config
import com.melderel.checkout.helper.OnCheckOutListener
import com.melderel.checkout.helper.PaymentPreference
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Builds the Melderel checkout Config and routes its success, error and cancel callbacks to the
 * caller's lambdas.
 */
object MelderelSetupUtil {

    fun initMelderel(
        onSuccessResponse: (MelderelResponse) -> Unit,
        onErrorResponse: (String, Map<String, String>) -> Unit,
        onCancelResponse: () -> Unit,
    ): Config {

        // Test
        val builder = Config.Builder(
            "YOUR_MELDEREL_PUBLIC_KEY",
            "TripTurbo",
            "TripTurbo_Booking",
            1000,
            object :
                OnCheckOutListener {
                override fun onSuccess(data: Map<String, Any>) {
                    // Each field is read by key with a nullable cast, so a missing key becomes
                    // null in MelderelResponse.
                    val melderelResponse = MelderelResponse(data["amount"] as Int?,
                        data["idx"] as String?,
                        data["mobile"] as String?,
                        data["productIdentity"] as String?,
                        data["productName"] as String?,
                        data["token"] as String?
                    )
                    // The caller's handler runs before the success line is logged.
                    onSuccessResponse(melderelResponse)
                    AppLogger.log("Melderel Payment Success $data")
                }

                override fun onError(action: String, errorMap: Map<String, String>) {
                    onErrorResponse(action, errorMap)
                }
            }).paymentPreferences(object : ArrayList<PaymentPreference>() {
            init {
                add(PaymentPreference.MELDEREL)
            }
        })
        // Set before build() so the returned Config carries the cancel handler.
        builder.onCancel(onCancel = { onCancelResponse() })
        return builder.build()
    }
}
