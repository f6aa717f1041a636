package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.HttpStatusCode

// Non-2xx responses are mapped to AppResult errors; a 401 is reported as an expired token.
open class SharedApiCustomer(httpClient: HttpClient) : BaseApiService(httpClient) {

    /**
     * page and pageSize are sent unchecked as the page and page_size query parameters.
     */
    suspend fun sendPaginatedTrackedActivitiesListRequest(page: Int, pageSize: Int):
            AppResult<DefaultResponse<PagingTrackedActivities>> {
        return try {
            val response = httpClient.get("https://api.service.example/sp/tracked-activities-list/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            // Only 200 and 201 count as success; any other 2xx, such as 204, falls through to the
            // error path.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PagingTrackedActivities>>()}")
                AppResult.success(response.body<DefaultResponse<PagingTrackedActivities>>())
            } else {
                // The error body is parsed before the status is checked, so a body that is not a
                // DefaultResponse<String> throws and ends in the catch below.
                val failedResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(failedResponse.message)
                    } else
                        AppResult.error(failedResponse.message)
                } else if (response.status.value >= 500) {
                    AppResult.error(failedResponse.message)
                } else {
                    // Reached for statuses below 400 other than 200 and 201, where the server
                    // message is ignored.
                    AppResult.error(DefaultResponse<String?>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (ex: Exception) {
            // Send, receive and parse failures all give this same message.
            AppResult.error("Server error!!")
        }
    }
    /**
     * Same status mapping as the tracked-activities request.
     */
    suspend fun sendPaginatedPopularDestinationListRequest(page: Int, pageSize: Int):
            AppResult<DefaultResponse<PagingPopularPlace>> {
        return try {
            val response = httpClient.get("https://api.service.example/tk/popular-destination/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PagingPopularPlace>>()}")
                AppResult.success(response.body<DefaultResponse<PagingPopularPlace>>())
            } else {
                val failedResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(failedResponse.message)
                    } else
                        AppResult.error(failedResponse.message)
                } else if (response.status.value >= 500) {
                    AppResult.error(failedResponse.message)
                } else {
                    AppResult.error(DefaultResponse<String?>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (ex: Exception) {
            AppResult.error("Server error!!")
        }
    }

}
