package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.dto.customer.AppleLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Sign-in requests that send Facebook and Apple login data to the backend
// and turn the reply into an AppResult.
open class BaseApiService(
    private val httpClient: HttpClient
)
{
    companion object {
        private const val UNAUTHENTICATED = 401


    }
    suspend fun sendFacebookLoginRequest(request: FacebookLoginRequest?): AppResult<DefaultResponse<User>> {
        var response : HttpResponse
        try {
            response = httpClient.post("https://api.backend.example/dj-rest-auth/facebook/") {

                setBody(request)
            }
            // Only 200 and 201 count as success; any other status, including other 2xx and 3xx
            // codes, is treated as a failure below.
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {

                // A failure body that does not decode as DefaultResponse<String> throws and ends
                // in the catch as "Server error!!".
                val message: DefaultResponse<String> = response.body()
                return when (response.status.value) {
                    in 400..499 -> if (response.status.value == UNAUTHENTICATED ) {
                        // A 401 maps to tokenExpired even on a login call, so callers see it apart
                        // from other 4xx errors.
                        AppResult.tokenExpired(message.message)
                    }else{
                        AppResult.error(message.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(message.message)
                    else -> {
                        val defaultResponse: DefaultResponse<String> = DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }
                        AppResult.error(defaultResponse.message)
                    }
                }

            }
            val statusResponse: DefaultResponse<User> = response.body()

            AppLogger.log("STATUS SUCCESS = $statusResponse")

            val successResponse: DefaultResponse<User> = response.body()
            return AppResult.success(successResponse)
        }catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
    /**
     * Same status mapping as the Facebook request; only the endpoint and request type differ.
     */
    suspend fun sendAppleLoginRequest(request: AppleLoginRequest?): AppResult<DefaultResponse<User>> {
        var response : HttpResponse
        try {
            response = httpClient.post("https://api.backend.example/dj-rest-auth/apple/") {

                setBody(request)
            }
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {

                val message: DefaultResponse<String> = response.body()
                return when (response.status.value) {
                    in 400..499 -> if (response.status.value == UNAUTHENTICATED ) {
                        AppResult.tokenExpired(message.message)
                    }else{
                        AppResult.error(message.message)
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(message.message)
                    }
                    else -> {
                        val defaultResponse: DefaultResponse<String> = DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }
                        AppResult.error(defaultResponse.message)
                    }
                }

            }
            val statusResponse: DefaultResponse<User> = response.body()

            AppLogger.log("STATUS SUCCESS = $statusResponse")

            val successResponse: DefaultResponse<User> = response.body()
            return AppResult.success(successResponse)
        }catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

}
