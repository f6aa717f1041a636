package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.CoinDetail
import com.fenriria.tripturbo.shared.dto.customer.ContactDetailForActivity
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

class SharedApiCustomer : BaseApiService() {
    suspend fun sendCreateContactDetailBookingRequest(
        request: ContactDetailForActivity?
    ): AppResult<DefaultResponse<ContactDetailForActivity>> {
        AppLogger.log("BOOKING CONTACT PERSON = ${request}")
        try {
            val response = httpClient.post("https://api.booking-service.example/bk/booking-contact-person/") {
                setBody(request)
            }
            // Only 200 and 201 count as success. Another 2xx, such as 204, falls to the fixed
            // "Server error!!" result or, if its body fails to decode, to the catch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ContactDetailForActivity>>()}")
                val responseBody: DefaultResponse<ContactDetailForActivity> = response.body()
                return AppResult.success(responseBody)
            } else {
                // Error bodies must decode as DefaultResponse<String>; if the payload has another
                // shape, decoding throws and the catch below returns the generic message instead.
                val responseBody = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 alone is reported as tokenExpired so callers can tell an expired session
                    // apart; every other 4xx passes the server's message through as a plain error.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseBody.message)
                    } else {
                        return AppResult.error(responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(responseBody.message)
                } else {
                    return AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
    /**
     * Uses the same status mapping as the contact request above.
     */
    suspend fun getCoinDetail(): AppResult<DefaultResponse<CoinDetail>> {
        try {
            val response = httpClient.get("https://api.booking-service.example/users/auth/get_total_reward_coin/")
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CoinDetail>>()}")
                val responseBody: DefaultResponse<CoinDetail> = response.body()
                return AppResult.success(responseBody)
            } else {
                val responseBody = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseBody.message)

                    } else {
                        return AppResult.error(responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(responseBody.message)
                } else {
                    return AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")

        }
    }
}
