package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.TrackingDetailDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.PreCheckRequestResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.TrackingDetailResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException

// Suspending calls to hotel booking endpoints. Each builds a POST request,
// reads the reply and maps it to an AppResult.
class SharedApiCustomer : BaseApiService() {

    suspend fun sendPreCheckBookingRequest(preCheckDetailsDTO: PreCheckDetailsDTO?): AppResult<DefaultResponse<PreCheckRequestResponse>> {
        return try {

            val client = getHttpClient()
            val response = client.post("https://api.travel-service.example/hotels/precheck-booking/") {
                setBody(preCheckDetailsDTO)
            }
            // Only 200 and 201 count as success. Other 2xx codes such as 204 fall through to the
            // error branch.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<PreCheckRequestResponse>>())
                AppResult.success(response.body<DefaultResponse<PreCheckRequestResponse>>())
            } else {
                // For every non-success status, the body is decoded as DefaultResponse<String>
                // before branching. If that decoding throws, the catch returns "Server Error!!".
                val errorResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    // A 401 is reported as tokenExpired rather than a plain error, so callers can
                    // treat it differently.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    // This covers statuses below 400 that are not 200 or 201, such as 204 or 3xx.
                    // The fixed text replaces the server's message.
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving an
            // error result. Every other exception becomes a generic error.
            if (e is CancellationException) {
                AppLogger.log("YES CANCELLATION EXCEPTION")
                throw e
            }
            AppResult.error("Server Error!!")
        }
    }

    suspend fun getHotelTrackingDetail(guid: TrackingDetailDTO?): AppResult<DefaultResponse<TrackingDetailResponse>> {
        return try {
            val client = getHttpClient()
            val response = client.post("https://api.travel-service.example/hotels/agoda/book-track-detail/") {
                setBody(guid)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<TrackingDetailResponse>>())
                AppResult.success(response.body<DefaultResponse<TrackingDetailResponse>>())
            } else {
                // The status mapping here matches sendPreCheckBookingRequest.
                val errorResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }
    }

}
