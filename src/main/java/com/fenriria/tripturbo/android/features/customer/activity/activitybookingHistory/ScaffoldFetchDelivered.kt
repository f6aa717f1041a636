/*
 * Returns a callback that calls fetchDeliveredData on the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

fun ScaffoldFetchDelivered(composeViewModel: IActivityBookingHistoryVm): () -> Unit = {
    composeViewModel.fetchDeliveredData()
}
