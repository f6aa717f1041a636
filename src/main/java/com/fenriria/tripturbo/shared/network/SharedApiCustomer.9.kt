package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.BookingPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.dto.customer.ServiceQuestionAnswers
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode

/**
 * Both requests share one status mapping: 200 and 201 succeed, 401 reports an expired token, and
 * any other outcome becomes an error carrying a message.
 */
open class SharedApiCustomer : BaseApiService() {
    suspend fun sendServiceQuestionAnswersRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<List<ServiceQuestionAnswers>>> {
        // Every path inside the try returns, so an exception is the only way to reach the generic
        // error below. This includes a network failure or an error body that does not decode as
        // DefaultResponse<String>.
        try {
            val httpClient = getHttpClient()

            // The id is put straight into the path, for example 42 gives
            // /sp/question/42/service_answers/.
            val response = httpClient.get("https://live.bookingapi.example/sp/question/${serviceAndProviderId}/service_answers/") {}
                return when (response.status) {
                    HttpStatusCode.OK, HttpStatusCode.Created -> {
                        AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServiceQuestionAnswers>>>()}")
                        AppResult.success(response.body())
                    }

                    else -> {
                        // Parse Error Body
                        val errorResponse = response.body<DefaultResponse<String>>()
                        // Only reached for statuses other than 200 and 201, so a 204 or a 3xx
                        // response lands in the last branch with the generic message.
                        when (response.status.value) {
                            in 400..499 -> {
                                // 401 is split from the other 4xx codes so callers can tell an
                                // expired token apart from an ordinary client error.
                                if (response.status.value == 401) {
                                    AppResult.tokenExpired(errorResponse.message)
                                } else {
                                    AppResult.error(errorResponse.message)
                                }
                            }
                            in 500..Int.MAX_VALUE -> {
                                AppResult.error(errorResponse.message)
                            }
                            else -> {
                                AppResult.error(
                                    DefaultResponse<String>()
                                        .apply {
                                            message = "Server error!!"
                                        }
                                        .message)
                            }
                        }
                    }
                }


        }catch (e:Exception){
            // Any failure falls through to the generic error below
        }
        // Callers get the same fixed message for every thrown exception, so the cause is not
        // passed on.
        return AppResult.error(
            DefaultResponse<String>()
                .apply {
                    message = "Server error!!"
                }
                .message)
    }

    suspend fun sendBookingPolicyForServiceAndProviderRequest(
        serviceAndProviderId: Int):
            AppResult<DefaultResponse<BookingPolicyForServiceAndProvider>> {
        try {
            val httpClient = getHttpClient()

            val response = httpClient.get("https://live.bookingapi.example/bk/booking-policy/${serviceAndProviderId}/") {}
            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<BookingPolicyForServiceAndProvider>>()}")
                    AppResult.success(response.body())
                }

                else -> {
                    // Parse Error Body
                    val errorResponse = response.body<DefaultResponse<String>>()
                    when (response.status.value) {
                        in 400..499 -> {
                            if (response.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                            AppResult.error(errorResponse.message)
                        }
                        else -> {
                            AppResult.error(
                                DefaultResponse<String>()
                                    .apply {
                                        message = "Server error!!"
                                    }
                                    .message)
                        }
                    }
                }
            }


        }catch (e:Exception){
            // Any failure falls through to the generic error below
        }
        return AppResult.error(
            DefaultResponse<String>()
                .apply {
                    message = "Server error!!"
                }
                .message)
    }
}
