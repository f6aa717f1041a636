/*
 * Turns the view model's activity click event into a one-argument function, so list rows can take
 * a plain function type instead of the view model interface.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities

class ViewModelActivityClick(val composeViewModel: ICustomerCityActivityVm) :
    (PagingActivitiesByCities.Results.TTActivity) -> Unit {
    override fun invoke(it: PagingActivitiesByCities.Results.TTActivity) {
        composeViewModel.eventOnClickActivity(it)
    }
}
