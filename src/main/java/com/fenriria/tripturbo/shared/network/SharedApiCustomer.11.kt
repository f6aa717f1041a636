package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.ReviewListResponse
import com.fenriria.tripturbo.shared.dto.customer.ReviewSuccess
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Suspend calls that send activity review requests over HTTP: one loads the review list,
// the other submits a review. Each call maps the server reply to an AppResult.
open class SharedApiCustomer():
    BaseApiService() {

    /**
     * GET on the same per-id path that the submit call POSTs to.
     */
    suspend fun sendActivityReviewListRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<ReviewListResponse>> {
        return try {
            lateinit var response: HttpResponse
            val url = "https://api.travel-app.example/sp/user-review/${serviceAndProviderId}/"

            response = httpClient.get {
                url(url)
            }

            // Only 200 and 201 count as success. Every other status returns early, so the success
            // parse below runs only for those two.
            if (!(response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created)) {
                val responseData = response.body<DefaultResponse<String>>()
                return if (response.status.value in 400..499) {
                    // A 401 becomes tokenExpired rather than a plain error, so callers can tell an
                    // expired session from other client failures.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(responseData.message)
                    } else {
                        AppResult.error(responseData.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(responseData.message)
                } else {
                    // For statuses outside 4xx and 5xx, such as 3xx, the parsed message is ignored
                    // and a fixed text is returned.
                    AppResult.error(DefaultResponse<String?>().also {
                        it.message = "Server error!!"
                    }.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ReviewListResponse>>()}")
            AppResult.success(
                response.body()
            )


        } catch (e: Exception) {
            // Any thrown exception, including a network failure or a body that fails to parse,
            // becomes the same generic error, and the cause is dropped.
            AppResult.error(
                "Server error!!"
            )
        }
    }

    suspend fun sendActivityReviewSubmitRequest(
        serviceAndProviderId: Int, rate: Int, review: String
    ): AppResult<DefaultResponse<ReviewSuccess>> {
        return try {
            lateinit var response: HttpResponse
            val url = "https://api.travel-app.example/sp/user-review/${serviceAndProviderId}/"

            // Both values go out as strings, so a rate of 4 is sent as "rating" to "4".
            val requestData = hashMapOf<String, String>(
                "rating" to rate.toString(),
                "comment" to review
            )

            response = httpClient.post {
                url(url)
                setBody(requestData)
            }

            if (!(response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created)) {
                val responseData = response.body<DefaultResponse<String>>()
                return if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(responseData.message)
                    } else {
                        AppResult.error(responseData.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(responseData.message)
                } else {
                    AppResult.error(DefaultResponse<String?>().also {
                        it.message = "Server error!!"
                    }.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ReviewSuccess>>()}")
            AppResult.success(
                response.body()
            )


        } catch (e: Exception) {
            AppResult.error(
                "Server error!!"
            )
        }
    }

}
