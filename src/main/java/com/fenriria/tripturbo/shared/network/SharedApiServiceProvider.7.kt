package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request.AddUpdateCancellationPolicy
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    suspend fun sendAddPricingDetailRequest(
        request: AddPricingDetailRequest
    ): AppResult<DefaultResponse<String>> {
        return try {
            val httpResponse: HttpResponse =
                httpClient.post("https://live.booking-api.example/sp/pricing/") {
                    setBody(request)
                }
            AppLogger.log("inside url ${request}")

            // Only 200 and 201 count as success; other 2xx and 3xx statuses end in the generic
            // error branch.
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                // The error body is expected in the same DefaultResponse shape; a non-matching
                // body throws and is handled by the catch below.
                val errorMessage = httpResponse.body<DefaultResponse<String>>()
                when (httpResponse.status.value) {
                    in 400..499 -> {
                        // 401 is reported as tokenExpired so callers can tell it apart; every
                        // other 4xx is a plain error carrying the server message.
                        if(httpResponse.status.value == 401)
                            AppResult.tokenExpired(errorMessage.message)
                        else
                            AppResult.error(errorMessage.message)
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage.message)
                    else -> AppResult.error("Server error!!")
                }
            }

        } catch (e: Exception) {
            // Any exception, including a network failure or an error body that cannot be parsed as
            // DefaultResponse, becomes the same generic "Server error!!" result.
            AppResult.error("Server error!!")
        }
    }

    suspend fun addUpdateCancellationPolicy(
        serviceAndProviderId: Long,
        request: AddUpdateCancellationPolicy
    ): AppResult<DefaultResponse<String>> {
        return try {
            val httpResponse: HttpResponse =
                httpClient.post("https://live.booking-api.example/bk/activity-cancel-policy/$serviceAndProviderId/") {
                    setBody(request)
                }
            AppLogger.log("inside url addupdategeneralquestion ${httpResponse}")

            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                val errorMessage = httpResponse.body<DefaultResponse<String>>()
                when (httpResponse.status.value) {
                    in 400..499 -> {
                        if(httpResponse.status.value == 401)
                            AppResult.tokenExpired(errorMessage.message)
                        else
                            AppResult.error(errorMessage.message)
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage.message)
                    else -> AppResult.error("Server error!!")
                }
            }

        } catch (e: Exception) {
            // As above, any thrown exception collapses to the generic error result.
            AppResult.error("Server error!!")
        }
    }

    companion object
}
