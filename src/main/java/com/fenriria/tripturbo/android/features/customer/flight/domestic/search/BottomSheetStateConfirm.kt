/*
 * A singleton predicate over ModalBottomSheetValue, fit to be passed wherever a sheet asks whether
 * to accept a state change.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

// Declines every requested sheet value change.
@ExperimentalMaterialApi
object BottomSheetStateConfirm : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue)=false
}
