/*
 * Function object that sets the shared MutableState flag to true; composables reading it then
 * recompose.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import androidx.compose.runtime.MutableState

internal class ShowSortSelected(
    private val isSortSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isSortSelected.value = true
    }

}
