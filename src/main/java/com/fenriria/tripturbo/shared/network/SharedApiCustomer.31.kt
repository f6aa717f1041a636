package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.hotel.HotelTicketCancellationDTO
import com.fenriria.tripturbo.shared.dto.hotel.TicketCancellationConfirmDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationConfirmResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {

    suspend fun sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO: HotelTicketCancellationDTO?):
            AppResult<DefaultResponse<HotelTicketCancellationResponse>> =
        try {
            val response = httpClient.post("https://api.example/hotels/cancel-hotel-booking/") {
                setBody(hotelTicketCancellationDTO)
            }
            // Only 200 and 201 count as success; any other 2xx or 3xx status ends in the final
            // else with a fixed message.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HotelTicketCancellationResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HotelTicketCancellationResponse>>())
            } else {
                // Any non-success body is decoded as DefaultResponse<String>; if it cannot be read
                // that way, the exception lands in the catch below and the caller gets the generic
                // message.
                val errorResponse: DefaultResponse<String> = response.body()
                // 4xx: 401 means the token expired, others are client errors; 5xx and above are server errors
                when {
                    response.status.value in 400..499 -> {
                        when (response.status.value) {
                            // 401 is reported as tokenExpired rather than error, still carrying
                            // the server's message.
                            HttpStatusCode.Unauthorized.value -> {
                                AppResult.tokenExpired(errorResponse.message)
                            }

                            else -> {
                                AppResult.error(errorResponse.message)
                            }
                        }
                    }

                    response.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val defaultResponse =
                            DefaultResponse<String>()
                        defaultResponse.message = "Server error!!"
                        AppResult.error(defaultResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Transport failures and decoding failures all collapse into this one message, so the
            // cause is not passed on.
            AppResult.error("Server Error!!")
        }

    /**
     * Unlike the request step, a successful reply here is decoded as a bare
     * HotelTicketCancellationConfirmResponse, not wrapped in DefaultResponse, while error replies
     * are still read as DefaultResponse<String>.
     */
    suspend fun confirmHotelTicketCancellation(ticketCancellationConfirmDTO: TicketCancellationConfirmDTO?):
            AppResult<HotelTicketCancellationConfirmResponse> =
        try {
            val response = httpClient.post("https://api.example/hotels/confirm-cancel-hotel-booking/") {
                setBody(ticketCancellationConfirmDTO)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<HotelTicketCancellationConfirmResponse>()}")
                AppResult.success(response.body<HotelTicketCancellationConfirmResponse>())
            } else {
                val errorResponse: DefaultResponse<String> = response.body()
                // 4xx: 401 means the token expired, others are client errors; 5xx and above are server errors
                when {
                    response.status.value in 400..499 -> {
                        when (response.status.value) {
                            // 401 is reported as tokenExpired rather than error, still carrying
                            // the server's message.
                            HttpStatusCode.Unauthorized.value -> {
                                AppResult.tokenExpired(errorResponse.message)
                            }

                            else -> {
                                AppResult.error(errorResponse.message)
                            }
                        }
                    }

                    response.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val defaultResponse =
                            DefaultResponse<String>()
                        defaultResponse.message = "Server error!!"
                        AppResult.error(defaultResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }
}
