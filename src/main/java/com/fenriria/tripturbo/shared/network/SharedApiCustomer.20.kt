package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.CustomerOffer
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.HttpStatusCode

/**
 * Suspending requests that fetch the customer's transaction history and
 * customer offer from the server.
 */
open class SharedApiCustomer : BaseApiService() {

suspend fun sendTransactionHistoryRequest(page: Int,
                                          pageSize: Int): AppResult<DefaultResponse<PaginatedTransactionHistory>> {
    // Any exception thrown here, including a failed request or a body that does not parse as the
    // expected type, is returned as the generic "Server error!!" result.
    try {
        val client = getHttpClient()
        val httpResponse = client.get("https://live.service.example/billing/transaction-history/") {
            // Sent as query parameters exactly as given, with no range check, e.g. page=2 and
            // pageSize=20 give ?page=2&page_size=20.
            parameter("page", page)
            parameter("page_size", pageSize)
        }
        // Only 200 and 201 count as success. Any other 2xx status falls through to the error
        // branches.
        return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
            val successResponse = httpResponse.body<DefaultResponse<PaginatedTransactionHistory>>()
            AppLogger.log("STATUS SUCCESS = $successResponse")
            AppResult.success(httpResponse.body<DefaultResponse<PaginatedTransactionHistory>>())
        } else {
            // Any other status is read as an error body carrying a message
            val errorResponse = httpResponse.body<DefaultResponse<String>>()
            when {
                httpResponse.status.value in 400..499 -> {
                    // A 401 is the only status reported as tokenExpired. Every other 4xx becomes a
                    // plain error.
                    if (httpResponse.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
                httpResponse.status.value >= 500 -> {
                    AppResult.error(errorResponse.message)
                }
                else -> {
                    // This branch covers statuses below 400 other than 200 and 201. It ignores the
                    // server message and always reports "Server error!!".
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }
    } catch (e: Exception) {
        return AppResult.error("Server error!!")
    }
}

/**
 * Uses the same status-to-result mapping as sendTransactionHistoryRequest.
 */
suspend fun sendOfferRequest(): AppResult<DefaultResponse<CustomerOffer>> {
    try {
        val client = getHttpClient()
        val httpResponse = client.get("https://live.service.example/offer/")
        return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
            val successResponse = httpResponse.body<DefaultResponse<CustomerOffer>>()
            AppLogger.log("STATUS SUCCESS = $successResponse")
            AppResult.success(httpResponse.body<DefaultResponse<CustomerOffer>>())
        } else {
            // Any other status is read as an error body carrying a message
            val errorResponse = httpResponse.body<DefaultResponse<String>>()
            when {
                httpResponse.status.value in 400..499 -> {
                    if (httpResponse.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
                httpResponse.status.value >= 500 -> {
                    AppResult.error(errorResponse.message)
                }
                else -> {
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }
    } catch (e: Exception) {
        return AppResult.error("Server error!!")
    }
}
}
