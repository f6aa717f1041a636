/*
 * Stores each non-null start time into the held state; a null input leaves the previous value,
 * which SaveTimeSlotAction later checks.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.runtime.MutableState

internal class StartTimeChangeAction(
    private val startTime: MutableState<String?>,
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it != null) startTime.value = it
    }
}
