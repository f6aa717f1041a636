/*
 * Back action for the activity detail screen. When the screen was reached by deep link, it opens
 * the customer dashboard and finishes the current activity. Otherwise it hands the press to the
 * back dispatcher.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedDispatcher
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity

private class DeepLinkBackAction(
    private val isDeepLinking: Boolean,
    private val context: Context,
    private val backPress: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        if (isDeepLinking) {
            context.getActivity()?.startActivity(
                Intent(context.getActivity(), CustomerDashBoardVMActivity::class.java)
            )
            context.getActivity()?.finish()
        } else {
            // A null dispatcher makes the back press do nothing.
            backPress?.onBackPressed()
        }
    }
}
