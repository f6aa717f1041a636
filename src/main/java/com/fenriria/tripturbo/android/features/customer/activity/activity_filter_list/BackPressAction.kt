/*
 * Wraps the back-press dispatcher as a no-argument action; if the dispatcher is null, invoking it
 * does nothing.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import androidx.activity.OnBackPressedDispatcher

class BackPressAction(val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
