package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.TicketListByBooking
import com.fenriria.tripturbo.shared.dto.serviceprovider.paymentinfo.PaymentInfoResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider() : BaseApiService() {

    companion object

    /**
     * Fetches the tickets of one booking. Only 200 and 201 count as success; any other 2xx status
     * takes the error path.
     */
    suspend fun sendTicketListByBookingId(id: Long): AppResult<DefaultResponse<List<TicketListByBooking>>> {
        try {
            val response = httpClient.request("https://api.travelhub.example/bk/provider-booking-details/$id/") {
                method = HttpMethod.Get
            }
            AppLogger.log("inside url $response")

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<TicketListByBooking>>>()}")
                // The body is read a second time for the returned result.
                val responseData: DefaultResponse<List<TicketListByBooking>> =
                    response.body()
                return AppResult.success(responseData)
            } else {
                // Any non-success body is parsed as a String-typed DefaultResponse. If that parse
                // throws, the generic message at the end is returned instead.
                val exception: DefaultResponse<String> = response.body()
                when (response.status.value) {
                    in 400..499 -> {
                        // Only 401 maps to tokenExpired, so callers can tell an expired token
                        // apart from other 4xx errors.
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(exception.message)
                        } else {
                            return AppResult.error(exception.message)
                        }
                    }
                    in 500..Int.MAX_VALUE -> {
                        return AppResult.error(exception.message)
                    }
                    else -> {

                        // Statuses below 400 that are not 200 or 201 (for example 3xx) land here
                        // and get a fixed message, not the body's.
                        val errorResponse = DefaultResponse<String>()
                        errorResponse.message = "Server error!!"
                        return AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached only when the request or a body read throws. The exception is discarded.
        return AppResult.error("Server error!!")
    }

    /**
     * Fetches payment info for userId, with the same 200/201 success rule.
     */
    suspend fun getServicePorivderPaymentInfo(userId:Int): AppResult<DefaultResponse<PaymentInfoResponse>> {
        try {
            val response = httpClient.request("https://api.travelhub.example/users/auth/$userId/get_payment_info/") {
                method = HttpMethod.Get
            }
            AppLogger.log("inside payment info url $response")

            // The error form of the body is read before the status is checked.
            val exception: DefaultResponse<DefaultResponse<PaymentInfoResponse>> = response.body()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseData: DefaultResponse<PaymentInfoResponse> =
                    response.body()
                return AppResult.success(responseData)
            } else {
                // As above, 401 gives tokenExpired. Every other failing status returns the body's
                // message.
                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(exception.message)
                        } else {
                            return AppResult.error(exception.message)
                        }
                    }

                    else -> {

                        return AppResult.error(exception.message)
                    }
                }
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server Error!!")
    }
}
