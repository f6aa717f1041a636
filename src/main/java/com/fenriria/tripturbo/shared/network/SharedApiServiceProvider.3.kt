package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.ScheduleRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.ServiceProviderSchedule
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/*
 * Schedule calls: adding or updating a service provider's schedule and fetching it.
 */
open class SharedApiServiceProvider : BaseApiService() {

    companion object

    /**
     * Maps the reply to a result: 200 and 201 succeed, 401 is tokenExpired, other 4xx and 5xx
     * carry the server's message, and any other status or a thrown exception gives "Server
     * error!!".
     */
    suspend fun sendAddScheduleRequest(serviceAndProviderId: Long, request: ScheduleRequest): AppResult<DefaultResponse<String>> {
        return try {
            val client = getHttpClient()
            val response2 = client.post("https://live.travel-service.example/sp/schedule/${serviceAndProviderId}/add_update_schedule/"){
                setBody(request)
            }

            // Only 200 and 201 count as success; the body is read once for the log and once for the result.
            if (response2.status == HttpStatusCode.OK || response2.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response2.body<DefaultResponse<String>>()}")
                val responseBody: DefaultResponse<String> = response2.body()
                AppResult.success(responseBody)
            } else if (response2.status.value in 400..499) {
                val error: DefaultResponse<String> = response2.body()
                when (response2.status.value) {
                    401 -> {
                        AppResult.tokenExpired(error.message)
                    }

                    else -> {
                        AppResult.error(error.message)
                    }
                }
            } else if (response2.status.value >= 500) {
                val error: DefaultResponse<String> = response2.body()
                AppResult.error(error.message)
            } else {
                AppResult.error("Server error!!")
            }

        } catch (e: Exception) {
            // This also covers bodies that fail to parse as DefaultResponse<String>, so a
            // malformed error reply ends here instead of returning its message.
            AppResult.error("Server error!!")
        }
    }

    /**
     * The id goes both in the path and as the service_and_provider_id query parameter.
     */
    suspend fun sendRequestToGetServiceProviderSchedule(serviceAndProviderId: Long) : AppResult<DefaultResponse<ServiceProviderSchedule>> {
        return try {
            val response = getHttpClient().get("https://live.travel-service.example/sp/schedule/${serviceAndProviderId}/") {
                parameter("service_and_provider_id", serviceAndProviderId)
            }
            // Read up front for the error message; the success body is read again with its own type.
            val retVal: DefaultResponse<DefaultResponse<ServiceProviderSchedule>> = response.body()
            // The body is parsed before the status is checked, so a body that fails to parse sends
            // any status, 401 included, to the generic "Server error!!".
            when (response.status.value) {
                HttpStatusCode.OK.value, HttpStatusCode.Created.value -> {
                    AppResult.success(response.body<DefaultResponse<ServiceProviderSchedule>>())
                }
                in 400..499 -> {
                    when (response.status.value) {
                        401 -> {
                            AppResult.tokenExpired(retVal.message)
                        }

                        else -> {
                            AppResult.error(retVal.message)
                        }
                    }
                }

                else -> {
                    // Every status outside 200, 201 and 4xx, including 3xx and 5xx, returns the
                    // server's message.
                    if (response.status.value >= 500) AppResult.error(retVal.message) else AppResult.error(retVal.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }
}
