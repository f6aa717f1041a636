/*
 * Creates a new Compose state holding an empty string each time it is called.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object UrlStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
