package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.Offer
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode

// Suspend requests that fetch offer data from the server and turn the reply into an AppResult.
open class SharedApiCustomer(
) : BaseApiService() {

    suspend fun sendOfferNewRequest(): AppResult<DefaultResponse<List<Offer>>> {
        try {
            val httpClient = getHttpClient()
            val httpResponse = httpClient.get("https://api.travelapp.example/offer/list/") {
            }

            // Only 200 and 201 count as success; any other status, including other 2xx codes,
            // takes the error path.
            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<List<Offer>>>()}")
                val defaultResponse = httpResponse.body<DefaultResponse<List<Offer>>>()
                AppResult.success(defaultResponse)
            } else {
                // Error replies are parsed as DefaultResponse<String>; a body that does not fit
                // this shape throws, and the catch below turns it into the generic message.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        // 401 maps to tokenExpired; every other 4xx becomes a plain error with the
                        // server's message.
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }
                    // Codes outside 4xx and 5xx, such as 1xx, 3xx or other 2xx, get the fixed
                    // "Server error!!" text.
                    httpResponse.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Network and parsing failures all end here with one fixed message; the exception
            // itself is dropped.
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendOfferDetailRequest(offer: Int): AppResult<DefaultResponse<Offer>> {
        try {
            val httpClient = getHttpClient()
            // The id is appended directly after the list path, so 42 requests ".../offer/list/42".
            val httpResponse = httpClient.get("https://api.travelapp.example/offer/list/" + offer) {
            }

            // Uses the same status mapping as sendOfferNewRequest.
            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<Offer>>()}")
                val defaultResponse = httpResponse.body<DefaultResponse<Offer>>()
                AppResult.success(defaultResponse)
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }
                    httpResponse.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

}
