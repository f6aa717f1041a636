package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

class BaseApiService(private val httpClient: HttpClient) {

    companion object

    suspend fun sendRequestForEmailOTPVerfication(
        userId: Long,
        otpCode: String
    ): AppResult<DefaultResponse<String>> {
        // If the request or the body parsing throws, control falls through to the generic "Server
        // error!!" result below.
        try {
            val body: HashMap<String, String> = hashMapOf("otp" to otpCode)
            val httpResponse: HttpResponse = httpClient.post {
                url("https://api.travelapp.example/users/auth/$userId/verify_email_otp/")
                setBody(body)
            }
            // The body is parsed before the status check so that every non-success branch can
            // report its message.
            val defaultResponse: DefaultResponse<DefaultResponse<String>> =
                httpResponse.body()
            when (httpResponse.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    val result: DefaultResponse<String> = httpResponse.body()
                    return AppResult.success(result)
                }

                in 400..499 -> {
                    // A 401 is turned into tokenExpired so the caller can handle the session.
                    // Other 4xx codes become a plain error.
                    if (httpResponse.status.value == 401) {
                        return AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        return AppResult.error(defaultResponse.message)
                    }
                }

                else -> {
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    suspend fun sendForgotPasswordOtpRequest(
        mobileNumber: String
    ): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        try {
            val body: HashMap<String, String> = hashMapOf("email" to mobileNumber)
            val httpResponse: HttpResponse = httpClient.post {
                url("https://api.travelapp.example/users/mail/reset_password/")
                setBody(body)
            }
            when (httpResponse.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>()}")
                    return AppResult.success(httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>())
                }

                in 400..499 -> {
                    val error: DefaultResponse<String> = httpResponse.body()
                    if (httpResponse.status.value == 401) {
                        return AppResult.tokenExpired(error.message)
                    } else {
                        return AppResult.error(error.message)
                    }
                }

                in 500..Int.MAX_VALUE -> {
                    val error: DefaultResponse<String> = httpResponse.body()
                    return AppResult.error(error.message)
                }

                else -> {
                    val error: DefaultResponse<String> = DefaultResponse()
                    error.message = "Server error!!"
                    return AppResult.error(error.message)
                }
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    /**
     * Posts a JSON body with token auth. The result is success, tokenExpired on 401, error with
     * the server's message, or "Server error!!" when an exception is thrown.
     */
    suspend fun callPostServiceWithToken(
        url: String,
        token: String,
        body: Map<String, Any>,
        successStatusCode: Int
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpResponse: HttpResponse = httpClient.post {
                url(url)
                headers {
                    append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    append(HttpHeaders.Authorization, "Token $token")
                }
                setBody(body)
            }

            // Only an exact match with successStatusCode counts as success. Any other status, even
            // another 2xx, is read as an error body.
            if (httpResponse.status.value != successStatusCode) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == 401) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    suspend fun callGetServiceWithToken(
        url: String,
        token: String,
        successStatusCode: Int
    ): AppResult<DefaultResponse<String>> {
        try {
            // No Content-Type header is sent because this request has no body.
            val httpResponse: HttpResponse = httpClient.get {
                url(url)
                headers {
                    append(HttpHeaders.Authorization, "Token $token")
                }
            }

            if (httpResponse.status.value != successStatusCode) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == 401) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    /**
     * Works like callPostServiceWithToken, but the success status is fixed at 200.
     */
    suspend fun callPutServiceWithToken(
        url: String,
        token: String,
        body: Map<String, Any>
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpResponse: HttpResponse = httpClient.put {
                url(url)
                headers {
                    append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    append(HttpHeaders.Authorization, "Token $token")
                }
                setBody(body)
            }

            // Only 200 counts as success here. A 201 or 204 takes the error path and its body is
            // parsed for a message.
            if (httpResponse.status.value != 200) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == 401) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }
}
