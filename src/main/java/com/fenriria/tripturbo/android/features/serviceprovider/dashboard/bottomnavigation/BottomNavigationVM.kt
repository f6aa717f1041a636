/*
 * Drives a service-provider dashboard: it checks how far enrollment has got, loads the user and
 * provider details, builds paged transaction and booking flows, fetches today's bookings, verifies
 * scanned tickets and lists a booking's tickets. The UI calls methods on composeViewModel, and
 * each one launches a coroutine in viewModelScope that runs one private helper. Each helper calls
 * a repository, writes the outcome into the shared state and calls setState, while failed results
 * go through responseToState into isError. On a fully enrolled account, CheckCompany chains
 * session load, enrollment check, user details and then service provider info, in that order.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SendPaginatedRequestForBookingListSource
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SpTransactionHistoryPagingItem
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

/**
 * application is used for logout, session lookup, network checks and the paging sources;
 * repository supplies the session and user details; serviceProviderRepo backs every provider call.
 */
class BottomNavigationVM(
    val application : MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<BottomNavigationState>() {

    override fun initState(): BottomNavigationState {
        return BottomNavigationState()
    }

    override fun logState(state: BottomNavigationState) {
    }

    /**
     * Maps failed results to an error screen state; SUCCESS and any other status fall into the
     * empty else branch and change nothing.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when(it.status){
            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state.isError.value = ScreenState.ERROR(true , it.error)
                setState(state)
            }

            AppResult.Status.TOKEN_EXPIRED -> {
                // The logout runs first and the error state is still set afterwards, so an expired
                // token both logs out and shows an error.
                LogoutUtils.logout(application)
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true , it.error)
                setState(state)
            }

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true , it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true , it.error)
                setState(state)
            }

            else -> {
            }
        }
    }

    /**
     * An inner class so the handlers can reach the outer view model's state and viewModelScope
     * while callers only see IBottomNavigationVM.
     */
    private inner class BottomNavigationScreenEventImpl() : IBottomNavigationVM {

        /**
         * Only raises the logout dialog flag; the logout itself does not happen here, and context
         * is not read.
         */
        override fun EventLogoutClick(context: Context) {
            viewModelScope.launch {
                state.isLogout.value = ScreenState.LOGOUTDIALOG(true)
            }
        }

        /**
         * Both steps run one after the other in a single coroutine, so state.session is filled
         * before the enrollment check starts.
         */
        override fun CheckCompany() {
            viewModelScope.launch {
                setSessioninState()
                checkEnrollmentStatus()
            }
        }

        override fun fetchTransactionHistory() {
            viewModelScope.launch {
                sendTransactionListRequest()
            }
        }

        override fun GetBookingList(){
            viewModelScope.launch {
                getPaginatedBookingListRequest()
            }
        }

        override fun GetUpcommingBookingList(){
            viewModelScope.launch {
                sendTodaysBookingList()
            }
        }

        override fun eventVerifyScanQRCodeOnServer(guid : String){
            viewModelScope.launch {
                sendRequestToScanActivityTicket(guid)
            }
        }

        /**
         * selectedBookingId is set before the request, so it keeps the new id even when the
         * request fails.
         */
        override fun GetTicketListByBookingList(id : Long){
            viewModelScope.launch {
                state.selectedBookingId.value = id
                // The booking's tickets open in TicketListDialog.
                val result = serviceProviderRepo.sendTicketListByBookingId(id)
                // On failure the dialog flag is left unchanged and the error goes through
                // responseToState.
                if (result.status == AppResult.Status.SUCCESS) {
                    state.ticketListByBooking.value = result.response?.data
                    state.isTicketListDialogOpen.value = BottomNavigationScreenState.ShowTicketListDialog(true)
                } else responseToState(result)
            }
        }
    }

    /**
     * Verifies a scanned ticket GUID; loading is switched on at the start and switched off on
     * every path out, including thrown exceptions.
     */
    private suspend fun sendRequestToScanActivityTicket(guid :String){
        try {
            state.isLoading.value = ScreenState.LOADING(true)
            // Clears any earlier scan response before the new request.
            state.scanActivityResponse.value = null
            val result = serviceProviderRepo.sendRequestToScanActivityTicket(guid)
            // Logs the whole result serialized as JSON.
            AppLogger.log("gson data ${Gson().toJson(result)}")
            when(result.status){
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    state.showTicketScanData.value = BottomNavigationScreenState.TicketScanData(true, result.response?.data)
                    setState(state)
                }

                else -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                    // Loading is switched off before the error is mapped, so the error screen does
                    // not sit over a spinner.
                    responseToState(result)
                }
            }
        }catch (e: Exception){
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }



    /**
     * A success with no data counts as an incomplete enrollment and raises the enrollment error
     * instead; isLoading is not touched on that path.
     */
    private suspend fun loadServiceProvider(){
        val result = serviceProviderRepo.getServiceProviderInfo()
        when(result.status){
            AppResult.Status.SUCCESS -> {
                if(result.response?.data != null) {
                    state.serviceProviderInfo.value = result.response?.data
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                } else {
                    state.isEnrollmentComplete.value = false
                    AppLogger.log("we have no service provider ")
                    state.isEnrollmentError.value = ScreenState.ERRORENROLLMENT(true)
                    setState(state)
                }
            }

            else -> {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                responseToState(result)
            }
        }
    }

    private suspend fun sendTodaysBookingList(){
        val result = serviceProviderRepo.sendTodaysBookingList()
        when(result.status){
            AppResult.Status.SUCCESS -> {
                state.todaysBooking.value = result.response?.data
                // The flag is set to true when the list is null or empty but is not reset to false
                // here, so a true value from an earlier call remains.
                if(result.response?.data?.upcomingBooking == null || result.response?.data?.upcomingBooking?.isEmpty() == true) {
                    state.todaynoBookingDataFound.value = true
                }
                setState(state)
            }

            else -> {
                responseToState(result)
            }
        }
    }

    /**
     * Checks the steps in a fixed order and stops at the first one missing; for example hasCompany
     * true and hasPayment false leads to the "Payment" page. A null flag is not equal to false, so
     * it passes that check.
     */
    private suspend fun checkEnrollmentStatus(){
        val result = serviceProviderRepo.getEnrollmentStatus()
        when(result.status){
            AppResult.Status.SUCCESS -> {
                if(result.response?.data?.hasCompany == false) {
                    setEnrollmentState(false, "Company", true)
                    return
                }

                if(result.response?.data?.hasPayment == false) {
                    setEnrollmentState(false, "Payment", true)
                    return
                }

                if(result.response?.data?.hasQuestion == false) {
                    setEnrollmentState(false, "General Question", true)
                    return
                }

                // A missing or empty status list means no business type has been chosen yet.
                if(result.response?.data?.status == null || result.response?.data?.status?.isEmpty() == true){
                    setEnrollmentState(false, "Business Type", true)
                    return
                }

                // Only the first status entry is read; its currentPage string becomes the page
                // name, and it sets page progress only if it matches one of the cases in
                // setEnrollmentState.
                if(!result.response?.data?.status?.get(0)?.enrollmentCompleted!!) {
                    state.serviceName.value = result.response?.data?.status?.get(0)?.service!!
                    state.businessServiceId.value = result.response?.data?.status?.get(0)?.businessServiceId!!
                    state.serviceAndProviderId.value = result.response?.data?.status?.get(0)?.id!!
                    setEnrollmentState(false, result.response?.data?.status?.get(0)?.currentPage!!, true)
                    setState(state)
                    return
                }
                // The empty page name matches no case, so currentPageNo and the progress flags
                // keep their earlier values.
                setEnrollmentState(true, "", false)
                result.response?.data?.notificationCount?.let {
                    state.count.value = it
                }
                // The user id comes from the repository's session, not from state.session.
                loadUserDetails(repository.getSession()!!.user!!.userDetail!!.id!!.toLong())
            }

            else -> {
                responseToState(result)
            }
        }
    }

    /**
     * Each page case marks every earlier step as done and sets the page number; for example
     * "Pricing Detail" sets company, bank, general question, services and inventory to true and
     * currentPageNo to 6. A name with no case leaves those fields as they were.
     */
    private fun setEnrollmentState(isEnrollmentComplete : Boolean, pageName : String, dialogOpen : Boolean){
        state.isEnrollmentComplete.value = isEnrollmentComplete
        state.pageName.value = pageName
        state.isLoading.value = ScreenState.LOADING(false)
        // setState runs here before the page fields change; setEnrollmentPagesList calls it again
        // once the list is rebuilt.
        setState(state)
        when(pageName) {
            "Company" -> {
                state.currentPageNo.value = 1
            }

            "Payment" -> {
                state.hasCompany.value = true
                state.currentPageNo.value = 2
            }

            "General Question" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.currentPageNo.value = 3
            }

            "Business Type" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.currentPageNo.value = 4
            }

            "Inventory Type" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.hasServices.value = true
                state.currentPageNo.value = 5
            }

            "Pricing Detail" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.hasServices.value = true
                state.hasInventory.value = true
                state.currentPageNo.value = 6
            }

            "Booking Policy" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.hasServices.value = true
                state.hasInventory.value = true
                state.hasPricingDetail.value = true
                state.currentPageNo.value = 7
            }

            "Cancellation Policy" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.hasServices.value = true
                state.hasInventory.value = true
                state.hasPricingDetail.value = true
                state.hasBookingPolicy.value = true
                state.currentPageNo.value = 8
            }

            "Service Question" -> {
                state.hasCompany.value = true
                state.hasBank.value = true
                state.hasGeneralQuestion.value = true
                state.hasServices.value = true
                state.hasInventory.value = true
                state.hasPricingDetail.value = true
                state.hasBookingPolicy.value = true
                state.hasCancellationPolicy.value = true
                state.currentPageNo.value = 9
            }
        }
        // The list is rebuilt last so that it reads the flags and page number set just above.
        setEnrollmentPagesList()
    }

    /**
     * Builds the nine fixed pages in order; each page's done flag comes from its progress field
     * and its current flag from currentPageNo; for example with currentPageNo 3 only the third
     * page is current.
     */
    private fun setEnrollmentPagesList(){
        val list = ArrayList<EnrollmentPage>()
        val registrationCompanyPage = EnrollmentPage(1, "Registration Company:", "Requires Company details with documents", state.hasCompany.value, state.currentPageNo.value == 1)
        val paymentPage = EnrollmentPage(2, "Payment Details: ", "Requires Bank and Wallet details", state.hasBank.value, state.currentPageNo.value == 2)
        val generalQuestionPage = EnrollmentPage(3, "Company based Questions: ", "Need to fill answers related to your company", state.hasGeneralQuestion.value, state.currentPageNo.value == 3)
        val servicesPage = EnrollmentPage(4, "Add Services & Schedule with photos: ", "Need to select your business service and add schedule according to your selected service then photos", state.hasServices.value, state.currentPageNo.value == 4)
        val inventoryPage = EnrollmentPage(5, "Add  Inventory with photo: ", "Need to  add inventory according to your selected service then photo", state.hasInventory.value, state.currentPageNo.value == 5)
        val pricingPage = EnrollmentPage(6, "Add Pricing detail: ", "Need to load your pricing details according to your inventory", state.hasPricingDetail.value, state.currentPageNo.value == 6)
        val bookingPolicyPage = EnrollmentPage(7, "Add Booking Policy: ", "Requires you to provide your service booking policy", state.hasBookingPolicy.value, state.currentPageNo.value == 7)
        val cancellationPolicyPage = EnrollmentPage(8, "Add Cancellation Policy: ", "Requires you to provide your service cancellation policy", state.hasCancellationPolicy.value, state.currentPageNo.value == 8)
        val servicePage = EnrollmentPage(9, "Service based Questions: ", "Need to fill answers related to your service", state.hasServiceQuestion.value, state.currentPageNo.value == 9)

        list.addAll(listOf(
            registrationCompanyPage,
            paymentPage ,
            generalQuestionPage,
            servicesPage,
            inventoryPage,
            pricingPage,
            bookingPolicyPage,
            cancellationPolicyPage,
            servicePage
            ))
        state.enrollmentPages.value = list
        setState(state)
    }

    private suspend fun setSessioninState(){
        val manager = SessionManager.createManager(application)
        // If no manager can be created, the session stored in state is null.
        val session = manager?.findOne()
        state.session.value = session
        setState(state)
    }

    private suspend fun sendTransactionListRequest(){
        // Without a connection it reports no internet and leaves the previous pager in place.
        if(!NetworkUtils.hasInternetConnection(application)) return responseToState(AppResult.noInternetAvailable())
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        // The factory lambda builds a new paging source each time the pager needs one; each source
        // gets the noDataFound holder. Pages hold 10 items.
        state.transactionList.value = Pager(PagingConfig(pageSize =10)){
            SpTransactionHistoryPagingItem(serviceProviderRepo, application, state.noDataFound)
        }.flow
        setState(state)
    }

    /**
     * Works like the transaction list but without suspending, and with pages of 20 items and the
     * noBookingDataFound holder.
     */
    private fun getPaginatedBookingListRequest(){
        if(!NetworkUtils.hasInternetConnection(application)) return responseToState(AppResult.noInternetAvailable())
        state.bookingList.value = Pager(PagingConfig(pageSize =20)){
            SendPaginatedRequestForBookingListSource(serviceProviderRepo, application, state.noBookingDataFound)
        }.flow
        setState(state)
    }

    /**
     * On success it goes on to loadServiceProvider, which ends the loading state; on failure
     * loading ends here and the error is mapped.
     */
    private suspend fun loadUserDetails(id : Long){
        val result = repository.getUserDetail(id)
        when(result.status){
            AppResult.Status.SUCCESS -> {
                state.userDetails.value = result.response?.data!!
                loadServiceProvider()
            }

            else -> {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                responseToState(result)
            }
        }
    }

    /**
     * Created once on first access; the UI sends all its events through this object.
     */
    val composeViewModel: IBottomNavigationVM by lazy {
        BottomNavigationScreenEventImpl()
    }
}
