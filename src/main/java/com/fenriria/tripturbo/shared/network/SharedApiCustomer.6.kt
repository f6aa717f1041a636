package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingRequest
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingResponse
import com.fenriria.tripturbo.shared.dto.customer.Participants
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Suspending calls that post a booking request and a participants payload
// to the server, then turn the response into an AppResult.
class SharedApiCustomer : BaseApiService() {

companion object{
        const val ACTIVITY_CREATE_BOOKING_URL = "https://api.travelbooking.example/bk/create-booking/"
        const val BOOKING_PARTICIPANTS_URL = "https://api.travelbooking.example/bk/booking-participants/"
    }


    suspend fun sendCreateBookingRequest(
        request: CreateActivityBookingRequest?,
    ): AppResult<DefaultResponse<CreateActivityBookingResponse>> {
        return try {
            val response: HttpResponse = getHttpClient().post("${ACTIVITY_CREATE_BOOKING_URL}") {
                setBody(request)
            }
            // Only 200 and 201 count as success; any other status, including other 2xx codes such
            // as 204, goes to the error branch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CreateActivityBookingResponse>>()}")
                AppResult.success(response.body<DefaultResponse<CreateActivityBookingResponse>>())
            } else {
                // A non-success body is read as DefaultResponse<String>. If it does not parse, the
                // exception is caught below and the generic message is returned.
                val error = response.body<DefaultResponse<String>>()
                when (response.status.value) {
                    in 400..499 -> when (response.status.value) {
                        // 401 alone becomes tokenExpired so callers can tell it apart. Every other
                        // 4xx is a plain error carrying the server's message.
                        401 -> AppResult.tokenExpired(error.message
                        )

                        else -> AppResult.error(error.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        // Reached for statuses below 400 that are neither 200 nor 201, such as
                        // 3xx.
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            // Network failures and body-parsing failures both end here, so the server's own
            // message is lost.
            AppResult.error("Server error!!")
        }
    }

    /**
     * Posts participants and maps the status exactly as sendCreateBookingRequest does.
     */
    suspend fun sendParticipantsData(
        participants: Participants?,
    ): AppResult<DefaultResponse<String>> {
        return try {
            val response: HttpResponse = getHttpClient().post("${BOOKING_PARTICIPANTS_URL}") {
                setBody(participants)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                val error = response.body<DefaultResponse<String>>()
                when (response.status.value) {
                    in 400..499 -> when (response.status.value) {
                        401 -> AppResult.tokenExpired(error.message
                        )

                            else -> AppResult.error(error.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

}
