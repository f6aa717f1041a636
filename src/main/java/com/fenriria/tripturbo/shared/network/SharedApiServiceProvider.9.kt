package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.photos.response.ServicePhotos
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

open class SharedApiServiceProvider : BaseApiService() {

    companion object{
        private const val BASE_URL = "https://api.service-host.example"
        private const val END_POINT_SP = "/sp"
        /**
         * "{id}" is a placeholder each call swaps for the numeric id.
         */
        private const val END_POINT_DELETE_PROVIDER_PHOTO  = "$END_POINT_SP/delete-provider-image/{id}/"
        private const val END_POINT_SP_SERVICE_AND_PROVIDER_IMAGES = "$END_POINT_SP/service-and-provider-images/{id}/"

    }

    suspend fun getServicePhotos(
        serviceAndProviderId: Long
    ): AppResult<DefaultResponse<List<ServicePhotos>>> {
        return try {
            val httpClient = getHttpClient()
            val url = "$BASE_URL$END_POINT_SP_SERVICE_AND_PROVIDER_IMAGES".replace("{id}", "$serviceAndProviderId")

            val response1 = httpClient.get(url).body<HttpResponse>()
            val response: DefaultResponse<List<ServicePhotos>>
            // Only 200 and 201 count as success; any other status takes the error path.
            if (response1.status != HttpStatusCode.OK &&
                response1.status != HttpStatusCode.Created
            ) {
                // The error body is decoded as DefaultResponse<String> before branching, so if it
                // has another shape, decoding throws and the catch below returns the generic
                // message instead of the server's.
                val errorResponse: DefaultResponse<String> = response1.body()

                return when (response1.status.value) {
                    in 400..499 -> {
                        // Only 401 maps to tokenExpired; every other 4xx becomes a plain error
                        // with the server's message.
                        if (response1.status.value == 401) {
                            AppResult.tokenExpired<DefaultResponse<List<ServicePhotos>>>(errorResponse.message)
                        } else {
                            AppResult.error<DefaultResponse<List<ServicePhotos>>>(errorResponse.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error<DefaultResponse<List<ServicePhotos>>>(errorResponse.message)
                    }

                    else -> {
                        val errorResponse = DefaultResponse<List<ServicePhotos>>()
                        errorResponse.message = "Server error!!"
                        AppResult.error<DefaultResponse<List<ServicePhotos>>>(errorResponse.message)
                    }
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response1.body() as DefaultResponse<List<ServicePhotos>>}")
                response = response1.body() as DefaultResponse<List<ServicePhotos>>
            }

            AppResult.success<DefaultResponse<List<ServicePhotos>>>(data = response)
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    suspend fun deleteServicePhoto(id: Int): AppResult<DefaultResponse<String>> {
        return try {
            val httpClient = getHttpClient()
            val url = "$BASE_URL$END_POINT_DELETE_PROVIDER_PHOTO".replace("{id}", "$id")

            val response: DefaultResponse<String>
            val response1 = httpClient.delete(url)
            if (response1.status != HttpStatusCode.OK &&
                response1.status != HttpStatusCode.Created
            ) {
                // Parsed before the status split, so a malformed error body also falls through to
                // the catch.
                val errorResponse: DefaultResponse<String> = response1.body()

                return when (response1.status.value) {
                    in 400..499 -> {
                        if (response1.status.value == 401) {
                            AppResult.tokenExpired<DefaultResponse<String>>(errorResponse.message)
                        } else {
                            AppResult.error<DefaultResponse<String>>(errorResponse.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error<DefaultResponse<String>>(errorResponse.message)
                    }

                    else -> {
                        val errorResponse = DefaultResponse<String>()
                        errorResponse.message = "Server error!!"
                        AppResult.error<DefaultResponse<String>>(errorResponse.message)
                    }
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response1.body() as DefaultResponse<String>}")
                response = response1.body() as DefaultResponse<String>
            }

            AppResult.success<DefaultResponse<String>>(data = response)
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

}
