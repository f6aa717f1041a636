package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.ProviderServiceTypeResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

// Suspending requests for service provider data; each logs a successful reply and maps
// failures to an AppResult.
open class SharedApiCustomer : BaseApiService() {

    suspend fun sendServiceCommissionPriceListRequest(
        serviceAndProviderId: Int, bookedFor: String, bookedUntil: String
    ): AppResult<DefaultResponse<List<ServicePriceResponse>>> {
        try {
            val url = "https://api.example/sp/commisioned-pricing-list/$serviceAndProviderId/"
            // Both dates are sent as strings in the POST body, not as query parameters.
            val params = hashMapOf(
                "booked_for" to bookedFor,
                "booked_until" to bookedUntil
            )

            val client = getHttpClient()

            val response: HttpResponse =
                client.post(urlString = url) {
                    setBody(params)
                }
            val statusString = response.status.value
            // Only 200 and 201 count as success; any other status returns before the list is
            // decoded.
            if ((statusString != 200) && (statusString != 201)) {
                // Decoding the error body as DefaultResponse<String> can throw if its shape
                // differs; the catch then turns that into the generic "Server error!!".
                val responseInfo = response.body<DefaultResponse<String>>()
                if (statusString in 400..499) {
                    // Only 401 maps to tokenExpired; every other 4xx keeps the server's message as
                    // a plain error.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseInfo.message)
                    } else {
                        return AppResult.error(responseInfo.message)
                    }
                } else if (statusString >= 500) {
                    return AppResult.error(responseInfo.message)
                } else {
                    val errorInfo = DefaultResponse<String>()
                    errorInfo.message = "Server error!!"
                    return AppResult.error(errorInfo.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServicePriceResponse>>>()}")

            return AppResult.success(response.body<DefaultResponse<List<ServicePriceResponse>>>())

        } catch (e: Exception) {
            // Any failure falls through to the generic error below.
        }
        // Reached only after an exception, since every path inside the try returns.
        return AppResult.error("Server error!!")
    }

    suspend fun sendProviderServiceTypeListRequest(
        serviceAndProviderId:Int
    ): AppResult<DefaultResponse<List<ProviderServiceTypeResponse>>> {
        try {
            val url = "https://api.example/sp/provider-service-type/$serviceAndProviderId/"
            val client = getHttpClient()

            val response: HttpResponse =
                client.get(urlString = url)
            val statusString = response.status.value
            // Same status mapping as the pricing request: 401 means token expired, other failures
            // are errors.
            if ((statusString != 200) && (statusString != 201)) {
                val responseInfo = response.body<DefaultResponse<String>>()
                if (statusString in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseInfo.message)
                    } else {
                        return AppResult.error(responseInfo.message)
                    }
                } else if (statusString >= 500) {
                    return AppResult.error(responseInfo.message)
                } else {
                    val errorInfo = DefaultResponse<String>()
                    errorInfo.message = "Server error!!"
                    return AppResult.error(errorInfo.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ProviderServiceTypeResponse>>>()}")

            return AppResult.success(response.body<DefaultResponse<List<ProviderServiceTypeResponse>>>())

        } catch (e: Exception) {
            // Any failure falls through to the generic error below.
        }
        // Reached only after an exception, since every path inside the try returns.
        return AppResult.error("Server error!!")
    }



}
