/*
 * Creates a new search text state that starts as an empty string. Each call returns a separate
 * state holder.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchBarTextInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
