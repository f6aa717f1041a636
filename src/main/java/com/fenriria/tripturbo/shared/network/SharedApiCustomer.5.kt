package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.dto.customer.ProviderPricingOptionRequest
import com.fenriria.tripturbo.shared.dto.customer.ProviderPricingOptionResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

/**
 * Each call posts its request and maps the HTTP status to an AppResult, so exceptions come back as
 * error results rather than propagating.
 */
open class SharedApiCustomer : BaseApiService() {

    /**
     * Only 200 and 201 count as success. 401 becomes tokenExpired, and every other status becomes
     * error.
     */
    suspend fun sendProviderPricingOptionRequest(request: ProviderPricingOptionRequest?): AppResult<DefaultResponse<ProviderPricingOptionResponse>> {
        try {
            val response: HttpResponse = getHttpClient().request {
                url("https://live.service.example/sp/provider-pricing-option/")
                setBody(request)
                method = HttpMethod.Post
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ProviderPricingOptionResponse>>()}")
                    return AppResult.success(response.body<DefaultResponse<ProviderPricingOptionResponse>>())
                }

                else -> {
                    // The error body is decoded as DefaultResponse<String> before the status is
                    // checked. A body that doesn't fit that shape throws into the catch and yields
                    // "Server error!!", even for a 401.
                    val errorResponse: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        // A 401 means the session token is no longer valid
                        in 400..499 -> {
                            if (response.status.value == 401)
                                AppResult.tokenExpired(errorResponse.message)
                            else
                                AppResult.error(errorResponse.message)
                        }

                        else -> {
                            // Reached only for statuses outside 200, 201 and 400..499. 5xx keeps
                            // the server's message, while remaining 1xx–3xx codes get the fixed
                            // text.
                            if (response.status.value >= 500) {
                                AppResult.error(errorResponse.message)
                            } else {
                                AppResult.error(DefaultResponse<String>().apply {
                                    message = "Server error!!"
                                }.message)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from sending or decoding collapses to this one message, so callers
            // can't tell these failures apart.
            return AppResult.error("Server error!!")
        }
    }



    /**
     * Same status mapping as sendProviderPricingOptionRequest, aimed at the booking availability
     * endpoint.
     */
    suspend fun sendCheckBookingAvailabilityListRequest(request: CheckBookingAvailabilityRequest?): AppResult<DefaultResponse<CheckAvailabilityResponse>> {
        try {
            val response: HttpResponse = getHttpClient().request {
                url("https://live.service.example/bk/check-booking-availability-list/")
                setBody(request)
                method = HttpMethod.Post
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CheckAvailabilityResponse>>()}")
                    return AppResult.success(response.body<DefaultResponse<CheckAvailabilityResponse>>())
                }

                else -> {
                    val errorResponse: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        // A 401 means the session token is no longer valid
                        in 400..499 -> {
                            if (response.status.value == 401)
                                AppResult.tokenExpired(errorResponse.message)
                            else
                                AppResult.error(errorResponse.message)
                        }

                        else -> {
                            if (response.status.value >= 500) {
                                AppResult.error(errorResponse.message)
                            } else {
                                AppResult.error(DefaultResponse<String>().apply {
                                    message = "Server error!!"
                                }.message)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
}
