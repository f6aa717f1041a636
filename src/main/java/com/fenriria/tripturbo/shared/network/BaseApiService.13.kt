package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlinx.serialization.SerializationException

/**
 * Turns HTTP responses and failures into AppResult values, so callers receive an error result
 * instead of an exception.
 */
class BaseApiService(private val httpClient: HttpClient) {

    suspend fun getServiceProviderUserDetail( userID: Long): AppResult<DefaultResponse<UserResponse>> {
        try {
            val response: HttpResponse = httpClient.get{
                url("https://live.api-host.example/users/auth/" + userID + "/")
            }
            when {
                // Only 200 and 201 count as success; any other status, including other 2xx codes,
                // goes to the error branches.
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<UserResponse>>())
                    return AppResult.success(response.body<DefaultResponse<UserResponse>>())
                }

                else -> {
                    // Error bodies are read as DefaultResponse<String>; if a body does not fit
                    // that shape, the exception lands in the catch below and the server's message
                    // is lost.
                    val responseBody = response.body<DefaultResponse<String>>()
                    when (response.status.value) {
                        in 400..499 -> {
                            // 401 is reported separately as tokenExpired; every other 4xx passes
                            // on the server's message.
                            if (response.status.value == 401) {
                                return AppResult.tokenExpired(message = responseBody.message)
                            } else {
                                return AppResult.error(message = responseBody.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                            return AppResult.error(message = responseBody.message)
                        }

                        else -> {
                            // Reached for 1xx, 3xx and 2xx codes other than 200 and 201.
                            return AppResult.error(message = "Server error!!")
                        }
                    }
                }
            }


        } catch (e: Exception) {

            // Any failure, network or parsing, gives this one message, and the exception itself is
            // not logged here.
            return AppResult.error(message = "Server Error!!")
        }

    }

    // Runs the request and maps the response status or the thrown exception to an AppResult.
    suspend inline fun <reified T> HttpClient.safeRequest(
        block: HttpRequestBuilder.() -> Unit,
    ): AppResult<T> {

        return try {
            // block configures the request. The function is inline with a reified T so that
            // body<T>() can decode into the caller's type.
            val response = request { block() }
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = " + response.body<T>().toString())
                    AppResult.success(response.body<T>())

                }
                else -> {

                    val responseBody = response.body<DefaultResponse<String>>()
                    when (response.status.value) {
                        in 400..499 -> {
                            if (response.status.value == 401) {
                                // Unauthorised: report an expired token
                                 AppResult.tokenExpired(message = responseBody.message)
                            } else {
                                 AppResult.error(message = responseBody.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                             AppResult.error(message = responseBody.message)
                        }
                        else -> {
                             AppResult.error(message = "Server error!!")
                        }
                    }
                }
            }

        } catch (e: Exception) {
            val message = e.message
            AppLogger.log("KTOR Exception $message ${e.printStackTrace()}")
            when {
                // Branches are tried in order and the first matching type decides the message, so
                // reordering them can change what the user sees for an exception that is an
                // instance of more than one listed type.
                e is IOException -> {
                    AppLogger.log("IOException ${e.message}")
                    AppResult.error(message = "Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is HttpRequestTimeoutException -> {
                    AppLogger.log("HttpRequestTimeoutException ${e.message}")
                    AppResult.error(message ="Server timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is ConnectTimeoutException -> {
                    AppLogger.log("ConnectTimeoutException ${e.message}")
                    AppResult.error(message ="Server timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is SocketTimeoutException -> {
                    AppLogger.log("SocketTimeoutException ${e.message}")
                    AppResult.error(message ="Server socket timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is ClientRequestException -> {
                    AppLogger.log("ClientRequestException ${e.message}")
                    AppResult.error(message = "Server error!!")
                }
                (e is kotlinx.serialization.SerializationException || e is io.ktor.serialization.JsonConvertException) ||
                        (e is NoTransformationFoundException) -> {
                    AppLogger.log("SerializationException ${e.message}")
                    AppResult.error(message = "Serialization issue.Please contact developer.")
                }
                else -> {
                    AppLogger.log("exceptions ${e.message}")
                    AppResult.error(message = "Server error!!")
                }
            }.also {
                AppLogger.log("sfdsf")
            }
        }


    }


    companion object
}
