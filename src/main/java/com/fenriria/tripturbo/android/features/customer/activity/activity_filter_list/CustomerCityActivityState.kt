/*
 * Holds all mutable state of the city activity screen in one object, so composables and the view
 * model share the same instances. Most values are state flows that the view model writes and the
 * UI collects, while the two paging item holders are plain fields that the UI reads.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.RecentActivitiesSearch
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import com.fenriria.tripturbo.shared.framework.DefaultResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CustomerCityActivityState : CustomerCityActivityScreenState(), ViewState<CustomerCityActivityState> {
    /**
     * Null until something assigns it, so readers must check for null before drawing the list.
     */
    var activitiesByCity: LazyPagingItems<PagingActivitiesByCities.Results.TTActivity>? = null
    var popularDestinationItem: LazyPagingItems<PagingPopularPlace.Result>? = null
    val isOpenSearchDialogue: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val selectedCity: MutableStateFlow<String> = MutableStateFlow("")
    val imageList: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    val recentSearches: MutableStateFlow<DefaultResponse<RecentActivitiesSearch>?> =
        MutableStateFlow(null)
    /**
     * Holds the paging stream itself, not the loaded items, and stays null until a stream is set.
     */
    val popularDestinationList: MutableStateFlow<Flow<PagingData<PagingPopularPlace.Result>>?> =
        MutableStateFlow(null)
    /**
     * Works like the destination stream above, but for activities; the list reads the collected
     * form from the activity items field.
     */
    val activitiesByCities: MutableStateFlow<Flow<PagingData<PagingActivitiesByCities.Results.TTActivity>>?> =
        MutableStateFlow(null)
    val noDataFound: MutableStateFlow<Boolean> = MutableStateFlow(false)

}
