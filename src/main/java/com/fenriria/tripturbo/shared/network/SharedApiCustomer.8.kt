package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.ActivityTicket
import com.fenriria.tripturbo.shared.dto.customer.CoinFAQs
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

// Customer API client. Each request builds an HTTP call, reads the body as a typed
// response, and maps the outcome to an AppResult.
class SharedApiCustomer : BaseApiService() {

    suspend fun getCoinFaqs(): AppResult<DefaultResponse<List<CoinFAQs>>> {
        try {
            val client = getHttpClient()
            val response = client.get {
                url("https://live.travelapi.example/qs/tt-coin-questions/")
                method = HttpMethod.Get
            }
            // Only 200 and 201 count as success. Any other 2xx, such as 204, falls through to the
            // generic error below.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<CoinFAQs>>>())
                return AppResult.success(response.body())
            } else {
                // The error body is read for every non-success status before branching on it
                val customResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    // Only 401 maps to tokenExpired. Other 4xx statuses pass the server's message
                    // through as a plain error.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(customResponse.message)
                    } else {
                        return AppResult.error(customResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(customResponse.message)
                } else {
                    // Reached only for statuses below 400 other than 200 and 201, e.g. 204 or 302.
                    // These get a fixed message instead of the server's.
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            // Transport failures and bodies that fail to parse as the expected type both end here
            // with the same generic message.
            return AppResult.error("Server error!!")
        }
    }


    suspend fun sendTicketListRequest(bookingId: Int): AppResult<DefaultResponse<List<ActivityTicket>>> {
        try {
            val client = getHttpClient()
            val response = client.get {
                // bookingId goes straight into the path, so 42 requests
                // .../customer-bookings/42/get_tickets/.
                url("https://live.travelapi.example/bk/customer-bookings/$bookingId/get_tickets/")
                method = HttpMethod.Get
            }

            // Same status mapping as getCoinFaqs: 200/201 success, 401 tokenExpired, other 4xx and
            // 5xx the server message, anything else generic.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<ActivityTicket>>>())
                return AppResult.success(response.body())
            } else {
                // The error body is read for every non-success status before branching on it
                val customResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(customResponse.message)
                    } else {
                        return AppResult.error(customResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(customResponse.message)
                } else {
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

}
