package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.AddUserBankAndWalletInfoRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.AddUpdateGeneralQuestion
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    companion object

    /**
     * Posts payment details to a path built from userId. Only 200 and 201 count as success; every
     * other outcome becomes error or tokenExpired.
     */
    suspend fun sendAddUserBankAndWalletInfoRequest(
        userId: Int,
        request: AddUserBankAndWalletInfoRequest
    ): AppResult<DefaultResponse<String>>  {
        return try {
            // Make the network request with the specified HTTP method
            val response = httpClient.post {
                url("https://live.service.example/users/auth/$userId/add_update_payment_detail/")
                setBody(request)
            }
            AppLogger.log("inside url $request")

            // Handle the response based on the HTTP status
            return when (response.status) {
                HttpStatusCode.OK,
                HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                    AppResult.success(response.body<DefaultResponse<String>>())
                }

                else -> {
                    // The error body is decoded before the status is examined, so an error body
                    // that does not decode throws and lands in the catch.
                    val errResponse = response.body<DefaultResponse<String>>()

                    when {
                        response.status.value in 400..499 -> {
                            // Only 401 maps to tokenExpired. Other 4xx codes pass the server's
                            // message through as a plain error.
                            if (response.status.value == 401) AppResult.tokenExpired(
                                errResponse.message,
                            )
                            else AppResult.error(errResponse.message)
                        }

                        response.status.value >= 500 -> AppResult.error(errResponse.message)

                        else -> AppResult.error(
                            DefaultResponse<String>().apply {
                                // Reached for statuses below 400 other than 200 and 201, such as
                                // 202 or 3xx. These get a fixed message, not the server's.
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, network or decoding, ends here with the same fixed message, so the
            // cause never reaches callers.
            return AppResult.error("Server error!!")
        }
    }


    /**
     * Same status handling as the payment call, with no user id in the path.
     */
    suspend fun addUpdateGeneralQuestion(
        request: AddUpdateGeneralQuestion
    ): AppResult<DefaultResponse<String>> {
        return try {
            // Make the network request with the specified HTTP method
            val response = httpClient.post {
                url("https://live.service.example/qs/general-questions/add_update_answer/")
                setBody(request)
            }

            AppLogger.log("inside url addupdategeneralquestion $request")

            // Handle the response based on the HTTP status
            return when (response.status) {
                HttpStatusCode.OK,
                HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                    AppResult.success(response.body<DefaultResponse<String>>())
                }

                else -> {
                    val errResponse = response.body<DefaultResponse<String>>()

                    when {
                        response.status.value in 400..499 -> {
                            if (response.status.value == 401) AppResult.tokenExpired(
                                errResponse.message,
                            )
                            else AppResult.error(errResponse.message)
                        }

                        response.status.value >= 500 -> AppResult.error(errResponse.message)

                        else -> AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
}
