/*
 * Notification screen state, both a screen state and a ViewState of itself, holding the paged
 * notification results and a flag for an empty result.
 */
package com.fenriria.tripturbo.android.features.common.notification

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CustomerNotificationState: CustomerNotificationScreenState(),ViewState<CustomerNotificationState> {
    var notificationsItem : LazyPagingItems<PaginatedNotification.Result>? = null
    /**
     * Starts as null, so observers see a paging flow only once one is assigned.
     */
    val notificationList = MutableStateFlow<Flow<PagingData<PaginatedNotification.Result>>?>(null)
    val noDataFound= MutableStateFlow(false)
}
