/*
 * Click action for removing a child: it lowers the child count, never below zero, then asks the
 * view model to remove an age item.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class RemoveChildAndClearAges(
    private val screenState: SearchHotelVM.State,
    private val searchHotelVm: SearchHotelVM,
) : () -> Unit {

    override fun invoke() {
        if (screenState.noOfChildGuest.value > 0) {
            screenState.noOfChildGuest.value -= 1
        }
        // This update sits outside the check, so it runs even when the count was already zero.
        searchHotelVm.updateAgesList(
            ageStatus = AgeStatus.REMOVE_AGE_ITEM,
        )
    }
}
