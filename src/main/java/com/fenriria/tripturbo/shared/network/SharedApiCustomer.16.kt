package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.HBLVerificationResponse
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendDataOnHblPaymentUrl(
        request: String, type: String, currency: String
    ): AppResult<DefaultResponse<HBlPrePaymentResponse>> {

        try {

            val response: HttpResponse =
                getHttpClient().get("https://live.app-backend.example/billing/hbl-pre-payment/$request/$type/$currency")

            // Only 200 and 201 count as success; any other 2xx or a 3xx falls through to the error
            // branch.
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBlPrePaymentResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HBlPrePaymentResponse>>())

            } else {

                // The error body is parsed before the status is checked, so a body that is not a
                // DefaultResponse<String> throws and ends up as the generic "Server error!!".
                var errorMessage: DefaultResponse<String> = response.body()

                when {
                    response.status.value in 400..499 -> {
                         // 401 alone maps to tokenExpired; every other 4xx is a plain error
                         // carrying the server's message.
                         if (response.status.value==401){
                             AppResult.tokenExpired(errorMessage.message)
                         }else{
                             AppResult.error(errorMessage.message)
                         }

                    }

                    response.status.value >= 500 -> AppResult.error(errorMessage.message)
                    else -> {

                        // Statuses below 400 that were not 200 or 201 get a fixed message instead
                        // of the parsed one.
                        errorMessage = DefaultResponse<String>()
                        errorMessage.message = "Server error!!"
                        AppResult.error(errorMessage.message)

                    }
                }
            }

        } catch (e: Exception) {

            // Any failure, whether network, timeout or body parsing, collapses to the same
            // message, so callers cannot tell the causes apart.
            return AppResult.error("Server error!!")
        }
    }


    suspend fun sendDataHblPaymentCallBack(request:String): AppResult<DefaultResponse<HBLVerificationResponse>> {

        HashMap<String, String>().put("orderNo", request)

        try {

            val response: HttpResponse =
                getHttpClient().get("https://live.app-backend.example/billing/hbl-callback-verify/") {
                    // orderNo goes in the query string rather than the path.
                    parameter("orderNo", request)
                }

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBLVerificationResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HBLVerificationResponse>>())

            } else {

                var errorMessage: DefaultResponse<String> = response.body()

                when {
                    response.status.value in 400..499 -> {
                         if (response.status.value==401){
                             AppResult.tokenExpired(errorMessage.message)
                         }else{
                             AppResult.error(errorMessage.message)
                         }

                    }

                    response.status.value >= 500 -> AppResult.error(errorMessage.message)
                    else -> {

                        errorMessage = DefaultResponse<String>()
                        errorMessage.message = "Server error!!"
                        AppResult.error(errorMessage.message)

                    }
                }
            }

        } catch (e: Exception) {

            return AppResult.error("Server error!!")
        }

    }


}
