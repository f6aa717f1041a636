package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class BaseApiService constructor(private val httpClient: HttpClient) {

    private val baseUrl = "https://live.backend.example"

    suspend fun sendRegistrationRequestNew(request: RegistrationRequest?): AppResult<DefaultResponse<UserDetail>> {
        try {
            val response: HttpResponse = httpClient.post("$baseUrl/users/auth_new/") {
                setBody(request)
            }
            // The body is decoded here, before the status is checked. If decoding throws, even a
            // 200 or 201 reply ends in the catch below as "Server error!!".
            val defaultResponse: DefaultResponse<DefaultResponse<UserDetail>> =
                response.body<DefaultResponse<DefaultResponse<UserDetail>>>()
            // Only 200 and 201 count as success. Other 2xx and 3xx codes reach the last branch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body<DefaultResponse<UserDetail>>())

            } else if (response.status.value in 400..499) {
                // A 401 maps to tokenExpired. Other 4xx and all 5xx pass the server's message to
                // error.
                if (response.status.value == 401) {
                    return AppResult.tokenExpired(defaultResponse.message)
                } else {
                    return AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {
                return AppResult.error(defaultResponse.message)
            } else {
                return AppResult.error(defaultResponse.message)
            }

        } catch (e: Exception) {
            // Network and decoding failures all collapse to this fixed message, and nothing is
            // logged.
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendRequestForProvinceList(): AppResult<DefaultResponse<List<Province>>> {
        try {
            val response: HttpResponse = httpClient.get("$baseUrl/sp/province-list/") {}
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // The body is read once for this log line and again for the result.
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<Province>>>())
                return AppResult.success(response.body<DefaultResponse<List<Province>>>())

            } else {
                // The error body is decoded as DefaultResponse<String> only on the non-success
                // path.
                val errorPack: DefaultResponse<String> =
                    response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(errorPack.message)
                    } else {
                        return AppResult.error(errorPack.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(errorPack.message)
                } else {
                    // This covers codes below 400 other than 200 and 201, which get a fixed
                    // message.
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            AppLogger.log(e.message + " " + e.cause?.message)
            return AppResult.error("Server error!!")
        }
    }

}
