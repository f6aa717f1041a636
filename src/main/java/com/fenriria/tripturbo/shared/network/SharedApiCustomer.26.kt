package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * Billing-address calls; each turns HTTP status and any thrown exception into an AppResult instead
 * of throwing.
 */
class SharedApiCustomer : BaseApiService() {

    /**
     * Every path returns an AppResult, so null is never returned despite the nullable type.
     */
    suspend fun sendBillingAddressList(): AppResult<DefaultResponse<List<BillingAddress>>>? {
        try {
            val client = getHttpClient()
            val response: HttpResponse = client.get {
                url("https://live.service.example/billing/billing-address/")
            }

            val statusCode = response.status

            if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {

                // The body is decoded twice here: once for the log line and once for the returned
                // model.
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<BillingAddress>>>()}")
                val responseModel: DefaultResponse<List<BillingAddress>> = response.body()

                return AppResult.success(responseModel)
            } else {
                // Any status other than 200 or 201 is decoded as DefaultResponse<String>; if that
                // fails, the catch below returns the generic message.
                val errorDto: DefaultResponse<String> = response.body()

                val errorMessage = errorDto.message

                return when {
                    statusCode.value in 400..499 -> {
                        // 401 is checked before the general 4xx case so callers can tell an
                        // expired token from other client errors.
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(errorMessage)
                        }

                        AppResult.error(errorMessage)
                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorMessage)
                    }

                    else -> {
                        // For other status codes, treat as error
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                // Reached only for statuses below 400 other than 200 and 201, such
                                // as 204 or 302.
                                message = "Server error!!"
                            }.message
                        )
                    }
                }

            }

        } catch (e: Exception){
            // Network, timeout and decoding failures all collapse into this one message.
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendCreateBillingAddressList(billingAddress: BillingAddress?): AppResult<DefaultResponse<BillingAddress>> {

        try {
            val client = getHttpClient()
            val response: HttpResponse = client.post {
                url("https://live.service.example/billing/billing-address/")
                setBody(billingAddress)
            }

            val statusCode = response.status

            if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<BillingAddress>>()}")
                val responseModel: DefaultResponse<BillingAddress> = response.body()

                return AppResult.success(responseModel)
            } else {
                // Same status mapping as the list call: 401 gives tokenExpired, other 4xx and 5xx
                // give the server message.
                val errorDto: DefaultResponse<String> = response.body()

                val errorMessage = errorDto.message

                return when {
                    statusCode.value in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(errorMessage)
                        }

                        AppResult.error(errorMessage)
                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorMessage)
                    }

                    else -> {
                        // For other status codes, treat as error
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }

            }

        } catch (e: Exception){
            return AppResult.error("Server error!!")
        }
    }



}
