/*
 * Closes the popup on each invoke: clears the flag, starts hiding the sheet, then notifies the
 * view model.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ManagePopUpDismiss(
    val scope: CoroutineScope,
    val composeViewModel: ICustomerDashBoard,
    val popupControl: MutableState<Boolean>,
    val bottomSheetState: ModalBottomSheetState,
): () -> Unit{
    override fun invoke() {
        popupControl.value = false
        // hide() suspends, so it runs in scope; the view-model call below does not wait for it.
        scope.launch { bottomSheetState.hide() }
        composeViewModel.eventOnSetBumperOfferInSession()
    }

}
