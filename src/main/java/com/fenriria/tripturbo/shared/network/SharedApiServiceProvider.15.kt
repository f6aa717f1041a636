package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.request.EnrollmentRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.ServiceTypeList
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    companion object

    /**
     * Returns an AppResult for every failure, because any Exception from the request or decoding
     * is caught.
     */
    suspend fun getServiceTypeList(serviceId: Long): AppResult<DefaultResponse<List<ServiceTypeList>>> {
        return try {
            val client = getHttpClient()

            val url = "https://api.booking-portal.example/sp/service-type-list/$serviceId"

            val response: HttpResponse = client.request(url) {
                method = HttpMethod.Get
            }

            AppLogger.log("inside get service Type List url :->$response")

            // Only 200 and 201 count as success; any other status below 400, such as 204 or a
            // redirect, falls through to the generic "Server error!!" branch.
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                // Decoding happens inside the try, so an error body that is not a DefaultResponse
                // turns into "Server Error!!" instead of the status-based result.
                val errorResponse = response.body<DefaultResponse<String>>()
                // Client errors (401 means an expired token) and server errors carry the server's message
                return when {
                    // The 401 check must stay ahead of the 400..499 range, or an expired token
                    // would be reported as an ordinary client error.
                    response.status.value == 401 -> AppResult.tokenExpired(errorResponse.message)
                    response.status.value in 400..499 -> AppResult.error(errorResponse.message)
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServiceTypeList>>>()}")
                val result = response.body<DefaultResponse<List<ServiceTypeList>>>()
                AppResult.success(result)
            }
        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }
    }

    suspend fun sendChangeEnrollmentPage(
        nextPage: String,
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<String>> {
        // Only nextPage goes in the body; the id travels in the URL path, which ends with a slash.
        val request = EnrollmentRequest().copy(
            nextPage = nextPage,
        )

        return try {
            val client = getHttpClient()

            val url = "https://api.booking-portal.example/sp/change-enrollment-page/$serviceAndProviderId/"

            val response: HttpResponse = client.request(url) {
                method = HttpMethod.Post
                setBody(request)
            }


            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val errorResponse = response.body<DefaultResponse<String>>()
                // Client errors (401 means an expired token) and server errors carry the server's message
                return when {
                    response.status.value == 401 -> AppResult.tokenExpired(errorResponse.message)
                    response.status.value in 400..499 -> AppResult.error(errorResponse.message)
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                val result = response.body<DefaultResponse<String>>()
                AppResult.success(result)
            }

        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }
    }

}
