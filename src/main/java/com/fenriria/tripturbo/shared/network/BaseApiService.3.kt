package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Suspend requests that send a phone number and country to the update-number
// endpoints and map the response to an AppResult.
open class BaseApiService(
    private val httpClient: HttpClient,
) {

    companion object

    /**
     * Status mapping: 200 or 201 gives success with the parsed body, 401 gives tokenExpired, any
     * other 4xx or 5xx gives error with the server's message, and any other status gives error
     * "Server error!!".
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(
        request: String,
        token: String,
        country:String
    ): AppResult<DefaultResponse<String>> {
        return try {
            val response: HttpResponse = httpClient.post("https://live.api-host.example/users/auth_new/update_number/") {
                setBody(hashMapOf(Pair("mobile_number","${request}"),Pair("country","$country")))
            }

            return if (response.status == HttpStatusCode.OK ||response.status == HttpStatusCode.Created)
            {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>().toString()}")
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.success(genericResponse)
            } else if (response.status.value in 400..499) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                // 401 must be tested before the general 4xx result, or an expired token would be
                // reported as an ordinary error.
                if (response.status.value == 401) {
                    return AppResult.tokenExpired(genericResponse.message)
                }
                AppResult.error(genericResponse.message)
            } else if (response.status.value >= 500) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.error(genericResponse.message)
            } else {
                // The body is read for every unsuccessful status, even where its content is not used.
                response.body<DefaultResponse<String>>()
                val genericResponse: DefaultResponse<String> =
                    DefaultResponse()
                genericResponse.message = "Server error!!"
                AppResult.error(genericResponse.message)
            }
        } catch (e: Exception) {
            // Any exception, whether from the network or from a body that does not parse as
            // DefaultResponse, gives the same message as an unexpected status, so the caller
            // cannot tell these cases apart.
            AppResult.error("Server error!!")
        }
    }

    /**
     * Maps statuses the same way as sendAddPhoneNumberForSocialLoginRequest, but posts to a
     * per-guid path.
     */
    suspend fun sendAddPhoneNumberAndCountryRequest(
        request: String,
        guid: String,
        country:String
    ): AppResult<DefaultResponse<String>> {
        return try {
            // guid becomes one path segment, e.g. guid "ab12" gives
            // ".../users/v2/update-number/ab12/"; the trailing slash stays.
            val link ="https://live.api-host.example/users/v2/update-number/${guid}/"
            val response: HttpResponse = httpClient.post(link) {
                setBody(hashMapOf(Pair("mobile_number","${request}"),Pair("country","$country")))
            }

            return if (response.status == HttpStatusCode.OK ||response.status == HttpStatusCode.Created)
            {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>().toString()}")
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.success(genericResponse)
            } else if (response.status.value in 400..499) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                if (response.status.value == 401) {
                    return AppResult.tokenExpired(genericResponse.message)
                }
                AppResult.error(genericResponse.message)
            } else if (response.status.value >= 500) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.error(genericResponse.message)
            } else {
                // The body is read for every unsuccessful status, even where its content is not used.
                response.body<DefaultResponse<String>>()
                val genericResponse: DefaultResponse<String> =
                    DefaultResponse()
                genericResponse.message = "Server error!!"
                AppResult.error(genericResponse.message)
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


}
