/*
 * Combines the inherited dialog flows with the paged ticket and booking lists, the selected
 * booking, completion and empty-result flags, and provider details, all as one ViewState for the
 * screen.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivityState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityBookingHistoryState : ActivityBookingHistoryScreenState(),
    ViewState<CustomerActivityState> {
    /**
     * These are var fields, null until a composable collects a paging flow and assigns its
     * LazyPagingItems here.
     */
    var activityTicketverItem: LazyPagingItems<PaginatedActivityTicketList.Result>? = null
    var activityBookingItem: LazyPagingItems<PaginatedActivityBookingList.Result>? = null
    /**
     * A StateFlow of a paging Flow, so a new paging source can be swapped in by setting value; it
     * is null before any list is requested.
     */
    val activityTicketList =
        MutableStateFlow<Flow<PagingData<PaginatedActivityTicketList.Result>>?>(null)
    val activityBookinggList =
        MutableStateFlow<Flow<PagingData<PaginatedActivityBookingList.Result>>?>(null)
    /**
     * Declared var, so reassigning it replaces the whole flow, and anything still collecting the
     * old flow stops seeing updates.
     */
    var selectedBookingItem = MutableStateFlow<PaginatedActivityBookingList.Result?>(null)
    val isBookingComplete = MutableStateFlow(false)
    val noDataFound = MutableStateFlow(false)
    val serviceAndProviderDetail = MutableStateFlow<ServiceAndProviderDetailResponse?>(null)
}
