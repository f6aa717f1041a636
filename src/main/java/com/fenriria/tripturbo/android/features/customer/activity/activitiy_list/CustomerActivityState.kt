/*
 * Holds the concrete state for the customer activity list screen as mutable state flows, and
 * inherits the navigation and category flows from CustomerActivityScreenState. Paged lists are
 * kept as flows of PagingData, while the matching LazyPagingItems are plain vars that start null
 * and are assigned from outside. The other nullable flows also start at null, and the flag and
 * text flows start at false or an empty string.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.GroupCategoriesListResponse
import com.fenriria.tripturbo.shared.dto.RecentActivitiesSearch
import com.fenriria.tripturbo.shared.dto.ServicesListResponse
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CustomerActivityState : CustomerActivityScreenState(), ViewState<CustomerActivityState> {

    val isOpenSearchDialogue = MutableStateFlow(false)

    val queryStringCity = MutableStateFlow("")

    val recentSearches = MutableStateFlow<DefaultResponse<RecentActivitiesSearch>?>(null)

    /**
     * Stores the paging Flow itself rather than its items, so the list source is changed by
     * assigning a new Flow to this value.
     */
    val activitiesList =
        MutableStateFlow<Flow<PagingData<PagingTrackedActivities.Results.TTActivity>>?>(null)

    val imageList =
        MutableStateFlow<ArrayList<String>?>(null)

    val popularDestinationList =
        MutableStateFlow<Flow<PagingData<PagingPopularPlace.Result>>?>(null)


    val activityByCategoryList =
        MutableStateFlow<Flow<PagingData<ServicesListResponse.Results.Activity>>?>(null)

    val groupCategoryList =
        MutableStateFlow<List<GroupCategoriesListResponse.GroupCategory>?>(null)

    val noDataFound = MutableStateFlow(false)

    val selectedService = MutableStateFlow("")

    val isPriceAscending = MutableStateFlow(false)

    val allServiceList = MutableStateFlow<List<String>?>(null)

    val onClickCategory = MutableStateFlow(false)

    /**
     * This is a plain var, not a flow, so assigning it notifies no collector; code reading it must
     * handle null until it is set.
     */
    var activitiesItem: LazyPagingItems<PagingTrackedActivities.Results.TTActivity>? = null

    var popularDestinationItem: LazyPagingItems<PagingPopularPlace.Result>? = null
    var activityByCategory: LazyPagingItems<ServicesListResponse.Results.Activity>? = null
}
