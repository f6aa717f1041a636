/*
 * Click action that opens the booking confirmation screen and passes the current activity id under
 * the TT_ACTIVITY_ID extra.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context
import android.content.Intent
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.ActivityBookingConformation

internal class ActivityConfirmationAction(
    private val context: Context,
    private val uiState: () -> CustomerActivityDetailState
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, ActivityBookingConformation::class.java)
        // Because uiState is a lambda, the id is read when the click happens, not when the action
        // is built.
        intent.putExtra(
            "TT_ACTIVITY_ID",
            uiState().ttActivityId.value
        )
        context.startActivity(intent)
    }
}
