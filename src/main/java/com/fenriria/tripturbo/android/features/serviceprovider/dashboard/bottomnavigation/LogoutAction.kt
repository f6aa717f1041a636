/*
 * Callback that logs out by passing its stored Context to LogoutUtils.logout.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import com.fenriria.tripturbo.android.utils.LogoutUtils

internal class LogoutAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        LogoutUtils.logout(context)
    }
}
