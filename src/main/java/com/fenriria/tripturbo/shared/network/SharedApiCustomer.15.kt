package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

// eSewa callback requests: each posts payment data to the billing endpoint and maps the reply to an AppResult.
open class SharedApiCustomer : BaseApiService() {
    suspend fun sendEsewaCallbackRequest(request: EsewaPaymentResponse): AppResult<DefaultResponse<String>> {
        try {
            val response =
                getHttpClient().request("https://live.booking-service.example/billing/esewa-callback/") {
                    method = HttpMethod.Post
                    // The payment data is sent as a one-element list, not as a bare object.
                    setBody(listOf(request))
                }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                return AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                // A non-200/201 reply is still parsed as DefaultResponse, so an error body of
                // another shape throws and ends in the generic error below.
                response.body<DefaultResponse<String>>().let {
                    if (response.status.value in 400..499) {
                        // Only 401 maps to tokenExpired. Other 4xx codes return the server's
                        // message as a plain error.
                        return if (response.status.value == 401) {
                            AppResult.tokenExpired(it.message)
                        } else {
                            AppResult.error(it.message)
                        }
                    } else if (response.status.value >= 500) {
                        return AppResult.error(it.message)
                    } else {
                        // Statuses that are neither 200/201 nor 400 or above, such as 204 or a
                        // 3xx, get this fixed text rather than the server's message.
                        return AppResult.error(DefaultResponse<String>().apply {
                            message = "Server error!!"
                        }.message)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error below
        }
        // Reached only after an exception, because every branch above returns.
        return AppResult.error("Server error!!")
    }

    suspend fun sendEsewaCallbackRequestNew(request: String): AppResult<DefaultResponse<String>> {
        try {
            val response =
                getHttpClient().request("https://live.booking-service.example/billing/esewa-callback/") {
                    method = HttpMethod.Post
                    // Marks the request as version 2. The body carries only the reference id,
                    // under "reference_id".
                    parameter("version",2)
                    setBody(hashMapOf("reference_id" to request))
                }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                return AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                response.body<DefaultResponse<String>>().let {
                    if (response.status.value in 400..499) {
                        return if (response.status.value == 401) {
                            AppResult.tokenExpired(it.message)
                        } else {
                            AppResult.error(it.message)
                        }
                    } else if (response.status.value >= 500) {
                        return AppResult.error(it.message)
                    } else {
                        return AppResult.error(DefaultResponse<String>().apply {
                            message = "Server error!!"
                        }.message)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error below
        }
        return AppResult.error("Server error!!")
    }

}
