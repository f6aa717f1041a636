package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson.ContactPersonResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.yourservices.response.ServiceProviderServiceTypeResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Requests that fetch a provider's service types and a company's contact person,
// and how their responses are turned into results.
// It uses getHttpClient() from BaseApiService.
open class SharedApiServiceProvider : BaseApiService() {

    /**
     * Fetches the provider's service and provider types. A transport failure and an unreadable
     * body both end as the same "Server error!!" result.
     */
    suspend fun getServiceAndProviderType(): AppResult<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>> {
        val response = try {
            getHttpClient().get("https://api.service.example/sp/provider/get_service_and_provider/")
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
        return try {
            // Only 200 and 201 count as success. Any other status, including other 2xx codes, goes
            // to the error branch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log(
                    "STATUS SUCCESS = " +
                        response.body<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>>()
                )
                AppResult.success(response.body<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>>())
            } else {
                // Every non-success body is parsed as DefaultResponse<String>. If it does not
                // parse, the outer catch returns "Server error!!".
                val error = response.body<DefaultResponse<String>>()
                when (response.status.value) {
                    in 400..499 -> {
                        // Only 401 becomes tokenExpired. Other 4xx codes keep the server's message
                        // as a plain error.
                        if (response.status.value == 401) {
                            AppResult.tokenExpired(error.message)
                        } else {
                            AppResult.error(error.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(error.message)
                    }

                    else -> {
                        // This covers statuses below 400 other than 200/201, such as 204 or 302.
                        // These always get the fixed message, whatever the body says.
                        AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Uses the same status-to-result mapping as getServiceAndProviderType.
     */
    suspend fun sendGetContactPerson(companyId: Long): AppResult<DefaultResponse<ContactPersonResponse>> {
        val response = try {
            // companyId goes straight into the path, so 42 gives
            // .../sp/provider/42/get_contact_person/.
            getHttpClient().get("https://api.service.example/sp/provider/${companyId}/get_contact_person/")
                .also {
                AppLogger.log("inside url $it")
            }.body<HttpResponse>()
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
        return try {
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<ContactPersonResponse>>())
                AppResult.success(response.body<DefaultResponse<ContactPersonResponse>>())
            } else {
                val error = response.body<DefaultResponse<String>>()
                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) {
                            AppResult.tokenExpired(error.message)
                        } else {
                            AppResult.error(error.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(error.message)
                    }

                    else -> {
                        AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    companion object {
    }
}
