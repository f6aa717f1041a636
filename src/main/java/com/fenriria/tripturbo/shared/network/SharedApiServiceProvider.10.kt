package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.RequestServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProvider
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    /**
     * Posts the onboarding-complete call for one id. Every outcome, including thrown exceptions,
     * comes back as an AppResult, so callers never see an exception from here.
     */
    suspend fun sendCompleteEnrollment(
        serviceAndProviderId: Long
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpClient = getHttpClient()
            val builder = StringBuilder()
            builder.append("https://api.travel-app.example/sp/complete-service-onboarding/")
            // The id is a path segment with a trailing slash, e.g. 42 gives
            // ".../complete-service-onboarding/42/". No request body is sent.
            builder.append("$serviceAndProviderId/")
            val requestBuilder = HttpRequestBuilder().apply {
                url(builder.toString())
                method = HttpMethod.Post
            }
            val httpStatement = HttpStatement(requestBuilder, httpClient)
            val response = httpStatement.execute()

            AppLogger.log("inside url $response")

            when (response.status) {
                // Only 200 and 201 count as success. Other 2xx codes such as 202 or 204 reach the
                // fixed-message branch below.
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.call.body<DefaultResponse<String>>()}")
                    return AppResult.success(response.call.body<DefaultResponse<String>>())
                }

                else -> {
                    // The error body is decoded before the status is examined. If decoding fails,
                    // the catch block returns the generic message instead.
                    val error = response.call.body<DefaultResponse<String>>()
                    return when (response.status.value) {
                        in 400..499 -> {
                            // Handle client status codes (4xx)
                            return when (response.status.value) {
                                // 401 is kept apart from other 4xx so callers can react to an
                                // expired token rather than show an error.
                                401 -> AppResult.tokenExpired(error.message)

                                else -> AppResult.error(error.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> {
                            // Handle server error status codes (5xx and above)
                            return AppResult.error(error.message)
                        }

                        else -> {
                            // Handle other status codes
                            return AppResult.error(
                                response = DefaultResponse<String>().apply {
                                    this.message = "Server error!!"
                                }.message
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Network, decoding and any other exception all end up as the same generic message.
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Fetches one service/provider pair by posting both ids in the body instead of the path.
     */
    suspend fun sendGetServiceAndProviderInfo(
        serviceProviderId: Long,
        serviceId: Long
    ): AppResult<DefaultResponse<ServiceAndProvider>> {
        try {
            val questionBody = RequestServiceQuestion()
            val httpClient = getHttpClient()
            val requestBuilder = HttpRequestBuilder().apply {
                url("https://api.travel-app.example/sp/service-and-provider-id/")
                // Starts from a default RequestServiceQuestion and sets only the two ids.
                setBody(questionBody.copy(serviceId = serviceId, serviceProviderId = serviceProviderId))
                method = HttpMethod.Post
            }
            val httpStatement = HttpStatement(requestBuilder, httpClient)
            val response = httpStatement.execute()

            AppLogger.log("inside url $response")

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.call.body<DefaultResponse<ServiceAndProvider>>()}")
                    return AppResult.success(response.call.body<DefaultResponse<ServiceAndProvider>>())
                }

                else -> {
                    // Decoded with a String payload, not ServiceAndProvider, because only the
                    // message is read on failure.
                    val error = response.call.body<DefaultResponse<String>>()
                    return when (response.status.value) {
                        in 400..499 -> {
                            // Handle client status codes (4xx)
                            return when (response.status.value) {
                                401 -> AppResult.tokenExpired(error.message)

                                else -> AppResult.error(error.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> {
                            // Handle server error status codes (5xx and above)
                            return AppResult.error(error.message)
                        }

                        else -> {
                            // Handle other status codes
                            return AppResult.error(
                                response = DefaultResponse<String>().apply {
                                    this.message = "Server error!!"
                                }.message
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    companion object {
    }
}
