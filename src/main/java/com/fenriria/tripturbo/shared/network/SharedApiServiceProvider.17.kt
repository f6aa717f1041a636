package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.ScanActivityResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.RequestServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.GeneralQuestion
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider() : BaseApiService() {

    /**
     * Posts the provider id and maps the reply to an AppResult. Only 200 and 201 count as success,
     * 401 becomes tokenExpired, and every other outcome becomes error.
     */
    suspend fun getGeneralQuestionList(
        serviceProviderId: Long
    ): AppResult<DefaultResponse<ArrayList<GeneralQuestion>>> {
        return try {
            // Starts from a default RequestServiceQuestion so that only serviceProviderId differs
            // from its defaults.
            val requestNote = RequestServiceQuestion().copy(serviceProviderId = serviceProviderId)
            val response1 = getHttpClient()
                .post("https://live.travel-app.example/qs/general-questions/get_general_question_with_answer/") {
                    setBody(requestNote)
                }

            AppLogger.log("inside url $response1")

            when (response1.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val response = response1

                    // The body is decoded once here for the log and again below for the result.
                    AppLogger.log(
                        "STATUS SUCCESS = ${
                            response.body<DefaultResponse<ArrayList<GeneralQuestion>>>()
                        }"
                    )
                    val responseData = response.body<DefaultResponse<ArrayList<GeneralQuestion>>>()
                    AppResult.success(responseData)
                }
                else -> {
                    // Every non-success reply is decoded as DefaultResponse<String>. If that body
                    // does not fit, the throw lands in the catch and the server's message is lost.
                    val errorResponse = response1.body<DefaultResponse<String>>()
                    when (response1.status.value) {
                        in 400..499 -> {
                            if (response1.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> {
                            AppResult.error(DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message)
                        }
                    }
                }
            }


        } catch (e: Exception) {
            // Covers transport failures and body-decoding failures alike, so callers get one
            // generic message.
            AppResult.error("Server Error!!")
        }
    }

    /**
     * Sends the ticket guid as the single "guid" entry of the body. The reply is mapped exactly as
     * in getGeneralQuestionList.
     */
    suspend fun sendRequestToScanActivityTicket(guid: String): AppResult<DefaultResponse<ScanActivityResponse>> {
        return try {
            val response1 = getHttpClient()
                .post("https://live.travel-app.example/bk/scan-activity-ticket/") {
                    setBody(HashMap<String, String>().apply {
                        put("guid", guid)
                    })
                }

            when (response1.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val response = response1

                    AppLogger.log(
                        "STATUS SUCCESS = ${
                            response.body<DefaultResponse<ScanActivityResponse>>()
                        }"
                    )
                    val responseData = response.body<DefaultResponse<ScanActivityResponse>>()
                    AppResult.success(responseData)
                }
                else -> {
                    val errorResponse = response1.body<DefaultResponse<String>>()
                    when (response1.status.value) {
                        in 400..499 -> {
                            if (response1.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> {
                            AppResult.error(DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message)
                        }
                    }
                }
            }


        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }
    }

    companion object
}
