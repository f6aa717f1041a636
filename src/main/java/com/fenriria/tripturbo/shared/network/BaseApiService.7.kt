package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.WalletType
import com.fenriria.tripturbo.shared.dto.serviceprovider.Banks
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

/**
 * Sends requests to the server and turns each reply into an AppResult.
 */
open class BaseApiService(private val httpClient: HttpClient) {

    companion object

    /**
     * Fetches the wallet list. Failures never throw to the caller: they come back as
     * AppResult.error, or AppResult.tokenExpired for a 401.
     */
    suspend fun sendRequestForEWalletList(): AppResult<DefaultResponse<List<WalletType>>> {
        try {
            val response = httpClient.request("https://api.sample-host.example/pf/wallet-list") {
                method = HttpMethod.Get
            }
            when (response.status) {
                // Only 200 and 201 count as success; any other 2xx falls through to the error
                // branch.
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val responseBody = response.body<DefaultResponse<List<WalletType>>>()
                    AppLogger.log("STATUS SUCCESS = $responseBody")
                    return AppResult.success(
                        response.body<DefaultResponse<List<WalletType>>>(),
                    )
                }

                else -> {
                    // The error body is decoded before the status is checked, so a reply whose
                    // body does not decode as DefaultResponse<String> ends in the catch below with
                    // "Server error!!".
                    val error = response.body<DefaultResponse<String>>()
                    // 4xx: 401 means the token expired, other client errors carry the server message
                    return if (response.status.value in 400..499) {
                        if (response.status.value == HttpStatusCode.Unauthorized.value) {
                            // This return leaves the function at once, so a 401 never reaches the
                            // generic error below.
                            return AppResult.tokenExpired(error.message)
                        }
                        AppResult.error(
                            error.message
                        )
                    } else if (response.status.value >= 500) {
                        AppResult.error(
                            error.message
                        )
                    } else {
                        // Reached for statuses outside 200, 201 and 400 and above, for example 204
                        // or 3xx. The server message is dropped for a fixed one.
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // Catches both transport failures and body decoding failures, turning each into the
            // same fixed message.
            AppLogger.log("${ex.message} ${ex.cause?.message}")
            return AppResult.error(
                "Server error!!"
            )
        }
    }

    /**
     * Fetches the bank list, with the same status handling as the wallet list.
     */
    suspend fun sendRequestForBankList(): AppResult<DefaultResponse<List<Banks>>> {
        try {
            val response = httpClient.request("https://api.sample-host.example/sp/bank-list/") {
                method = HttpMethod.Get
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val responseBody = response.body<DefaultResponse<List<Banks>>>()
                    AppLogger.log("STATUS SUCCESS = $responseBody")
                    return AppResult.success(
                        response.body<DefaultResponse<List<Banks>>>(),
                    )
                }

                else -> {
                    val error = response.body<DefaultResponse<String>>()
                    // 4xx: 401 means the token expired, other client errors carry the server message
                    return if (response.status.value in 400..499) {
                        if (response.status.value == HttpStatusCode.Unauthorized.value) {
                            return AppResult.tokenExpired(error.message)
                        }
                        AppResult.error(
                            error.message
                        )
                    } else if (response.status.value >= 500) {
                        AppResult.error(
                            error.message
                        )
                    } else {
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.log("${ex.message} ${ex.cause?.message}")
            return AppResult.error(
                "Server error!!"
            )
        }
    }
}
