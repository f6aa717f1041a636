/*
 * Creates a fresh Compose state holding false on each call, so each caller gets its own dialog
 * flag.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
