/*
 * Wraps the customer-facing backend endpoints as suspending functions on the HttpClient passed up
 * to BaseApiService, one function per endpoint, each forming its URL from BASE_URL plus a fixed
 * path with the caller's values added as path segments, query parameters or a request body. Every
 * function then takes the same route: send, accept exactly 200 or 201 and decode the body into the
 * declared type, or else decode the body as DefaultResponse<String> and sort the status into 401,
 * the rest of 4xx, 500 and above, or anything else. Exceptions raised while sending or decoding
 * are caught inside each function, so callers always receive an AppResult;
 * sendPreCheckBookingRequest is the one function that rethrows a CancellationException. Apart from
 * the client and the URLs built from BASE_URL, the functions share no state, so the class needs no
 * set-up and no fixed order of calls.
 */
package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.CreateDomesticFlightBooking
import com.fenriria.tripturbo.shared.dto.DomesticFlightBookingResponse
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveRequest
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.dto.FlightSector
import com.fenriria.tripturbo.shared.dto.GroupCategoriesListResponse
import com.fenriria.tripturbo.shared.dto.HBLVerificationResponse
import com.fenriria.tripturbo.shared.dto.IosAuthDTO
import com.fenriria.tripturbo.shared.dto.IssueTicketRequest
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.NabilVerificationResponse
import com.fenriria.tripturbo.shared.dto.RecentActivitiesSearch
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse
import com.fenriria.tripturbo.shared.dto.ServicesListResponse
import com.fenriria.tripturbo.shared.dto.TicketIssueResponse
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.dto.customer.ActivityTicket
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.shared.dto.customer.BookingPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.CancellationPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.dto.customer.CoinDetail
import com.fenriria.tripturbo.shared.dto.customer.CoinFAQs
import com.fenriria.tripturbo.shared.dto.customer.ContactDetailForActivity
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingRequest
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingResponse
import com.fenriria.tripturbo.shared.dto.customer.CustomerOffer
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.NotificationCount
import com.fenriria.tripturbo.shared.dto.customer.Offer
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedCoinList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedNotification
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.dto.customer.Participants
import com.fenriria.tripturbo.shared.dto.customer.ProviderPricingOptionRequest
import com.fenriria.tripturbo.shared.dto.customer.ProviderPricingOptionResponse
import com.fenriria.tripturbo.shared.dto.customer.ProviderServiceTypeResponse
import com.fenriria.tripturbo.shared.dto.customer.RecentFlightSearch
import com.fenriria.tripturbo.shared.dto.customer.ReviewListResponse
import com.fenriria.tripturbo.shared.dto.customer.ReviewSuccess
import com.fenriria.tripturbo.shared.dto.customer.ServiceQuestionAnswers
import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.HotelTicketCancellationDTO
import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.TicketCancellationConfirmDTO
import com.fenriria.tripturbo.shared.dto.hotel.TrackingDetailDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.CitiesListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.CreateBookingResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationConfirmResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.PreCheckRequestResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.SearchDetailTrackResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.TrackingDetailResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.response.bussewa.RouteListResponse
import com.fenriria.tripturbo.shared.response.bussewa.SearchBusResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

// Non-2xx responses are mapped to AppResult errors; a 401 is reported as an expired token.
open class SharedApiCustomer(httpClient: HttpClient) : BaseApiService(httpClient) {

    /**
     * Both URLs are evaluated once, when the companion is first initialised, from whatever
     * BASE_URL holds at that moment. sendCreateBookingRequest and sendParticipantsData post to
     * them. Because they are public vals on the companion, code outside the class can read them
     * too.
     */
    companion object{
        val ACTIVITY_CREATE_BOOKING_URL = "${BASE_URL}bk/create-booking/"
        val BOOKING_PARTICIPANTS_URL = "${BASE_URL}bk/booking-participants/"
    }


    /**
     * Requests one page of tracked activities. page and pageSize are passed through unchecked into
     * the query, so page 2 with pageSize 10 becomes
     * sp/tracked-activities-list/?page=2&page_size=10, and a 0 or negative value is sent as is for
     * the server to judge.
     */
    suspend fun sendPaginatedTrackedActivitiesListRequest(page: Int, pageSize: Int):
            AppResult<DefaultResponse<PagingTrackedActivities>> {
        return try {
            val response = httpClient.get("${BASE_URL}sp/tracked-activities-list/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // The success body is decoded twice, once for the log line and once for the
                // result. A body that does not fit DefaultResponse<PagingTrackedActivities> throws
                // on the first decode, and the catch below then returns the generic message.
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PagingTrackedActivities>>()}")
                AppResult.success(response.body<DefaultResponse<PagingTrackedActivities>>())
            } else {
                val failedResponse = response.body<DefaultResponse<String>>()
                // The 4xx range is tested first and 401 is singled out inside it. A 401 becomes
                // tokenExpired, while a 404 or 422 becomes an error carrying the server's own
                // message.
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(failedResponse.message)
                    } else
                        AppResult.error(failedResponse.message)
                } else if (response.status.value >= 500) {
                    AppResult.error(failedResponse.message)
                } else {
                    // Only a status that is not 200, 201, 400-499 or 500 and above gets here, for
                    // example a 204 or a 3xx reply. If decoding the error body above fails for
                    // such a reply, the catch returns the same text, so the caller sees "Server
                    // error!!" either way.
                    AppResult.error(DefaultResponse<String?>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (ex: Exception) {
            // Network failures, decoding failures and a CancellationException from the calling
            // coroutine all end in this one result, so the caller cannot tell them apart from the
            // AppResult.
            AppResult.error("Server error!!")
        }
    }
    /**
     * Follows the same steps as the tracked-activities call, but uses tk/popular-destination/ and
     * decodes PagingPopularPlace. The status mapping and the catch give the same results for the
     * same statuses.
     */
    suspend fun sendPaginatedPopularDestinationListRequest(page: Int, pageSize: Int):
            AppResult<DefaultResponse<PagingPopularPlace>> {
        return try {
            val response = httpClient.get("${BASE_URL}tk/popular-destination/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PagingPopularPlace>>()}")
                AppResult.success(response.body<DefaultResponse<PagingPopularPlace>>())
            } else {
                // A non-success reply must decode as DefaultResponse<String>. If it does not, for
                // example an HTML error page, this line throws, and the catch replaces the
                // server's text with the generic message.
                val failedResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(failedResponse.message)
                    } else
                        AppResult.error(failedResponse.message)
                } else if (response.status.value >= 500) {
                    AppResult.error(failedResponse.message)
                } else {
                    AppResult.error(DefaultResponse<String?>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (ex: Exception) {
            AppResult.error("Server error!!")
        }
    }

    // Suspending calls that fetch paged city activities and recent activity searches from the
    // server and map the replies to AppResult values.
    suspend fun sendPaginatedRequestForActivitiesByCities(page: Int, pageSize: Int, cityName: String?): AppResult<DefaultResponse<PagingActivitiesByCities>> {
        // Builds the request by hand in an HttpStatement instead of calling get. The result is
        // still a GET whose query is assembled in the builder.
        return try {
            val client = httpClient

            val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
                url("${BASE_URL}sp/service-provider-list/")
                // Ktor's parameter adds nothing for a null value. A null cityName therefore leaves
                // search out of the query, and the server receives only page and page_size.
                parameter("search", cityName)
                parameter("page", page)
                parameter("page_size", pageSize)
                method = HttpMethod.Get
            }, client)

            val httpResponse = statement.execute()
            // This inner return exits the function from inside the try. The outer return try
            // therefore contributes only the catch branch's value.
            return if (httpResponse.status == HttpStatusCode.OK ||
                httpResponse.status == HttpStatusCode.Created
            ) {

                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<PagingActivitiesByCities>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<PagingActivitiesByCities>>())
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                // 401 is listed before the 400..499 range because when takes the first branch that
                // matches. Placed after the range, a 401 would come back as a plain error instead
                // of tokenExpired.
                when (httpResponse.status.value){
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


    /**
     * Takes no arguments. It sends a GET with no query parameters to sp/recent-activities-search/
     * through the same hand-built HttpStatement pattern as the city search above.
     */
    suspend fun sendRecentActivitiesSearchRequest(): AppResult<DefaultResponse<RecentActivitiesSearch>> {
        return try {
            val client = httpClient

            val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
                url("${BASE_URL}sp/recent-activities-search/")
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
                // For a 503, the 401 entry and the 400..499 range both miss, and the third branch
                // returns the server's message. Int.MAX_VALUE only makes that range open-ended,
                // the same as testing for 500 and above.
                when (httpResponse.status.value){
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

    /*
     * Each request runs on the client from httpClient and its status or exception becomes an
     * AppResult, never a thrown error.
     */
    suspend fun sendServiceAndProviderDetailRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<ServiceAndProviderDetailResponse>> {

        // The try covers building, sending and decoding, so any of them failing leads to the catch
        // at the end of the method.
        try {

            // The id is a path segment with a trailing slash, so id 42 requests
            // sp/service-and-provider-detail/42/.
            val url = "${BASE_URL}sp/service-and-provider-detail/${serviceAndProviderId}/"

            // prepareRequest builds an HttpStatement and execute sends it immediately, which has
            // the same effect as a direct get with these settings.
            val response = httpClient.prepareRequest {
                url(url)
                method = HttpMethod.Get
            }.execute()

            if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {

                // This decode only feeds the log line. The return below decodes the body again to
                // build the success result.
                val defaultResponse = response.body<DefaultResponse<ServiceAndProviderDetailResponse>>()

                AppLogger.log("STATUS SUCCESS = "+defaultResponse)

                return AppResult.success(response.body<DefaultResponse<ServiceAndProviderDetailResponse>>())
            }
            else {

                // The error body is read for every non-success status before it is classified.
                val defaultResponse = response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {

                    if(response.status.value == 401){
                        return AppResult.tokenExpired(defaultResponse.message)
                    }

                    return AppResult.error(defaultResponse.message)
                }
                else if (response.status.value >= HttpStatusCode.InternalServerError.value) {

                    return AppResult.error(defaultResponse.message)
                }
                else {

                    // The fallback object exists only to carry the fixed message. Only its message
                    // reaches the caller.
                    val fallbackResponse = DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }

                    return AppResult.error(fallbackResponse.message)
                }
            }
        }
        catch (e: Exception) {

            // The exception is neither logged nor rethrown. Only the fixed text reaches the
            // caller.
            return AppResult.error("Server error!!")
        }
    }


    /**
     * Unlike its neighbours, this call keeps the error text in a var. The catch can then choose a
     * message by exception type, and the final return after the try hands that message to the
     * caller.
     */
    suspend fun sendServicePriceListRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<List<ServicePriceResponse>>> {

        var message = "Server error!!"

        // This local shadows the inherited property of the same name, so every later httpClient in
        // this function reads the local copy.
        val httpClient = this.httpClient

        try {

            val url = "${BASE_URL}sp/pricing/"

            val response =
                httpClient.prepareRequest {
                    url(url)
                    // The id goes into the query rather than the path, so id 7 requests
                    // sp/pricing/?service_and_provider_id=7. The success body is a list of
                    // ServicePriceResponse, possibly empty.
                    parameter("service_and_provider_id", serviceAndProviderId)
                    method = HttpMethod.Get
                }.execute()

            if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {

                val defaultResponse =
                    response.body<DefaultResponse<List<ServicePriceResponse>>>()

                AppLogger.log("STATUS SUCCESS = "+defaultResponse)

                return AppResult.success(response.body<DefaultResponse<List<ServicePriceResponse>>>())
            }
            else {

                // The error body is read for every non-success status before it is classified.
                val errResponse =
                    response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {

                    if(response.status.value == 401){
                        return AppResult.tokenExpired(errResponse.message)
                    } else{
                        return AppResult.error(errResponse.message)
                    }

                }
                else if (response.status.value >= HttpStatusCode.InternalServerError.value){

                    return AppResult.error(errResponse.message)
                }
                else {

                    val defaultResponse =
                        DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }

                    return AppResult.error(defaultResponse.message)
                }
            }

        }
        catch (e: Exception) {

            // Every exception is printed and logged before it is classified. The trailing Unit in
            // the log string adds the text kotlin.Unit to the line.
            val error = e.message
            e.printStackTrace()
            AppLogger.log("KTOR Exception " + error + " " + Unit)

            // The value of this when is discarded. Each branch only assigns message, or leaves it
            // alone, and builds an AppResult that is never returned. Control then falls out of the
            // catch to the return at the end, which is what delivers message.
            when (e) {

                is IOException -> {
                    AppLogger.log("IOException " + e.message)

                    message =
                        "Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                is HttpRequestTimeoutException -> {
                    AppLogger.log("HttpRequestTimeoutException " + e.message)

                    message =
                        "Server timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                is ConnectTimeoutException -> {
                    AppLogger.log("ConnectTimeoutException " + e.message)

                    message =
                        "Server timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                is SocketTimeoutException -> {
                    AppLogger.log("SocketTimeoutException " + e.message)

                    message =
                        "Server socket timeout.Unable to connect with server." +
                                "Please check your internet connection or try again later."
                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                is ClientRequestException -> {
                    AppLogger.log("ClientRequestException " + e.message)

                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                is SerializationException,
                is JsonConvertException,
                is NoTransformationFoundException -> {
                    AppLogger.log("SerializationException " + e.message)

                    message = "Serialization issue.Please contact developer."
                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
                else -> {
                    AppLogger.log("exceptions " + e.message)

                    AppResult.error<DefaultResponse<List<ServicePriceResponse>>>(message)
                }
            }
        }

        // Reached only after the catch, because every path through the try ends in a return.
        // message holds whatever the matching branch assigned.
        AppLogger.log("sfdsf")

        return AppResult.error(message)
    }

    // Suspending requests for service provider data; each logs a successful reply and maps
    // failures to an AppResult.
    suspend fun sendServiceCommissionPriceListRequest(
        serviceAndProviderId: Int, bookedFor: String, bookedUntil: String
    ): AppResult<DefaultResponse<List<ServicePriceResponse>>> {
        // bookedFor and bookedUntil go into a POST body under booked_for and booked_until, with
        // their text passed through unchanged. No date parsing or checking happens here.
        try {
            // The id is a path segment, so 7 gives sp/commisioned-pricing-list/7/.
            val url = "${BASE_URL}sp/commisioned-pricing-list/$serviceAndProviderId/"
            val params = hashMapOf(
                "booked_for" to bookedFor,
                "booked_until" to bookedUntil
            )

            val client = httpClient

            val response: HttpResponse =
                client.post(urlString = url) {
                    setBody(params)
                }
            // statusString holds the numeric status code as an Int, and it is compared as a number
            // below.
            val statusString = response.status.value
            // The failure test comes first, and each of its branches returns. The success decode
            // after this block therefore runs only for 200 and 201.
            if ((statusString != 200) && (statusString != 201)) {
                val responseInfo = response.body<DefaultResponse<String>>()
                if (statusString in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseInfo.message)
                    } else {
                        return AppResult.error(responseInfo.message)
                    }
                } else if (statusString >= 500) {
                    return AppResult.error(responseInfo.message)
                } else {
                    val errorInfo = DefaultResponse<String>()
                    errorInfo.message = "Server error!!"
                    return AppResult.error(errorInfo.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServicePriceResponse>>>()}")

            return AppResult.success(response.body<DefaultResponse<List<ServicePriceResponse>>>())

        } catch (e: Exception) {
            // Any failure falls through to the generic error below.
        }
        // Reached only when the try threw. The empty catch means nothing about the failure is
        // recorded before this generic result.
        return AppResult.error("Server error!!")
    }

    /**
     * Sends a GET with the id in the path, so 7 requests sp/provider-service-type/7/, and decodes
     * a list of ProviderServiceTypeResponse. The status checks are written the same way as in the
     * commission-price call above.
     */
    suspend fun sendProviderServiceTypeListRequest(
        serviceAndProviderId:Int
    ): AppResult<DefaultResponse<List<ProviderServiceTypeResponse>>> {
        try {
            val url = "${BASE_URL}sp/provider-service-type/$serviceAndProviderId/"
            val client = httpClient

            val response: HttpResponse =
                client.get(urlString = url)
            val statusString = response.status.value
            if ((statusString != 200) && (statusString != 201)) {
                // For 4xx and 5xx replies the caller receives only message from this body. Any
                // other fields the server sends are dropped.
                val responseInfo = response.body<DefaultResponse<String>>()
                if (statusString in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseInfo.message)
                    } else {
                        return AppResult.error(responseInfo.message)
                    }
                } else if (statusString >= 500) {
                    return AppResult.error(responseInfo.message)
                } else {
                    val errorInfo = DefaultResponse<String>()
                    errorInfo.message = "Server error!!"
                    return AppResult.error(errorInfo.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ProviderServiceTypeResponse>>>()}")

            return AppResult.success(response.body<DefaultResponse<List<ProviderServiceTypeResponse>>>())

        } catch (e: Exception) {
            // Any failure falls through to the generic error below.
        }
        // Reached only when the try threw, for example on a network failure or a body that could
        // not be decoded.
        return AppResult.error("Server error!!")
    }

    /**
     * The nullable request is handed straight to setBody. What goes on the wire for a null depends
     * on the serialisation the shared client is set up with, not on this method.
     */
    suspend fun sendProviderPricingOptionRequest(request: ProviderPricingOptionRequest?): AppResult<DefaultResponse<ProviderPricingOptionResponse>> {
        try {
            val response: HttpResponse = httpClient.request {
                url("${BASE_URL}sp/provider-pricing-option/")
                setBody(request)
                method = HttpMethod.Post
            }
            // Matching on the HttpStatusCode values means the success branch runs only for exactly
            // 200 or 201. A 202, for example, goes to the error branch.
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ProviderPricingOptionResponse>>()}")
                    return AppResult.success(response.body<DefaultResponse<ProviderPricingOptionResponse>>())
                }

                else -> {
                    val errorResponse: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        // A 401 means the session token is no longer valid
                        in 400..499 -> {
                            if (response.status.value == 401)
                                AppResult.tokenExpired(errorResponse.message)
                            else
                                AppResult.error(errorResponse.message)
                        }

                        else -> {
                            // Statuses below 400 that are not 200 or 201, such as 202 or 204, land
                            // in this branch and get the fixed message. 500 and above keep the
                            // server's message.
                            if (response.status.value >= 500) {
                                AppResult.error(errorResponse.message)
                            } else {
                                AppResult.error(DefaultResponse<String>().apply {
                                    message = "Server error!!"
                                }.message)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches everything, including failures while decoding either body shape above.
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the nullable CheckBookingAvailabilityRequest to bk/check-booking-availability-list/
     * and decodes CheckAvailabilityResponse. Its status mapping is written exactly like the
     * pricing-option call above.
     */
    suspend fun sendCheckBookingAvailabilityListRequest(request: CheckBookingAvailabilityRequest?): AppResult<DefaultResponse<CheckAvailabilityResponse>> {
        try {
            val response: HttpResponse = httpClient.request {
                url("${BASE_URL}bk/check-booking-availability-list/")
                setBody(request)
                method = HttpMethod.Post
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CheckAvailabilityResponse>>()}")
                    return AppResult.success(response.body<DefaultResponse<CheckAvailabilityResponse>>())
                }

                else -> {
                    // The explicit type on errorResponse is what tells body() to decode
                    // DefaultResponse<String> here.
                    val errorResponse: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        // A 401 means the session token is no longer valid
                        in 400..499 -> {
                            if (response.status.value == 401)
                                AppResult.tokenExpired(errorResponse.message)
                            else
                                AppResult.error(errorResponse.message)
                        }

                        else -> {
                            // A 500 returns the server's message, while a 304 that reaches this
                            // point returns the fixed text.
                            if (response.status.value >= 500) {
                                AppResult.error(errorResponse.message)
                            } else {
                                AppResult.error(DefaultResponse<String>().apply {
                                    message = "Server error!!"
                                }.message)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    // Suspending calls that post a booking request and a participants payload
    // to the server, then turn the response into an AppResult.
    suspend fun sendCreateBookingRequest(
        request: CreateActivityBookingRequest?,
    ): AppResult<DefaultResponse<CreateActivityBookingResponse>> {
        // The URL comes from ACTIVITY_CREATE_BOOKING_URL in the companion. The surrounding string
        // template yields the same text.
        return try {
            val response: HttpResponse = httpClient.post("${ACTIVITY_CREATE_BOOKING_URL}") {
                setBody(request)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CreateActivityBookingResponse>>()}")
                AppResult.success(response.body<DefaultResponse<CreateActivityBookingResponse>>())
            } else {
                val error = response.body<DefaultResponse<String>>()
                // The outer when chooses the status range, and the inner when picks out 401 within
                // 4xx. Any other 4xx status falls to its else.
                when (response.status.value) {
                    in 400..499 -> when (response.status.value) {
                        401 -> AppResult.tokenExpired(error.message
                        )

                        else -> AppResult.error(error.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            // A failed create returns only the generic text, so the caller cannot tell whether the
            // booking reached the server before the failure.
            AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the participants payload to BOOKING_PARTICIPANTS_URL. Both the success body and the
     * error body decode as DefaultResponse<String>, so a successful call carries string data
     * rather than a typed object.
     */
    suspend fun sendParticipantsData(
        participants: Participants?,
    ): AppResult<DefaultResponse<String>> {
        return try {
            val response: HttpResponse = httpClient.post("${BOOKING_PARTICIPANTS_URL}") {
                setBody(participants)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                val error = response.body<DefaultResponse<String>>()
                // Same nested range-then-401 selection as the create-booking call above.
                when (response.status.value) {
                    in 400..499 -> when (response.status.value) {
                        401 -> AppResult.tokenExpired(error.message
                        )

                            else -> AppResult.error(error.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * The request is logged before it is sent, so the contact details reach the log even when the
     * call then fails.
     */
    suspend fun sendCreateContactDetailBookingRequest(
        request: ContactDetailForActivity?
    ): AppResult<DefaultResponse<ContactDetailForActivity>> {
        AppLogger.log("BOOKING CONTACT PERSON = ${request}")
        try {
            val response = httpClient.post("${BASE_URL}bk/booking-contact-person/") {
                setBody(request)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ContactDetailForActivity>>()}")
                // The explicit type on responseBody chooses the type for this second decode. The
                // first decode above served only the log line.
                val responseBody: DefaultResponse<ContactDetailForActivity> = response.body()
                return AppResult.success(responseBody)
            } else {
                val responseBody = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseBody.message)
                    } else {
                        return AppResult.error(responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(responseBody.message)
                } else {
                    return AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
    /**
     * Sends a GET to users/auth/get_total_reward_coin/ with no parameters and decodes CoinDetail.
     */
    suspend fun getCoinDetail(): AppResult<DefaultResponse<CoinDetail>> {
        try {
            val response = httpClient.get("${BASE_URL}users/auth/get_total_reward_coin/")
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CoinDetail>>()}")
                val responseBody: DefaultResponse<CoinDetail> = response.body()
                return AppResult.success(responseBody)
            } else {
                val responseBody = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(responseBody.message)

                    } else {
                        return AppResult.error(responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(responseBody.message)
                } else {
                    return AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a body that does not decode as CoinDetail, ends here with the
            // fixed text.
            return AppResult.error("Server error!!")

        }
    }

    // Customer API client. Each request builds an HTTP call, reads the body as a typed
    // response, and maps the outcome to an AppResult.
    suspend fun getCoinFaqs(): AppResult<DefaultResponse<List<CoinFAQs>>> {
        // Inside client.get, setting method to Get restates what get already sets, so the request
        // is a plain GET to qs/tt-coin-questions/.
        try {
            val client = httpClient
            val response = client.get {
                url("${BASE_URL}qs/tt-coin-questions/")
                method = HttpMethod.Get
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<CoinFAQs>>>())
                // body() without a type argument takes DefaultResponse<List<CoinFAQs>> from the
                // function's return type.
                return AppResult.success(response.body())
            } else {
                // The error body is read for every non-success status before branching on it
                val customResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(customResponse.message)
                    } else {
                        return AppResult.error(customResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(customResponse.message)
                } else {
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }


    /**
     * bookingId is a path segment, so 15 requests bk/customer-bookings/15/get_tickets/. The
     * success data is a list of ActivityTicket.
     */
    suspend fun sendTicketListRequest(bookingId: Int): AppResult<DefaultResponse<List<ActivityTicket>>> {
        try {
            val client = httpClient
            val response = client.get {
                url("${BASE_URL}bk/customer-bookings/$bookingId/get_tickets/")
                method = HttpMethod.Get
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<ActivityTicket>>>())
                // The type for this decode is inferred from the return type, as in getCoinFaqs.
                return AppResult.success(response.body())
            } else {
                // The error body is read for every non-success status before branching on it
                val customResponse: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(customResponse.message)
                    } else {
                        return AppResult.error(customResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(customResponse.message)
                } else {
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * The empty lambda after get adds nothing to the request, so this is a plain GET to
     * sp/question/{id}/service_answers/.
     */
    suspend fun sendServiceQuestionAnswersRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<List<ServiceQuestionAnswers>>> {
        try {
            val httpClient = this.httpClient

            val response = httpClient.get("${BASE_URL}sp/question/${serviceAndProviderId}/service_answers/") {}
                // The when is returned as a whole, so each branch must produce an AppResult. The
                // code after the catch runs only when something in the try threw.
                return when (response.status) {
                    HttpStatusCode.OK, HttpStatusCode.Created -> {
                        AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServiceQuestionAnswers>>>()}")
                        AppResult.success(response.body())
                    }

                    else -> {
                        // Parse Error Body
                        val errorResponse = response.body<DefaultResponse<String>>()
                        when (response.status.value) {
                            in 400..499 -> {
                                if (response.status.value == 401) {
                                    AppResult.tokenExpired(errorResponse.message)
                                } else {
                                    AppResult.error(errorResponse.message)
                                }
                            }
                            in 500..Int.MAX_VALUE -> {
                                AppResult.error(errorResponse.message)
                            }
                            else -> {
                                AppResult.error(
                                    DefaultResponse<String>()
                                        .apply {
                                            message = "Server error!!"
                                        }
                                        .message)
                            }
                        }
                    }
                }


        }catch (e:Exception){
            // Any failure falls through to the generic error below
        }
        // Wrapping the text in a DefaultResponse and reading it back yields the same "Server
        // error!!" that the other functions return directly.
        return AppResult.error(
            DefaultResponse<String>()
                .apply {
                    message = "Server error!!"
                }
                .message)
    }

    /**
     * Has the same structure as the question-answer call, with the id placed in
     * bk/booking-policy/{id}/ and the success data decoded as BookingPolicyForServiceAndProvider.
     */
    suspend fun sendBookingPolicyForServiceAndProviderRequest(
        serviceAndProviderId: Int):
            AppResult<DefaultResponse<BookingPolicyForServiceAndProvider>> {
        try {
            val httpClient = this.httpClient

            val response = httpClient.get("${BASE_URL}bk/booking-policy/${serviceAndProviderId}/") {}
            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<BookingPolicyForServiceAndProvider>>()}")
                    AppResult.success(response.body())
                }

                else -> {
                    // Parse Error Body
                    val errorResponse = response.body<DefaultResponse<String>>()
                    // The range check runs on the numeric value, while the success test above
                    // compared the HttpStatusCode objects. Both read the same status.
                    when (response.status.value) {
                        in 400..499 -> {
                            if (response.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                            AppResult.error(errorResponse.message)
                        }
                        else -> {
                            AppResult.error(
                                DefaultResponse<String>()
                                    .apply {
                                        message = "Server error!!"
                                    }
                                    .message)
                        }
                    }
                }
            }


        }catch (e:Exception){
            // Any failure falls through to the generic error below
        }
        return AppResult.error(
            DefaultResponse<String>()
                .apply {
                    message = "Server error!!"
                }
                .message)
    }

    /**
     * Calling request with method set to Get sends the same GET as get would. The id is the last
     * path segment, before the trailing slash.
     */
    suspend fun sendCancellationPolicyForServiceAndProviderRequest(serviceAndProviderId : Int) : AppResult<DefaultResponse<CancellationPolicyForServiceAndProvider>>{
        try {
            val response : HttpResponse = httpClient.request("${BASE_URL}bk/activity-cancel-policy/${serviceAndProviderId}/"){
                method = HttpMethod.Get
            }

            if(response.status==HttpStatusCode.OK || response.status==HttpStatusCode.Created){

                AppLogger.log("STATUS SUCCESS = "+ response.body<DefaultResponse<CancellationPolicyForServiceAndProvider>>().toString())
                return AppResult.success(response.body())
            }else{

                val error = response.body<DefaultResponse<String>>()
                if(response.status.value in 400..499){
                    // A 401 becomes tokenExpired and any other 4xx an error, both carrying the
                    // text from the decoded error body.
                    return if(response.status.value == 401) AppResult.tokenExpired(error.message) else AppResult.error(error.message)

                }else if (response.status.value >= 500 ) {
                    return AppResult.error(error.message)
                }

                // For a status outside the 4xx and 5xx checks, the decoded error object is reused
                // and its message overwritten. A 204 or 3xx reply therefore returns "Server
                // error!!" whatever its body said.
                error.message = "Server error!!"
                return AppResult.error(error.message)

            }
        }catch (ex : Exception){
            // Falls through to the generic server error below.
        }
        return AppResult.error("Server error!!")
    }

    /**
     * Here the id is a query parameter, sp/inventory/?service_and_provider_id=7, not a path
     * segment as in the detail and policy calls.
     */
    suspend fun sendActivityInventoryListRequest(serviceAndProviderId : Int): AppResult<DefaultResponse<List<ActivityInventory>>>{

        try {
            val response : HttpResponse = httpClient.request("${BASE_URL}sp/inventory/"){
                method = HttpMethod.Get
                parameter("service_and_provider_id",serviceAndProviderId)
            }
            if(response.status== HttpStatusCode.OK || response.status==HttpStatusCode.Created){

                AppLogger.log("STATUS SUCCESS = "+ response.body<DefaultResponse<List<ActivityInventory>>>().toString())
                return AppResult.success(response.body())
            }else{

                val error = response.body<DefaultResponse<String>>()
                if(response.status.value in 400..499){
                    return if(response.status.value == 401) AppResult.tokenExpired(error.message) else AppResult.error(error.message)

                }else if (response.status.value >= 500 ) {
                    return AppResult.error(error.message)
                }

                error.message = "Server error!!"
                return AppResult.error(error.message)

            }
        }catch (ex : Exception) {
            // Unlike most calls in this class, this one logs the exception message before
            // returning the generic error.
            AppLogger.log("INSIDE INVENTORY LIST EXCEPTION = "+ ex.message.toString())
        }
        return AppResult.error("Server error!!")

    }

    // Suspend calls that send activity review requests over HTTP: one loads the review list,
    // the other submits a review. Each call maps the server reply to an AppResult.
    suspend fun sendActivityReviewListRequest(
        serviceAndProviderId: Int
    ): AppResult<DefaultResponse<ReviewListResponse>> {
        return try {
            // response is assigned on the next statement, before any read, so this lateinit is
            // always initialised when it is used.
            lateinit var response: HttpResponse
            val url = "${BASE_URL}sp/user-review/${serviceAndProviderId}/"

            response = httpClient.get {
                url(url)
            }

            // The success test is negated, so error handling returns early and the success path
            // below needs no else.
            if (!(response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created)) {
                val responseData = response.body<DefaultResponse<String>>()
                return if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(responseData.message)
                    } else {
                        AppResult.error(responseData.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(responseData.message)
                } else {
                    AppResult.error(DefaultResponse<String?>().also {
                        it.message = "Server error!!"
                    }.message)
                }
            }

            // Only 200 and 201 reach this line. The body is decoded for the log and again for the
            // result.
            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ReviewListResponse>>()}")
            AppResult.success(
                response.body()
            )


        } catch (e: Exception) {
            AppResult.error(
                "Server error!!"
            )
        }
    }

    /**
     * Uses the same URL as the review list call. Only the method differs: GET there, POST here.
     */
    suspend fun sendActivityReviewSubmitRequest(
        serviceAndProviderId: Int, rate: Int, review: String
    ): AppResult<DefaultResponse<ReviewSuccess>> {
        return try {
            lateinit var response: HttpResponse
            val url = "${BASE_URL}sp/user-review/${serviceAndProviderId}/"

            // rate is sent as text and is not range-checked here, so a rating of 4 with the review
            // "Good" goes out as rating "4" and comment "Good".
            val requestData = hashMapOf<String, String>(
                "rating" to rate.toString(),
                "comment" to review
            )

            response = httpClient.post {
                url(url)
                setBody(requestData)
            }

            if (!(response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created)) {
                val responseData = response.body<DefaultResponse<String>>()
                return if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(responseData.message)
                    } else {
                        AppResult.error(responseData.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(responseData.message)
                } else {
                    AppResult.error(DefaultResponse<String?>().also {
                        it.message = "Server error!!"
                    }.message)
                }
            }

            AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ReviewSuccess>>()}")
            AppResult.success(
                response.body()
            )


        } catch (e: Exception) {
            AppResult.error(
                "Server error!!"
            )
        }
    }

    /**
     * Sends a GET to domestic/sector-code/ with no parameters and decodes a list of FlightSector.
     */
    suspend fun sendDomesticFlightSectorCodeSearchRequest(): AppResult<DefaultResponse<List<FlightSector>>> {

        return try {
            val httpResponse: HttpResponse =
                httpClient.get("${BASE_URL}domestic/sector-code/") {
                }
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val body: DefaultResponse<List<FlightSector>> = httpResponse.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is received again for the result.
                return AppResult.success(httpResponse.body<DefaultResponse<List<FlightSector>>>())
            } else {
                // Only the message is kept from the error body. It is a String? and is passed on
                // unchanged, including as null.
                val responseMsg: String? = httpResponse.body<DefaultResponse<String>>().message
                return when (httpResponse.status.value) {
                    in 400..499 -> {
                        val errorCode = httpResponse.status.value
                        // This inner return and the outer return when leave the function with the
                        // same value.
                        return if (errorCode == 401) {
                            AppResult.tokenExpired(message = responseMsg)
                        } else {
                            AppResult.error(message = responseMsg)
                        }
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(message = responseMsg)
                    else -> {
                        val body: DefaultResponse<String> = DefaultResponse()
                        body.message = "Server error!!"
                        AppResult.error(message = body.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Named message = arguments, as in the rest of this function, select the same
            // parameter that the positional calls elsewhere in the class pass.
            return AppResult.error(message = "Server error!!")
        }

    }

    /**
     * Same flow as the sector-code call, against domestic/recent-search/ and decoding a list of
     * RecentFlightSearch.
     */
    suspend fun sendDomesticFlightRecentFlightSearchRequest(): AppResult<DefaultResponse<List<RecentFlightSearch>>> {

        return try {
            val httpResponse: HttpResponse =
                httpClient.get("${BASE_URL}domestic/recent-search/") {
                }
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val body: DefaultResponse<List<RecentFlightSearch>> = httpResponse.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is received again for the result.
                return AppResult.success(httpResponse.body<DefaultResponse<List<RecentFlightSearch>>>())
            } else {
                // As in the sector-code call, only the nullable message is taken from the error
                // body.
                val responseMsg: String? = httpResponse.body<DefaultResponse<String>>().message
                return when (httpResponse.status.value) {
                    in 400..499 -> {
                        val errorCode = httpResponse.status.value
                        return if (errorCode == 401) {
                            AppResult.tokenExpired(message = responseMsg)
                        } else {
                            AppResult.error(message = responseMsg)
                        }
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(message = responseMsg)
                    else -> {
                        val body: DefaultResponse<String> = DefaultResponse()
                        body.message = "Server error!!"
                        AppResult.error(message = body.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error(message = "Server error!!")
        }
    }

    /*-------------------------
           Flight Booking
     -------------------------*/

    //domestic flight search
    suspend fun sendDomesticFlightSearchRequest(request: DomesticFlightSearchRequest)
            : AppResult<DefaultResponse<DomesticFlightSearchResponse>> {
        // Copies the inherited client into a local that shadows it. preparePost with execute then
        // sends the POST immediately, with the DomesticFlightSearchRequest as its body.
        return try {
            val httpClient = this.httpClient

            val httpResponse  = httpClient.preparePost("${BASE_URL}domestic/search/"){
                setBody(request)
            }.execute()

            if (httpResponse.status==HttpStatusCode.OK
                || httpResponse.status==HttpStatusCode.Created){

                val result = httpResponse.body<DefaultResponse<DomesticFlightSearchResponse>>()
                AppLogger.log("STATUS SUCCESS = $result")
                // The same body is decoded a second time. result served the log and data becomes
                // the success value.
                val data = httpResponse.body<DefaultResponse<DomesticFlightSearchResponse>>()
                AppResult.success(data)

            }else {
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
                    // Because the 4xx branch comes first, this one handles 500 and above only.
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


    //domestic flight reserve
    suspend fun sendDomesticFlightReserveRequest(request: FlightReserveRequest)
            : AppResult<DefaultResponse<FlightReserveResponse>> {
        // Posts a FlightReserveRequest to domestic/reserve/ with the same preparePost-and-execute
        // flow and status mapping as the flight search above.
        return try {
            val httpClient = this.httpClient

            val httpResponse  = httpClient.preparePost("${BASE_URL}domestic/reserve/"){
                setBody(request)
            }.execute()

            if (httpResponse.status==HttpStatusCode.OK
                || httpResponse.status==HttpStatusCode.Created){

                val result = httpResponse.body<DefaultResponse<FlightReserveResponse>>()
                AppLogger.log("STATUS SUCCESS = $result")
                val data = httpResponse.body<DefaultResponse<FlightReserveResponse>>()
                AppResult.success(data)

            }else {
                // An error reply that does not decode as DefaultResponse<String> throws here, and
                // the catch returns the fixed text.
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

    /*
     * Domestic flight booking and ticket issue requests, each sending a request
     * and mapping the response to an AppResult.
     */
    suspend fun sendCreateDomesticFlightBookingRequest(request: CreateDomesticFlightBooking): AppResult<DefaultResponse<List<DomesticFlightBookingResponse>>> {

        // The URL is built before the try, so only sending and decoding are guarded.
        val url = "${BASE_URL}domestic/create-domestic-booking/"
        try {
            val client = httpClient
            val response = client.post(url) {
                setBody(request)
            }
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // The success body is decoded once for the log and again on the next line for the
                // result.
                AppLogger.log("STATUS SUCCESS = ${response.body() as DefaultResponse<List<DomesticFlightBookingResponse>>}")
                val responses = response.body() as DefaultResponse<List<DomesticFlightBookingResponse>>
                AppResult.success(responses)
            } else {
                // Handle status codes other than 200 and 201
                val errorMessage: DefaultResponse<String> = response.body()
                // The if/else chain is the value of the return above, so each branch yields the
                // AppResult the function returns.
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMessage.message)

                    } else {
                        AppResult.error(errorMessage.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorMessage.message)

                } else {
                    val unknownErrorMessage: DefaultResponse<String> = DefaultResponse()
                    unknownErrorMessage.message = "Server error!!"
                    AppResult.error(unknownErrorMessage.message)
                }
            }
        } catch (e: Exception) {
            // Handle other exceptions (e.g., network failure)
            return AppResult.error("Server error!!")
        }
    }

    /**
     * The success type is ArrayList rather than List, so callers receive a mutable list of
     * TicketIssueResponse.
     */
    suspend fun sendDomesticFlightIssueTicketRequest(request: IssueTicketRequest): AppResult<DefaultResponse<ArrayList<TicketIssueResponse>>> {

        val url = "${BASE_URL}domestic/issue-ticket/"
        try {
            val client = httpClient
            val response = client.post(url) {
                setBody(request)
            }
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // Decoded twice like the booking call above: once for the log and once for the
                // result.
                AppLogger.log("STATUS SUCCESS = ${response.body() as DefaultResponse<ArrayList<TicketIssueResponse>>}")
                val responses = response.body() as DefaultResponse<ArrayList<TicketIssueResponse>>
                AppResult.success(responses)
            } else {
                // Handle status codes other than 200 and 201
                val errorMessage: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMessage.message)

                    } else {
                        AppResult.error(errorMessage.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorMessage.message)

                } else {
                    val unknownErrorMessage: DefaultResponse<String> = DefaultResponse()
                    unknownErrorMessage.message = "Server error!!"
                    AppResult.error(unknownErrorMessage.message)
                }
            }
        } catch (e: Exception) {
            // Handle other exceptions (e.g., network failure)
            return AppResult.error("Server error!!")
        }
    }

    // eSewa callback requests: each posts payment data to the billing endpoint and maps the reply to an AppResult.
    suspend fun sendEsewaCallbackRequest(request: EsewaPaymentResponse): AppResult<DefaultResponse<String>> {
        // The payment data is posted wrapped in a one-element list, not as a single object.
        try {
            val response =
                httpClient.request("${BASE_URL}billing/esewa-callback/") {
                    method = HttpMethod.Post
                    setBody(listOf(request))
                }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                return AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                // let exposes the decoded error body as it. Each branch inside returns from the
                // whole function, not only from the let.
                response.body<DefaultResponse<String>>().let {
                    if (response.status.value in 400..499) {
                        return if (response.status.value == 401) {
                            AppResult.tokenExpired(it.message)
                        } else {
                            AppResult.error(it.message)
                        }
                    } else if (response.status.value >= 500) {
                        return AppResult.error(it.message)
                    } else {
                        return AppResult.error(DefaultResponse<String>().apply {
                            message = "Server error!!"
                        }.message)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error below
        }
        // Reached only when the try threw, because each path inside it returns.
        return AppResult.error("Server error!!")
    }

    /**
     * Posts to the same billing/esewa-callback/ path as sendEsewaCallbackRequest, but sends only
     * the reference id under reference_id in a map, and adds version=2 to the query.
     */
    suspend fun sendEsewaCallbackRequestNew(request: String): AppResult<DefaultResponse<String>> {
        try {
            val response =
                httpClient.request("${BASE_URL}billing/esewa-callback/") {
                    method = HttpMethod.Post
                    // The integer becomes the query text "2", which is how the request is set
                    // apart from the list-bodied call above.
                    parameter("version",2)
                    setBody(hashMapOf("reference_id" to request))
                }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                return AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                response.body<DefaultResponse<String>>().let {
                    if (response.status.value in 400..499) {
                        return if (response.status.value == 401) {
                            AppResult.tokenExpired(it.message)
                        } else {
                            AppResult.error(it.message)
                        }
                    } else if (response.status.value >= 500) {
                        return AppResult.error(it.message)
                    } else {
                        return AppResult.error(DefaultResponse<String>().apply {
                            message = "Server error!!"
                        }.message)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error below
        }
        return AppResult.error("Server error!!")
    }

    /**
     * All three arguments are path segments, in this order. T1, android and NPR give
     * billing/hbl-pre-payment/T1/android/NPR, with no trailing slash. Values are inserted as is,
     * so a slash inside one would add a segment.
     */
    suspend fun sendDataOnHblPaymentUrl(
        request: String, platform: String, currency: String
    ): AppResult<DefaultResponse<HBlPrePaymentResponse>> {

        try {

            val response: HttpResponse =
                httpClient.get("${BASE_URL}billing/hbl-pre-payment/$request/$platform/$currency")

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBlPrePaymentResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HBlPrePaymentResponse>>())

            } else {

                // A var is used because the fallback branch replaces this object with a fresh one
                // that carries the fixed text.
                var errorMessage: DefaultResponse<String> = response.body()

                when {
                    response.status.value in 400..499 -> {
                         if (response.status.value==401){
                             AppResult.tokenExpired(errorMessage.message)
                         }else{
                             AppResult.error(errorMessage.message)
                         }

                    }

                    response.status.value >= 500 -> AppResult.error(errorMessage.message)
                    else -> {

                        errorMessage = DefaultResponse<String>()
                        errorMessage.message = "Server error!!"
                        AppResult.error(errorMessage.message)

                    }
                }
            }

        } catch (e: Exception) {

            return AppResult.error("Server error!!")
        }
    }


    /**
     * Verifies an HBL payment with a GET to billing/hbl-callback-verify/, carrying the order
     * number as the orderNo query parameter.
     */
    suspend fun sendDataHblPaymentCallBack(request:String): AppResult<DefaultResponse<HBLVerificationResponse>> {

        HashMap<String, String>().put("orderNo", request)

        try {

            val response: HttpResponse =
                httpClient.get("${BASE_URL}billing/hbl-callback-verify/") {
                    parameter("orderNo", request)
                }

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBLVerificationResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HBLVerificationResponse>>())

            } else {

                // The fallback below replaces this decoded body, so its content is used only for
                // 4xx and 5xx statuses.
                var errorMessage: DefaultResponse<String> = response.body()

                when {
                    response.status.value in 400..499 -> {
                         if (response.status.value==401){
                             AppResult.tokenExpired(errorMessage.message)
                         }else{
                             AppResult.error(errorMessage.message)
                         }

                    }

                    response.status.value >= 500 -> AppResult.error(errorMessage.message)
                    else -> {

                        errorMessage = DefaultResponse<String>()
                        errorMessage.message = "Server error!!"
                        AppResult.error(errorMessage.message)

                    }
                }
            }

        } catch (e: Exception) {

            return AppResult.error("Server error!!")
        }

    }

    /**
     * Builds the same path as sendDataOnHblPaymentUrl with the platform segment fixed to ios.
     * Transaction T1 in USD requests billing/hbl-pre-payment/T1/ios/USD.
     */
    suspend fun sendDataOnHblPaymentUrlIOS(txnId: String, currency: String): AppResult<DefaultResponse<HBlPrePaymentResponse>> {
        try {
            val response = httpClient.get {
                url("${BASE_URL}billing/hbl-pre-payment/$txnId/ios/$currency")
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBlPrePaymentResponse>>()}")
                return AppResult.success(response.body<DefaultResponse<HBlPrePaymentResponse>>())
            } else {
                val data: DefaultResponse<String> = response.body()

                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(data.message)
                    }
                    return AppResult.error(data.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(data.message)
                } else {
                    // Returns the fixed text directly, without the DefaultResponse wrapper used by
                    // the neighbouring calls.
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * On success the body decodes as NabilVerificationResponse itself, not wrapped in
     * DefaultResponse. An error body is still read as DefaultResponse<String>.
     */
    suspend fun sendNabilPaymentCallBack(
        request: String,
        data: NabilResponse
    ): AppResult<NabilVerificationResponse> {
        try {
            val response = httpClient.get {
                url("${BASE_URL}billing/nabil-payment-verification/")
                // The verification query is taken from the NabilResponse: productNo, paidAmount
                // and uniqueId are sent as productNO, transactionAmount and uniqueID. A null among
                // them is left out of the query.
                parameter("productNO", data.productNo)
                parameter("transactionAmount", data.paidAmount)
                parameter("uniqueID", data.uniqueId)
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<NabilVerificationResponse>()}")
                return AppResult.success(response.body<NabilVerificationResponse>())
            } else {
                // Inside this block, data names the error body and hides the NabilResponse
                // parameter of the same name.
                val data: DefaultResponse<String> = response.body()

                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(data.message)
                    }
                    return AppResult.error(data.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(data.message)
                } else {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            // The exception message is logged before the generic result is returned.
            AppLogger.log("INSIDE CATCH = ${e.message}")
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendDataOnNabilPayment(
        txnId: String,
        platform: String,currency: String
    ): AppResult<DefaultResponse<NabilPaymentResponse>> {
        // txnId, platform and currency form the path in that order, as in the HBL pre-payment
        // call.
        try {
            val client = httpClient
            val customResponse = client.request("${BASE_URL}billing/nabil-payment-request/${txnId}/${platform}/${currency}") {
                method = HttpMethod.Get
            }


            // This decode runs for every status, before the status is checked. If the body does
            // not fit NabilPaymentResponse, it throws into the catch, and the generic error is
            // returned whatever the status was.
            val listAgentTPH = customResponse.body<NabilPaymentResponse>()
            AppLogger.log("RESPONSE NABIL = ${listAgentTPH}")

            return if (customResponse.status == HttpStatusCode.OK || customResponse.status == HttpStatusCode.Created) {
                // For the result, the same body is decoded again, this time wrapped as
                // DefaultResponse<NabilPaymentResponse>.
                AppLogger.log("STATUS SUCCESS = ${customResponse.body<DefaultResponse<NabilPaymentResponse>>()}")
                AppResult.success(customResponse.body<DefaultResponse<NabilPaymentResponse>>())
            } else {
                val errorResponse = customResponse.body<DefaultResponse<String>>()
                // Unlike the 4xx branch, the 5xx and fallback branches do not return. Their value
                // becomes the value of the if expression that the return above sends back.
                when (customResponse.status.value) {
                    in 400..499 -> {
                        if (customResponse.status.value == 401) {
                            return AppResult.tokenExpired(errorResponse.message)
                        }
                        return AppResult.error(errorResponse.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Any failure falls through to the generic error result below
        }

        return AppResult.error("Server error!!")
    }

    suspend fun sendMelderelCallbackRequest(
        request: String,
        productIdentity: String,
        amount: Long,
    ): AppResult<DefaultResponse<String>> {
        // The body map is built before the try. amount becomes its decimal text, so 1500 is sent
        // as "1500" alongside token and txn_id.
        val body =
            HashMap<String, String>().apply {
                put("token", request)
                put("txn_id", productIdentity)
                put("amount", amount.toString())
            }

        try {
            val client = httpClient
            val customResponse =
                client.request("${BASE_URL}billing/melderel-callback/") {
                    setBody(body)
                    // This is sent as a query parameter, giving "...melderel-callback/?version=2".
                    parameter("version",2)
                    // The POST method is set after the body and query, and the order of these
                    // builder calls does not change the request.
                    method = HttpMethod.Post
                }


            return if (customResponse.status == HttpStatusCode.OK || customResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${customResponse.body<DefaultResponse<String>>()}")
                AppResult.success(customResponse.body<DefaultResponse<String>>())
            } else {
                val errorResponse = customResponse.body<DefaultResponse<String>>()
                when (customResponse.status.value) {
                    in 400..499 -> {
                        if (customResponse.status.value == 401) {
                            return AppResult.tokenExpired(errorResponse.message)
                        }
                        return AppResult.error(errorResponse.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            // Any failure falls through to the generic error result below
        }

        return AppResult.error("Server error!!")
    }

    /**
     * The query argument is sent as the status filter in the query string of a GET to
     * domestic/booking-list/. The success data is a list of DomesticFlightBookingHistory.
     */
    suspend fun sendDomesticFlightHistoryRequest(query: String):
            AppResult<DefaultResponse<List<DomesticFlightBookingHistory>>> {
        try {

            val responseBody = httpClient.get {
                url("${BASE_URL}domestic/booking-list/")
                parameter("status", query)
            }

            if (responseBody.status == HttpStatusCode.OK || responseBody.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + responseBody.body<DefaultResponse<List<DomesticFlightBookingHistory>>>())
                return AppResult.success(responseBody.body())

            } else {
                val error = responseBody.body<DefaultResponse<String>>()

                if (responseBody.status.value in 400..499) {

                    if (responseBody.status.value == 401) {
                        return AppResult.tokenExpired(error.message)

                    } else {
                        return AppResult.error(error.message)
                    }

                } else if (responseBody.status.value >= 500) {
                    return AppResult.error(error.message)

                } else {
                    return AppResult.error(DefaultResponse<String>().also {
                        it.message = "Server error!!"
                    }.message)
                }

            }

        } catch (ex: Exception) {

            // If the exception has no message, the log line reads "null ex.message".
            AppLogger.log(ex.message + " ex.message")
            return AppResult.error("Server error!!")
        }
    }


    /**
     * Posts the CancelFlightTicket to domestic/post-booking/. Success and error bodies both decode
     * as DefaultResponse<String>.
     */
    suspend fun sendDomesticFlightCancelRequest(query: CancelFlightTicket):
            AppResult<DefaultResponse<String>> {
        try {

            val responseBody = httpClient.post {

                url("${BASE_URL}domestic/post-booking/")

                setBody(query)
            }

            if (responseBody.status == HttpStatusCode.OK || responseBody.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + responseBody.body<DefaultResponse<String>>())
                return AppResult.success(responseBody.body())

            } else {
                val error = responseBody.body<DefaultResponse<String>>()

                if (responseBody.status.value in 400..499) {

                    if (responseBody.status.value == 401) {
                        return AppResult.tokenExpired(error.message)

                    } else {
                        return AppResult.error(error.message)
                    }

                } else if (responseBody.status.value >= 500) {
                    return AppResult.error(error.message)

                } else {
                    return AppResult.error(DefaultResponse<String>().also {
                        it.message = "Server error!!"
                    }.message)
                }

            }

        } catch (ex: Exception) {

            // Logs the exception message before the generic result, as the history call above
            // does.
            AppLogger.log(ex.message + " ex.message")
            return AppResult.error("Server error!!")
        }
    }

    /*
     * Suspending requests that fetch the customer's transaction history and
     * customer offer from the server.
     */
suspend fun sendTransactionHistoryRequest(page: Int,
                                          pageSize: Int): AppResult<DefaultResponse<PaginatedTransactionHistory>> {
    // Requests one page of billing/transaction-history/. page and page_size work as in the other
    // paged calls in this class.
    try {
        val client = httpClient
        val httpResponse = client.get("${BASE_URL}billing/transaction-history/") {
            parameter("page", page)
            parameter("page_size", pageSize)
        }
        return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
            // This decode only feeds the log line. The result below decodes the body again.
            val successResponse = httpResponse.body<DefaultResponse<PaginatedTransactionHistory>>()
            AppLogger.log("STATUS SUCCESS = $successResponse")
            AppResult.success(httpResponse.body<DefaultResponse<PaginatedTransactionHistory>>())
        } else {
            // Any other status is read as an error body carrying a message
            val errorResponse = httpResponse.body<DefaultResponse<String>>()
            when {
                httpResponse.status.value in 400..499 -> {
                    if (httpResponse.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
                httpResponse.status.value >= 500 -> {
                    AppResult.error(errorResponse.message)
                }
                else -> {
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }
    } catch (e: Exception) {
        return AppResult.error("Server error!!")
    }
}

/**
 * Sends a GET to offer/ with no parameters and decodes a single CustomerOffer. The list variant
 * below uses offer/list/ instead.
 */
suspend fun sendOfferRequest(): AppResult<DefaultResponse<CustomerOffer>> {
    try {
        val client = httpClient
        val httpResponse = client.get("${BASE_URL}offer/")
        return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
            val successResponse = httpResponse.body<DefaultResponse<CustomerOffer>>()
            AppLogger.log("STATUS SUCCESS = $successResponse")
            AppResult.success(httpResponse.body<DefaultResponse<CustomerOffer>>())
        } else {
            // Any other status is read as an error body carrying a message
            val errorResponse = httpResponse.body<DefaultResponse<String>>()
            // A subjectless when tests each condition in order, so the 4xx check runs before the
            // 500-and-above check.
            when {
                httpResponse.status.value in 400..499 -> {
                    if (httpResponse.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
                httpResponse.status.value >= 500 -> {
                    AppResult.error(errorResponse.message)
                }
                else -> {
                    AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        }
    } catch (e: Exception) {
        return AppResult.error("Server error!!")
    }
}

    // Suspend requests that fetch offer data from the server and turn the reply into an AppResult.
    suspend fun sendOfferNewRequest(): AppResult<DefaultResponse<List<Offer>>> {
        // Copies the inherited client into a shadowing local and fetches offer/list/, decoded as a
        // list of Offer.
        try {
            val httpClient = this.httpClient
            val httpResponse = httpClient.get("${BASE_URL}offer/list/") {
            }

            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<List<Offer>>>()}")
                val defaultResponse = httpResponse.body<DefaultResponse<List<Offer>>>()
                AppResult.success(defaultResponse)
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }
                    httpResponse.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * The offer id is appended with no separator or trailing slash, so offer 5 requests
     * offer/list/5.
     */
    suspend fun sendOfferDetailRequest(offer: Int): AppResult<DefaultResponse<Offer>> {
        try {
            val httpClient = this.httpClient
            val httpResponse = httpClient.get("${BASE_URL}offer/list/" + offer) {
            }

            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<Offer>>()}")
                val defaultResponse = httpResponse.body<DefaultResponse<Offer>>()
                AppResult.success(defaultResponse)
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }
                    httpResponse.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * is_delivered is optional. A null leaves it out of the query, while true or false is sent as
     * that text next to page and page_size.
     */
    suspend fun sendPaginatedActivityTicketListRequest(
        page: Int,
        pageSize: Int,
        is_delivered: Boolean?,
    ): AppResult<DefaultResponse<PaginatedActivityTicketList>> {
        try {
            val client = httpClient
            val response: HttpResponse = client.prepareGet("${BASE_URL}sp/customer-ticket-list/") {
                parameter("page", page)
                parameter("page_size", pageSize)
                parameter("is_delivered", is_delivered)
            }.execute()

            // The success branch and the fallback branch here produce the AppResult that the
            // return if sends back.
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedActivityTicketList>>()}")
                AppResult.success(response.body<DefaultResponse<PaginatedActivityTicketList>>())
            } else {
                val errorResponse = response.body<DefaultResponse<String>>()
                val code = response.status.value
                if (code in 400..499) {
                    // A 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val fallbackResponse = DefaultResponse<String>()
                    fallbackResponse.message = "Server error!!"
                    AppResult.error(fallbackResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * pageSize defaults to 20 when the caller gives only page. The request goes to
     * bk/customer-bookings/.
     */
    suspend fun sendPaginatedActivityBookingListRequest(page: Int, pageSize: Int = 20): AppResult<DefaultResponse<PaginatedActivityBookingList>> {
        try {
            val client = httpClient
            val response: HttpResponse = client.prepareGet("${BASE_URL}bk/customer-bookings/") {
                parameter("page", page)
                parameter("page_size", pageSize)
            }.execute()

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedActivityBookingList>>()}")
                // This return exits the function at once. The outer return if takes its value only
                // from the else branch.
                return AppResult.success(response.body<DefaultResponse<PaginatedActivityBookingList>>())
            } else {
                val errorResponse = response.body<DefaultResponse<String>>()
                val code = response.status.value
                if (code in 400..499) {
                    // A 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val fallbackResponse = DefaultResponse<String>()
                    fallbackResponse.message = "Server error!!"
                    AppResult.error(fallbackResponse.message)
                }
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    // Customer network requests: one fetches the loyalty coin history page, the other sends
    // profile updates. Each sends its request through the shared HTTP client and turns the
    // reply into an AppResult, with a generic error on any failure.
    suspend fun getCoinHistory(page: Int, pageSize: Int): AppResult<DefaultResponse<PaginatedCoinList>> {
        // The parameter calls inside url { } still end up in the query string, as page and
        // page_size on pf/loyalty-coin-history/.
        return try {
            var response = httpClient.get("${BASE_URL}pf/loyalty-coin-history/") {
                url {
                    parameter("page", page)
                    parameter("page_size", pageSize)
                }
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<PaginatedCoinList>>()}")
                AppResult.success(response.body<DefaultResponse<PaginatedCoinList>>())
            } else {

                val errorResponse = response.body<DefaultResponse<String>>()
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
            AppResult.error("Server error!!")
        }
    }

    /**
     * Sends a PATCH to users/auth/update_info/ whose body maps firstName, lastName and
     * mobile_number to the three arguments. All three are always sent, even when unchanged.
     */
    suspend fun sendUpdateProfileRequest(
        firstName: String,
        lastName: String,
        mobile: String,
    ): AppResult<DefaultResponse<UserDetail>> {
        return try {
            var response = httpClient.patch("${BASE_URL}users/auth/update_info/") {
                setBody(HashMap<String, String>().apply {
                    this["firstName"] = firstName
                    this["lastName"] = lastName
                    this["mobile_number"] = mobile
                })
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<UserDetail>>()}")
                AppResult.success(response.body<DefaultResponse<UserDetail>>())
            } else {
                // On a failed update, only the server's message comes back. The UserDetail type
                // applies to success only.
                val errorResponse = response.body<DefaultResponse<String>>()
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
            AppResult.error("Server error!!")
        }
    }

    // Suspending calls to the customer API. Each call returns an AppResult built
    // from the HTTP status and the body.
    suspend fun sendUserDeleteRequest(password: String): AppResult<DefaultResponse<UserDetail>> {
        // Posts the password in a one-entry map to users/auth/delete_my_account/. The success body
        // is decoded as DefaultResponse<UserDetail>.
        return try {
            val client = this.httpClient
            val map = HashMap<String, String>()
            map["password"] = password
            val url = "${BASE_URL}users/auth/delete_my_account/"
            val call = client.post(url) {
                setBody(map)
            }
            if (call.status == HttpStatusCode.OK || call.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${call.body<DefaultResponse<UserDetail>>()}")
                AppResult.success(call.body<DefaultResponse<UserDetail>>())
            } else {
                val result = call.body<DefaultResponse<String>>()
                // A 401 from this call becomes tokenExpired like anywhere else, and the caller
                // cannot tell it apart from an expired session.
                when (call.status.value) {
                    in 400..499 -> {
                        if (call.status.value == 401) {
                            AppResult.tokenExpired(result.message)
                        } else {
                            AppResult.error(result.message)
                        }
                    }
                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(result.message)
                    }

                    else -> {
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }

            }

        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Requests one page of no/notification-history, a URL written without a trailing slash, with
     * page and page_size in the query.
     */
    suspend fun sendPaginatedNotificationListRequest(page: Int, pageSize:Int): AppResult<DefaultResponse<PaginatedNotification>> {

        return try {
            val client = this.httpClient
            var url = "${BASE_URL}no/notification-history"
            val call = client.get(url) {
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            if (call.status == HttpStatusCode.OK || call.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${call.body<DefaultResponse<PaginatedNotification>>()}")
                AppResult.success(call.body<DefaultResponse<PaginatedNotification>>())
            } else {
                val result = call.body<DefaultResponse<String>>()
                when (call.status.value) {
                    in 400..499 -> {
                        if (call.status.value == 401) {
                            AppResult.tokenExpired(result.message)
                        } else {
                            AppResult.error(result.message)
                        }
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(result.message)
                    }

                    else -> {
                        val response = DefaultResponse<String>()
                        response.message = "Server error!!"
                        AppResult.error(response.message)
                    }
                }

            }
        } catch (e: Exception) {
            // The whole exception is logged, so the line shows its type as well as its message.
            AppLogger.log("DEBOUNCING EXCEPTION = $e")
            AppResult.error("Server error!!")
        }
    }

    /*
     * Customer API requests, including the bumper offer and marking all
     * notifications as read.
     */
    suspend fun sendBumperOfferRequest(): AppResult<DefaultResponse<BumperOffer>> {
        // Sends a GET to no/home-screen-data/ and decodes the reply as BumperOffer.
        try {
            val response: HttpResponse =
                httpClient.get("${BASE_URL}no/home-screen-data/")

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseBody = response.body<DefaultResponse<BumperOffer>>()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body<DefaultResponse<BumperOffer>>())
            }

            // Any other status carries an error body with a message
            val errorResponse = response.body<DefaultResponse<String>>()
            // Each branch of this when returns, so the fallback return after the catch is reached
            // only through an exception.
            when {
                response.status.value in 400..499 -> {
                    return when (response.status.value) {
                        401 -> AppResult.tokenExpired(errorResponse.message)
                        else -> AppResult.error(errorResponse.message)
                    }
                }

                response.status.value >= 500 -> {
                    return AppResult.error(errorResponse.message)
                }

                else -> {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Falls through to the generic error below
        }
        return AppResult.error("Server error!!")
    }

    suspend fun sendNotificationMarkAllAsReadRequest(): AppResult<DefaultResponse<NotificationCount>> {
        try {
            // Sends a PUT with no body to no/notification-history/read_all_notification/. The
            // reply decodes as NotificationCount.
            val response: HttpResponse =
                httpClient.put("${BASE_URL}no/notification-history/read_all_notification/")

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseBody = response.body<DefaultResponse<NotificationCount>>()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body<DefaultResponse<NotificationCount>>())
            }

            // Any other status carries an error body with a message
            val errorResponse = response.body<DefaultResponse<String>>()
            when {
                response.status.value in 400..499 -> {
                    return when (response.status.value) {
                        401 -> AppResult.tokenExpired(errorResponse.message)
                        else -> AppResult.error(errorResponse.message)
                    }
                }

                response.status.value >= 500 -> {
                    return AppResult.error(errorResponse.message)
                }

                else -> {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            // Falls through to the generic error below
        }
        return AppResult.error("Server error!!")
    }

    /**
     * The return type is nullable, but every path shown here returns a result, including the
     * catch.
     */
    suspend fun sendBillingAddressList(): AppResult<DefaultResponse<List<BillingAddress>>>? {
        try {
            val client = httpClient
            val response: HttpResponse = client.get {
                url("${BASE_URL}billing/billing-address/")
            }

            // The status object is captured once. The 4xx test below uses statusCode, while the
            // 401 and 5xx tests read response.status, and both hold the same value.
            val statusCode = response.status

            if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<BillingAddress>>>()}")
                val responseModel: DefaultResponse<List<BillingAddress>> = response.body()

                return AppResult.success(responseModel)
            } else {
                val errorDto: DefaultResponse<String> = response.body()

                val errorMessage = errorDto.message

                return when {
                    statusCode.value in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(errorMessage)
                        }

                        AppResult.error(errorMessage)
                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorMessage)
                    }

                    else -> {
                        // For other status codes, treat as error
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }

            }

        } catch (e: Exception){
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the nullable BillingAddress as the body to the same billing/billing-address/ URL that
     * the list call reads with a GET. The success data is the created BillingAddress.
     */
    suspend fun sendCreateBillingAddressList(billingAddress: BillingAddress?): AppResult<DefaultResponse<BillingAddress>> {

        try {
            val client = httpClient
            val response: HttpResponse = client.post {
                url("${BASE_URL}billing/billing-address/")
                setBody(billingAddress)
            }

            val statusCode = response.status

            if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {

                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<BillingAddress>>()}")
                val responseModel: DefaultResponse<BillingAddress> = response.body()

                return AppResult.success(responseModel)
            } else {
                // An error reply that is not a DefaultResponse<String> throws here, and the catch
                // returns the fixed text.
                val errorDto: DefaultResponse<String> = response.body()

                val errorMessage = errorDto.message

                return when {
                    statusCode.value in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(errorMessage)
                        }

                        AppResult.error(errorMessage)
                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorMessage)
                    }

                    else -> {
                        // For other status codes, treat as error
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }

            }

        } catch (e: Exception){
            return AppResult.error("Server error!!")
        }
    }

    /**
     * The URL is built outside the try. A null cityName leaves the city parameter out, so the
     * request has no city filter.
     */
    suspend fun getCitiesListForHotel(cityName: String?): AppResult<DefaultResponse<CitiesListResponse>> {
        val url = "${BASE_URL}hotels/cities-list/"
        try {
            val client = httpClient
            val response: HttpResponse = client.get(url) {
                parameter("city", cityName)
            }

            // Logs the response object itself, before its status is checked.
            AppLogger.log("CITIES LIST API CUSTOMER = ${response}")
            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CitiesListResponse>>()}")
                val success = response.body<DefaultResponse<CitiesListResponse>>()
                AppResult.success(success)
            } else {
                val error = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(error.message)
                    }
                    return AppResult.error(error.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(error.message)
                }
                val fallback = DefaultResponse<String>().apply { message = "Server error!!" }
                return AppResult.error(fallback.message)
            }
        } catch (e: Exception) {
            // Any request or parsing failure falls back to the generic error below
        }
        // Reached only after an exception. Its text differs from the fallback branch above,
        // "Server Error!!" against "Server error!!", so a caller comparing strings sees two
        // values.
        return AppResult.error("Server Error!!")
    }

    /**
     * pageSize defaults to 10. The search DTO goes in the POST body, while page and page_size go
     * in the query string of the same request.
     */
    suspend fun sendPaginatedListForHotel(
        hotelDTO: SearchHotelDTO?,
        page: Int,
        pageSize: Int = 10
    ): AppResult<DefaultResponse<HotelListResponse>> {

        val url = "${BASE_URL}hotels/agoda-test-hotels/"
        // Logs the page size before sending, whatever the caller passed or the default supplied.
        AppLogger.log("PAGE SIZE IN API = $pageSize")
        try {
            val client = httpClient
            val response: HttpResponse = client.post(url) {
                setBody(hotelDTO)
                parameter("page", page)
                parameter("page_size", pageSize)
            }

            return if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HotelListResponse>>()}")
                val success = response.body<DefaultResponse<HotelListResponse>>()
                AppResult.success(success)
            } else {
                val error = response.body<DefaultResponse<String>>()

                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(error.message)
                    }
                    return AppResult.error(error.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(error.message)
                }

                val fallback = DefaultResponse<String>().apply { message = "Server error!!" }
                return AppResult.error(fallback.message)
            }
        } catch (e: Exception) {
            // Any request or parsing failure falls back to the generic error below
        }
        return AppResult.error("Server Error!!")
    }

    // Suspending calls that post hotel details and booking track data to the server and turn the
    // reply into an AppResult.
  suspend fun sendDataForHotelDetails(
      hotelDetailsDTO: HotelDetailsDTO
  ): AppResult<DefaultResponse<HotelDetailResponse>> {
    // The success branch returns early. Otherwise the if/else chain below is the last expression
    // of the try and becomes the function's value.
    return try {
      val httpResponse: HttpResponse =
          httpClient.post("${BASE_URL}hotels/test-hotel-availability/") {
            setBody(hotelDetailsDTO)
          }
      if (httpResponse.status == HttpStatusCode.OK ||
          httpResponse.status == HttpStatusCode.Created) {
        AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<HotelDetailResponse>>()}")
        return AppResult.success(httpResponse.body<DefaultResponse<HotelDetailResponse>>())
      }
      // Any other status carries an error body with a message
      val errorResponse: DefaultResponse<String> =
          httpResponse.body<DefaultResponse<String>>()
      // These branches do not say return. Their AppResult is the try's value, which the return try
      // above hands back.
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

  suspend fun sendCreatingBookingTrackRequest(
      searchDetailTrackDTO: SearchDetailTrackDTO
  ): AppResult<DefaultResponse<SearchDetailTrackResponse>> {
    // Posts the SearchDetailTrackDTO to hotels/agoda/search-detail-track/ and decodes
    // SearchDetailTrackResponse, using the same early-return and fall-through shape as the hotel
    // details call.
    return try {
      val httpResponse: HttpResponse =
          httpClient.post("${BASE_URL}hotels/agoda/search-detail-track/") {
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
      // The catch text "Server Error!!" differs in case from the fallback "Server error!!" above.
      AppResult.error("Server Error!!")
    }
  }

    // Suspending calls to hotel booking endpoints. Each builds a POST request,
    // reads the reply and maps it to an AppResult.
    suspend fun sendPreCheckBookingRequest(preCheckDetailsDTO: PreCheckDetailsDTO?): AppResult<DefaultResponse<PreCheckRequestResponse>> {
        // Posts the nullable PreCheckDetailsDTO to hotels/precheck-booking/ and decodes
        // PreCheckRequestResponse.
        return try {

            val client = httpClient
            val response = client.post("${BASE_URL}hotels/precheck-booking/") {
                setBody(preCheckDetailsDTO)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<PreCheckRequestResponse>>())
                AppResult.success(response.body<DefaultResponse<PreCheckRequestResponse>>())
            } else {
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
            // A CancellationException is rethrown, so when the calling coroutine is cancelled the
            // cancellation keeps propagating instead of turning into an error result. The other
            // functions in this class turn it into their generic error.
            if (e is CancellationException) {
                AppLogger.log("YES CANCELLATION EXCEPTION")
                throw e
            }
            AppResult.error("Server Error!!")
        }
    }

    /**
     * The TrackingDetailDTO named guid is posted as the request body to
     * hotels/agoda/book-track-detail/.
     */
    suspend fun getHotelTrackingDetail(guid: TrackingDetailDTO?): AppResult<DefaultResponse<TrackingDetailResponse>> {
        return try {
            val client = httpClient
            val response = client.post("${BASE_URL}hotels/agoda/book-track-detail/") {
                setBody(guid)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<TrackingDetailResponse>>())
                AppResult.success(response.body<DefaultResponse<TrackingDetailResponse>>())
            } else {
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

    /**
     * Posts the booking DTO to hotels/agoda/create-booking/ and decodes CreateBookingResponse.
     */
    suspend fun createHotelBookingRequest(createHotelBookingDTO: CreateHotelBookingDTO?): AppResult<DefaultResponse<CreateBookingResponse>> {
        return try {
            val httpClient = this.httpClient

            val response = httpClient.post("${BASE_URL}hotels/agoda/create-booking/") {
                setBody(createHotelBookingDTO)
            }

            // The numeric code is read once and used for every range test below, while the success
            // test matches on the status object.
            val statusCode = response.status.value

            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<CreateBookingResponse>>()}")
                    AppResult.success(response.body())
                }
                else -> {
                    val errorResponse: DefaultResponse<String> = response.body()
                    when (statusCode) {
                        in 400..499 -> {
                            if (statusCode == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }

                        }
                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> AppResult.error(DefaultResponse<Any>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server Error!!")
        }
    }

    /**
     * Sends a GET to hotels/hotel-tix-list/ with no parameters. The success data is a list of
     * HotelHistoryListResponse.
     */
    suspend fun getHotelTicketHistoryList(): AppResult<DefaultResponse<List<HotelHistoryListResponse>>> {
        return try {
            val httpClient = this.httpClient

            val response = httpClient.get("${BASE_URL}hotels/hotel-tix-list/") {}

            val statusCode = response.status.value

            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<HotelHistoryListResponse>>>()}")
                    AppResult.success(response.body())
                }

                else -> {
                    val errorResponse: DefaultResponse<String> = response.body()
                    when (statusCode) {
                        in 400..499 -> {
                            if (statusCode == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }

                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> AppResult.error(DefaultResponse<Any>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure returns "Server Error!!", which differs in case from the fallback branch
            // above.
            return AppResult.error("Server Error!!")
        }
    }

    /**
     * The function body is the try expression itself, so both the status branches and the catch
     * yield the returned AppResult without any return keyword.
     */
    suspend fun sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO: HotelTicketCancellationDTO?):
            AppResult<DefaultResponse<HotelTicketCancellationResponse>> =
        try {
            val response = httpClient.post("${BASE_URL}hotels/cancel-hotel-booking/") {
                setBody(hotelTicketCancellationDTO)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HotelTicketCancellationResponse>>()}")
                AppResult.success(response.body<DefaultResponse<HotelTicketCancellationResponse>>())
            } else {
                val errorResponse: DefaultResponse<String> = response.body()
                // 4xx: 401 means the token expired, others are client errors; 5xx and above are server errors
                when {
                    response.status.value in 400..499 -> {
                        when (response.status.value) {
                            // Compares against Unauthorized.value, which is 401, the same test as
                            // the literal 401 elsewhere in this class.
                            HttpStatusCode.Unauthorized.value -> {
                                AppResult.tokenExpired(errorResponse.message)
                            }

                            else -> {
                                AppResult.error(errorResponse.message)
                            }
                        }
                    }

                    response.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val defaultResponse =
                            DefaultResponse<String>()
                        defaultResponse.message = "Server error!!"
                        AppResult.error(defaultResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }

    /**
     * On success the body decodes as HotelTicketCancellationConfirmResponse with no
     * DefaultResponse wrapper. An error body is still read as DefaultResponse<String>.
     */
    suspend fun confirmHotelTicketCancellation(ticketCancellationConfirmDTO: TicketCancellationConfirmDTO?):
            AppResult<HotelTicketCancellationConfirmResponse> =
        try {
            val response = httpClient.post("${BASE_URL}hotels/confirm-cancel-hotel-booking/") {
                setBody(ticketCancellationConfirmDTO)
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<HotelTicketCancellationConfirmResponse>()}")
                // The body is decoded once for the log line and again here for the result.
                AppResult.success(response.body<HotelTicketCancellationConfirmResponse>())
            } else {
                val errorResponse: DefaultResponse<String> = response.body()
                // 4xx: 401 means the token expired, others are client errors; 5xx and above are server errors
                when {
                    response.status.value in 400..499 -> {
                        when (response.status.value) {
                            HttpStatusCode.Unauthorized.value -> {
                                AppResult.tokenExpired(errorResponse.message)
                            }

                            else -> {
                                AppResult.error(errorResponse.message)
                            }
                        }
                    }

                    response.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val defaultResponse =
                            DefaultResponse<String>()
                        defaultResponse.message = "Server error!!"
                        AppResult.error(defaultResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server Error!!")
        }

    /**
     * Posts the IosAuthDTO to users/auth_new/add_name/. The success body is
     * DefaultResponse<String>, so the result carries only a string.
     */
    suspend fun iosAuthAddName(iosAuthDTO: IosAuthDTO?):
            AppResult<DefaultResponse<String>> {
        try {
            val httpClient = this.httpClient
            val httpResponse = httpClient.post("${BASE_URL}users/auth_new/add_name/") {

                setBody(iosAuthDTO)
            }


            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                val response = httpResponse.body<DefaultResponse<String>>()
                // The explicit type argument pins the success result to DefaultResponse<String>,
                // matching the return type.
                return AppResult.success<DefaultResponse<String>>(response)
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                return when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }

                    httpResponse.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    // Catch-all for other error codes
                    else -> {
                        val resp = DefaultResponse<String>()
                        resp.message="Server error!!"
                        AppResult.error(resp.message)
                    }

                }
            }
        } catch (e: Exception) {
            // Handle network or parsing errors
            return AppResult.error("Server Error!!")
        }


    }

    //region sp-service-group-list

    suspend fun getServiceGroupList(): AppResult<ServiceGroupListResponse> {

        // Sends a GET to sp/service-group/service-group-list/. On success the body decodes as
        // ServiceGroupListResponse directly, not inside DefaultResponse.
        try {
            val httpClient = this.httpClient
            val httpResponse = httpClient.get("${BASE_URL}sp/service-group/service-group-list/")

            if (httpResponse.status == HttpStatusCode.OK ||httpResponse.status == HttpStatusCode.Created ) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<ServiceGroupListResponse>()}")

                // AppResult.success is given ServiceGroupListResponse explicitly, because this
                // call's result is not wrapped in DefaultResponse.
                return AppResult.success<ServiceGroupListResponse>(httpResponse.body<ServiceGroupListResponse>())
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                return when {
                    httpResponse.status.value in 400..499 -> {
                        if (httpResponse.status.value == 401) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    }

                    httpResponse.status.value >= 500 -> {
                        AppResult.error(errorResponse.message)
                    }

                    else -> {
                        val resp = DefaultResponse<String>()
                        resp.message="Server error!!"
                        AppResult.error(resp.message)
                    }

                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server Error!!")
        }

    }
    //endregion

    suspend fun getGroupCategoriesList(
        serviceGroup:Int
    ): AppResult<GroupCategoriesListResponse> {
        // serviceGroup is sent as the service_group query parameter. The success body decodes as
        // GroupCategoriesListResponse with no DefaultResponse wrapper.
        try {
            val response = httpClient.get("${BASE_URL}sp/service-group/group-categories/") {
                parameter("service_group", serviceGroup)
            }
            // Failures are handled first and return early, so the success log and return below run
            // only for 200 or 201.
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
            AppLogger.log("STATUS SUCCESS = ${response.body<GroupCategoriesListResponse>()}")
            return AppResult.success(
                response.body()
            )
        } catch (ex: Exception) {
            return AppResult.error("Server Error!!")
        }
    }


    suspend fun sendPaginatedRequestForCategoryActivity(
        page: Int,
        pageSize: Int,
        category_id: Int
    ): AppResult<DefaultResponse<ServicesListResponse>> {
        // Requests one page of sp/service-group/service-from-categories/ with page and page_size.
        // The category id is added only under the condition below.
        try {
            val response = httpClient.get("${BASE_URL}sp/service-group/service-from-categories/") {
                parameter("page", page)
                parameter("page_size",pageSize)
                // -1 means no category filter
                if(category_id != -1) parameter("category_id", category_id)
            }
            // Only 200 and 201 skip this block. Every other status returns from inside it.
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

    // Bus-sewa endpoints: fetching the route list and searching for bus trips.
        suspend fun getBusSewaRouteList(): AppResult<RouteListResponse> {
        // Sends a GET to bus-sewa/get-route-list/. On success the body decodes as
        // RouteListResponse directly, not inside DefaultResponse.
        return try {
            val httpRouteList = httpClient.get("${BASE_URL}bus-sewa/get-route-list/"){
            }
            if (httpRouteList.status == HttpStatusCode.OK || httpRouteList.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpRouteList.body<RouteListResponse>()}")
                return AppResult.success(httpRouteList.body())
            } else {
                val defaultResponse = httpRouteList.body<DefaultResponse<String>>()
                when (httpRouteList.status.value) {
                    // As in the city search, 401 sits before the 400..499 range so that it is
                    // matched first.
                    401 -> AppResult.tokenExpired(defaultResponse.message)
                    in 400..499 -> AppResult.error(defaultResponse.message)
                    in 500..Int.MAX_VALUE -> AppResult.error(defaultResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            }
        } catch (e: Exception) {
            // The catch text here is "Server Error", without the exclamation marks used elsewhere
            // in this class.
            AppResult.error("Server Error")
        }
    }
    suspend fun searchBus(
        searchBusDTO: SearchBusDTO
    ): AppResult<DefaultResponse<SearchBusResponse>> {
        return try {
            // Posts the SearchBusDTO to bus-sewa/bus-service/search_bus_trips/. The reply decodes
            // as DefaultResponse<SearchBusResponse>.
            val searchBusResponse = httpClient.post("${BASE_URL}bus-sewa/bus-service/search_bus_trips/"){
                setBody(searchBusDTO)
            }

            if (searchBusResponse.status == HttpStatusCode.OK || searchBusResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${searchBusResponse.body<DefaultResponse<SearchBusResponse>>()}")
                return AppResult.success(searchBusResponse.body())
            } else {
                val defaultResponse = searchBusResponse.body<DefaultResponse<String>>()
                // The status checks repeat the route-list call: 401, then other 4xx, then 500 and
                // above, then the fixed message.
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
            // Any failure while sending or decoding returns the same "Server Error" text as the
            // route-list call.
            AppResult.error("Server Error")
        }
    }
}
