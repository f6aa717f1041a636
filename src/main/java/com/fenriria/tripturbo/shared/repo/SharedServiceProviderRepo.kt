/*
 * Exposes the service-provider side of the backend as a set of suspend functions. Each one
 * forwards its arguments unchanged to a SharedApiServiceProvider and returns that call's AppResult
 * without inspecting or transforming it. Both network helpers are built once per repo instance
 * from the single HttpClient passed in, so they share its configuration and lifetime. The repo
 * keeps no state between calls and imposes no call order, so any sequencing is left to callers and
 * the server.
 */
package com.fenriria.tripturbo.shared.repo

import com.fenriria.tripturbo.shared.dto.ScanActivityResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.AddUserBankAndWalletInfoRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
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
import com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.response.EnrollmentStatusResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.AddUpdateGeneralQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.GeneralQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.GeneralScheduleResponse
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
import com.fenriria.tripturbo.shared.network.BaseApiService
import com.fenriria.tripturbo.shared.network.SharedApiServiceProvider

import io.ktor.client.HttpClient

/**
 * The class is open but its functions are not, so a subclass can add members and reuse api and
 * sharedApiServiceProvider but cannot override any of the forwarding methods below.
 */
open class SharedServiceProviderRepo(httpClient: HttpClient) {

    /**
     * Wraps the same HttpClient as sharedApiServiceProvider. No method in this class routes
     * through it, but it is public, so callers and subclasses can reach it directly.
     */
    val api = BaseApiService(httpClient)
    /**
     * Every method in this class calls this helper. It is created eagerly at construction, so
     * building the repo allocates both helpers even if only one method is ever used.
     */
    val sharedApiServiceProvider = SharedApiServiceProvider(httpClient)


    /**
     * Like every method here, it adds no try/catch, so an exception thrown by the provider rather
     * than wrapped in AppResult reaches the caller unchanged. userId is an Int here, while most
     * other identifiers in this class are Long.
     */
    suspend fun sendAddUserBankAndWalletInfoRequest(
        userId: Int, request: AddUserBankAndWalletInfoRequest
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendAddUserBankAndWalletInfoRequest(userId, request)
    }

    suspend fun addUpdateGeneralQuestion(
        request: AddUpdateGeneralQuestion
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.addUpdateGeneralQuestion(request)
    }

    suspend fun addUpdateCancellationPolicy(
        serviceAndProviderId: Long, request: AddUpdateCancellationPolicy
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.addUpdateCancellationPolicy(serviceAndProviderId, request)
    }

    /**
     * The Long named request is passed as the second argument of sendAddServiceRequest, so it must
     * be whatever identifier that call expects for the service type, not a request object.
     * companyId is an Int here.
     */
    suspend fun sendAddBusinessServiceType(companyId: Int, request: Long): AppResult<DefaultResponse<BusinessServiceAddResponse>> {
        return sharedApiServiceProvider.sendAddServiceRequest(companyId, request)
    }

    suspend fun sendAddPricingDetailRequest(request: AddPricingDetailRequest): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendAddPricingDetailRequest(request)
    }

    /**
     * getGeneralSchedule returns the GeneralScheduleResponse shape, while
     * sendRequestToGetServiceProviderSchedule below returns ServiceProviderSchedule for the same
     * kind of id, so pick the one whose response type the caller needs.
     */
    suspend fun getGeneralSchedule(serviceAndProviderId: Long): AppResult<DefaultResponse<GeneralScheduleResponse>> {
        return sharedApiServiceProvider.getGeneralSchedule(serviceAndProviderId)
    }

    suspend fun sendAddScheduleRequest(
        serviceProviderId: Long, request: ScheduleRequest
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendAddScheduleRequest(serviceProviderId, request)
    }

    suspend fun sendAddBookingPolicy(
        serviceAndProviderId: Long, request: BookingPolicyRequest
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendAddBookingPolicy(serviceAndProviderId, request)
    }

    /**
     * Forwards to defaultBookingPolicy, whose name drops the get prefix. The cancellation variant
     * below maps the same way to defaultCancellationPolicy.
     */
    suspend fun getDefaultBookingPolicy(serviceAndProviderId: Long): AppResult<DefaultResponse<BookingPolicyResponse>> {
        return sharedApiServiceProvider.defaultBookingPolicy(serviceAndProviderId)
    }

    suspend fun getDefaultCancellationPolicy(serviceAndProviderId: Long): AppResult<DefaultResponse<CancellationPolicyResponse>> {
        return sharedApiServiceProvider.defaultCancellationPolicy(serviceAndProviderId)
    }

    suspend fun sendRequestToGetServiceProviderSchedule(serviceAndProviderId: Long): AppResult<DefaultResponse<ServiceProviderSchedule>> {
        return sharedApiServiceProvider.sendRequestToGetServiceProviderSchedule(serviceAndProviderId)
    }

    /**
     * Takes a serviceProviderId, not the serviceAndProviderId used by most other getters, and
     * forwards it to getGeneralQuestionList.
     */
    suspend fun getGeneralQuestion(serviceProviderId: Long): AppResult<DefaultResponse<ArrayList<GeneralQuestion>>> {
        return sharedApiServiceProvider.getGeneralQuestionList(serviceProviderId)
    }

    /**
     * The result holds InventoryListRequest objects exactly as the provider returns them. No
     * conversion to InventoryResponse happens here.
     */
    suspend fun getInventoryList(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<InventoryListRequest>>> {
        return sharedApiServiceProvider.getInventoryList(serviceAndProviderId)
    }


    suspend fun getServiceTypeList(serviceId: Long): AppResult<DefaultResponse<List<ServiceTypeList>>> {
        return sharedApiServiceProvider.getServiceTypeList(serviceId)
    }

    /**
     * Argument order differs from most methods here: the page name String comes first and the id
     * second, matching the provider signature.
     */
    suspend fun sendChangeEnrollmentPage(
        nextPage: String, serviceAndProviderId: Long
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendChangeEnrollmentPage(nextPage, serviceAndProviderId)
    }

    suspend fun getBusinessDetailList(serviceAndProviderId: Long): AppResult<DefaultResponse<List<InventoryResponse>>> {
        return sharedApiServiceProvider.getBusinessDetailList(serviceAndProviderId)

    }

    suspend fun getServiceProviderPricing(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<PricingResponse>>> {
        return sharedApiServiceProvider.getServiceProviderPricing(serviceAndProviderId)
    }

    suspend fun getServiceQuestion(serviceAndProviderId: Long): AppResult<DefaultResponse<ArrayList<QuestionService>>> {
        return sharedApiServiceProvider.getServiceQuestionList(serviceAndProviderId)

    }

    suspend fun getServiceProviderInfo(): AppResult<DefaultResponse<ServiceProvider>> {
        return sharedApiServiceProvider.sendGetServiceProviderInfo()
    }

    /**
     * page is passed through as given, so whether numbering starts at zero or one is decided by
     * the provider. With the default size, sendPaginatedBusinessTypeListRequest(2) forwards (2,
     * 10).
     */
    suspend fun sendPaginatedBusinessTypeListRequest(
        page: Int, pageSize: Int = 10
    ): AppResult<DefaultResponse<PagingBusinessService>> {
        return sharedApiServiceProvider.sendPaginatedBusinessServiceListRequest(page, pageSize)
    }

    /**
     * Despite the name, it fetches a single PagingBusinessService.Result by id rather than a page.
     */
    suspend fun sendPaginatedBusinessTypeRequest(
        id: Long
    ): AppResult<DefaultResponse<PagingBusinessService.Result>> {
        return sharedApiServiceProvider.sendPaginatedBusinessTypeRequest(id)
    }

    /**
     * The default pageSize here is 1, unlike the 10 used by the other paged requests. So
     * sendPaginatedBookingListRequest(3) forwards (3, 1) and asks for one booking per page unless
     * a size is given.
     */
    suspend fun sendPaginatedBookingListRequest(
        page: Int, pageSize: Int = 1
    ): AppResult<DefaultResponse<PagingBookingList>> {
        return sharedApiServiceProvider.sendPaginatedBookingListRequest(page, pageSize)
    }

    suspend fun sendTodaysBookingList(
    ): AppResult<DefaultResponse<TodaysBooking>> {
        return sharedApiServiceProvider.sendTodaysBookingList()
    }

    suspend fun sendTicketListByBookingId(id: Long): AppResult<DefaultResponse<List<TicketListByBooking>>> {
        return sharedApiServiceProvider.sendTicketListByBookingId(id)
    }

    /**
     * Forwards to getServicePorivderPaymentInfo with an Int user id.
     */
    suspend fun getServiceProviderPaymentInfo(userId: Int): AppResult<DefaultResponse<PaymentInfoResponse>> {
        return sharedApiServiceProvider.getServicePorivderPaymentInfo(userId)
    }

    suspend fun getEnrollmentStatus(): AppResult<DefaultResponse<EnrollmentStatusResponse>> {
        return sharedApiServiceProvider.getEnrollmentStatus()
    }

    /**
     * companyId is a Long here but an Int in sendAddBusinessServiceType, so the same value may
     * need converting between the two calls.
     */
    suspend fun sendGetContactPerson(companyId: Long): AppResult<DefaultResponse<ContactPersonResponse>> {
        return sharedApiServiceProvider.sendGetContactPerson(companyId)
    }

    /**
     * Uses the same paging default as the business list: sendTransactionListRequest(1) forwards
     * (1, 10).
     */
    suspend fun sendTransactionListRequest(page: Int, pageSize: Int = 10): AppResult<DefaultResponse<SpTransactionHistory>> {
        return sharedApiServiceProvider.sendTransactionListRequest(page, pageSize)
    }

    suspend fun getServiceAndProviderType(): AppResult<DefaultResponse<ArrayList<ServiceProviderServiceTypeResponse>>> {
        return sharedApiServiceProvider.getServiceAndProviderType()
    }


    suspend fun sendCompleteEnrollment(
        serviceAndProviderId: Long
    ): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.sendCompleteEnrollment(serviceAndProviderId)
    }

    /**
     * Both ids are Long and forwarded by position, so swapping serviceProviderId and serviceId
     * still compiles but sends the wrong values.
     */
    suspend fun getServiceAndProviderInfo(
        serviceProviderId: Long,
        serviceId: Long
    ): AppResult<DefaultResponse<ServiceAndProvider>> {
        return sharedApiServiceProvider.sendGetServiceAndProviderInfo(serviceProviderId, serviceId)
    }

    suspend fun sendAddUpdateServiceQuestion(request: AddUpdateServiceQuestion): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.addUpdateServiceQuestion(request)
    }

    suspend fun getServicePhotos(serviceAndProviderId: Long): AppResult<DefaultResponse<List<ServicePhotos>>> {
        return sharedApiServiceProvider.getServicePhotos(serviceAndProviderId)
    }

    /**
     * Photo ids are Int, while the photo list itself is fetched by a Long serviceAndProviderId.
     */
    suspend fun deleteServicePhoto(id: Int): AppResult<DefaultResponse<String>> {
        return sharedApiServiceProvider.deleteServicePhoto(id)
    }

    /**
     * guid is forwarded as-is, with no format check in this class.
     */
    suspend fun sendRequestToScanActivityTicket(guid: String): AppResult<DefaultResponse<ScanActivityResponse>> {
        return sharedApiServiceProvider.sendRequestToScanActivityTicket(guid)
    }

}
