package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.HttpStatusCode

/**
 * Wraps the user OTP and verification-email endpoints. Each call returns an AppResult, and any
 * Exception is turned into AppResult.error.
 */
class BaseApiService(private val httpClient: HttpClient) {

    suspend fun reSendOTPRequest(userId: Long): AppResult<DefaultResponse<String>> {
        return try {
            // For userId 42 this posts to ".../users/auth/42/send_otp/" with an empty body.
            val response = httpClient.post("$BASE_URL/$userId/$SEND_OTP/")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            // Since the body is parsed before this check, a body that doesn't fit the nested
            // DefaultResponse shape lands in the catch, even on 200.
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // The success type comes from the return type, DefaultResponse<String>, not
                    // from errorResponse.
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        // Only 401 becomes tokenExpired; every other 4xx is a plain error.
                        if (response.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        // 1xx, 3xx and 2xx codes other than 200/201 (such as 204) are reported as
                        // errors.
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Network and parse failures all get this fixed message, and the server's message is
            // lost.
            AppResult.error("Server error!!")
        }
    }

    suspend fun sendActivationEmailLink(
        guid: String
    ): AppResult<DefaultResponse<String>> {
        return try {
            val params = HashMap<String, String>()
            params["base_url"] = "https://api.booking-service.example/"
            // No slash is added before guid, so the constant's trailing slash gives
            // ".../users/v2/resend-verification-email/<guid>".
            val response = httpClient.get("$NEW_BASE_URL/$RESEND_EMAIL_VERIFICATION_EMAIL$guid")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        if (response.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    suspend fun reSendEmailOTPRequest(
        userId: Long
    ): AppResult<DefaultResponse<String>> {
        return try {
            val response = httpClient.post("$BASE_URL/$userId/$RESEND_EMAIL_OTP/")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        if (response.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    
    companion object {
    
        // For User Module API Endpoints
    
        private const val BASE_URL = "https://api.booking-service.example/users/auth"
    
        private const val NEW_BASE_URL = "https://api.booking-service.example/users"
    
        private const val SEND_OTP = "send_otp"
    
        private const val RESEND_EMAIL_OTP = "generate_email_otp"
    
        /**
         * Must keep its trailing slash because guid is appended directly.
         */
        private const val RESEND_EMAIL_VERIFICATION_EMAIL = "v2/resend-verification-email/"
    
    }

}
