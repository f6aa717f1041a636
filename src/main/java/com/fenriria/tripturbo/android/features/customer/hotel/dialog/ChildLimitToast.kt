/*
 * Shows a toast with the child_limit_reached string, built from the given context.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.ToastUtils

internal class ChildLimitToast(private val context: Context) : () -> Unit {

    override fun invoke() {
        // AddChildLimitCheck passes this class to calculateChildLimit as its showToast callback.
        ToastUtils.showToastMessage(
            context,
            context.getString(R.string.child_limit_reached),
        )
    }
}
