package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.InventoryResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.PricingResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    companion object {
    }


    /**
     * Never throws. Request, client or parsing failures all come back as AppResult.error.
     */
    suspend fun getBusinessDetailList(
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<List<InventoryResponse>>> {
        try {
            val client = getHttpClient()
            val url =
                "https://api.travel-service.example/sp/inventory/?service_and_provider_id=${serviceAndProviderId}"

            val response = client.get(url)

            // Only 200 and 201 count as success. Any other 2xx, such as 204, falls through to the
            // error branch and ends with the generic message.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val body: DefaultResponse<List<InventoryResponse>> = response.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is read a second time for the result
                return AppResult.success(response.body<DefaultResponse<List<InventoryResponse>>>())
            } else {

                try {
                    // Error bodies must parse as DefaultResponse<String>. If they don't, the catch
                    // below returns the generic message instead.
                    val error: DefaultResponse<String> = response.body()
                    // A 401 maps to tokenExpired and any other 4xx to error, both carrying the
                    // server's message; 500 and above also passes that message through.
                    return when (response.status.value) {
                        in 400..499 -> if (response.status.value == 401) AppResult.tokenExpired(
                            error.message,
                        ) else AppResult.error(
                            error.message,
                        )

                        in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                        else -> {
                            // This branch covers statuses below 400 that are neither 200 nor 201,
                            // such as 204 or 302.
                            val e: DefaultResponse<String> = DefaultResponse()
                            e.message = "Server error!!"
                            AppResult.error(e.message)
                        }
                    }
                } catch (e: Exception) {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Same status handling as getBusinessDetailList, but for pricing rows.
     */
    suspend fun getServiceProviderPricing(
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<ArrayList<PricingResponse>>> {
        try {
            val client = getHttpClient()
            val url =
                "https://api.travel-service.example/sp/pricing/?service_and_provider_id=${serviceAndProviderId}"

            val response = client.get(url)

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val body: DefaultResponse<ArrayList<PricingResponse>> = response.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is read a second time for the result
                return AppResult.success(response.body<DefaultResponse<ArrayList<PricingResponse>>>())
            } else {

                try {
                    val error: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        in 400..499 -> if (response.status.value == 401) AppResult.tokenExpired(
                            error.message,
                        ) else AppResult.error(
                            error.message,
                        )

                        in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                        else -> {
                            val e: DefaultResponse<String> = DefaultResponse()
                            e.message = "Server error!!"
                            AppResult.error(e.message)
                        }
                    }
                } catch (e: Exception) {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }


}
