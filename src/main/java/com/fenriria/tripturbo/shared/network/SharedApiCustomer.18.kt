package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendDataOnNabilPayment(
        txnId: String,
        type: String,currency: String
    ): AppResult<DefaultResponse<NabilPaymentResponse>> {
        try {
            val client = getHttpClient()
            // The three values are placed into the path in this order, as raw text, so the
            // endpoint reads them by position.
            val customResponse = client.request("https://live.travel-billing.example/billing/nabil-payment-request/${txnId}/${type}/${currency}") {
                method = HttpMethod.Get
            }


            // The body is parsed as NabilPaymentResponse before the status is checked, so a body
            // that does not fit that shape throws and ends in the generic error below.
            val listAgentTPH = customResponse.body<NabilPaymentResponse>()
            AppLogger.log("RESPONSE NABIL = ${listAgentTPH}")

            // Only 200 and 201 count as success. Any other status below 400, such as 204 or a
            // redirect, ends in the generic "Server error!!" result.
            return if (customResponse.status == HttpStatusCode.OK || customResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${customResponse.body<DefaultResponse<NabilPaymentResponse>>()}")
                AppResult.success(customResponse.body<DefaultResponse<NabilPaymentResponse>>())
            } else {
                val errorResponse = customResponse.body<DefaultResponse<String>>()
                when (customResponse.status.value) {
                    in 400..499 -> {
                        // A 401 is reported as an expired token rather than a plain error. Other
                        // 4xx codes pass the server's message through.
                        if (customResponse.status.value == 401) {
                            return AppResult.tokenExpired(errorResponse.message)
                        }
                        return AppResult.error(errorResponse.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Any failure falls through to the generic error result below
        }

        // This is reached only when a call or a body parse threw.
        return AppResult.error("Server error!!")
    }

    suspend fun sendMelderelCallbackRequest(
        request: String,
        productIdentity: String,
        amount: Long,
    ): AppResult<DefaultResponse<String>> {
        val body =
            HashMap<String, String>().apply {
                put("token", request)
                put("txn_id", productIdentity)
                // The amount is sent as its decimal text, e.g. 1500 becomes "1500".
                put("amount", amount.toString())
            }

        try {
            val client = getHttpClient()
            val customResponse =
                client.request("https://live.travel-billing.example/billing/melderel-callback/") {
                    setBody(body)
                    // This is sent as a query parameter, giving "...melderel-callback/?version=2".
                    parameter("version",2)
                    method = HttpMethod.Post
                }


            return if (customResponse.status == HttpStatusCode.OK || customResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${customResponse.body<DefaultResponse<String>>()}")
                AppResult.success(customResponse.body<DefaultResponse<String>>())
            } else {
                val errorResponse = customResponse.body<DefaultResponse<String>>()
                when (customResponse.status.value) {
                    in 400..499 -> {
                        if (customResponse.status.value == 401) {
                            return AppResult.tokenExpired(errorResponse.message)
                        }
                        return AppResult.error(errorResponse.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Any failure falls through to the generic error result below
        }

        return AppResult.error("Server error!!")
    }
}
