/*
 * Function object that sets the shared MutableState flag to false; composables reading it then
 * recompose.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import androidx.compose.runtime.MutableState

internal class HideSortSelected(
    private val isSortSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isSortSelected.value = false
    }

}
