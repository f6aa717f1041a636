/*
 * Lists the events and loads the customer activity list handles: categories, activities by
 * category, recent searches, popular destinations, the search dialog, validation errors, activity
 * clicks, sorting, filtering and automatic category selection.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities

interface ICustomerActivity {
    fun eventOnCategoriesList(serviceGroupId: Int)
    fun eventOnGetActivitiesListByCategory(categoryId: Int)
    fun getActivityList()
    fun getRecentSearches()
    fun getPopularDestinationList()
    fun eventOnSearchDialogueOpen(isOpen: Boolean)
    fun eventOnSearch(place: String)
    fun eventOnValidation(error: String)
    fun eventOnClickActivity(data: PagingTrackedActivities.Results.TTActivity)
    fun eventOnClickActivitySort(key: Boolean, type: String)
    fun eventOnClickActivityFilter(key: String)
    fun eventOnAutoSelectCategory(categoryId: Int)
}
