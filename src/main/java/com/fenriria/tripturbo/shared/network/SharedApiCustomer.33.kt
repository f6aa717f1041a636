package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.GroupCategoriesListResponse
import com.fenriria.tripturbo.shared.dto.ServicesListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.HttpStatusCode

/**
 * Each call turns its HTTP outcome into an AppResult instead of throwing, so callers branch on the
 * result rather than catching exceptions.
 */
class SharedApiCustomer : BaseApiService() {

    suspend fun getGroupCategoriesList(
        serviceGroup:Int
    ): AppResult<GroupCategoriesListResponse> {
        try {
            val response = httpClient.get("https://api.service.example/sp/service-group/group-categories/") {
                parameter("service_group", serviceGroup)
            }
            // Only 200 and 201 count as success. Every other status, including 204 and 3xx, takes
            // the error path, where the body is read as DefaultResponse<String>.
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val defaultResponse = response.body<DefaultResponse<String>>()
                return when (response.status.value) {
                    in 400..499 -> {
                        // Only 401 maps to tokenExpired, so callers can tell an expired session
                        // from other client errors.
                        if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message) else AppResult.error(defaultResponse.message)
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(defaultResponse.message)
                    }

                    else -> {
                        // Reached by statuses below 400 other than 200 and 201. The body's message
                        // is ignored and a fixed text is returned.
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
            AppLogger.log("STATUS SUCCESS = ${response.body<GroupCategoriesListResponse>()}")
            return AppResult.success(
                response.body()
            )
        } catch (ex: Exception) {
            // Any exception, including an error body that fails to parse as DefaultResponse,
            // yields this fixed message.
            return AppResult.error("Server Error!!")
        }
    }


    /**
     * Unlike getGroupCategoriesList, the success value keeps the DefaultResponse envelope around
     * ServicesListResponse.
     */
    suspend fun sendPaginatedRequestForCategoryActivity(
        page: Int,
        pageSize: Int,
        category_id: Int
    ): AppResult<DefaultResponse<ServicesListResponse>> {
        try {
            val response = httpClient.get("https://api.service.example/sp/service-group/service-from-categories/") {
                parameter("page", page)
                parameter("page_size",pageSize)
                // -1 means no category filter
                if(category_id != -1) parameter("category_id", category_id)
            }
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val defaultResponse = response.body<DefaultResponse<String>>()
                return when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message) else AppResult.error(defaultResponse.message)
                    }
                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(defaultResponse.message)
                    }
                    else -> {
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ServicesListResponse>>()}")
            return AppResult.success(
                response.body()
            )
        } catch (ex: Exception) {
            return AppResult.error("Server Error!!")
        }
    }

}
