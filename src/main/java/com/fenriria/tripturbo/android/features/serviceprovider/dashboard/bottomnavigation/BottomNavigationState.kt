/*
 * Holds the observable data for the service provider bottom navigation dashboard as one mutable
 * object. It combines the event flows inherited from BottomNavigationScreenState with data flows
 * for session, provider and user details, enrollment progress, bookings, tickets and paged
 * transaction and booking lists. Every field except transactionItem and bookingItem is a
 * MutableStateFlow, so observers see new values as they are assigned.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.ScanActivityResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory
import com.fenriria.tripturbo.shared.dto.serviceprovider.TicketListByBooking
import com.fenriria.tripturbo.shared.dto.serviceprovider.TodaysBooking
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Inheriting from the sealed screen state gives this class routeToLogin, showTicketScanData and
 * the dialog flows, so observers of one instance reach both events and data.
 */
class BottomNavigationState : ViewState<BottomNavigationState>, BottomNavigationScreenState() {

    /**
     * Null means the enrollment status is not yet known, which is kept apart from false.
     */
    val isEnrollmentComplete = MutableStateFlow<Boolean?>(null)
    val pageName = MutableStateFlow("")
    val count = MutableStateFlow(0)
    val serviceName = MutableStateFlow("")
    val serviceAndProviderId = MutableStateFlow(0L)
    val businessServiceId = MutableStateFlow(0L)
    val scanActivityResponse = MutableStateFlow<ScanActivityResponse?>(null)
    val session = MutableStateFlow<Session?>(null)
    val serviceProviderInfo = MutableStateFlow<ServiceProvider?>(null)
    val userDetails = MutableStateFlow(UserResponse())
    val noDataFound = MutableStateFlow(false)
    /**
     * Stores the paging Flow itself rather than its items, and stays null until a stream is
     * assigned.
     */
    val transactionList = MutableStateFlow<Flow<PagingData<SpTransactionHistory.Result>>?>(null)
    /**
     * Plain var rather than a flow, so assigning it notifies no observer.
     */
    var transactionItem: LazyPagingItems<SpTransactionHistory.Result>? = null
    /**
     * Declared var, so the MutableStateFlow instance itself can be replaced, and collectors keep
     * watching the instance they subscribed to.
     */
    var bookingList= MutableStateFlow<Flow<PagingData<PagingBookingList.BookingResult>>?>(null)
    var bookingItem: LazyPagingItems<PagingBookingList.BookingResult>? = null
    val noBookingDataFound = MutableStateFlow(false)
    val todaynoBookingDataFound = MutableStateFlow(false)
    /**
     * Unlike the other has flags, this one starts as true.
     */
    val hasCompanySection = MutableStateFlow(true)
    val hasCompany = MutableStateFlow(false)
    val hasBank = MutableStateFlow(false)
    val hasGeneralQuestion = MutableStateFlow(false)
    val hasServiceSection = MutableStateFlow(false)
    val hasServices = MutableStateFlow(false)
    val hasInventory = MutableStateFlow(false)
    val hasPricingDetail = MutableStateFlow(false)
    val hasBookingPolicy = MutableStateFlow(false)
    val hasCancellationPolicy = MutableStateFlow(false)
    val hasServiceQuestion = MutableStateFlow(false)
    /**
     * Null stays apart from an empty list, so "not loaded" and "no pages" can be told apart.
     */
    val enrollmentPages = MutableStateFlow<List<EnrollmentPage>?>(null)
    val currentPageNo = MutableStateFlow(0)
    val todaysBooking = MutableStateFlow<TodaysBooking?>(null)
    val ticketListByBooking = MutableStateFlow<List<TicketListByBooking>?>(null)
    val selectedBookingId = MutableStateFlow(0L)

}
