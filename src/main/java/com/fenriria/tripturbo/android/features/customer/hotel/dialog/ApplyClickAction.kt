/*
 * Handles the Apply click: it logs the child-age list serialised through GsonUtils, then checks
 * onValid and either calls the apply callback or raises the invalid-input dialog flag.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger

internal class ApplyClickAction(
    private val searchHotelVm: SearchHotelVM,
    private val onApply: () -> Unit,
    private val showInvalidatedDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        AppLogger.log(
            message = "TOTAL CHILDREN LIST = ${
                GsonUtils.toString(src = searchHotelVm.childAgesList.value)
            }",
        )
        /* Applied count*/
        if (onValid(searchHotelVm)) {
            onApply.invoke()
        } else {
            // This action only ever sets the flag to true and never resets it to false.
            showInvalidatedDialog.value = true
        }
    }
}
