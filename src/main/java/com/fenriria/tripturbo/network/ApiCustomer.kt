/*
 * Uploads a profile picture to the user-info endpoint as a multipart PATCH request with a bearer
 * token, and returns the server's answer as an AppResult. The caller's callback receives upload
 * progress while the request body is sent. A 200 or 201 response is parsed as the updated
 * UserDetail. Any other status is mapped to an error or token-expired result. Every thrown
 * exception becomes a generic error.
 */
package com.fenriria.tripturbo.network

import com.fenriria.tripturbo.extensions.getMimeType
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.network.SharedApiCustomer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.io.File
import kotlin.io.readBytes

class ApiCustomer(httpClient: HttpClient) : SharedApiCustomer(httpClient){


    /**
     * fileInfo must be non-null with a path. callback receives the bytes sent so far and the total
     * content length.
     */
    suspend fun sendUpdateProfilePictureRequest(fileInfo: FileInfo?, callback: (bytesSentTotal : Long, ContentLength : Long) -> Unit): AppResult<DefaultResponse<UserDetail>> {

        try {

            val httpRequestBuilder = HttpRequestBuilder()

            val updateProfilePictureUrl = "${BASE_URL}users/auth/update_info/"

            httpRequestBuilder.url(updateProfilePictureUrl)
            httpRequestBuilder.header(HttpHeaders.Authorization, getBearerToken())

            val content = MultiPartFormDataContent(
                formData {

                    // A null fileInfo or path throws here, and the catch below turns that into
                    // "Server error!!".
                    val compressedFile = File(fileInfo?.path!!)

                    AppLogger.log("inside compressedFile ${compressedFile.absolutePath}")

                    val contentType = compressedFile.getMimeType()
                    // The avatar part is only added when the file type can be determined
                    if (contentType != null) {
                        // The whole file is read into memory before it becomes the "avatar" part.
                        val bytes = compressedFile.readBytes()
                        val headers = HeadersBuilder().apply {
                            append(HttpHeaders.ContentType, contentType)
                            append(HttpHeaders.ContentDisposition, "filename=\"${compressedFile.name}\"")
                        }.build()
                        append("avatar", bytes, headers)
                    }

                    // The progress hook is registered on the same builder that setBody and execute
                    // use below, so it reports on this upload.
                    httpRequestBuilder.onUpload{bytesSentTotal, contentLength ->
                        callback(bytesSentTotal,contentLength)
                    }

                }
            )

            httpRequestBuilder.setBody(content)
            httpRequestBuilder.method = io.ktor.http.HttpMethod.Patch

            val httpStatement = io.ktor.client.statement.HttpStatement(httpRequestBuilder, httpClient)

            val response = httpStatement.execute()

            AppLogger.log("your response : $response")

            // Only 200 and 201 count as success, and their body is deserialized as
            // DefaultResponse<UserDetail>.
            return when {

                (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) -> {

                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<UserDetail>>()}")
                    AppResult.success(response.body())

                }

                else -> {

                    // If an error body does not fit DefaultResponse<String>, the parse throws and
                    // the catch returns the generic error.
                    val defaultResponse = response.body<DefaultResponse<String>>()

                    // For example, 401 gives tokenExpired, 404 or 503 gives an error with the
                    // server's message, and 204 or 302 falls through to the fixed text.
                    if (response.status.value in 400..499) {

                        if (response.status.value == 401) {

                            AppResult.tokenExpired(defaultResponse.message)

                        } else {

                            AppResult.error(defaultResponse.message)
                        }

                    } else if (response.status.value >= 500) {

                        AppResult.error(defaultResponse.message)

                    } else {

                        // A throwaway DefaultResponse only carries the fixed message.
                        AppResult.error(
                            DefaultResponse<String?>().also {
                                it.message = "Server error!!"
                            }.message
                        )

                    }
                }
            }

        } catch (e: Exception) {

            // Network, file, null and parsing failures all end here with the same message.
            AppLogger.log("gson data updateProfilePicture pp request ${e.message}")

            return AppResult.error("Server error!!")

        }

    }
}
