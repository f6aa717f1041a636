/*
 * Click action for adding a child that runs the view model's child-limit check.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class AddChildLimitCheck(
    private val searchHotelVm: SearchHotelVM,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // A new ChildLimitToast is passed on each click, and calculateChildLimit decides whether
        // it is shown.
        searchHotelVm.calculateChildLimit(showToast = ChildLimitToast(context))
    }
}
