/*
 * Click action for adding an adult that runs the view model's adult-limit check.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class AddAdultLimitCheck(
    private val searchHotelVm: SearchHotelVM,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // A new toast callback is built on each click, and calculateAdultLimit decides whether it
        // runs.
        searchHotelVm.calculateAdultLimit(showToast = AddAdultLimitToast(context = context))
    }
}
