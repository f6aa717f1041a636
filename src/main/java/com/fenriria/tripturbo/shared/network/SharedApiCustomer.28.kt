package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.SearchDetailTrackResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

// Suspending calls that post hotel details and booking track data to the server and turn the
// reply into an AppResult.
open class SharedApiCustomer : BaseApiService() {

  /**
   * Posts the DTO and maps the reply status to an AppResult, so callers get a result rather than
   * an exception.
   */
  suspend fun sendDataForHotelDetails(
      hotelDetailsDTO: HotelDetailsDTO
  ): AppResult<DefaultResponse<HotelDetailResponse>> {
    return try {
      val httpResponse: HttpResponse =
          getHttpClient().post("https://live.travel-service.example/hotels/test-hotel-availability/") {
            setBody(hotelDetailsDTO)
          }
      // Only 200 and 201 count as success. Any other 2xx, such as 204, goes down the error path.
      if (httpResponse.status == HttpStatusCode.OK ||
          httpResponse.status == HttpStatusCode.Created) {
        AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<HotelDetailResponse>>()}")
        return AppResult.success(httpResponse.body<DefaultResponse<HotelDetailResponse>>())
      }
      // Any other status carries an error body with a message
      val errorResponse: DefaultResponse<String> =
          httpResponse.body<DefaultResponse<String>>()
      // A 401 becomes tokenExpired. Other 4xx and all 5xx statuses become plain errors carrying
      // the server's message.
      if (httpResponse.status.value in 400..499) {
        if (httpResponse.status.value == 401) {
          AppResult.tokenExpired(errorResponse.message)
        } else {
          AppResult.error(errorResponse.message)
        }
      } else if (httpResponse.status.value >= 500) {
        AppResult.error(errorResponse.message)
      } else {
        // Statuses outside 200/201, 4xx and 5xx, such as 3xx, get a fixed message instead of the
        // body's.
        val typeOfResponseValue: DefaultResponse<String> = DefaultResponse()
        typeOfResponseValue.message = "Server error!!"
        AppResult.error(typeOfResponseValue.message)
      }
    } catch (e: Exception) {
      // Any exception ends as this one generic error instead of propagating. That includes a
      // failed request or an error body that cannot be parsed.
      AppResult.error("Server Error!!")
    }
  }

  /**
   * Uses the same status mapping as sendDataForHotelDetails, for the booking track endpoint.
   */
  suspend fun sendCreatingBookingTrackRequest(
      searchDetailTrackDTO: SearchDetailTrackDTO
  ): AppResult<DefaultResponse<SearchDetailTrackResponse>> {
    return try {
      val httpResponse: HttpResponse =
          getHttpClient().post("https://live.travel-service.example/hotels/agoda/search-detail-track/") {
            setBody(searchDetailTrackDTO)
          }
      if (httpResponse.status == HttpStatusCode.OK ||
          httpResponse.status == HttpStatusCode.Created) {
        AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<SearchDetailTrackResponse>>()}")
        return AppResult.success(
            httpResponse.body<DefaultResponse<SearchDetailTrackResponse>>())
      }
      // Any other status carries an error body with a message
      val errorResponse: DefaultResponse<String> =
          httpResponse.body<DefaultResponse<String>>()
      if (httpResponse.status.value in 400..499) {
        if (httpResponse.status.value == 401) {
          AppResult.tokenExpired(errorResponse.message)
        } else {
          AppResult.error(errorResponse.message)
        }
      } else if (httpResponse.status.value >= 500) {
        AppResult.error(errorResponse.message)
      } else {
        val typeOfResponseValue: DefaultResponse<String> = DefaultResponse()
        typeOfResponseValue.message = "Server error!!"
        AppResult.error(typeOfResponseValue.message)
      }
    } catch (e: Exception) {
      AppResult.error("Server Error!!")
    }
  }
}
