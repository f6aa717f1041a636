package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    companion object

    //    ----------------------- CANCELLATION POLICY ----------------------------------
    /**
     * Get default cancellation policy.
     * @param serviceAndProviderId service and provider id.
     * @return [AppResult] containing [CancellationPolicyResponse].
     */
    suspend fun defaultCancellationPolicy(serviceAndProviderId: Long):
            AppResult<DefaultResponse<CancellationPolicyResponse>> {
        return try {
            // No method is set, so Ktor sends a GET.
            val response: HttpResponse = getHttpClient()
                .request(
                    "https://live.travelbooking.example/bk/activity-cancel-policy/$serviceAndProviderId"
                )

            // The body is decoded up front only to read its message for the error branches. A body
            // that fails to decode here ends in the catch, even on a 200 response.
            val defaultResponse: DefaultResponse<DefaultResponse<CancellationPolicyResponse>> =
                response.body()

            when {
                // Only 200 and 201 count as success. Any other 2xx, such as 204, falls through to
                // the else branch as an error.
                response.status == HttpStatusCode.OK
                        || response.status == HttpStatusCode.Created -> {

                    val resp: DefaultResponse<CancellationPolicyResponse> =
                        response.body()
                    AppResult.success(resp)
                }
                response.status.value in 400..499 -> {
                    // 401 is the one 4xx code reported as an expired token. Every other 4xx is a
                    // plain error.
                    if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message)
                    else AppResult.error(defaultResponse.message)
                }
                response.status.value >= 500 -> {
                    AppResult.error(defaultResponse.message)
                }
                else -> {
                    // 1xx and 3xx codes, plus 2xx codes other than 200 and 201, end up here.
                    AppResult.error(defaultResponse.message)
                }

            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


    //    ----------------------------- INVENTORY LIST ----------------------------------------------

    /**
     * Get inventory list.
     * @param serviceAndProviderId service and provider id.
     * @return [AppResult] containing a list of [InventoryListRequest].
     */
    suspend fun getInventoryList(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<InventoryListRequest>>> {
        return try {
            val response: HttpResponse = getHttpClient().request(
                "https://live.travelbooking.example/sp/inventory/?service_and_provider_id=${serviceAndProviderId}"
            ) {
                method = HttpMethod.Get
            }

            when {
                response.status == HttpStatusCode.OK
                        || response.status == HttpStatusCode.Created -> {

                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ArrayList<InventoryListRequest>>>()}")
                    val resp: DefaultResponse<ArrayList<InventoryListRequest>> = response.body()
                    AppResult.success(resp)
                }
                response.status.value in 400..499 -> {
                    // Error bodies are decoded with String data because only the message is read.
                    val defaultResponse: DefaultResponse<String> = response.body()
                    if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message)
                    else AppResult.error(defaultResponse.message)
                }
                response.status.value >= 500 -> {
                    val defaultResponse: DefaultResponse<String> = response.body()
                    AppResult.error(defaultResponse.message)
                }
                else -> {
                    // Unhandled codes get the fixed message without reading the body.
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }

            }
        } catch (e: Exception) {
            // Network and decoding failures both end here with one fixed message.
            AppResult.error("Server error!!")
        }
    }
}
