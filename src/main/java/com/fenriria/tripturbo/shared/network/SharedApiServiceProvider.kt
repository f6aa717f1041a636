/*
 * Wraps the service-provider side of the backend API in suspend functions. Each one builds a
 * single Ktor request from BASE_URL plus a path, sends it through the httpClient inherited from
 * BaseApiService, and turns the reply into an AppResult. The usual mapping is: 200 or 201 decodes
 * the body as a DefaultResponse of the expected payload and returns success, 401 returns
 * tokenExpired with the server's message, other 4xx and 5xx return error with that message, and
 * remaining codes or a thrown exception return a fixed "Server error!!" style text. The methods
 * share only the client and the endpoint constants, need no call order, and catch their own
 * exceptions, so callers only ever receive AppResult values.
 */
package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.ScanActivityResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.AddUserBankAndWalletInfoRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.RequestServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.ScheduleRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory
import com.fenriria.tripturbo.shared.dto.serviceprovider.TicketListByBooking
import com.fenriria.tripturbo.shared.dto.serviceprovider.TodaysBooking
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.request.BookingPolicyRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response.BookingPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.businessservice.BusinessServiceAddResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request.AddUpdateCancellationPolicy
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson.ContactPersonResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.request.EnrollmentRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.response.EnrollmentStatusResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.AddUpdateGeneralQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.GeneralQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.ServiceProviderSchedule
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.InventoryResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.ServiceTypeList
import com.fenriria.tripturbo.shared.dto.serviceprovider.paymentinfo.PaymentInfoResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.photos.response.ServicePhotos
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.PricingResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.request.AddUpdateServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response.QuestionService
import com.fenriria.tripturbo.shared.dto.serviceprovider.yourservices.response.ServiceProviderServiceTypeResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

/**
 * Open so it can be subclassed; it holds no state of its own and hands the client to
 * BaseApiService, whose httpClient every method here sends through.
 */
open class SharedApiServiceProvider(httpClient: HttpClient) : BaseApiService(httpClient) {
    companion object {
        private val TEST_ENDPOINT = "${BASE_URL}users/auth/"
        val SERVICE_PROVIDER_INFO_AND_PERSON_CONTACT_ENDPOINT = "${BASE_URL}sp/provider/"
        /**
         * Ends with a slash, so the paged list adds page query parameters after it, and
         * sendPaginatedBusinessTypeRequest appends an id directly to it; for example, id 42 gives
         * "sp/service-list/42" after BASE_URL, with no closing slash.
         */
        val BUSINESS_SERVICE_LIST_ENDPOINT = "${BASE_URL}sp/service-list/"
        /**
         * Used only by sendPaginatedBookingListRequest, which adds page and page_size as query
         * parameters.
         */
        val BOOKING_SERVICE_END_POINT = "${BASE_URL}bk/provider-bookings/"

        /**
         * No leading "/": the paths below are appended to BASE_URL, which ends with one.
         */
        private const val END_POINT_SP = "sp"
        /**
         * The "{id}" token is swapped by deleteServicePhoto with String.replace, so photo id 9
         * yields BASE_URL followed by "sp/delete-provider-image/9/".
         */
        private const val END_POINT_DELETE_PROVIDER_PHOTO  = "$END_POINT_SP/delete-provider-image/{id}/"
        /**
         * getServicePhotos fills "{id}" the same way, so pairing id 12 yields BASE_URL followed by
         * "sp/service-and-provider-images/12/".
         */
        private const val END_POINT_SP_SERVICE_AND_PROVIDER_IMAGES = "$END_POINT_SP/service-and-provider-images/{id}/"
    }

    /**
     * Fetches one page of business services as a GET with page and page_size query parameters;
     * page 2 with pageSize 20 adds "?page=2&page_size=20" after the list endpoint.
     */
    suspend fun sendPaginatedBusinessServiceListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<PagingBusinessService>> {
        // Exceptions from the request or from either body decode are swallowed here, so control
        // then reaches the fixed fallback return at the end of the method.
        try {
            val response = httpClient.get {
                url(BUSINESS_SERVICE_LIST_ENDPOINT)
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBusinessService>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // The type argument of body() is inferred from the return type, so this second
                // decode yields DefaultResponse<PagingBusinessService> rather than the doubly
                // wrapped form read above.
                return AppResult.success(response.body())
            }

            // Status trace: 401 gives tokenExpired, 404 gives error, 503 gives error, and a code
            // such as 204 or 302 reaches the else branch; every branch uses the message decoded
            // before the success check.
            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    // 401 is tested inside the 4xx range, so it is the only client status that
                    // becomes tokenExpired rather than error.
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        // Reached only after a caught exception, because every status path inside the try returns.
        return AppResult.error("Server error!!")
    }


    /**
     * Fetches a single business service entry, with the id appended straight to the list endpoint;
     * for example, id 42 requests "sp/service-list/42".
     */
    suspend fun sendPaginatedBusinessTypeRequest(
        id : Long
    ): AppResult<DefaultResponse<PagingBusinessService.Result>> {
        try {
            val response = httpClient.get {
                url("$BUSINESS_SERVICE_LIST_ENDPOINT$id")
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBusinessService.Result>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // This decode is inferred from the return type as
                // DefaultResponse<PagingBusinessService.Result>, which is the value the caller
                // receives on 200 or 201.
                return AppResult.success(response.body())
            }

            // Same mapping as the paged list: 401 gives tokenExpired, and any other failure code
            // gives error with the message read above.
            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        // Only a caught exception leads here, since every status branch above returns.
        return AppResult.error("Server error!!")
    }

    /**
     * Fetches one page of provider bookings, using the same page and page_size query parameters,
     * the same early error decode and the same status mapping as the business service list.
     */
    suspend fun sendPaginatedBookingListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<PagingBookingList>> {
        try {
            val response = httpClient.get {
                url(BOOKING_SERVICE_END_POINT)
                parameter("page", page)
                parameter("page_size", pageSize)
            }
            // The body is read once up front; its message is used for error results
            val responseBody = response.body<DefaultResponse<DefaultResponse<PagingBookingList>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // Inferred as DefaultResponse<PagingBookingList> from the return type, so the
                // caller gets the single-wrapped page.
                return AppResult.success(response.body())
            }

            return when (response.status.value) {
                in 400..499 -> {
                    val errorMsg = responseBody.message
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorMsg)
                    } else {
                        AppResult.error(errorMsg)
                    }
                }

                in 500..Int.MAX_VALUE -> AppResult.error(
                    responseBody.message
                )

                else -> AppResult.error(responseBody.message)
            }
        } catch (ex: Exception) {
            // Any failure falls through to the generic error result
        }
        // Only a caught exception leads here, since every status branch above returns.
        return AppResult.error("Server error!!")
    }

    /**
     * Adds a service to a company with a POST whose path carries companyId; the body is a
     * one-entry map, so serviceId 15 sends service_id = "15".
     */
    suspend fun sendAddServiceRequest(companyId: Int, serviceId: Long): AppResult<DefaultResponse<BusinessServiceAddResponse>> {
        return try {
            // The map is typed String to String, so the id is sent as text rather than as a
            // number.
            val map = HashMap<String, String>()
            map["service_id"] = "$serviceId"
            val response =
                httpClient.post("${BASE_URL}sp/provider/$companyId/add_service/") {
                    setBody(map)
                }
            // Decoded before the status check for every response; if this decode throws, the catch
            // returns "Server error!!" whatever the status was.
            val errorResponse: DefaultResponse<DefaultResponse<BusinessServiceAddResponse>> = response.body()
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                // Any status other than 200 or 201 returns early: 401 gives tokenExpired, other
                // 4xx and all 5xx give error with the server message, and a code such as 204 also
                // gives error with that message.
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            // Reached only for 200 or 201; the body is decoded again in the single-wrapped type
            // that the caller expects.
            AppResult.success(response.body<DefaultResponse<BusinessServiceAddResponse>>())
        } catch (e: Exception) {
            // A network, serialization or any other exception becomes this fixed message.
            AppResult.error("Server error!!")
        }
    }


    /**
     * Attaches a service type to a service with a POST whose path carries serviceId; serviceTypeId
     * 3 sends a one-entry body service_type_id = "3".
     */
    suspend fun sendAddServiceTypeRequest(serviceId: Long, serviceTypeId: Long): AppResult<DefaultResponse<String>> {
        return try {
            val map = HashMap<String, String>()
            map["service_type_id"] = "$serviceTypeId"
            val response =
                httpClient.post("${BASE_URL}sp/add-service-type/$serviceId/") {
                    setBody(map)
                }
            // Follows the same early decode and status mapping as sendAddServiceRequest; on
            // success the result is the server's DefaultResponse<String>.
            val errorResponse: DefaultResponse<DefaultResponse<String>> = response.body()
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            AppResult.success(response.body<DefaultResponse<String>>())
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


    /**
     * Asks for the inventory of one pairing with a GET and a service_and_provider_id query
     * parameter, decoding the payload as a String; getInventoryList and getBusinessDetailList call
     * the same path but put the query in the URL string and decode typed lists.
     */
    suspend fun sendInventoryListRequest(serviceAndProviderId: Long): AppResult<DefaultResponse<String>> {
        return try {
            val response =
                httpClient.get("${BASE_URL}sp/inventory/") {
                    parameter("service_and_provider_id", serviceAndProviderId)
                }
            val errorResponse: DefaultResponse<DefaultResponse<String>> = response.body()
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                // 401 gives tokenExpired, other 4xx and 5xx give error with the server message,
                // and any other non-success code also gives that message.
                return when {
                    // Handle 4xx errors
                    response.status.value in 400..499 ->
                        if (response.status.value == 401) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message)
                    // Handle 5xx errors
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(errorResponse.message)
                }
            }
            AppResult.success(response.body<DefaultResponse<String>>())
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /*
     * Schedule calls: adding or updating a service provider's schedule and fetching it.
     */
    suspend fun sendAddScheduleRequest(serviceAndProviderId: Long, request: ScheduleRequest): AppResult<DefaultResponse<String>> {
        // Posts the schedule to a path built from serviceAndProviderId, so id 12 posts to
        // "sp/schedule/12/add_update_schedule/"; the whole result is the value of the try
        // expression.
        return try {
            val client = httpClient
            // The ScheduleRequest is passed to setBody unchanged.
            val response2 = client.post("${BASE_URL}sp/schedule/${serviceAndProviderId}/add_update_schedule/"){
                setBody(request)
            }

            // Only 200 and 201 count as success; the body is read once for the log and once for the result.
            if (response2.status == HttpStatusCode.OK || response2.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response2.body<DefaultResponse<String>>()}")
                val responseBody: DefaultResponse<String> = response2.body()
                AppResult.success(responseBody)
            } else if (response2.status.value in 400..499) {
                // Unlike most calls here, the error body is read only once the status is known,
                // and it is read as DefaultResponse<String>.
                val error: DefaultResponse<String> = response2.body()
                when (response2.status.value) {
                    401 -> {
                        AppResult.tokenExpired(error.message)
                    }

                    else -> {
                        AppResult.error(error.message)
                    }
                }
            } else if (response2.status.value >= 500) {
                // 5xx passes the server's message through unchanged.
                val error: DefaultResponse<String> = response2.body()
                AppResult.error(error.message)
            } else {
                // Codes outside 200, 201, 4xx and 5xx, such as 204 or 302, get the fixed text
                // without the body being read.
                AppResult.error("Server error!!")
            }

        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Fetches the schedule of one pairing; the id goes both into the path and into a query
     * parameter, so id 12 requests "sp/schedule/12/?service_and_provider_id=12".
     */
    suspend fun sendRequestToGetServiceProviderSchedule(serviceAndProviderId: Long) : AppResult<DefaultResponse<ServiceProviderSchedule>> {
        return try {
            val response = httpClient.get("${BASE_URL}sp/schedule/${serviceAndProviderId}/") {
                parameter("service_and_provider_id", serviceAndProviderId)
            }
            // Read up front for the error message; the success body is read again with its own type.
            val retVal: DefaultResponse<DefaultResponse<ServiceProviderSchedule>> = response.body()
            // Matches on the numeric status, which is why 200 and 201 are compared through their
            // value fields.
            when (response.status.value) {
                HttpStatusCode.OK.value, HttpStatusCode.Created.value -> {
                    AppResult.success(response.body<DefaultResponse<ServiceProviderSchedule>>())
                }
                in 400..499 -> {
                    when (response.status.value) {
                        // 401 gives tokenExpired, and every other 4xx gives error with the message
                        // decoded before the match.
                        401 -> {
                            AppResult.tokenExpired(retVal.message)
                        }

                        else -> {
                            AppResult.error(retVal.message)
                        }
                    }
                }

                else -> {
                    // Every remaining status, whether 5xx or anything else such as 204, gives
                    // error with the server's message.
                    if (response.status.value >= 500) AppResult.error(retVal.message) else AppResult.error(retVal.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    // Requests that fetch a provider's service types and a company's contact person,
    // and how their responses are turned into results.
    // It uses httpClient from BaseApiService.
    suspend fun getServiceAndProviderType(): AppResult<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>> {
        // The request sits in its own try, so a connection failure returns at once; decode
        // failures are handled by the second try below.
        val response = try {
            httpClient.get("${BASE_URL}sp/provider/get_service_and_provider/")
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
        return try {
            // On 200 or 201 the list is decoded twice, once to log it and once for the returned
            // result.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log(
                    "STATUS SUCCESS = " +
                        response.body<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>>()
                )
                AppResult.success(response.body<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>>())
            } else {
                // Error bodies are decoded as DefaultResponse<String> only after the status shows
                // a failure.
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
                        // A fresh DefaultResponse is created only to carry the fixed text, so for
                        // codes such as 204 the server's own message is not passed on.
                        AppResult.error(DefaultResponse<String>().apply { message = "Server error!!" }.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Fetches a company's contact person with a GET to
     * "sp/provider/<companyId>/get_contact_person/", logging the response before any status check.
     */
    suspend fun sendGetContactPerson(companyId: Long): AppResult<DefaultResponse<ContactPersonResponse>> {
        val response = try {
            httpClient.get("${BASE_URL}sp/provider/${companyId}/get_contact_person/")
                .also {
                AppLogger.log("inside url $it")
            }.body<HttpResponse>()
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
        return try {
            // On success the contact person is decoded twice, once for the log line and once for
            // the result.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<ContactPersonResponse>>())
                AppResult.success(response.body<DefaultResponse<ContactPersonResponse>>())
            } else {
                val error = response.body<DefaultResponse<String>>()
                // Same mapping as getServiceAndProviderType: 401 gives tokenExpired, other 4xx and
                // 5xx give the server message, and the rest give the fixed text.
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

    // Sends the saved-payments transaction list request and the booking policy request
    // and turns their HTTP responses into AppResult values. It relies on httpClient
    // inherited from BaseApiService.
    suspend fun sendTransactionListRequest(
        page: Int,
        pageSize: Int
    ): AppResult<DefaultResponse<SpTransactionHistory>> {

        // Fetches one page of the provider's saved-payment transactions; unlike most calls here,
        // it builds an HttpStatement with prepareRequest and runs it with execute().
        return try {
            val client = httpClient

            // prepareRequest only describes the request, and nothing is sent until execute() is
            // called below.
            val generateLeadStatement: HttpStatement =
                client.prepareRequest() {
                    url(
                        "${BASE_URL}billing/service-provider-saved-payments/"
                    )
                    parameter("page", page)
                    parameter("page_size", pageSize)
                    // The method is set explicitly to GET inside the builder block.
                    method = HttpMethod.Get
                }

            val response1: HttpResponse = generateLeadStatement.execute()

            AppLogger.log(
                "inside url ${response1}"
            )
            val response: HttpResponse = response1.call.body()

            // On 200 or 201 the page is decoded twice through response.call, once into result for
            // the log and once for the returned value.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val result: DefaultResponse<SpTransactionHistory> =
                    response.call.body()
                AppLogger.log("STATUS SUCCESS = $result")
                AppResult.success(response.call.body<DefaultResponse<SpTransactionHistory>>())


            } else {
                // Non-success bodies are decoded as DefaultResponse<String> before the status
                // range is checked; if that decode throws, the catch returns "Server error!!".
                val result1: DefaultResponse<String> =
                    response.call.body()
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(result1.message)
                    } else {
                        AppResult.error(result1.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(result1.message)
                } else {
                    // A status such as 204 or 302 ends here with the fixed text, and the decoded
                    // message is not used.
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")

        }
    }


    /**
     * Posts a booking policy for one pairing to "bk/booking-policy/<id>/"; defaultBookingPolicy
     * reads the same path with a GET.
     */
    suspend fun sendAddBookingPolicy(
        serviceAndProviderId: Long,
        request: BookingPolicyRequest?
    ): AppResult<DefaultResponse<String>> {

        return try {
            val client = httpClient

            val generateLeadStatement: HttpStatement =
                client.prepareRequest() {
                    url(
                        "${BASE_URL}bk/booking-policy/$serviceAndProviderId/"
                    )
                    // request is nullable and is handed to setBody as it is.
                    setBody(request)
                    method = HttpMethod.Post
                }

            val response1: HttpStatement = generateLeadStatement
            // execute() is where the POST is actually sent.
            val response: HttpResponse = response1.execute()


            // Logs the request object, not the response.
            AppLogger.log(
                "inside url ${request}"
            )


            // The doubly wrapped form is decoded for every status, and its message feeds each
            // error branch below.
            val result = response.call.body<DefaultResponse<DefaultResponse<String>>>()




            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // On success the body is decoded again as DefaultResponse<String> to build the
                // result.
                val result1: DefaultResponse<String> =
                    response.call.body()
                AppResult.success(result1)
            } else {
                // 401 gives tokenExpired; every other non-success code, whether 4xx, 5xx or
                // something else, gives error with the server message.
                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(result.message)
                    } else {
                        AppResult.error(result.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(result.message)
                } else {
                    AppResult.error(result.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")

        }
    }

    /**
     * Adds or updates a user's payment details with a POST; userId 5 targets
     * "users/auth/5/add_update_payment_detail/", and getServicePorivderPaymentInfo reads the
     * details back.
     */
    suspend fun sendAddUserBankAndWalletInfoRequest(
        userId: Int,
        request: AddUserBankAndWalletInfoRequest
    ): AppResult<DefaultResponse<String>>  {
        return try {
            // Make the network request with the specified HTTP method
            val response = httpClient.post {
                url("${BASE_URL}users/auth/$userId/add_update_payment_detail/")
                setBody(request)
            }
            AppLogger.log("inside url $request")

            // Handle the response based on the HTTP status
            return when (response.status) {
                // HttpStatusCode values are compared directly, so 200 and 201 share one success
                // branch that decodes the body twice, once for the log and once for the result.
                HttpStatusCode.OK,
                HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                    AppResult.success(response.body<DefaultResponse<String>>())
                }

                else -> {
                    // The error body is decoded only for non-success statuses.
                    val errResponse = response.body<DefaultResponse<String>>()

                    // 401 sits inside the 4xx check, so it alone becomes tokenExpired; 5xx passes
                    // the message through, and other codes get the fixed text.
                    when {
                        response.status.value in 400..499 -> {
                            if (response.status.value == 401) AppResult.tokenExpired(
                                errResponse.message,
                            )
                            else AppResult.error(errResponse.message)
                        }

                        response.status.value >= 500 -> AppResult.error(errResponse.message)

                        else -> AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // The return inside the try expression leaves the function directly, and the catch
            // does the same for any exception.
            return AppResult.error("Server error!!")
        }
    }


    /**
     * Saves answers to general questions with a POST of AddUpdateGeneralQuestion to
     * "qs/general-questions/add_update_answer/"; getGeneralQuestionList reads them back.
     */
    suspend fun addUpdateGeneralQuestion(
        request: AddUpdateGeneralQuestion
    ): AppResult<DefaultResponse<String>> {
        return try {
            // Make the network request with the specified HTTP method
            val response = httpClient.post {
                url("${BASE_URL}qs/general-questions/add_update_answer/")
                setBody(request)
            }

            AppLogger.log("inside url addupdategeneralquestion $request")

            // Handle the response based on the HTTP status
            return when (response.status) {
                // Same mapping as sendAddUserBankAndWalletInfoRequest: 200 and 201 succeed with
                // the body decoded twice, and the error body is read only otherwise.
                HttpStatusCode.OK,
                HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                    AppResult.success(response.body<DefaultResponse<String>>())
                }

                else -> {
                    val errResponse = response.body<DefaultResponse<String>>()

                    // 401 gives tokenExpired, other 4xx and 5xx return error with the server
                    // message, and other codes such as 204 return the fixed text.
                    when {
                        response.status.value in 400..499 -> {
                            if (response.status.value == 401) AppResult.tokenExpired(
                                errResponse.message,
                            )
                            else AppResult.error(errResponse.message)
                        }

                        response.status.value >= 500 -> AppResult.error(errResponse.message)

                        else -> AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts pricing details to "sp/pricing/"; getServiceProviderPricing reads pricing back from
     * the same path with a GET and a query parameter.
     */
    suspend fun sendAddPricingDetailRequest(
        request: AddPricingDetailRequest
    ): AppResult<DefaultResponse<String>> {
        return try {
            val httpResponse: HttpResponse =
                httpClient.post("${BASE_URL}sp/pricing/") {
                    setBody(request)
                }
            AppLogger.log("inside url ${request}")

            // On 200 or 201 the body is decoded twice, once for the log and once for the result.
            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                val errorMessage = httpResponse.body<DefaultResponse<String>>()
                // 401 gives tokenExpired, other 4xx and any 5xx return the server message, and any
                // other code returns the fixed text without using the decoded body.
                when (httpResponse.status.value) {
                    in 400..499 -> {
                        if(httpResponse.status.value == 401)
                            AppResult.tokenExpired(errorMessage.message)
                        else
                            AppResult.error(errorMessage.message)
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage.message)
                    else -> AppResult.error("Server error!!")
                }
            }

        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Adds or updates a cancellation policy with a POST to "bk/activity-cancel-policy/<id>/";
     * defaultCancellationPolicy reads the same path without the closing slash.
     */
    suspend fun addUpdateCancellationPolicy(
        serviceAndProviderId: Long,
        request: AddUpdateCancellationPolicy
    ): AppResult<DefaultResponse<String>> {
        return try {
            val httpResponse: HttpResponse =
                httpClient.post("${BASE_URL}bk/activity-cancel-policy/$serviceAndProviderId/") {
                    setBody(request)
                }
            // Logs the response object here, before any body is decoded.
            AppLogger.log("inside url addupdategeneralquestion ${httpResponse}")

            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<String>>()}")
                AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                val errorMessage = httpResponse.body<DefaultResponse<String>>()
                // Uses the same status mapping as sendAddPricingDetailRequest.
                when (httpResponse.status.value) {
                    in 400..499 -> {
                        if(httpResponse.status.value == 401)
                            AppResult.tokenExpired(errorMessage.message)
                        else
                            AppResult.error(errorMessage.message)
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorMessage.message)
                    else -> AppResult.error("Server error!!")
                }
            }

        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /*
     * Both calls map status the same way: 200 or 201 is success, 401 is tokenExpired, other 4xx and
     * 5xx give the server's message, and anything else or any thrown exception gives "Server error!!".
     */
    //this api using to get answer of questions for particular service and service provider
    suspend fun getServiceQuestionList(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<QuestionService>>> =
        try {
            // The id travels in the POST body as a one-entry map with a string value, so id 12
            // sends service_and_provider_id = "12" and the URL stays fixed.
            val param = hashMapOf(
                "service_and_provider_id" to serviceAndProviderId.toString()
            )
            val httpResponse = httpClient.post("${BASE_URL}qs/eq/service_questions_with_answer/") {
                setBody(param)
            }
            AppLogger.log("inside url service question-> " + httpResponse)
            // The response is taken again as HttpResponse, and every status check below uses that
            // value.
            val response = httpResponse.body<HttpResponse>()
            // On success the question list with its answers is decoded twice, once for the log and
            // once for the result.
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<ArrayList<QuestionService>>>())
                AppResult.success(response.body<DefaultResponse<ArrayList<QuestionService>>>())
            } else {
                // The error text is decoded as DefaultResponse<String> only once the status is
                // known to be a failure.
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }

    //this api using to post questions answer
    suspend fun addUpdateServiceQuestion(request: AddUpdateServiceQuestion?): AppResult<DefaultResponse<String>> =
        try {
            // request is nullable and is posted as the body unchanged; on success the reply is
            // decoded as DefaultResponse<String>.
            val response = httpClient.post("${BASE_URL}qs/eq/add_or_update_answers/") {
                setBody(request)
            }
            AppLogger.log("inside url " + response)
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<String>>())
                AppResult.success(response.body<DefaultResponse<String>>())
            } else {
                // Decoded only on failure, so a 200 or 201 body is never read in this String form.
                val errorResponse = response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    // 401 means the session token is no longer valid
                    if (response.status.value == 401) {
                        AppResult.tokenExpired(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                } else if (response.status.value >= 500) {
                    AppResult.error(errorResponse.message)
                } else {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }

    /**
     * Lists photos for a pairing with a GET to the images path after "{id}" is replaced, so id 12
     * requests "sp/service-and-provider-images/12/".
     */
    suspend fun getServicePhotos(
        serviceAndProviderId: Long
    ): AppResult<DefaultResponse<List<ServicePhotos>>> {
        return try {
            val httpClient = this.httpClient
            val url = "$BASE_URL$END_POINT_SP_SERVICE_AND_PROVIDER_IMAGES".replace("{id}", "$serviceAndProviderId")

            val response1 = httpClient.get(url).body<HttpResponse>()
            // Declared without a value: the failure branch returns before the final line, so only
            // the success branch needs to assign it for the compiler to accept its use below.
            val response: DefaultResponse<List<ServicePhotos>>
            if (response1.status != HttpStatusCode.OK &&
                response1.status != HttpStatusCode.Created
            ) {
                val errorResponse: DefaultResponse<String> = response1.body()

                // 401 gives tokenExpired, other 4xx and 5xx give error with the server message,
                // and other codes give the fixed text.
                return when (response1.status.value) {
                    in 400..499 -> {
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
                        // This local errorResponse shadows the decoded one above and only carries
                        // the fixed text.
                        val errorResponse = DefaultResponse<List<ServicePhotos>>()
                        errorResponse.message = "Server error!!"
                        AppResult.error<DefaultResponse<List<ServicePhotos>>>(errorResponse.message)
                    }
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response1.body() as DefaultResponse<List<ServicePhotos>>}")
                // On 200 or 201 the body is decoded twice, once for the log and once into
                // response.
                response = response1.body() as DefaultResponse<List<ServicePhotos>>
            }

            AppResult.success<DefaultResponse<List<ServicePhotos>>>(response = response)
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Deletes one photo with a DELETE after "{id}" is replaced, so id 9 targets
     * "sp/delete-provider-image/9/".
     */
    suspend fun deleteServicePhoto(id: Int): AppResult<DefaultResponse<String>> {
        return try {
            val httpClient = this.httpClient
            val url = "$BASE_URL$END_POINT_DELETE_PROVIDER_PHOTO".replace("{id}", "$id")

            // Assigned only in the success branch, because the failure branch returns first.
            val response: DefaultResponse<String>
            // The DELETE is sent with no body.
            val response1 = httpClient.delete(url)
            // Any status other than 200 or 201, 204 included, counts as a failure here and goes
            // through the error mapping below.
            if (response1.status != HttpStatusCode.OK &&
                response1.status != HttpStatusCode.Created
            ) {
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
                        // Shadows the decoded errorResponse and is used only to carry the fixed
                        // text.
                        val errorResponse = DefaultResponse<String>()
                        errorResponse.message = "Server error!!"
                        AppResult.error<DefaultResponse<String>>(errorResponse.message)
                    }
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response1.body() as DefaultResponse<String>}")
                response = response1.body() as DefaultResponse<String>
            }

            AppResult.success<DefaultResponse<String>>(response = response)
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Marks a service's onboarding as complete with a POST that has no body; the URL is built in
     * two appends, so id 7 gives "sp/complete-service-onboarding/7/".
     */
    suspend fun sendCompleteEnrollment(
        serviceAndProviderId: Long
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpClient = this.httpClient
            val builder = StringBuilder()
            builder.append("${BASE_URL}sp/complete-service-onboarding/")
            builder.append("$serviceAndProviderId/")
            // The request is assembled in a standalone HttpRequestBuilder and wrapped in an
            // HttpStatement with the client, so nothing is sent until execute() is called.
            val requestBuilder = HttpRequestBuilder().apply {
                url(builder.toString())
                method = HttpMethod.Post
            }
            val httpStatement = HttpStatement(requestBuilder, httpClient)
            val response = httpStatement.execute()

            AppLogger.log("inside url $response")

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // 200 and 201 decode the body twice through response.call, once for the log
                    // and once for the result.
                    AppLogger.log("STATUS SUCCESS = ${response.call.body<DefaultResponse<String>>()}")
                    return AppResult.success(response.call.body<DefaultResponse<String>>())
                }

                else -> {
                    // The error body is decoded as DefaultResponse<String> before the status range
                    // is chosen; if that decode throws, the catch returns the fixed text.
                    val error = response.call.body<DefaultResponse<String>>()
                    // 401 becomes tokenExpired, other 4xx and 5xx return the server message, and
                    // other codes return the fixed text.
                    return when (response.status.value) {
                        in 400..499 -> {
                            // Handle client status codes (4xx)
                            return when (response.status.value) {
                                401 -> AppResult.tokenExpired(error.message)

                                else -> AppResult.error(error.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> {
                            // Handle server error status codes (5xx and above)
                            return AppResult.error(error.message)
                        }

                        else -> {
                            // Handle other status codes
                            return AppResult.error(
                                message = DefaultResponse<String>().apply {
                                    this.message = "Server error!!"
                                }.message
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Looks up the record that links a provider to a service by POSTing both ids to
     * "sp/service-and-provider-id/".
     */
    suspend fun sendGetServiceAndProviderInfo(
        serviceProviderId: Long,
        serviceId: Long
    ): AppResult<DefaultResponse<ServiceAndProvider>> {
        try {
            // A default RequestServiceQuestion is copied with both ids filled in, so any other
            // fields keep their default values.
            val questionBody = RequestServiceQuestion()
            val httpClient = this.httpClient
            val requestBuilder = HttpRequestBuilder().apply {
                url("${BASE_URL}sp/service-and-provider-id/")
                setBody(questionBody.copy(serviceId = serviceId, serviceProviderId = serviceProviderId))
                method = HttpMethod.Post
            }
            // Follows the same statement-and-execute pattern as sendCompleteEnrollment, so the
            // POST is sent by execute().
            val httpStatement = HttpStatement(requestBuilder, httpClient)
            val response = httpStatement.execute()

            AppLogger.log("inside url $response")

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = ${response.call.body<DefaultResponse<ServiceAndProvider>>()}")
                    return AppResult.success(response.call.body<DefaultResponse<ServiceAndProvider>>())
                }

                else -> {
                    // The error decode and status mapping match sendCompleteEnrollment.
                    val error = response.call.body<DefaultResponse<String>>()
                    return when (response.status.value) {
                        in 400..499 -> {
                            // Handle client status codes (4xx)
                            return when (response.status.value) {
                                401 -> AppResult.tokenExpired(error.message)

                                else -> AppResult.error(error.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> {
                            // Handle server error status codes (5xx and above)
                            return AppResult.error(error.message)
                        }

                        else -> {
                            // Handle other status codes
                            return AppResult.error(
                                message = DefaultResponse<String>().apply {
                                    this.message = "Server error!!"
                                }.message
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    // Suspending requests that fetch the current provider's details and today's booking
    // list from the server and turn the responses into AppResult values.
    suspend fun sendGetServiceProviderInfo(): AppResult<DefaultResponse<ServiceProvider>> = try {
        // Fetches the current provider's own record with a GET to "sp/provider/get_my_sp_id", a
        // path with no closing slash.
        val httpClient: HttpClient = this.httpClient
        // The builder is created inline and wrapped in an HttpStatement, and execute() sends it.
        val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
            url("${BASE_URL}sp/provider/get_my_sp_id")
            method = HttpMethod.Get
        }, httpClient)
        val response: HttpResponse = statement.execute()

        AppLogger.log("inside url $response")
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ServiceProvider>>()}")
                AppResult.success(response.body<DefaultResponse<ServiceProvider>>())
            }
            else -> {
                val defaultResponse: DefaultResponse<String> = response.body()
                // 401 becomes tokenExpired, other 4xx and every 5xx return the server message, and
                // codes such as 204 fall through to the fixed text.
                when (response.status.value) {
                    in 400..499 -> if (response.status.value == 401) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                    else -> if (response.status.value >= 500) {
                        AppResult.error(defaultResponse.message)
                    } else {
                        AppResult.error("Server error!!")
                    }
                }
            }
        }
    } catch (exception: Exception) {
        AppResult.error("Server error!!")
    }


    /**
     * Fetches today's booking totals with a GET to "bk/total-tix-info/", using the same statement
     * pattern and status mapping as sendGetServiceProviderInfo.
     */
    suspend fun sendTodaysBookingList(): AppResult<DefaultResponse<TodaysBooking>> = try {
        val httpClient: HttpClient = this.httpClient
        val statement: HttpStatement = HttpStatement(HttpRequestBuilder().apply {
            url("${BASE_URL}bk/total-tix-info/")
            method = HttpMethod.Get
        }, httpClient)
        val response: HttpResponse = statement.execute()

        AppLogger.log("inside url $response")
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<TodaysBooking>>()}")
                AppResult.success(response.body<DefaultResponse<TodaysBooking>>())
            }
            else -> {
                // If this decode throws, the outer catch turns the call into the fixed text.
                val defaultResponse: DefaultResponse<String> = response.body()
                when (response.status.value) {
                    in 400..499 -> if (response.status.value == 401) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                    else -> if (response.status.value >= 500) {
                        AppResult.error(defaultResponse.message)
                    } else {
                        AppResult.error("Server error!!")
                    }
                }
            }
        }
    } catch (exception: Exception) {
        AppResult.error("Server error!!")
    }

    /**
     * Lists the tickets of one booking with a GET to "bk/provider-booking-details/<id>/", with the
     * method set in the request block.
     */
    suspend fun sendTicketListByBookingId(id: Long): AppResult<DefaultResponse<List<TicketListByBooking>>> {
        try {
            val response = httpClient.request("${BASE_URL}bk/provider-booking-details/$id/") {
                method = HttpMethod.Get
            }
            AppLogger.log("inside url $response")

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<TicketListByBooking>>>()}")
                // The body is read a second time for the returned result.
                val responseData: DefaultResponse<List<TicketListByBooking>> =
                    response.body()
                return AppResult.success(responseData)
            } else {
                // Failure bodies are decoded as DefaultResponse<String> only after the status
                // shows a failure.
                val exception: DefaultResponse<String> = response.body()
                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(exception.message)
                        } else {
                            return AppResult.error(exception.message)
                        }
                    }
                    in 500..Int.MAX_VALUE -> {
                        return AppResult.error(exception.message)
                    }
                    else -> {

                        val errorResponse = DefaultResponse<String>()
                        errorResponse.message = "Server error!!"
                        return AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached only after a caught exception, since every branch above returns.
        return AppResult.error("Server error!!")
    }

    /**
     * Reads a user's payment info with a GET to "users/auth/<userId>/get_payment_info/", the data
     * that sendAddUserBankAndWalletInfoRequest writes.
     */
    suspend fun getServicePorivderPaymentInfo(userId:Int): AppResult<DefaultResponse<PaymentInfoResponse>> {
        try {
            val response = httpClient.request("${BASE_URL}users/auth/$userId/get_payment_info/") {
                method = HttpMethod.Get
            }
            AppLogger.log("inside payment info url $response")

            // The error form of the body is read before the status is checked.
            val exception: DefaultResponse<DefaultResponse<PaymentInfoResponse>> = response.body()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val responseData: DefaultResponse<PaymentInfoResponse> =
                    response.body()
                return AppResult.success(responseData)
            } else {
                // There are only two cases: 401 gives tokenExpired and other 4xx give error, while
                // every other non-success code, 5xx or otherwise, returns the server message.
                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == 401) {
                            return AppResult.tokenExpired(exception.message)
                        } else {
                            return AppResult.error(exception.message)
                        }
                    }

                    else -> {

                        return AppResult.error(exception.message)
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Only a caught exception leads here; this text is spelled "Server Error!!".
        return AppResult.error("Server Error!!")
    }

    /**
     * Reads the user's enrollment status with a GET to "users/auth/get_enrollment_status/",
     * running a prebuilt builder through prepareRequest.
     */
    suspend fun getEnrollmentStatus(): AppResult<DefaultResponse<EnrollmentStatusResponse>> {
        try {
            val url = "${BASE_URL}users/auth/get_enrollment_status/"
            val client = httpClient

            val request = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get

            }

            // prepareRequest with a builder returns a statement, and execute() sends it.
            val httpStatement = client.prepareRequest(request)
            val response: HttpResponse = httpStatement.execute()
            AppLogger.log("inside url $response")
            // The doubly wrapped form is decoded for every status, and its message feeds every
            // error branch, including codes such as 204.
            val responseBody: DefaultResponse<DefaultResponse<EnrollmentStatusResponse>> =
                response.body()
            return if (response.status == HttpStatusCode.OK ||
                response.status == HttpStatusCode.Created
            ) {
                // The second decode is inferred from the return type as
                // DefaultResponse<EnrollmentStatusResponse>.
                AppResult.success(response.body())
            } else if (response.status.value in 400..499) {
                if (response.status.value == 401) {
                    AppResult.tokenExpired(message = responseBody.message)
                } else {
                    AppResult.error(message = responseBody.message)
                }
            } else if (response.status.value >= 500) {
                // 500+
                AppResult.error(message = responseBody.message)
            } else {
                AppResult.error(message = responseBody.message)
            }

        } catch (e: Exception) {
        }
        return AppResult.error(message = "Server error!!")
    }
    /**
     * Reads the booking policy of one pairing with a GET to the same path that
     * sendAddBookingPolicy posts to.
     */
    suspend fun defaultBookingPolicy(serviceAndProviderId: Long): AppResult<DefaultResponse<BookingPolicyResponse>> {
        try {
            val url = "${BASE_URL}bk/booking-policy/$serviceAndProviderId/"
            val client = httpClient

            val request = HttpRequestBuilder().apply {
                url(url)
                method = HttpMethod.Get
            }

            val httpStatement = client.prepareRequest(request)
            val response = httpStatement.execute()
            AppLogger.log("inside url $response")
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // On 200 or 201 the body is decoded once into responseBody for the log and again
                // for the result.
                val responseBody: DefaultResponse<BookingPolicyResponse> = response.body()
                AppLogger.log("STATUS SUCCESS = $responseBody")
                return AppResult.success(response.body())

            } else {
                // Failure bodies are decoded as DefaultResponse<String>; 401 gives tokenExpired,
                // other 4xx and 5xx give the server message, and the rest give the fixed text.
                val responseBody: DefaultResponse<String> = response.body()
                if (response.status.value in 400..499) {
                    return if (response.status.value == 401) {
                        AppResult.tokenExpired(message = responseBody.message)
                    } else {
                        AppResult.error(message = responseBody.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(message = responseBody.message)
                } else {
                    val errorResponse = DefaultResponse<String>()
                    errorResponse.message = "Server error!!"
                    return AppResult.error(message = errorResponse.message)
                }
            }


        } catch (e: Exception) {
        }
        return AppResult.error(message = "Server error!!")
    }

    //    ----------------------- CANCELLATION POLICY ----------------------------------
    /**
     * Get default cancellation policy.
     * @param serviceAndProviderId service and provider id.
     * @return [AppResult] containing [CancellationPolicyResponse].
     */
    suspend fun defaultCancellationPolicy(serviceAndProviderId: Long):
            AppResult<DefaultResponse<CancellationPolicyResponse>> {
        // request() without a block sends a GET, the builder's default method; the path has no
        // closing slash, so id 12 requests "bk/activity-cancel-policy/12".
        return try {
            val response: HttpResponse = httpClient
                .request(
                    "${BASE_URL}bk/activity-cancel-policy/$serviceAndProviderId"
                )

            // The doubly wrapped form is decoded for every status, and its message is used for
            // each error case.
            val defaultResponse: DefaultResponse<DefaultResponse<CancellationPolicyResponse>> =
                response.body()

            when {
                // Branches are checked top to bottom, so success is ruled out before the 4xx and
                // 5xx tests run.
                response.status == HttpStatusCode.OK
                        || response.status == HttpStatusCode.Created -> {

                    // Decoded a second time, in the single-wrapped type the caller expects.
                    val resp: DefaultResponse<CancellationPolicyResponse> =
                        response.body()
                    AppResult.success(resp)
                }
                response.status.value in 400..499 -> {
                    if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message)
                    else AppResult.error(defaultResponse.message)
                }
                response.status.value >= 500 -> {
                    AppResult.error(defaultResponse.message)
                }
                else -> {
                    AppResult.error(defaultResponse.message)
                }

            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }


    //    ----------------------------- INVENTORY LIST ----------------------------------------------

    /**
     * Get inventory list.
     * @param serviceAndProviderId service and provider id.
     * @return [AppResult] containing a list of [InventoryListRequest].
     */
    suspend fun getInventoryList(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<InventoryListRequest>>> {
        // Reads the inventory list with the id written straight into the query string, so id 12
        // requests "sp/inventory/?service_and_provider_id=12".
        return try {
            val response: HttpResponse = httpClient.request(
                "${BASE_URL}sp/inventory/?service_and_provider_id=${serviceAndProviderId}"
            ) {
                method = HttpMethod.Get
            }

            when {
                // On 200 or 201 the list is decoded twice, once for the log and once for the
                // result.
                response.status == HttpStatusCode.OK
                        || response.status == HttpStatusCode.Created -> {

                    AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<ArrayList<InventoryListRequest>>>()}")
                    val resp: DefaultResponse<ArrayList<InventoryListRequest>> = response.body()
                    AppResult.success(resp)
                }
                // Each error branch decodes the body only within its own case, and other codes get
                // the fixed text without the body being read.
                response.status.value in 400..499 -> {
                    val defaultResponse: DefaultResponse<String> = response.body()
                    if (response.status.value == 401) AppResult.tokenExpired(defaultResponse.message)
                    else AppResult.error(defaultResponse.message)
                }
                response.status.value >= 500 -> {
                    val defaultResponse: DefaultResponse<String> = response.body()
                    AppResult.error(defaultResponse.message)
                }
                else -> {
                    val defaultResponse: DefaultResponse<String> = DefaultResponse()
                    defaultResponse.message = "Server error!!"
                    AppResult.error(defaultResponse.message)
                }

            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Lists the types of one service with a GET to "sp/service-type-list/<id>", a path with no
     * closing slash.
     */
    suspend fun getServiceTypeList(serviceId: Long): AppResult<DefaultResponse<List<ServiceTypeList>>> {
        return try {
            val client = httpClient

            val url = "${BASE_URL}sp/service-type-list/$serviceId"

            val response: HttpResponse = client.request(url) {
                method = HttpMethod.Get
            }

            AppLogger.log("inside get service Type List url :->$response")

            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val errorResponse = response.body<DefaultResponse<String>>()
                // Client errors (401 means an expired token) and server errors carry the server's message
                return when {
                    // 401 is tested before the 4xx range; with the two lines swapped, 401 would
                    // match the range first and return error instead of tokenExpired.
                    response.status.value == 401 -> AppResult.tokenExpired(errorResponse.message)
                    response.status.value in 400..499 -> AppResult.error(errorResponse.message)
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<List<ServiceTypeList>>>()}")
                val result = response.body<DefaultResponse<List<ServiceTypeList>>>()
                AppResult.success(result)
            }
        } catch (e: Exception) {
            // This fallback is spelled "Server Error!!".
            AppResult.error("Server Error!!")
        }
    }

    /**
     * Moves the enrollment flow to another page by POSTing an EnrollmentRequest to
     * "sp/change-enrollment-page/<id>/".
     */
    suspend fun sendChangeEnrollmentPage(
        nextPage: String,
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<String>> {
        // Built before the try from a default EnrollmentRequest with only currentPage replaced by
        // nextPage.
        val request = EnrollmentRequest().copy(
            currentPage = nextPage,
        )

        return try {
            val client = httpClient

            val url = "${BASE_URL}sp/change-enrollment-page/$serviceAndProviderId/"

            // The method and the body are both set inside the request block.
            val response: HttpResponse = client.request(url) {
                method = HttpMethod.Post
                setBody(request)
            }


            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val errorResponse = response.body<DefaultResponse<String>>()
                // Client errors (401 means an expired token) and server errors carry the server's message
                return when {
                    // Uses the same order as getServiceTypeList: 401 is tested first, so the 4xx
                    // range cannot take it.
                    response.status.value == 401 -> AppResult.tokenExpired(errorResponse.message)
                    response.status.value in 400..499 -> AppResult.error(errorResponse.message)
                    response.status.value >= 500 -> AppResult.error(errorResponse.message)
                    else -> AppResult.error(DefaultResponse<String>().apply {
                        message = "Server error!!"
                    }.message)
                }
            } else {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>()}")
                val result = response.body<DefaultResponse<String>>()
                AppResult.success(result)
            }

        } catch (e: Exception) {
            // This fallback is spelled "Server Error!!".
            AppResult.error("Server Error!!")
        }
    }

    /**
     * Reads the inventory of a pairing as a typed list of InventoryResponse, with the id written
     * into the URL's query string.
     */
    suspend fun getBusinessDetailList(
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<List<InventoryResponse>>> {
        try {
            val client = httpClient
            val url =
                "${BASE_URL}sp/inventory/?service_and_provider_id=${serviceAndProviderId}"

            val response = client.get(url)

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // On 200 or 201 the body is decoded once for the log and then again for the
                // result.
                val body: DefaultResponse<List<InventoryResponse>> = response.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is read a second time for the result
                return AppResult.success(response.body<DefaultResponse<List<InventoryResponse>>>())
            } else {

                // The inner try covers only the error decode and mapping, returning the fixed text
                // if the failure body cannot be read; the outer catch covers the request and the
                // success decode.
                try {
                    val error: DefaultResponse<String> = response.body()
                    // 401 gives tokenExpired, other 4xx and 5xx give the server message, and other
                    // codes give the fixed text.
                    return when (response.status.value) {
                        in 400..499 -> if (response.status.value == 401) AppResult.tokenExpired(
                            error.message,
                        ) else AppResult.error(
                            error.message,
                        )

                        in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                        else -> {
                            val e: DefaultResponse<String> = DefaultResponse()
                            e.message = "Server error!!"
                            AppResult.error(e.message)
                        }
                    }
                } catch (e: Exception) {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Reads the pricing rows of a pairing with a GET to
     * "sp/pricing/?service_and_provider_id=<id>", the path that sendAddPricingDetailRequest posts
     * to.
     */
    suspend fun getServiceProviderPricing(
        serviceAndProviderId: Long,
    ): AppResult<DefaultResponse<ArrayList<PricingResponse>>> {
        try {
            val client = httpClient
            val url =
                "${BASE_URL}sp/pricing/?service_and_provider_id=${serviceAndProviderId}"

            val response = client.get(url)

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val body: DefaultResponse<ArrayList<PricingResponse>> = response.body()
                AppLogger.log("STATUS SUCCESS = $body")
                // The body is read a second time for the result
                return AppResult.success(response.body<DefaultResponse<ArrayList<PricingResponse>>>())
            } else {

                // As in getBusinessDetailList, this inner try returns the fixed text if the error
                // body cannot be decoded.
                try {
                    val error: DefaultResponse<String> = response.body()
                    return when (response.status.value) {
                        in 400..499 -> if (response.status.value == 401) AppResult.tokenExpired(
                            error.message,
                        ) else AppResult.error(
                            error.message,
                        )

                        in 500..Int.MAX_VALUE -> AppResult.error(error.message)
                        else -> {
                            val e: DefaultResponse<String> = DefaultResponse()
                            e.message = "Server error!!"
                            AppResult.error(e.message)
                        }
                    }
                } catch (e: Exception) {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Reads the general questions together with the provider's answers by POSTing a
     * RequestServiceQuestion that carries only serviceProviderId.
     */
    suspend fun getGeneralQuestionList(
        serviceProviderId: Long
    ): AppResult<DefaultResponse<ArrayList<GeneralQuestion>>> {
        return try {
            // Copied from a default instance, so serviceId and any other fields keep their default
            // values.
            val requestNote = RequestServiceQuestion().copy(serviceProviderId = serviceProviderId)
            val response1 = httpClient
                .post("${BASE_URL}qs/general-questions/get_general_question_with_answer/") {
                    setBody(requestNote)
                }

            AppLogger.log("inside url $response1")

            when (response1.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // response is only another name for response1.
                    val response = response1

                    AppLogger.log(
                        "STATUS SUCCESS = ${
                            response.body<DefaultResponse<ArrayList<GeneralQuestion>>>()
                        }"
                    )
                    val responseData = response.body<DefaultResponse<ArrayList<GeneralQuestion>>>()
                    AppResult.success(responseData)
                }
                else -> {
                    // Decoded only on failure: 401 gives tokenExpired, other 4xx and 5xx give the
                    // server message, and other codes give the fixed text.
                    val errorResponse = response1.body<DefaultResponse<String>>()
                    when (response1.status.value) {
                        in 400..499 -> {
                            if (response1.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> {
                            AppResult.error(DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message)
                        }
                    }
                }
            }


        } catch (e: Exception) {
            // This fallback is spelled "Server Error!!".
            AppResult.error("Server Error!!")
        }
    }

    /**
     * Records a ticket scan by POSTing a one-entry map holding the ticket guid to
     * "bk/scan-activity-ticket/", and returns the decoded ScanActivityResponse on 200 or 201.
     */
    suspend fun sendRequestToScanActivityTicket(guid: String): AppResult<DefaultResponse<ScanActivityResponse>> {
        return try {
            val response1 = httpClient
                .post("${BASE_URL}bk/scan-activity-ticket/") {
                    // The guid is put into the map exactly as given, with no check on its content.
                    setBody(HashMap<String, String>().apply {
                        put("guid", guid)
                    })
                }

            when (response1.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val response = response1

                    AppLogger.log(
                        "STATUS SUCCESS = ${
                            response.body<DefaultResponse<ScanActivityResponse>>()
                        }"
                    )
                    val responseData = response.body<DefaultResponse<ScanActivityResponse>>()
                    AppResult.success(responseData)
                }
                else -> {
                    // Decoded only on failure: 401 gives tokenExpired, other 4xx and 5xx give the
                    // server message, and other codes give the fixed text.
                    val errorResponse = response1.body<DefaultResponse<String>>()
                    when (response1.status.value) {
                        in 400..499 -> {
                            if (response1.status.value == 401) {
                                AppResult.tokenExpired(errorResponse.message)
                            } else {
                                AppResult.error(errorResponse.message)
                            }
                        }

                        in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                        else -> {
                            AppResult.error(DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message)
                        }
                    }
                }
            }


        } catch (e: Exception) {
            // This fallback is spelled "Server Error!!".
            AppResult.error("Server Error!!")
        }
    }
}
