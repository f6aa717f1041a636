/*
 * Declares the events the activity detail screens send to their view model: fetch, validation
 * error and review submission.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context

interface ICustomerActivityDetailVm {
    fun eventOnFetchDeatil(ttActivityId: Int,context: Context)
    fun eventOnValidation(error: String)
    fun subMitReview(rate: Int, review: String, id: Int)
}
