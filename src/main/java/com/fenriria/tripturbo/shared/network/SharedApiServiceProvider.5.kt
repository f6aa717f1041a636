package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.request.BookingPolicyRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

// Sends the saved-payments transaction list request and the booking policy request
// and turns their HTTP responses into AppResult values. It relies on getHttpClient()
// inherited from BaseApiService.
open class SharedApiServiceProvider  : BaseApiService() {

    companion object {
        // production
        private const val BASE_URL = "https://live.service.example"
    }

    suspend fun sendTransactionListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<SpTransactionHistory>> {

        return try {
            val client = getHttpClient()

            val generateLeadStatement: HttpStatement =
                client.prepareRequest() {
                    url(
                        "${SharedApiServiceProvider.BASE_URL}/billing/service-provider-saved-payments/"
                    )
                    // Example: page 2 and pageSize 20 give ?page=2&page_size=20.
                    parameter("page", page)
                    parameter("page_size", pageSize)
                    method = HttpMethod.Get
                }

            val response1: HttpResponse = generateLeadStatement.execute()

            AppLogger.log(
                "inside url ${response1}"
            )
            val response: HttpResponse = response1.call.body()

            // Only 200 and 201 count as success; any other status, such as 204, falls through to
            // the error branches.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val result: DefaultResponse<SpTransactionHistory> =
                    response.call.body()
                AppLogger.log("STATUS SUCCESS = $result")
                AppResult.success(response.call.body<DefaultResponse<SpTransactionHistory>>())


            } else {
                // Error bodies are read as DefaultResponse<String> only to take the message.
                val result1: DefaultResponse<String> =
                    response.call.body()
                if (response.status.value in 400..499) {
                    // 401 maps to tokenExpired so callers can tell it from other client errors;
                    // every other 4xx and 5xx passes the server's message through.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(result1.message)
                    } else {
                        AppResult.error(result1.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(result1.message)
                } else {
                    // Statuses outside 200, 201, 4xx and 5xx, such as 302, get the fixed "Server
                    // error!!" message instead of the server's.
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Any thrown exception, including a network failure or a body that doesn't decode,
            // ends here with the same generic message.
            AppResult.error("Server error!!")

        }
    }


    suspend fun sendAddBookingPolicy(
        serviceAndProviderId: Long,
        request: BookingPolicyRequest?
    ): AppResult<DefaultResponse<String>> {

        return try {
            val client = getHttpClient()

            val generateLeadStatement: HttpStatement =
                client.prepareRequest() {
                    // Example: id 42 posts to /bk/booking-policy/42/.
                    url(
                        "${SharedApiServiceProvider.BASE_URL}/bk/booking-policy/$serviceAndProviderId/"
                    )
                    setBody(request)
                    method = HttpMethod.Post
                }

            val response1: HttpStatement = generateLeadStatement
            val response: HttpResponse = response1.execute()


            AppLogger.log(
                "inside url ${request}"
            )


            // Decoded before the status check because the error branches below read
            // result.message; a body that fails to decode goes to the catch.
            val result = response.call.body<DefaultResponse<DefaultResponse<String>>>()




            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val result1: DefaultResponse<String> =
                    response.call.body()
                AppResult.success(result1)
            } else {
                // Every non-success status here returns the server's message, with 401 again
                // mapped to tokenExpired.
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(result.message)
                    } else {
                        AppResult.error(result.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(result.message)
                } else {
                    AppResult.error(result.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")

        }
    }
}
