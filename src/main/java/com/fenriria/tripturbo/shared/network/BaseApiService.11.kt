package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordConfirmationRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// The password-reset and change-password requests send a body, read the reply
// and map the status to an AppResult.
class BaseApiService(private val httpClient: HttpClient) {

    companion object {
        /**
         * Paths start with "/", so the base has no trailing slash when the two are joined.
         */
        const val BASE_URL = "https://live.app-backend.example"
        const val FORGOT_PASSWORD_CONFIRM = "/users/mail/reset_password_confirm/"
        const val CHANGE_PASSWORD_URL = "/users/auth/change_password/"
    }

    suspend fun sendForgotPasswordConfimationResetWithOtp(request: ForgotPasswordConfirmationRequest): AppResult<DefaultResponse<String>> {
        try {

            val httpResponse: HttpResponse = httpClient.post("$BASE_URL$FORGOT_PASSWORD_CONFIRM") {
                setBody(request)
            }

            // Only 200 and 201 count as success; any other status below 400, such as 204 or a
            // redirect, falls to the else branch and becomes "Server error!!".
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val responseBody = httpResponse.body<DefaultResponse<String>>()
                AppLogger.log("STATUS SUCCESS = ${responseBody}")
                // The body is read a second time for the result
                return AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                // The error body is parsed as DefaultResponse<String>; if it does not parse, the
                // exception lands in the catch and the server's message is lost.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                val statusCode = httpResponse.status.value
                return when (statusCode) {
                    in 400..499 -> {
                        // Of the 4xx codes, only 401 maps to tokenExpired; the rest carry the
                        // server's message as an error.
                        if (statusCode == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message
                        )}
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            // Network and parsing failures both end here and give the same generic message.
            AppLogger.log("error "+e.message)
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendChangePasswordRequest(changePasswordRequest: ChangePasswordRequest): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        try {
            val httpResponse: HttpResponse = httpClient.post("$BASE_URL$CHANGE_PASSWORD_URL") {
                setBody(changePasswordRequest)

            }
            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val responseBody =
                    httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>()
                AppLogger.log("STATUS SUCCESS = ${responseBody}")
                // The body is read a second time for the result
                AppResult.success(httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>())
            } else {
                // The error body is parsed with a String payload, not the success payload type, so
                // only its message is used.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                val statusCode = httpResponse.status.value
                when (statusCode) {
                    in 400..499 ->{
                        if (statusCode == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message
                        )}
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error("Server error!!")
                }
            }
        }catch (e:Exception){
            return AppResult.error("Server error!!")
        }
    }
}
