package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.CreateBookingResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {
    suspend fun createHotelBookingRequest(createHotelBookingDTO: CreateHotelBookingDTO?): AppResult<DefaultResponse<CreateBookingResponse>> {
        return try {
            val httpClient = getHttpClient()

            val response = httpClient.post("https://api.travelapp.example/hotels/agoda/create-booking/") {
                setBody(createHotelBookingDTO)
            }

            val statusCode = response.status.value

            // Only 200 and 201 count as success. Any other status below 400, such as 204 or a
            // redirect, falls to the generic "Server error!!" branch.
            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // The log line deserializes the body separately from the value returned below.
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CreateBookingResponse>>()}")
                    AppResult.success(response.body())
                }
                else -> {
                    // Non-success bodies are parsed as DefaultResponse<String>. If that parse
                    // throws, the catch below turns it into the generic "Server Error!!" result.
                    val errorResponse: DefaultResponse<String> = response.body()
                    when (statusCode) {
                        in 400..499 -> {
                            // 401 is singled out as tokenExpired so callers can tell an expired
                            // session apart. Other 4xx codes become a plain error.
                            if (statusCode == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }

                        }
                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> AppResult.error(DefaultResponse<Any>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Network failures and deserialization errors both end here, and the exception itself
            // is not kept.
            return AppResult.error("Server Error!!")
        }
    }

    /**
     * Uses the same status mapping as createHotelBookingRequest: 200/201 succeed, 401 means token
     * expired, and other failures carry the server's message.
     */
    suspend fun getHotelTicketHistoryList(): AppResult<DefaultResponse<List<HotelHistoryListResponse>>> {
        return try {
            val httpClient = getHttpClient()

            val response = httpClient.get("https://api.travelapp.example/hotels/hotel-tix-list/") {}

            val statusCode = response.status.value

            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<HotelHistoryListResponse>>>()}")
                    AppResult.success(response.body())
                }

                else -> {
                    val errorResponse: DefaultResponse<String> = response.body()
                    when (statusCode) {
                        in 400..499 -> {
                            if (statusCode == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }

                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> AppResult.error(DefaultResponse<Any>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server Error!!")
        }
    }
}
