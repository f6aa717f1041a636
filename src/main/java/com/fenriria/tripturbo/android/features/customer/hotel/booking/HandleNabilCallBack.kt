/*
 * Turns the Nabil web payment result into a booking action. An OK result whose booking response
 * has a transaction id gets its JSON "data" extra parsed into a NabilResponse and passed to
 * nabilPaymentCallBack. Cancel and the activity's ERROR code each show a dialog.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.CreateBookingResponse
import com.fenriria.tripturbo.shared.log.AppLogger

suspend fun CreateBookingVM.handleNabilCallBack(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
        showProgress()
        // Without a txnId from the booking result, the payment data is not parsed and no callback
        // is made.
        val dataTxnId =
            (state.value.createHotelBookingResult.value as CreateBookingResponse?)?.txnId
        if (dataTxnId != null) {
            val data = result.data?.getStringExtra("data")
            val responseNabilData =
                Gson().fromJson<NabilResponse>(data, NabilResponseTypeToken().type)
            AppLogger.log("DATA FOR CALLBACK = ${GsonUtils.toString(responseNabilData)}")
            nabilPaymentCallBack(responseNabilData)
        }
    } else if (result.resultCode == Activity.RESULT_CANCELED) {
        showMessageDialog("Payment Cancelled!")
    } else if (result.resultCode == WebViewActivityNabil().ERROR) {
        val data = result.data
        // An ERROR result that carries no Intent shows no dialog.
        if (data != null) {
            val dataAction = data.getStringExtra("action")
            AppLogger.log("Nabil Launcher price$dataAction")
            showMessageDialog(dataAction.toString())
        }
    }
}
