/*
 * Gives a new mutable Compose state that holds an empty string, creating a fresh one on every
 * call.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchedOptionInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
