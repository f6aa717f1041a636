package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.IosAuthDTO
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

open class SharedApiCustomer : BaseApiService() {
    suspend fun iosAuthAddName(iosAuthDTO: IosAuthDTO?):
            AppResult<DefaultResponse<String>> {
        try {
            val httpClient = getHttpClient()
            val httpResponse = httpClient.post("https://live.service.example/users/auth_new/add_name/") {

                setBody(iosAuthDTO)
            }


            // Only 200 and 201 count as success. Any other 2xx or 3xx status goes to the error
            // path below.
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                val response = httpResponse.body<DefaultResponse<String>>()
                return AppResult.success<DefaultResponse<String>>(response)
            } else {
                // The error body is parsed before the status is checked, so an error response
                // whose body does not parse as DefaultResponse throws here and ends in the generic
                // "Server Error!!" result.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                return when {
                    httpResponse.status.value in 400..499 -> {
                        // A 401 is kept apart as tokenExpired so the caller can tell an expired
                        // session from other 4xx rejections.
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }

                    httpResponse.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    // Catch-all for other error codes
                    else -> {
                        val resp = DefaultResponse<String>()
                        resp.message="Server error!!"
                        AppResult.error(resp.message)
                    }

                }
            }
        } catch (e: Exception) {
            // Handle network or parsing errors
            return AppResult.error("Server Error!!")
        }


    }

    //region sp-service-group-list

    suspend fun getServiceGroupList(): AppResult<ServiceGroupListResponse> {

        try {
            val httpClient = getHttpClient()
            val httpResponse = httpClient.get("https://live.service.example/sp/service-group/service-group-list/")

            if (httpResponse.status == HttpStatusCode.OK ||httpResponse.status == HttpStatusCode.Created ) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<ServiceGroupListResponse>()}")

                return AppResult.success<ServiceGroupListResponse>(httpResponse.body<ServiceGroupListResponse>())
            } else {
                // Errors from this endpoint are read as DefaultResponse<String>, not as
                // ServiceGroupListResponse.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                return when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }

                    httpResponse.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val resp = DefaultResponse<String>()
                        resp.message="Server error!!"
                        AppResult.error(resp.message)
                    }

                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server Error!!")
        }

    }
    //endregion


}
