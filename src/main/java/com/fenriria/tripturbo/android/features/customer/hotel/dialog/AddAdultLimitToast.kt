/*
 * Shows a toast with the adult_limit_reached string, built from the given context.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.ToastUtils

internal class AddAdultLimitToast(private val context: Context) : () -> Unit {

    override fun invoke() {
        // AddAdultLimitCheck hands this class to calculateAdultLimit as its showToast callback.
        ToastUtils.showToastMessage(
            context,
            context.getString(R.string.adult_limit_reached),
        )
    }
}
