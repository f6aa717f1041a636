/*
 * Activity result callback that ignores every result it receives, whatever its code or data.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import androidx.activity.result.ActivityResult

internal object LoginScreenLauncherCallback : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
    }
}
