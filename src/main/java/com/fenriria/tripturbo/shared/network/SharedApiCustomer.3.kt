package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlinx.serialization.SerializationException

/**
 * Each request runs on the client from getHttpClient() and its status or exception becomes an
 * AppResult, never a thrown error.
 */
class SharedApiCustomer : BaseApiService() {


    suspend fun sendServiceAndProviderDetailRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<ServiceAndProviderDetailResponse>> {

        try {

            // The id forms a path segment with a trailing slash, e.g. 42 gives
            // .../service-and-provider-detail/42/.
            val url = "https://backend.travelhub.example/sp/service-and-provider-detail/${serviceAndProviderId}/"

            val response = getHttpClient().prepareRequest {
                url(url)
                method = HttpMethod.Get
            }.execute()

            // Only 200 and 201 count as success; any other status below 400 ends in the
            // fixed-message branch further down.
            if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {

                val defaultResponse = response.body<DefaultResponse<ServiceAndProviderDetailResponse>>()

                AppLogger.log("STATUS SUCCESS = "+defaultResponse)

                return AppResult.success(response.body<DefaultResponse<ServiceAndProviderDetailResponse>>())
            }
            else {

                // The error body is read for every non-success status before it is classified.
                val defaultResponse = response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {

                    // A 401 is reported as tokenExpired rather than a plain error; every other 4xx
                    // passes the server's message through.
                    if(response.status.value == 401){
                        return AppResult.tokenExpired(defaultResponse.message)
                    }

                    return AppResult.error(defaultResponse.message)
                }
                else if (response.status.value >= HttpStatusCode.InternalServerError.value) {

                    return AppResult.error(defaultResponse.message)
                }
                else {

                    // Reached for statuses below 400 other than 200 and 201, such as 204 or 302,
                    // which get a fixed message.
                    val fallbackResponse = DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }

                    return AppResult.error(fallbackResponse.message)
                }
            }
        }
        catch (e: Exception) {

            // Any failure in the request or in decoding either body, including a non-JSON error
            // body, ends here with the same message.
            return AppResult.error("Server error!!")
        }
    }


    suspend fun sendServicePriceListRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<List<ServicePriceResponse>>> {

        // The default for the ClientRequestException and catch-all branches and for the return
        // after the catch.
        var message = "Server error!!"

        val httpClient = getHttpClient()

        try {

            val url = "https://backend.travelhub.example/sp/pricing/"

            val response =
                httpClient.prepareRequest {
                    url(url)
                    // The id goes in the query string, e.g. 42 gives ?service_and_provider_id=42.
                    parameter("service_and_provider_id", serviceAndProviderId)
                    method = HttpMethod.Get
                }.execute()

            if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {

                val defaultResponse =
                    response.body<DefaultResponse<List<ServicePriceResponse>>>()

                AppLogger.log("STATUS SUCCESS = "+defaultResponse)

                return AppResult.success(response.body<DefaultResponse<List<ServicePriceResponse>>>())
            }
            else {

                // The error body is read for every non-success status before it is classified.
                val errResponse =
                    response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {

                    if(response.status.value == 401){
                        return AppResult.tokenExpired(errResponse.message)
                    } else{
                        return AppResult.error(errResponse.message)
                    }

                }
                else if (response.status.value >= HttpStatusCode.InternalServerError.value){

                    return AppResult.error(errResponse.message)
                }
                else {

                    val defaultResponse =
                        DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }

                    return AppResult.error(defaultResponse.message)
                }
            }

        }
        catch (e: Exception) {

            val error = e.message
            e.printStackTrace()
            AppLogger.log("KTOR Exception " + error + " " + Unit)

            // The first matching branch wins, so any IOException subtype is handled by the
            // IOException branch.
            when (e) {

                is IOException -> {
                    AppLogger.log("IOException " + e.message)

                    message =
                        "Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error(message)
                }
                is HttpRequestTimeoutException -> {
                    AppLogger.log("HttpRequestTimeoutException " + e.message)

                    message =
                        "Server timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error(message)
                }
                is ConnectTimeoutException -> {
                    AppLogger.log("ConnectTimeoutException " + e.message)

                    message =
                        "Server timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error(message)
                }
                is SocketTimeoutException -> {
                    AppLogger.log("SocketTimeoutException " + e.message)

                    message =
                        "Server socket timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error(message)
                }
                is ClientRequestException -> {
                    AppLogger.log("ClientRequestException " + e.message)

                    AppResult.error(message)
                }
                is SerializationException,
                is JsonConvertException,
                is NoTransformationFoundException -> {
                    // Decoding failures of all three kinds share one message.
                    AppLogger.log("SerializationException " + e.message)

                    message = "Serialization issue.Please contact developer."
                    AppResult.error(message)
                }
                else -> {
                    AppLogger.log("exceptions " + e.message)

                    AppResult.error(message)
                }
            }
        }

        AppLogger.log("sfdsf")

        // The catch branches only set message, so the text returned here is the one the matching
        // branch chose, or the default from above.
        return AppResult.error(message)
    }
}
