/*
 * Confirm-value-change callback for a modal bottom sheet that returns false for every requested
 * state.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.material.ModalBottomSheetValue

internal object ManageBottomSheetConfirmValueChange : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return false
    }
}
