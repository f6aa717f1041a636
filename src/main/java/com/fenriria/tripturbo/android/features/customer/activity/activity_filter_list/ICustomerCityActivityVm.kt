/*
 * Lists what the screen's composables may call on their view model: loads for recent searches,
 * destinations and activities, and events for search, validation and activity clicks.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities

interface ICustomerCityActivityVm {

    fun getRecentSearches()
    fun getPopularDestinationList()
    fun getActivityList()
    fun eventOnSearchDialogueOpen(isOpen: Boolean)
    fun eventOnSearch(place: String)
    fun eventOnValidation(error: String)
    fun eventOnClickActivity(data: PagingActivitiesByCities.Results.TTActivity)


}
