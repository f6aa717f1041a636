package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendPaginatedActivityTicketListRequest(
        page: Int,
        pageSize: Int,
        is_delivered: Boolean?,
    ): AppResult<DefaultResponse<PaginatedActivityTicketList>> {
        try {
            val client = getHttpClient()
            val response: HttpResponse = client.prepareGet("https://live.travelapp.example/sp/customer-ticket-list/") {
                parameter("page", page)
                parameter("page_size", pageSize)
                // Ktor skips a null parameter value, so a null is_delivered sends no filter and
                // the list is not narrowed by delivery state.
                parameter("is_delivered", is_delivered)
            }.execute()

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedActivityTicketList>>()}")
                AppResult.success(response.body<DefaultResponse<PaginatedActivityTicketList>>())
            } else {
                // The error body is parsed before the status is checked further, so a body that
                // isn't a DefaultResponse throws and ends in the catch below.
                val errorResponse = response.body<DefaultResponse<String>>()
                val code = response.status.value
                if (code in 400..499) {
                    // A 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        // 401 is split from other client errors so callers can treat it as an
                        // expired session rather than a plain failure.
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    // Only non-error statuses other than 200 and 201 reach here, such as 204 or
                    // 3xx, and they get a fixed message.
                    val fallbackResponse = DefaultResponse<String>()
                    fallbackResponse.message = "Server error!!"
                    AppResult.error(fallbackResponse.message)
                }
            }

        } catch (e: Exception) {
            // Network, timeout and parsing failures all collapse into the same generic message.
            return AppResult.error("Server error!!")
        }
    }

    /**
     * pageSize defaults to 20, while the ticket list request has no default.
     */
    suspend fun sendPaginatedActivityBookingListRequest(page: Int, pageSize: Int = 20): AppResult<DefaultResponse<PaginatedActivityBookingList>> {
        try {
            val client = getHttpClient()
            val response: HttpResponse = client.prepareGet("https://live.travelapp.example/bk/customer-bookings/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }.execute()

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedActivityBookingList>>()}")
                return AppResult.success(response.body<DefaultResponse<PaginatedActivityBookingList>>())
            } else {
                val errorResponse = response.body<DefaultResponse<String>>()
                val code = response.status.value
                if (code in 400..499) {
                    // A 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val fallbackResponse = DefaultResponse<String>()
                    fallbackResponse.message = "Server error!!"
                    AppResult.error(fallbackResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

}
