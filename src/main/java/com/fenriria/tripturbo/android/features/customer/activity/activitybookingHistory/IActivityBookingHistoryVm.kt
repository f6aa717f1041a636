/*
 * Actions the booking history UI calls on its view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

interface IActivityBookingHistoryVm{
    fun fetchDeliveredData()
    fun fetchBookingData()
    fun subMitReview(rate:Int,review:String,id:Int)

}
