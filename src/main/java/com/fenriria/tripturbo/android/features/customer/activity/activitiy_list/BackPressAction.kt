package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.activity.OnBackPressedDispatcher

/**
 * Triggers a back press on the dispatcher, if there is one.
 */
private class BackPressAction(
    private val dispatcher: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no dispatcher was supplied.
        dispatcher?.onBackPressed()
    }
}
