package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.RecentActivitiesSearch
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

// Suspending calls that fetch paged city activities and recent activity searches from the
// server and map the replies to AppResult values.
class SharedApiCustomer : BaseApiService(){

    suspend fun sendPaginatedRequestForActivitiesByCities(page: Int, pageSize: Int, cityName: String?): AppResult<DefaultResponse<PagingActivitiesByCities>> {
        return try {
            val client = getHttpClient()

            val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
                url("https://api.example/sp/service-provider-list/")
                // Ktor's parameter skips null values, so a null cityName sends no search filter at
                // all rather than an empty one.
                parameter("search", cityName)
                parameter("page", page)
                parameter("page_size", pageSize)
                method = HttpMethod.Get
            }, client)

            val httpResponse = statement.execute()
            return if (httpResponse.status == HttpStatusCode.OK ||
                httpResponse.status == HttpStatusCode.Created
            ) {

                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<PagingActivitiesByCities>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<PagingActivitiesByCities>>())
            } else {
                // Any reply other than 200 or 201, including other 2xx and 3xx codes, is read as
                // an envelope with a String message; if that body does not parse, the exception
                // lands in the catch below.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when (httpResponse.status.value){
                    // Must stay ahead of the 400..499 range, since when takes the first match;
                    // placed below it, an expired token would come back as a plain error.
                    401 -> AppResult.tokenExpired(errorResponse.message)
                    in 400..499 -> AppResult.error(errorResponse.message)
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }catch (e: Exception){
            // Network failures and body parse failures both end here with the same generic
            // message.
            AppResult.error("Server error!!")
        }
    }


    suspend fun sendRecentActivitiesSearchRequest(): AppResult<DefaultResponse<RecentActivitiesSearch>> {
        return try {
            val client = getHttpClient()

            val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
                url("https://api.example/sp/recent-activities-search/")
                method = HttpMethod.Get
            }, client)

            val httpResponse = statement.execute()
            return if (httpResponse.status == HttpStatusCode.OK ||
                httpResponse.status == HttpStatusCode.Created
            ) {

                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<RecentActivitiesSearch>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<RecentActivitiesSearch>>())
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when (httpResponse.status.value){
                    // 401 is tested before the 4xx range because when takes the first match.
                    401 -> AppResult.tokenExpired(errorResponse.message)
                    in 400..499 -> AppResult.error(errorResponse.message)
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }catch (e: Exception){
            AppResult.error("Server error!!")
        }
    }



}
