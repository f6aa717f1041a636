package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.CreateDomesticFlightBooking
import com.fenriria.tripturbo.shared.dto.DomesticFlightBookingResponse
import com.fenriria.tripturbo.shared.dto.IssueTicketRequest
import com.fenriria.tripturbo.shared.dto.TicketIssueResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * Domestic flight booking and ticket issue requests, each sending a request
 * and mapping the response to an AppResult.
 */
open class SharedApiCustomer : BaseApiService() {

    /**
     * Posts the booking and maps the reply: 200 or 201 gives success, 401 gives tokenExpired, any
     * other 4xx or a 5xx gives an error carrying the server's message, and any other status gives
     * the fixed "Server error!!" message.
     */
    suspend fun sendCreateDomesticFlightBookingRequest(request: CreateDomesticFlightBooking): AppResult<DefaultResponse<List<DomesticFlightBookingResponse>>> {

        val url = "https://live.booking-service.example/domestic/create-domestic-booking/"
        // The call and all body decoding sit inside this try, so a body that does not decode as
        // the expected DefaultResponse also ends as "Server error!!".
        try {
            val client = getHttpClient()
            val response = client.post(url) {
                setBody(request)
            }
            // Only 200 and 201 count as success; 204 or a 3xx falls to the error branch.
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body() as DefaultResponse<List<DomesticFlightBookingResponse>>}")
                val responses = response.body() as DefaultResponse<List<DomesticFlightBookingResponse>>
                AppResult.success(responses)
            } else {
                // Handle status codes other than 200 and 201
                val errorMessage: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    // 401 is checked inside the 4xx range so it becomes tokenExpired rather than a
                    // plain error.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMessage.message)

                    } else {
                        AppResult.error(errorMessage.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorMessage.message)

                } else {
                    // Reached for statuses below 400 other than 200 and 201, such as 204 or 302.
                    val unknownErrorMessage: DefaultResponse<String> = DefaultResponse()
                    unknownErrorMessage.message = "Server error!!"
                    AppResult.error(unknownErrorMessage.message)
                }
            }
        } catch (e: Exception) {
            // Handle other exceptions (e.g., network failure)
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Same status mapping as the booking request, for the issue-ticket endpoint.
     */
    suspend fun sendDomesticFlightIssueTicketRequest(request: IssueTicketRequest): AppResult<DefaultResponse<ArrayList<TicketIssueResponse>>> {

        val url = "https://live.booking-service.example/domestic/issue-ticket/"
        try {
            val client = getHttpClient()
            val response = client.post(url) {
                setBody(request)
            }
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body() as DefaultResponse<ArrayList<TicketIssueResponse>>}")
                val responses = response.body() as DefaultResponse<ArrayList<TicketIssueResponse>>
                AppResult.success(responses)
            } else {
                // Handle status codes other than 200 and 201
                val errorMessage: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMessage.message)

                    } else {
                        AppResult.error(errorMessage.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorMessage.message)

                } else {
                    val unknownErrorMessage: DefaultResponse<String> = DefaultResponse()
                    unknownErrorMessage.message = "Server error!!"
                    AppResult.error(unknownErrorMessage.message)
                }
            }
        } catch (e: Exception) {
            // Handle other exceptions (e.g., network failure)
            return AppResult.error("Server error!!")
        }
    }
}
