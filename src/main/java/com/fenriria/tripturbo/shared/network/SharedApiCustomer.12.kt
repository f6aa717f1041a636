package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.FlightSector
import com.fenriria.tripturbo.shared.dto.customer.RecentFlightSearch
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendDomesticFlightSectorCodeSearchRequest(): AppResult<DefaultResponse<List<FlightSector>>> {

        return try {
            val httpResponse: HttpResponse =
                getHttpClient().get("https://live.travelbooking.example/domestic/sector-code/") {
                }
            // Only 200 and 201 count as success.
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                // Decoded only for the log line.
                val body: DefaultResponse<List<FlightSector>> = httpResponse.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is received again for the result.
                return AppResult.success(httpResponse.body<DefaultResponse<List<FlightSector>>>())
            } else {
                // The error body is decoded before the status is checked, so a body that is not a
                // DefaultResponse throws and ends in the catch block with "Server error!!",
                // whatever the status.
                val responseMsg: String = httpResponse.body<DefaultResponse<String>>().message
                return when (httpResponse.status.value) {
                    in 400..499 -> {
                        val errorCode = httpResponse.status.value
                        // Only 401 is reported as an expired token. Every other 4xx is a plain
                        // error carrying the server's message.
                        return if (errorCode == 401) {
                            AppResult.tokenExpired(errorMessage = responseMsg)
                        } else {
                            AppResult.error(errorMessage = responseMsg)
                        }
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage = responseMsg)
                    else -> {
                        // Reached for statuses below 400 other than 200 and 201, such as 204 or
                        // 302. The server's message is dropped here.
                        val body: DefaultResponse<String> = DefaultResponse()
                        body.message = "Server error!!"
                        AppResult.error(errorMessage = body.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Network failures and decoding failures of either body all end here with one message,
            // the same one the status fallback uses.
            return AppResult.error(errorMessage = "Server error!!")
        }

    }

    /**
     * Same flow and status mapping as the sector-code request, with a different endpoint and list
     * type.
     */
    suspend fun sendDomesticFlightRecentFlightSearchRequest(): AppResult<DefaultResponse<List<RecentFlightSearch>>> {

        return try {
            val httpResponse: HttpResponse =
                getHttpClient().get("https://live.travelbooking.example/domestic/recent-search/") {
                }
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val body: DefaultResponse<List<RecentFlightSearch>> = httpResponse.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is received again for the result.
                return AppResult.success(httpResponse.body<DefaultResponse<List<RecentFlightSearch>>>())
            } else {
                val responseMsg: String = httpResponse.body<DefaultResponse<String>>().message
                return when (httpResponse.status.value) {
                    in 400..499 -> {
                        val errorCode = httpResponse.status.value
                        return if (errorCode == 401) {
                            AppResult.tokenExpired(errorMessage = responseMsg)
                        } else {
                            AppResult.error(errorMessage = responseMsg)
                        }
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage = responseMsg)
                    else -> {
                        val body: DefaultResponse<String> = DefaultResponse()
                        body.message = "Server error!!"
                        AppResult.error(errorMessage = body.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error(errorMessage = "Server error!!")
        }
    }

}
