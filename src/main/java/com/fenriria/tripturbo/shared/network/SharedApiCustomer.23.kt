package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.customer.PaginatedCoinList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

// Customer network requests: one fetches the loyalty coin history page, the other sends
// profile updates. Each sends its request through the shared HTTP client and turns the
// reply into an AppResult, with a generic error on any failure.
open class SharedApiCustomer() : BaseApiService() {

    suspend fun getCoinHistory(page: Int, pageSize: Int): AppResult<DefaultResponse<PaginatedCoinList>> {
        return try {
            var response = getHttpClient().get("https://api.example/pf/loyalty-coin-history/") {
                url {
                    // page and pageSize are passed through as given, with no range check.
                    parameter("page", page)
                    parameter("page_size", pageSize)
                }
            }

            // Only 200 and 201 count as success; every other status, including other 2xx codes,
            // takes the error path.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedCoinList>>()}")
                AppResult.success(response.body<DefaultResponse<PaginatedCoinList>>())
            } else {

                // The error body is read only for its message; if it cannot be decoded as
                // DefaultResponse<String>, the exception lands in the catch and yields the generic
                // error.
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 is checked before the other 4xx codes so callers get tokenExpired rather
                    // than a plain error.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    // Reached for statuses below 400 other than 200 and 201, such as 204 or 3xx.
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Connection and decoding failures all end as this same message, and the cause is
            // dropped.
            AppResult.error("Server error!!")
        }
    }

    suspend fun sendUpdateProfileRequest(
        firstName: String,
        lastName: String,
        mobile: String,
    ): AppResult<DefaultResponse<UserDetail>> {
        return try {
            var response = getHttpClient().patch("https://api.example/users/auth/update_info/") {
                // All three fields are always sent, even as empty strings.
                setBody(HashMap<String, String>().apply {
                    this["firstName"] = firstName
                    this["lastName"] = lastName
                    this["mobile_number"] = mobile
                })
            }
            // Same status mapping as getCoinHistory.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<UserDetail>>()}")
                AppResult.success(response.body<DefaultResponse<UserDetail>>())
            } else {
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }
}
