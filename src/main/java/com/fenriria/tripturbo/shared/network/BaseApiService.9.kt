package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

open class BaseApiService(private val httpClient: HttpClient) {

    companion object

    suspend fun sendEmailVerifiedRequest(
        userId: Int?,
    ): AppResult<DefaultResponse<String>> {
        try {

            val response =
                httpClient.get("https://api.service.example/users/check-verification-email/" + userId + "/")
            // The body is decoded before the status is checked, so an error response whose body
            // does not fit this shape throws and ends up as the generic error below.
            var responseBody: DefaultResponse<DefaultResponse<String>> = response.body()
            val statusCode = response.status
            val message = responseBody.message
            // Only 200 and 201 count as success; any other 2xx, such as 204, falls through to the
            // error branch.
            return if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {
                // The body is read again with the payload type expected by the caller
                val data: DefaultResponse<String> = response.body()
                AppResult.success(data)
            } else {
                // Only 401 maps to tokenExpired; every other non-success status, including 3xx and
                // 5xx, returns error with the server message.
                when (statusCode.value) {
                    in 400..499 -> {
                        // Check for specific error codes
                        if (statusCode.value == 401) {
                            AppResult.tokenExpired(message)
                        } else {
                            AppResult.error(message)
                        }
                    }

                    else -> {
                        if (statusCode.value >= 500) {
                            AppResult.error(message)
                        } else {
                            AppResult.error(message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Network, timeout and decoding failures all end here, so the caller never sees the
            // server message for them.
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendRequestForOTPVerfication(
        userId: Long,
        otpCode: String,
    ): AppResult<DefaultResponse<String>> {
        try {
            val params = HashMap<String, String>()
            // The server reads the code under the key "otp".
            params["otp"] = otpCode
            val response =
                httpClient.post("https://api.service.example/users/auth/" + userId + "/verify_otp/") {
                    this.setBody(params)
                }
            var responseBody: DefaultResponse<DefaultResponse<String>> = response.body()
            val statusCode = response.status
            val message = responseBody.message
            return if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {
                // The body is read again with the payload type expected by the caller
                val data: DefaultResponse<String> = response.body()
                AppResult.success(data)
            } else {
                when (statusCode.value) {
                    in 400..499 -> {
                        // Check for specific error codes
                        if (statusCode.value == 401) {
                            AppResult.tokenExpired(message)
                        } else {
                            AppResult.error(message)
                        }
                    }

                    else -> {
                        if (statusCode.value >= 500) {
                            AppResult.error(message)
                        } else {
                            AppResult.error(message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
}
