package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableState

/**
 * Action to set sort deselected flag
 *
 * @property isSortSelected Flag to be set
 */
internal class SortDeselectedAction(val isSortSelected: MutableState<Boolean>) : () -> Unit {
    /**
     * Only switches the dialog to the filter section; the current sort is left untouched.
     */
    override fun invoke() {
        isSortSelected.value = false
    }
}
