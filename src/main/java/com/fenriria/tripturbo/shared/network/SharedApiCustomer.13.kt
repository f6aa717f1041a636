package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveRequest
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

/**
 * Each call returns success, tokenExpired for a 401, or error, and never throws an Exception to
 * the caller.
 */
open class SharedApiCustomer: BaseApiService() {

    /*-------------------------
           Flight Booking
     -------------------------*/

    //domestic flight search
    suspend fun sendDomesticFlightSearchRequest(request: DomesticFlightSearchRequest)
            : AppResult<DefaultResponse<DomesticFlightSearchResponse>> {
        return try {
            val httpClient = getHttpClient()

            val httpResponse  = httpClient.preparePost("https://live.flightbooking.example/domestic/search/"){
                setBody(request)
            }.execute()

            // Only 200 and 201 count as success; a 202 or 204 skips both error ranges in the when
            // and reaches its else branch, giving "Server error!!".
            if (httpResponse.status==HttpStatusCode.OK
                || httpResponse.status==HttpStatusCode.Created){

                val result = httpResponse.body<DefaultResponse<DomesticFlightSearchResponse>>()
                AppLogger.log("STATUS SUCCESS = $result")
                val data = httpResponse.body<DefaultResponse<DomesticFlightSearchResponse>>()
                AppResult.success(data)

            }else {
                // The error body is decoded before the status is examined, so a 4xx or 5xx reply
                // whose body is not a DefaultResponse throws and ends as the generic "Server
                // error!!" from the catch.
                val failureResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        // 401 means the session token is no longer valid
                        if(httpResponse.status.value==401){
                            AppResult.tokenExpired(failureResponse.message)
                        }else {
                            AppResult.error(failureResponse.message)
                        }
                    }
                    httpResponse.status.value >= 500 -> {
                        AppResult.error(failureResponse.message)
                    }
                    else -> {
                        // Reached by statuses below 400 other than 200 and 201, such as 3xx.
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }
            }

        }catch (e: Exception){
            // Every exception, from connecting, sending or decoding, is reported as the same
            // generic error, so callers cannot tell the causes apart.
            AppResult.error("Server error!!")
        }
    }


    //domestic flight reserve
    suspend fun sendDomesticFlightReserveRequest(request: FlightReserveRequest)
            : AppResult<DefaultResponse<FlightReserveResponse>> {
        return try {
            val httpClient = getHttpClient()

            val httpResponse  = httpClient.preparePost("https://live.flightbooking.example/domestic/reserve/"){
                setBody(request)
            }.execute()

            if (httpResponse.status==HttpStatusCode.OK
                || httpResponse.status==HttpStatusCode.Created){

                val result = httpResponse.body<DefaultResponse<FlightReserveResponse>>()
                AppLogger.log("STATUS SUCCESS = $result")
                val data = httpResponse.body<DefaultResponse<FlightReserveResponse>>()
                AppResult.success(data)

            }else {
                // As in the search call, an error body that fails to decode ends in the catch
                // below.
                val failureResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        // 401 means the session token is no longer valid
                        if(httpResponse.status.value==401){
                            AppResult.tokenExpired(failureResponse.message)
                        }else {
                            AppResult.error(failureResponse.message)
                        }
                    }
                    httpResponse.status.value >= 500 -> {
                        AppResult.error(failureResponse.message)
                    }
                    else -> {
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }
            }

        }catch (e: Exception){
            AppResult.error("Server error!!")
        }
    }

}
