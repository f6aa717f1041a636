package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendDomesticFlightHistoryRequest(query: String):
            AppResult<DefaultResponse<List<DomesticFlightBookingHistory>>> {
        try {

            val responseBody = httpClient.get {
                url("https://live.booking-api.example/domestic/booking-list/")
                parameter("status", query)
            }

            // Only 200 and 201 count as success. Any other 2xx or 3xx status goes to the error
            // branch and ends with the fixed message below.
            if (responseBody.status == HttpStatusCode.OK || responseBody.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + responseBody.body<DefaultResponse<List<DomesticFlightBookingHistory>>>())
                return AppResult.success(responseBody.body())

            } else {
                // The error body is parsed before the status is checked. If it is not a
                // DefaultResponse, the exception is caught and the caller gets "Server error!!".
                val error = responseBody.body<DefaultResponse<String>>()

                if (responseBody.status.value in 400..499) {

                    // 401 is reported as tokenExpired, separate from other client errors.
                    if (responseBody.status.value == 401) {
                        return AppResult.tokenExpired(error.message)

                    } else {
                        return AppResult.error(error.message)
                    }

                } else if (responseBody.status.value >= 500) {
                    return AppResult.error(error.message)

                } else {
                    // This covers statuses below 400 that are not 200 or 201.
                    return AppResult.error(DefaultResponse<String>().also {
                        it.message = "Server error!!"
                    }.message)
                }

            }

        } catch (ex: Exception) {

            // Network, timeout and parsing failures all end here. Only the log keeps the exception
            // text.
            AppLogger.log(ex.message + " ex.message")
            return AppResult.error("Server error!!")
        }
    }


    suspend fun sendDomesticFlightCancelRequest(query: CancelFlightTicket):
            AppResult<DefaultResponse<String>> {
        try {

            val responseBody = httpClient.post {

                url("https://live.booking-api.example/domestic/post-booking/")

                setBody(query)
            }

            // The cancel request uses the same status rules as the history request above.
            if (responseBody.status == HttpStatusCode.OK || responseBody.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + responseBody.body<DefaultResponse<String>>())
                return AppResult.success(responseBody.body())

            } else {
                val error = responseBody.body<DefaultResponse<String>>()

                if (responseBody.status.value in 400..499) {

                    if (responseBody.status.value == 401) {
                        return AppResult.tokenExpired(error.message)

                    } else {
                        return AppResult.error(error.message)
                    }

                } else if (responseBody.status.value >= 500) {
                    return AppResult.error(error.message)

                } else {
                    return AppResult.error(DefaultResponse<String>().also {
                        it.message = "Server error!!"
                    }.message)
                }

            }

        } catch (ex: Exception) {

            AppLogger.log(ex.message + " ex.message")
            return AppResult.error("Server error!!")
        }
    }
}
