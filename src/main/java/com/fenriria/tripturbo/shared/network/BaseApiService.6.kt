package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

open class BaseApiService(
    private val httpClient: HttpClient
) {

    companion object

    /**
     * Fetches the district list. Every outcome is wrapped in AppResult, so this never throws to
     * the caller.
     */
    suspend fun sendRequestForDistrictList(): AppResult<DefaultResponse<List<District>>> {
        return try {

            val response = httpClient.request {
                url("https://api.service.example/sp/district-list/")
                method = HttpMethod.Get
            }
            // Only 200 and 201 count as success; any other status, including other 2xx and 3xx
            // codes, takes the error path.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val loginResponse: DefaultResponse<List<District>> = response.body()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                AppResult.success(response.body<DefaultResponse<List<District>>>())
            }

            else {

                // The error body is always read as DefaultResponse<String>. If it does not parse
                // that way, the exception is caught below and the fixed "Server error!!" is
                // returned.
                val errorBody: DefaultResponse<String> = response.body()

                when (response.status.value) {
                    in 400..499 -> {
                        // A 401 maps to tokenExpired so callers can tell it apart from other
                        // client errors.
                        if (response.status.value == 401) AppResult.tokenExpired(errorBody.message) else AppResult.error(
                            errorBody.message
                        )
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorBody.message)

                    else -> AppResult.error(
                        DefaultResponse<String>().apply { message = "Server error!!" }.message
                    )
                }
            }

        } catch (e: Exception) {
            // Network and parsing failures alike become the same generic error; their detail
            // reaches only the log.
            AppLogger.log("${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

    /**
     * Same status mapping as sendRequestForDistrictList, for the municipality list.
     */
    suspend fun sendRequestForMunicipalityList(): AppResult<DefaultResponse<List<Municipality>>> {
        return try {

            val response = httpClient.request {
                url("https://api.service.example/sp/municipality-list/")
                method = HttpMethod.Get
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val loginResponse: DefaultResponse<List<Municipality>> = response.body()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                AppResult.success(response.body<DefaultResponse<List<Municipality>>>())
            }

            else {

                val errorBody: DefaultResponse<String> = response.body()

                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) AppResult.tokenExpired(errorBody.message) else AppResult.error(
                            errorBody.message
                        )
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorBody.message)

                    else -> AppResult.error(
                        DefaultResponse<String>().apply { message = "Server error!!" }.message
                    )
                }
            }

        } catch (e: Exception) {
            AppLogger.log("${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }
}
