package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.session
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.GeneralScheduleResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class BaseApiService(private val httpClient: HttpClient) {

    companion object

    /**
     * Only 200 and 201 count as success. 401 maps to tokenExpired, any other 4xx or any 5xx maps
     * to error with the server's message, and anything else falls through to a fixed message.
     */
    inline suspend fun <reified T> getAppResult(response: HttpResponse): AppResult<T> {
        if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
            // The body is decoded before the status is branched on, so every non-success body must
            // parse as DefaultResponse<String>.
            val defaultResponse: DefaultResponse<String> =
                response.call.body()
            if (response.status.value in 400..499) {
                return if (response.status.value == 401) {
                    AppResult.tokenExpired(defaultResponse.message)
                } else {
                    AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {

                return AppResult.error(defaultResponse.message)
            }

            // Reached for non-success statuses below 400, such as 204 or a 3xx.
            val serverErrorDefaultResponse = DefaultResponse<String>()
            serverErrorDefaultResponse.message = "Server error!!"

            return AppResult.error(serverErrorDefaultResponse.message)
        }
        val data: T = response.call.body()
        AppLogger.log("STATUS SUCCESS = ${data}")
        return AppResult.success(response.call.body())
    }

    /**
     * Never reads the error body. Every failure carries the caller-supplied message, and only 401
     * is told apart.
     */
    inline suspend fun <reified T> getAppResult(
        response: HttpResponse,
        defaultResponse: DefaultResponse<T>
    ): AppResult<T> {
        if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
            if (response.status.value in 400..499) {
                return if (response.status.value == 401) {
                    AppResult.tokenExpired(defaultResponse.message)
                } else {
                    AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {

                return AppResult.error(defaultResponse.message)
            }

            return AppResult.error(defaultResponse.message)
        }
        return AppResult.success(response.call.body())
    }

    /**
     * Returns null only when there is no session at all.
     */
    fun getBearerToken(): String? {
        session?.let {
            return "Bearer ${it.user?.accessToken}"
        } ?: return null
    }

    /**
     * Uses the same status mapping as getAppResult. Any thrown exception, whether from the network
     * or from decoding, ends in the generic error after the catch.
     */
    suspend fun getGeneralSchedule(serviceAndProviderId: Long): AppResult<DefaultResponse<GeneralScheduleResponse>> {
        var endOfUrl: String = "https://live.booking-service.example/sp/schedule/$serviceAndProviderId"
        try {
            val builder = HttpRequestBuilder()
            builder.url(endOfUrl)
            builder.method = HttpMethod.Get
            val response: HttpResponse = HttpStatement(builder, httpClient).execute()
            AppLogger.log("inside url ${response}")

            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val defaultResponse: DefaultResponse<String> =
                    response.call.body()
                if (response.status.value in 400..499) {
                    return if (response.status.value == 401) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                } else if (response.status.value >= 500) {

                    return AppResult.error(defaultResponse.message)
                }

                val defaultResponse1 = DefaultResponse<String?>()
                defaultResponse1.message = "Server error!!"

                return AppResult.error(defaultResponse1.message)
            }
            val body: DefaultResponse<GeneralScheduleResponse> = response.call.body()
            AppLogger.log("STATUS SUCCESS = ${body}")
            return AppResult.success(response.call.body())
        } catch (e: Exception) {
            // any failure falls through to the generic error below
        }
        return AppResult.error("Server Error!!")
    }

}
