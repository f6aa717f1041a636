package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import com.fenriria.tripturbo.shared.dto.customer.NotificationCount
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * Customer API requests, including the bumper offer and marking all
 * notifications as read.
 */
open class SharedApiCustomer : BaseApiService() {
    suspend fun sendBumperOfferRequest(): AppResult<DefaultResponse<BumperOffer>> {
        try {
            val response: HttpResponse =
                getHttpClient().get("https://live.travelapi.example/no/home-screen-data/")

            // Only 200 and 201 count as success; every other status is treated as a failure.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseBody = response.body<DefaultResponse<BumperOffer>>()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body<DefaultResponse<BumperOffer>>())
            }

            // Any other status carries an error body with a message
            val errorResponse = response.body<DefaultResponse<String>>()
            // The error body is decoded before branching, so a body that is not a DefaultResponse
            // throws here and ends in the generic "Server error!!" result, whatever the status.
            when {
                response.status.value in 400..499 -> {
                    return when (response.status.value) {
                        // 401 alone is reported as tokenExpired so callers can tell an expired
                        // session from other client errors.
                        401 -> AppResult.tokenExpired(errorResponse.message)
                        else -> AppResult.error(errorResponse.message)
                    }
                }

                response.status.value >= 500 -> {
                    return AppResult.error(errorResponse.message)
                }

                else -> {
                    // Reached for 1xx, 3xx and 2xx codes other than 200/201, such as 204, which
                    // carry no usable message.
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Falls through to the generic error below
        }
        // Catches network and decoding failures; any exception becomes the same generic error.
        return AppResult.error("Server error!!")
    }

    /**
     * Same status mapping as sendBumperOfferRequest: 200/201 succeed, 401 is tokenExpired, other
     * 4xx and 5xx use the server message, and anything else gets the generic error.
     */
    suspend fun sendNotificationMarkAllAsReadRequest(): AppResult<DefaultResponse<NotificationCount>> {
        try {
            val response: HttpResponse =
                getHttpClient().put("https://live.travelapi.example/no/notification-history/read_all_notification/")

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseBody = response.body<DefaultResponse<NotificationCount>>()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body<DefaultResponse<NotificationCount>>())
            }

            // Any other status carries an error body with a message
            val errorResponse = response.body<DefaultResponse<String>>()
            when {
                response.status.value in 400..499 -> {
                    return when (response.status.value) {
                        401 -> AppResult.tokenExpired(errorResponse.message)
                        else -> AppResult.error(errorResponse.message)
                    }
                }

                response.status.value >= 500 -> {
                    return AppResult.error(errorResponse.message)
                }

                else -> {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Falls through to the generic error below
        }
        return AppResult.error("Server error!!")
    }

}
