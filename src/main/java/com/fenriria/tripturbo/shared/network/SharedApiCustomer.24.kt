package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.customer.PaginatedNotification
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

// Suspending calls to the customer API. Each call returns an AppResult built
// from the HTTP status and the body.
class SharedApiCustomer : BaseApiService() {

    /**
     * Returns success only for 200 or 201. A 401 becomes tokenExpired, and any thrown exception
     * becomes a generic error result.
     */
    suspend fun sendUserDeleteRequest(password: String): AppResult<DefaultResponse<UserDetail>> {
        return try {
            val client = this.getHttpClient()
            val map = HashMap<String, String>()
            map["password"] = password
            val url = "https://live.backend.example/users/auth/delete_my_account/"
            val call = client.post(url) {
                setBody(map)
            }
            // Other 2xx codes such as 204, and 1xx or 3xx codes, are not success. They fall
            // through to the else branch below.
            if (call.status == HttpStatusCode.OK || call.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${call.body<DefaultResponse<UserDetail>>()}")
                AppResult.success(call.body<DefaultResponse<UserDetail>>())
            } else {
                // Error bodies are parsed as DefaultResponse<String>. If that parse throws, the
                // catch below returns "Server error!!".
                val result = call.body<DefaultResponse<String>>()
                when (call.status.value) {
                    in 400..499 -> {
                        // A 401 is reported separately so callers can react to an expired token;
                        // other 4xx codes become a plain error.
                        if (call.status.value == 401) {
                            AppResult.tokenExpired(result.message)
                        } else {
                            AppResult.error(result.message)
                        }
                    }
                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(result.message)
                    }

                    else -> {
                        // Reached for non-success statuses below 400, so no server message is
                        // used.
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }

            }

        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    suspend fun sendPaginatedNotificationListRequest(page: Int, pageSize:Int): AppResult<DefaultResponse<PaginatedNotification>> {

        return try {
            val client = this.getHttpClient()
            var url = "https://live.backend.example/no/notification-history"
            // For page=2 and pageSize=20 this requests ?page=2&page_size=20.
            val call = client.get(url) {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            if (call.status == HttpStatusCode.OK || call.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${call.body<DefaultResponse<PaginatedNotification>>()}")
                AppResult.success(call.body<DefaultResponse<PaginatedNotification>>())
            } else {
                val result = call.body<DefaultResponse<String>>()
                when (call.status.value) {
                    in 400..499 -> {
                        if (call.status.value == 401) {
                            AppResult.tokenExpired(result.message)
                        } else {
                            AppResult.error(result.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(result.message)
                    }

                    else -> {
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }

            }
        } catch (e: Exception) {
            AppLogger.log("DEBOUNCING EXCEPTION = $e")
            AppResult.error("Server error!!")
        }
    }
}
