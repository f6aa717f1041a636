package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.CitiesListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class SharedApiCustomer : BaseApiService() {

    suspend fun getCitiesListForHotel(cityName: String?): AppResult<DefaultResponse<CitiesListResponse>> {
        val url = "https://api.booking-portal.example/hotels/cities-list/"
        try {
            val client = getHttpClient()
            val response: HttpResponse = client.get(url) {
                // Ktor's parameter() skips null values, so a null cityName sends no "city" query
                // parameter.
                parameter("city", cityName)
            }

            AppLogger.log("CITIES LIST API CUSTOMER = ${response}")
            // Only 200 and 201 count as success. Any other 2xx goes to the error branch.
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CitiesListResponse>>()}")
                val success = response.body<DefaultResponse<CitiesListResponse>>()
                AppResult.success(success)
            } else {
                // The error body is decoded as a String payload. If it cannot be parsed, the
                // exception is caught and the generic message is returned.
                val error = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 is checked before the general 4xx case so callers can tell an expired
                    // token apart from other client errors.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(error.message)
                    }
                    return AppResult.error(error.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(error.message)
                }
                // Reached for statuses below 400 that are not 200 or 201, such as 204 or 3xx.
                val fallback = DefaultResponse<String>().apply { message = "Server error!!" }
                return AppResult.error(fallback.message)
            }
        } catch (e: Exception) {
            // Any request or parsing failure falls back to the generic error below
        }
        // Reached only after an exception, because every branch inside the try returns.
        return AppResult.error("Server Error!!")
    }

    suspend fun sendPaginatedListForHotel(
        hotelDTO: SearchHotelDTO?,
        page: Int,
        pageSize: Int = 10
    ): AppResult<DefaultResponse<HotelListResponse>> {

        val url = "https://api.booking-portal.example/hotels/agoda-test-hotels/"
        AppLogger.log("PAGE SIZE IN API = $pageSize")
        try {
            val client = getHttpClient()
            // Paging goes in the query string, for example page=2 with the default size gives
            // ?page=2&page_size=10.
            val response: HttpResponse = client.post(url) {
                setBody(hotelDTO)
                parameter("page", page)
                parameter("page_size", pageSize)
            }

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HotelListResponse>>()}")
                val success = response.body<DefaultResponse<HotelListResponse>>()
                AppResult.success(success)
            } else {
                val error = response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(error.message)
                    }
                    return AppResult.error(error.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(error.message)
                }

                val fallback = DefaultResponse<String>().apply { message = "Server error!!" }
                return AppResult.error(fallback.message)
            }
        } catch (e: Exception) {
            // Any request or parsing failure falls back to the generic error below
        }
        return AppResult.error("Server Error!!")
    }
}
