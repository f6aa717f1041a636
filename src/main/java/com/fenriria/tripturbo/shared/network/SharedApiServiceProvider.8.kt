package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.request.AddUpdateServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response.QuestionService
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

/**
 * Both calls map status the same way: 200 or 201 is success, 401 is tokenExpired, other 4xx and
 * 5xx give the server's message, and anything else or any thrown exception gives "Server error!!".
 */
open class SharedApiServiceProvider : BaseApiService() {

    companion object

    //this api using to get answer of questions for particular service and service provider
    suspend fun getServiceQuestionList(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<QuestionService>>> =
        try {
            val param = hashMapOf(
                "service_and_provider_id" to serviceAndProviderId.toString()
            )
            val httpResponse = getHttpClient().post("https://api.booking.example/qs/eq/service_questions_with_answer/") {
                setBody(param)
            }
            AppLogger.log("inside url service question-> " + httpResponse)
            // Status is checked on this response, so the branches below read the same status as
            // the logged one.
            val response = httpResponse.body<HttpResponse>()
            // Other 2xx codes such as 204 are not success here; they fall to the last else branch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<ArrayList<QuestionService>>>())
                AppResult.success(response.body<DefaultResponse<ArrayList<QuestionService>>>())
            } else {
                // The error body is decoded before the status is checked, so a body that is not a
                // DefaultResponse throws and lands in the catch.
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Network and decoding failures both return this fixed message, so the caller cannot
            // tell them apart.
            AppResult.error("Server error!!")
        }

    //this api using to post questions answer
    suspend fun addUpdateServiceQuestion(request: AddUpdateServiceQuestion?): AppResult<DefaultResponse<String>> =
        try {
            val response = getHttpClient().post("https://api.booking.example/qs/eq/add_or_update_answers/") {
                setBody(request)
            }
            AppLogger.log("inside url " + response)
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<String>>())
                AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }

}
