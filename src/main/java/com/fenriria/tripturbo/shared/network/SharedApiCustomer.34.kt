package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.response.bussewa.RouteListResponse
import com.fenriria.tripturbo.shared.response.bussewa.SearchBusResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

// Bus-sewa endpoints: fetching the route list and searching for bus trips.
class SharedApiCustomer : BaseApiService() {

        suspend fun getBusSewaRouteList(): AppResult<RouteListResponse> {
        return try {
            val httpRouteList = getHttpClient().get("https://live.booking-service.example/bus-sewa/get-route-list/"){
            }
            // Only 200 and 201 count as success; any other 2xx takes the error path.
            if (httpRouteList.status == HttpStatusCode.OK || httpRouteList.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpRouteList.body<RouteListResponse>()}")
                return AppResult.success(httpRouteList.body())
            } else {
                // Failed responses are decoded as a DefaultResponse envelope; if that decode
                // throws, the catch below returns "Server Error" instead.
                val defaultResponse = httpRouteList.body<DefaultResponse<String>>()
                when (httpRouteList.status.value) {
                    // Keep 401 ahead of the 400..499 range: when takes the first matching branch,
                    // so a 401 placed after it would surface as a plain error instead of
                    // tokenExpired.
                    401 -> AppResult.tokenExpired(defaultResponse.message)
                    in 400..499 -> AppResult.error(defaultResponse.message)
                    in 500..Int.MAX_VALUE -> AppResult.error(defaultResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        // Reached only for codes below 400 other than 200 and 201, such as 204 or
                        // 3xx; the decoded message is ignored here.
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error")
        }
    }
    suspend fun searchBus(
        searchBusDTO: SearchBusDTO
    ): AppResult<DefaultResponse<SearchBusResponse>> {
        return try {
            val searchBusResponse = getHttpClient().post("https://live.booking-service.example/bus-sewa/bus-service/search_bus_trips/"){
                setBody(searchBusDTO)
            }

            if (searchBusResponse.status == HttpStatusCode.OK || searchBusResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${searchBusResponse.body<DefaultResponse<SearchBusResponse>>()}")
                // Unlike the route list, the whole DefaultResponse envelope is returned, not only
                // its payload.
                return AppResult.success(searchBusResponse.body())
            } else {
                val defaultResponse = searchBusResponse.body<DefaultResponse<String>>()
                when (searchBusResponse.status.value) {
                    401 -> AppResult.tokenExpired(defaultResponse.message)
                    in 400..499 -> AppResult.error(defaultResponse.message)
                    in 500..Int.MAX_VALUE -> AppResult.error(defaultResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error")
        }
    }

}
