package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

/**
 * All three requests share the same status mapping: 200 or 201 means success, 401 means token
 * expired, and anything else is an error.
 */
open class SharedApiServiceProvider(httpClient: HttpClient) : BaseApiService(httpClient) {
    companion object {
        private const val TEST_ENDPOINT = "https://live.travel-host.example/users/auth/"
        const val SERVICE_PROVIDER_INFO_AND_PERSON_CONTACT_ENDPOINT = "https://live.travel-host.example/sp/provider/"
        /**
         * The trailing slash matters because sendPaginatedBusinessTypeRequest appends the id
         * directly: id 42 gives ".../sp/service-list/42".
         */
        const val BUSINESS_SERVICE_LIST_ENDPOINT = "https://live.travel-host.example/sp/service-list/"
        const val BOOKING_SERVICE_END_POINT = "https://live.travel-host.example/bk/provider-bookings/"

    }

    suspend fun sendPaginatedBusinessServiceListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<PagingBusinessService>> {
        try {
            val response = httpClient.get {
                url(BUSINESS_SERVICE_LIST_ENDPOINT)
                // With page 2 and pageSize 20 the query becomes "?page=2&page_size=20".
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBusinessService>>>()
            // Only 200 and 201 count as success; any other 2xx status, such as 204, reaches the
            // else branch below and becomes an error result.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body())
            }

            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    // Only 401 maps to tokenExpired, so callers can react to an expired session;
                    // 403 and every other 4xx give a plain error.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        // Every path inside the try returns, so this line is reached only after an exception, such
        // as a network failure or a body that fails to decode.
        return AppResult.error("Server error!!")
    }


    suspend fun sendPaginatedBusinessTypeRequest(
        id : Long
    ): AppResult<DefaultResponse<PagingBusinessService.Result>> {
        try {
            val response = httpClient.get {
                // The id goes straight into the path with no query parameters, so this call asks
                // for a single entry rather than a page.
                url("$BUSINESS_SERVICE_LIST_ENDPOINT$id")
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBusinessService.Result>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body())
            }

            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        return AppResult.error("Server error!!")
    }

    suspend fun sendPaginatedBookingListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<PagingBookingList>> {
        try {
            val response = httpClient.get {
                url(BOOKING_SERVICE_END_POINT)
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBookingList>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body())
            }

            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        return AppResult.error("Server error!!")
    }
}
