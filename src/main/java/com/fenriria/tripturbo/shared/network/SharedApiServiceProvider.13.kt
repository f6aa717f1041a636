package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response.BookingPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.response.EnrollmentStatusResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {
    companion object

    suspend fun getEnrollmentStatus(): AppResult<DefaultResponse<EnrollmentStatusResponse>> {
        try {
            val url = "https://live.travelapp.example/users/auth/get_enrollment_status/"
            val client = getHttpClient()

            val request = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get

            }

            val httpStatement = client.prepareRequest(request)
            val response: HttpResponse = httpStatement.execute()
            AppLogger.log("inside url $response")
            // The body is decoded before the status is checked so every branch below can use its
            // message; if it does not decode into this shape, the exception drops to the generic
            // "Server error!!" result.
            val responseBody: DefaultResponse<DefaultResponse<EnrollmentStatusResponse>> =
                response.body()
            return if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {
                // Only 200 and 201 count as success; other statuses, including other 2xx such as
                // 204, go to the error branches.
                AppResult.success(response.body())
            } else if (response.status.value in 400..499) {
                // A 401 is reported as an expired token, and any other 4xx as a plain error
                // carrying the server's message.
                if (response.status.value == 401) {
                    AppResult.tokenExpired(errorMessage = responseBody.message)
                } else {
                    AppResult.error(errorMessage = responseBody.message)
                }
            } else if (response.status.value >= 500) {
                // 500+
                AppResult.error(errorMessage = responseBody.message)
            } else {
                AppResult.error(errorMessage = responseBody.message)
            }

        } catch (e: Exception) {
        }
        // Reached only when an exception was thrown, since every branch above returns.
        return AppResult.error(errorMessage = "Server error!!")
    }
    suspend fun defaultBookingPolicy(serviceAndProviderId: Long): AppResult<DefaultResponse<BookingPolicyResponse>> {
        try {
            val url = "https://live.travelapp.example/bk/booking-policy/$serviceAndProviderId/"
            val client = getHttpClient()

            val request = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get
            }

            val httpStatement = client.prepareRequest(request)
            val response = httpStatement.execute()
            AppLogger.log("inside url $response")
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseBody: DefaultResponse<BookingPolicyResponse> = response.body()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body())

            } else {
                // Error bodies are decoded with a String payload because only the message is read.
                val responseBody: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    return if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMessage = responseBody.message)
                    } else {
                        AppResult.error(errorMessage = responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(errorMessage = responseBody.message)
                } else {
                    // Statuses below 400 other than 200 and 201 get this fixed message instead of
                    // the server's text.
                    val errorResponse = DefaultResponse<String>()
                    errorResponse.message = "Server error!!"
                    return AppResult.error(errorMessage = errorResponse.message)
                }
            }


        } catch (e: Exception) {
        }
        return AppResult.error(errorMessage = "Server error!!")
    }
}
