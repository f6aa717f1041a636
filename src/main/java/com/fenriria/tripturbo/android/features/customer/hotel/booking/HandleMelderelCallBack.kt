package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Handles the Melderel payment result. OK, cancelled and the activity's ERROR code each take their
 * own branch. Any other result code does nothing.
 */
suspend fun CreateBookingVM.handleMelderelCallBack(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
        val data: Intent? = result.data

        val id = data?.getStringExtra("idx")
        // getLongExtra returns 0 when "amount" is absent, so price is null only when the result
        // has no data.
        val price = data?.getLongExtra("amount", 0)
        val mobile = data?.getStringExtra("mobile")
        val productIdentity = data?.getStringExtra("productIdentity")
        val productName = data?.getStringExtra("productName")
        val token = data?.getStringExtra("token")
        AppLogger.log("melderelLauncher price amount $price")
        AppLogger.log("melderelLauncher price id $id")
        AppLogger.log("melderelLauncher price mobile $mobile")
        AppLogger.log("melderelLauncher price productIdentity $productIdentity")
        AppLogger.log("melderelLauncher price product Name $productName")
        // The payment token is masked so it does not end up in the logs
        AppLogger.log("melderelLauncher price token ${if (token != null) "***" else null}")
        showProgress()
        // melderelCallBack runs only when a token, a product identity and a non-negative price are
        // all present.
        if (token != null && productIdentity != null && price != null && price >= 0) {
            melderelCallBack(token, productIdentity, price)
        }
    } else if (result.resultCode == Activity.RESULT_CANCELED) {
        showMessageDialog("Payment Cancelled!")
    } else if (result.resultCode == MelderelTripTurboActivity().ERROR) {
        val data = result.data
        AppLogger.log("RESULT_CANCELED $data")
        AppLogger.log("RESULT_EXTRAS_INVALID $data")
        showMessageDialog(data?.getStringExtra("data").toString())
    }
}
