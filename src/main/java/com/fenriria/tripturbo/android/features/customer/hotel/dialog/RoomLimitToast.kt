/*
 * Shows a toast with the rooms_limit_reached string, built from the given context.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.ToastUtils

internal class RoomLimitToast(private val context: Context) : () -> Unit {

    override fun invoke() {
        // AddRoomAction passes this class to calculateRoomLimit as its showToast callback.
        ToastUtils.showToastMessage(
            context,
            context.getString(R.string.rooms_limit_reached),
        )
    }
}
