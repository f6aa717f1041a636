/*
 * SharedCustomerRepo gives the customer app one entry point for activities, domestic flights,
 * payment gateways, coins, offers, profile, notifications, billing addresses, hotels and bus
 * routes. Every method is a suspend function that forwards its arguments to SharedApiCustomer and
 * returns that call's result unchanged. The one exception is Google login, which goes through
 * BaseApiService. Both clients are built from the same HttpClient passed to the constructor, and
 * the class holds no other state, so the methods can be called in any order. Return types are
 * inferred from the forwarded calls, so changing a SharedApiCustomer signature changes this
 * class's public API too.
 */
package com.fenriria.tripturbo.shared.repo

import com.fenriria.tripturbo.shared.dto.CreateDomesticFlightBooking
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.FlightReserveRequest
import com.fenriria.tripturbo.shared.dto.IosAuthDTO
import com.fenriria.tripturbo.shared.dto.IssueTicketRequest
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.dto.customer.ContactDetailForActivity
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingRequest
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.Participants
import com.fenriria.tripturbo.shared.dto.customer.ProviderPricingOptionRequest
import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.HotelTicketCancellationDTO
import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.TicketCancellationConfirmDTO
import com.fenriria.tripturbo.shared.dto.hotel.TrackingDetailDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.network.BaseApiService
import com.fenriria.tripturbo.shared.network.SharedApiCustomer

import io.ktor.client.HttpClient

/**
 * The class is open, but its functions are final by default in Kotlin, so a subclass can add
 * methods but cannot override these wrappers.
 */
open class SharedCustomerRepo(httpClient: HttpClient) {

    /**
     * Within this class, this client is used only by sendGoogleLoginRequest.
     */
    val api = BaseApiService(httpClient)
    /**
     * This is the target of every other method here; it wraps the same HttpClient instance as api.
     */
    val sharedApiCustomer = SharedApiCustomer(httpClient)

    /**
     * The paginated wrappers in this class default pageSize to 10, so callers that pass only page
     * get ten items per request.
     */
    suspend fun sendPaginatedTrackedActivitiesListRequest(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendPaginatedTrackedActivitiesListRequest(page, pageSize)

    suspend fun sendPaginatedPopularDestinationListRequest(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendPaginatedPopularDestinationListRequest(page, pageSize)

    /**
     * cityName comes after the defaulted pageSize, so a caller that relies on the default must
     * pass cityName by name, for example (page = 1, cityName = x).
     */
    suspend fun sendPaginatedRequestForActivitiesByCities(
        page: Int, pageSize: Int = 10, cityName: String
    ) = sharedApiCustomer.sendPaginatedRequestForActivitiesByCities(page, pageSize, cityName)

    suspend fun sendRecentActivitiesSearchRequest() =
        sharedApiCustomer.sendRecentActivitiesSearchRequest()

    suspend fun sendServiceAndProviderDetailRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendServiceAndProviderDetailRequest(serviceAndProviderId)

    suspend fun sendServicePriceListRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendServicePriceListRequest(serviceAndProviderId)

    /**
     * bookedFor and bookedUntil are passed through as strings with no parsing or validation here.
     */
    suspend fun sendServiceCommissionPriceListRequest(
        serviceAndProviderId: Int, bookedFor: String, bookedUntil: String
    ) = sharedApiCustomer.sendServiceCommissionPriceListRequest(
        serviceAndProviderId, bookedFor, bookedUntil
    )

    suspend fun sendProviderServiceTypeListRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendProviderServiceTypeListRequest(serviceAndProviderId)

    /**
     * The request object is forwarded as is, with no defaults or checks added at this layer.
     */
    suspend fun sendProviderPricingOptionRequest(request: ProviderPricingOptionRequest) =
        sharedApiCustomer.sendProviderPricingOptionRequest(request)

    suspend fun sendCheckBookingAvailabilityListRequest(
        request: CheckBookingAvailabilityRequest
    ) = sharedApiCustomer.sendCheckBookingAvailabilityListRequest(request)

    suspend fun sendCreateBookingRequest(
        request: CreateActivityBookingRequest
    ) = sharedApiCustomer.sendCreateBookingRequest(request)

    suspend fun sendParticipantsData(
        participants: Participants
    ) = sharedApiCustomer.sendParticipantsData(participants)

    suspend fun sendCreateContactDetailBookingRequest(
        request: ContactDetailForActivity
    ) = sharedApiCustomer.sendCreateContactDetailBookingRequest(request)

    suspend fun getCoinDetail() = sharedApiCustomer.getCoinDetail()

    suspend fun getCoinFaqs () = sharedApiCustomer.getCoinFaqs()

    /**
     * Unlike most methods here, this one is keyed by a booking id rather than a
     * service-and-provider id.
     */
    suspend fun sendTicketListRequest(bookingId: Int) = sharedApiCustomer.sendTicketListRequest(
        bookingId
    )


    suspend fun sendServiceQuestionAnswersRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendServiceQuestionAnswersRequest(serviceAndProviderId)

    suspend fun sendBookingPolicyForServiceAndProviderRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendBookingPolicyForServiceAndProviderRequest(serviceAndProviderId)

    suspend fun sendCancellationPolicyForServiceAndProviderRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendCancellationPolicyForServiceAndProviderRequest(
        serviceAndProviderId
    )

    suspend fun sendActivityInventoryListRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendActivityInventoryListRequest(serviceAndProviderId)

    suspend fun sendActivityReviewListRequest(
        serviceAndProviderId: Int
    ) = sharedApiCustomer.sendActivityReviewListRequest(serviceAndProviderId)

    suspend fun sendActivityReviewSubmitRequest(
        serviceAndProviderId: Int, rate: Int, review: String
    ) = sharedApiCustomer.sendActivityReviewSubmitRequest(serviceAndProviderId, rate, review)


    /**
     * A null is_delivered is forwarded as null, so whether the list is filtered is decided
     * entirely by the API layer.
     */
    suspend fun sendPaginatedActivityTicketListRequest(page: Int, pageSize: Int = 10,is_delivered:Boolean?=null) =
        sharedApiCustomer.sendPaginatedActivityTicketListRequest(page, pageSize, is_delivered)


    suspend fun sendPaginatedActivityBookingListRequest(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendPaginatedActivityBookingListRequest(page, pageSize)

    suspend fun sendDomesticFlightSectorCodeSearchRequest() =
        sharedApiCustomer.sendDomesticFlightSectorCodeSearchRequest()

    suspend fun sendDomesticFlightRecentFlightSearchRequest() =
        sharedApiCustomer.sendDomesticFlightRecentFlightSearchRequest()

    suspend fun sendDomesticFlightSearchRequest(request: DomesticFlightSearchRequest) =
        sharedApiCustomer.sendDomesticFlightSearchRequest(request)

    suspend fun sendDomesticFlightReserveRequest(request: FlightReserveRequest) =
        sharedApiCustomer.sendDomesticFlightReserveRequest(request)


    suspend fun sendCreateDomesticFlightBookingRequest(
        request: CreateDomesticFlightBooking
    ) = sharedApiCustomer.sendCreateDomesticFlightBookingRequest(request)


    suspend fun sendDomesticFlightIssueTicketRequest(request: IssueTicketRequest) =
        sharedApiCustomer.sendDomesticFlightIssueTicketRequest(request)

    /**
     * This takes a typed EsewaPaymentResponse, while the variant below takes a raw String and
     * forwards it untouched.
     */
    suspend fun sendEsewaCallbackRequest(request: EsewaPaymentResponse) =
        sharedApiCustomer.sendEsewaCallbackRequest(request)

    suspend fun sendEsewaCallbackRequestNew(request: String) =
        sharedApiCustomer.sendEsewaCallbackRequestNew(request)

    suspend fun sendDataHblPaymentCallBack(request: String) =
        sharedApiCustomer.sendDataHblPaymentCallBack(request)

    /**
     * The platform is fixed to "android" here, and sendDataOnHblPaymentUrlForIos makes the same
     * call with "ios". Currency is passed positionally after the named platform argument.
     */
    suspend fun sendDataOnHblPaymentUrl(txnId: String,currency: String) =
        sharedApiCustomer.sendDataOnHblPaymentUrl(txnId, platform = "android",currency)

    // Logs the android payment response before requesting it for the given platform
    suspend fun sendDataOnNabilPayment(txnId: String,currency: String,type : String = "android") : AppResult<DefaultResponse<NabilPaymentResponse>?> {
        // This log line makes its own request with platform "android", whatever type is, and logs
        // only the data field of that response. Each call to this method therefore sends two Nabil
        // payment requests.
        AppLogger.log("REQUEST BODY = ${sharedApiCustomer.sendDataOnNabilPayment(txnId, platform = "android",currency).response?.data}")
        // The returned result comes from this second request, which uses type. With the default
        // "android", both requests carry the same arguments.
        return sharedApiCustomer.sendDataOnNabilPayment(txnId, platform = type ,currency)
    }

    /**
     * The wrapper is named sendDataNabilPaymentCallBack but forwards to sendNabilPaymentCallBack,
     * passing the raw string together with the parsed NabilResponse.
     */
    suspend fun sendDataNabilPaymentCallBack(request: String,data: NabilResponse) =
        sharedApiCustomer.sendNabilPaymentCallBack(request,data)

    suspend fun sendDataOnHblPaymentUrlForIos(txnId: String,currency: String) =
        sharedApiCustomer.sendDataOnHblPaymentUrl(txnId, platform = "ios",currency)

    /**
     * This is the same call that sendDataOnNabilPayment returns, with platform fixed to "ios", but
     * it makes no extra logging request.
     */
    suspend fun sendDataOnNabilPaymentUrlForIos(txnId: String,currency: String) =
        sharedApiCustomer.sendDataOnNabilPayment(txnId, platform = "ios",currency)

    /**
     * This forwards exactly as sendDataNabilPaymentCallBack does. No platform value is passed, so
     * the iOS and Android callbacks reach the API identically.
     */
    suspend fun sendDataOnNabilPaymentCallBackForIos(request: String,data: NabilResponse) =
        sharedApiCustomer.sendNabilPaymentCallBack(request,data)


    /**
     * The amount is a Long and is forwarded unchanged together with the product identity.
     */
    suspend fun sendMelderelCallbackRequest(
        request: String, productIdentity: String, amount: Long,
    ) = sharedApiCustomer.sendMelderelCallbackRequest(request, productIdentity, amount)


    suspend fun sendDomesticFlightHistoryRequest(request: String = "") =
        sharedApiCustomer.sendDomesticFlightHistoryRequest(request)

    suspend fun sendDomesticFlightCancelRequest(request: CancelFlightTicket) =
        sharedApiCustomer.sendDomesticFlightCancelRequest(request)

    suspend fun sendTransactionHistoryRequest(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendTransactionHistoryRequest(page, pageSize)

    suspend fun sendOfferRequest() = sharedApiCustomer.sendOfferRequest()

    suspend fun sendOfferDetailRequest(offer: Int) = sharedApiCustomer.sendOfferDetailRequest(
        offer
    )

    suspend fun sendOfferNewRequest() = sharedApiCustomer.sendOfferNewRequest()

    suspend fun getCoinHistory(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.getCoinHistory(page, pageSize)

    /**
     * All three profile fields are required and are forwarded positionally. A caller wanting to
     * change one field must still supply the other two.
     */
    suspend fun sendUpdateProfileRequest(firstName : String, lastName : String, mobile : String) =
        sharedApiCustomer.sendUpdateProfileRequest(firstName, lastName, mobile)


    /**
     * The password is forwarded as given, with no trimming or checks here.
     */
    suspend fun sendUserDeleteRequest(
        password: String
    ) = sharedApiCustomer.sendUserDeleteRequest(password)

    suspend fun sendPaginatedNotificationListRequest(page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendPaginatedNotificationListRequest(page, pageSize)

    suspend fun sendBumperOfferRequest() = sharedApiCustomer.sendBumperOfferRequest()


    suspend fun sendNotificationMarkAllAsReadRequest() =
        sharedApiCustomer.sendNotificationMarkAllAsReadRequest()

    /**
     * These two calls back the billing address list: one reads the list, the next sends a new
     * BillingAddress to be created.
     */
    suspend fun sendBillingAddressList() = sharedApiCustomer.sendBillingAddressList()
    suspend fun sendCreateBillingAddressList(billingAddress: BillingAddress) =
        sharedApiCustomer.sendCreateBillingAddressList(billingAddress)

    /**
     * This is the only call routed through BaseApiService rather than SharedApiCustomer.
     */
    suspend fun sendGoogleLoginRequest(request: GoogleLoginRequest
    ) = api.sendGoogleLoginRequest(request)

    //**********************Hotel booking management*******************
    suspend fun getCitiesListForHotel(cityName: String) = sharedApiCustomer.getCitiesListForHotel(cityName)

    /**
     * The search DTO comes first, and page and pageSize follow with the same default of 10. The
     * target method is named sendPaginatedListForHotel.
     */
    suspend fun sendPaginatedListRequestForHotel(hotelDTO: SearchHotelDTO, page: Int, pageSize: Int = 10) =
        sharedApiCustomer.sendPaginatedListForHotel(hotelDTO,page, pageSize)


    suspend fun sendDataForHotelDetails(hotelDetailsDTO: HotelDetailsDTO) =
        sharedApiCustomer.sendDataForHotelDetails(hotelDetailsDTO)

    suspend fun sendCreatingBookingTrackRequest(searchDetailTrackDTO: SearchDetailTrackDTO) =
        sharedApiCustomer.sendCreatingBookingTrackRequest(searchDetailTrackDTO)

    suspend fun sendPreCheckBookingRequest(preCheckDetailsDTO: PreCheckDetailsDTO) =
        sharedApiCustomer.sendPreCheckBookingRequest(preCheckDetailsDTO)

    /**
     * The single TrackingDetailDTO argument is forwarded unchanged to getHotelTrackingDetail.
     */
    suspend fun getHotelTrackingDetail(guid: TrackingDetailDTO) =
        sharedApiCustomer.getHotelTrackingDetail(guid)

    suspend fun createHotelBookingRequest(createHotelBookingDTO: CreateHotelBookingDTO) =
        sharedApiCustomer.createHotelBookingRequest(createHotelBookingDTO)

    suspend fun getHotelTicketHistoryList() = sharedApiCustomer.getHotelTicketHistoryList()

    suspend fun sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO: HotelTicketCancellationDTO) =
        sharedApiCustomer.sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO)

    /**
     * Both this method and sendRequestForHotelTicketCancellation forward to separate API calls,
     * each with its own DTO type.
     */
    suspend fun confirmHotelTicketCancellation(ticketCancellationConfirmDTO: TicketCancellationConfirmDTO) =
        sharedApiCustomer.confirmHotelTicketCancellation(ticketCancellationConfirmDTO)

    suspend fun iosAuthAddName(iosAuthDTO : IosAuthDTO) =
        sharedApiCustomer.iosAuthAddName(iosAuthDTO )

    suspend fun getServiceGroupList() =
        sharedApiCustomer.getServiceGroupList()

    /**
     * The wrapper is getGroupCategoryList but the target is getGroupCategoriesList, so a search
     * for one name will not find the other.
     */
    suspend fun getGroupCategoryList(serviceGroup: Int) =
        sharedApiCustomer.getGroupCategoriesList(serviceGroup)

    /**
     * category_id follows the defaulted pageSize, so as with the city-based activity list, callers
     * using the default must pass it by name.
     */
    suspend fun sendPaginatedRequestForCategoryActivity(page: Int, pageSize: Int = 10, category_id: Int) =
        sharedApiCustomer.sendPaginatedRequestForCategoryActivity(page, pageSize, category_id)

    suspend fun getBusSewaRouteList() =
        sharedApiCustomer.getBusSewaRouteList()

    /**
     * The SearchBusDTO is forwarded unchanged, and the bus route list above takes no arguments.
     */
    suspend fun searchBus(searchBusDTO: SearchBusDTO) =
        sharedApiCustomer.searchBus(searchBusDTO)



}
