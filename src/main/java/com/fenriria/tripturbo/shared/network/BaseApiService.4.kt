package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

open class BaseApiService {
    /**
     * Each service instance builds and keeps its own client.
     */
    private val httpClient = createHttpClient()

    suspend fun addPhoneNumberRequest(
        request: String,
        userId: Long,
        country: String
    ): AppResult<DefaultResponse<String>> {
        try {
            // The map holds only strings, so the numeric user id is sent as text.
            val payload = HashMap<String, String>()
            payload["mobile_number"] = request
            payload.put("country", country)
            payload.put("user_id", userId.toString())
            val response = httpClient.request("https://api.service.example/users/auth/add_number/") {
                method = HttpMethod.Post
                setBody(payload)

            }
            when {
                // Only 200 and 201 count as success; other 2xx, 1xx and 3xx codes fall to the else
                // branch.
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    val responseObject = response.body<DefaultResponse<String>>()
                    AppLogger.log("STATUS SUCCESS = ${responseObject}")
                    return AppResult.success(response.body())
                }

                response.status.value in 400..499 -> {
                    val res = response.body<DefaultResponse<String>>()
                    // 401 is checked inside the 4xx branch so it becomes tokenExpired rather than
                    // a plain error.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(res.message)
                    }
                    return AppResult.error(res.message)
                }

                response.status.value >= 500 -> {
                    val res = response.body<DefaultResponse<String>>()
                    return AppResult.error(res.message)
                }

                else -> {
                    response.body<DefaultResponse<String>>()
                    val res = DefaultResponse<String>()
                    res.message = "Server error!!"
                    return AppResult.error(res.message)
                }
            }
        } catch (e: Exception) {
            // Network failures and body decoding failures both end here with the same generic
            // message.
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendRegistrationRequest(request: RegistrationRequest?): AppResult<DefaultResponse<UserDetail>> {
        try {
            val response =
                httpClient.request("https://api.service.example/users/auth/") {
                    method = HttpMethod.Post
                    setBody(request)
                }
            // The body is decoded before the status is checked, so a body that doesn't match this
            // type sends every status, even 200, to the catch.
            val responseObject = response.body<DefaultResponse<DefaultResponse<UserDetail>>>()
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    return AppResult.success(response.body())
                }

                response.status.value in 400..499 -> {
                    val res = responseObject
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(res.message)
                    }
                    return AppResult.error(res.message)
                }

                response.status.value >= 500 -> {
                    val res = responseObject
                    return AppResult.error(res.message)
                }

                else -> {
                    val res = responseObject
                    return AppResult.error(res.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    companion object
}

private fun createHttpClient(): HttpClient = HttpClient {

    install(ContentNegotiation) {
        json(
            Json {
                prettyPrint = true
                // Extra fields sent by the server are skipped instead of failing decoding.
                ignoreUnknownKeys = true
                isLenient = true
                // Polymorphic values are tagged with "___type", so a payload field named "type"
                // cannot clash with the tag.
                classDiscriminator = "___type"
            }
        )
    }
}
