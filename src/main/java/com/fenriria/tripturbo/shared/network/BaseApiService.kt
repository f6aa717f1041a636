package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * Login calls report every outcome through AppResult and never throw: transport and parsing
 * failures become a generic error.
 */
open class BaseApiService(val httpClient: HttpClient) {

    suspend fun sendLoginRequest(request: LogInRequest): AppResult<DefaultResponse<User>> {
        val response: HttpResponse
        AppLogger.log(request.username)

        try {

            response = httpClient.post(LOGIN_ENDPOINT) {
                setBody(request)
            }

            // Only 200 and 201 count as success; any other status, including other 2xx codes,
            // takes the error path.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val loginResponse = response.body<DefaultResponse<User>>()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                return AppResult.success(response.body<DefaultResponse<User>>())
            } else {
                // Error bodies are read as DefaultResponse<String> so the server's message can be
                // passed on; a body that doesn't fit this shape ends in the catch below.
                val errorResponse = response.body<DefaultResponse<String>>()
                when {
                    response.status.value in 400..499 -> {
                        // 401 maps to tokenExpired so callers can handle it apart from other
                        // client errors.
                        return if(response.status.value == 401){
                            AppResult.tokenExpired(errorResponse.message)
                        }else{
                            AppResult.error(errorResponse.message)
                        }

                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorResponse.message)
                    }

                    else -> {
                        // Statuses below 400 other than 200/201 carry no usable message, so a
                        // fixed one is used.
                        val defaultError = DefaultResponse<String>()
                        defaultError.message = "Server error!!"
                        return AppResult.error(defaultError.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendGoogleLoginRequest(request: GoogleLoginRequest): AppResult<DefaultResponse<User>> {
        val response: HttpResponse

        try {
            response = httpClient.post("${BASE_URL}dj-rest-auth/google/") {
                setBody(request)
            }
            val apiResponse = response.body<DefaultResponse<DefaultResponse<User>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body<DefaultResponse<User>>())
            } else {
                // Unlike sendLoginRequest, every non-success status except 401 maps to error, with
                // no split by range.
                if(response.status.value == 401){
                    return AppResult.tokenExpired(apiResponse.message)
                }else{
                    return AppResult.error(apiResponse.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    companion object {

        private const val EWALLET_LIST_ENDPOINT = "${BASE_URL}pf/wallet-list"
        private const val BANK_LIST_ENDPOINT = "${BASE_URL}sp/bank-list/"
        private const val PROVINCE_LIST_ENDPOINT = "${BASE_URL}sp/province-list/"
        private const val DISTRICT_LIST_ENDPOINT = "${BASE_URL}sp/district-list/"
        private const val MUNICIPALITY_LIST_ENDPOINT = "${BASE_URL}sp/municipality-list/"
        private const val LOGIN_ENDPOINT = "${BASE_URL}users/jwt/"
        /**
         * Ends with a slash because every endpoint appends its path directly, with no leading
         * slash.
         */
        const val BASE_URL = "https://api.travel.example/"
        private const val REGISTRATION_ENDPOINT = "${BASE_URL}users/auth/"

    }

}
