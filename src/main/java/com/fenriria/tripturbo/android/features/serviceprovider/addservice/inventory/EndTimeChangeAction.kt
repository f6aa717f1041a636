/*
 * Stores each non-null end time into the held state; a null input leaves the earlier value as it
 * was.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.runtime.MutableState

internal class EndTimeChangeAction(
    private val endTime: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it != null) endTime.value = it
    }
}
