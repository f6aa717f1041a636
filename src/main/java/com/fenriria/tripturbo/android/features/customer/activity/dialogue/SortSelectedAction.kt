package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.runtime.MutableState

/**
 * Action to set sort selected flag
 *
 * @property isSortSelected Flag to be set
 */
internal class SortSelectedAction(val isSortSelected: MutableState<Boolean>) : () -> Unit {
    /**
     * Only switches the dialog to the sort section; the view model is not called.
     */
    override fun invoke() {
        isSortSelected.value = true
    }
}
