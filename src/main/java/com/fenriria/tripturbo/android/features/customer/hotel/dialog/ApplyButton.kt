/*
 * Composable Apply button for the guest dialog whose click runs an ApplyClickAction built from the
 * same view model, apply callback and dialog flag passed in here.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

/**
 * The dialog flag is shared MutableState, so when the click action sets it, anything composing
 * from that state recomposes.
 */
internal class ApplyButton(
    private val searchHotelVm: SearchHotelVM,
    private val onApply: () -> Unit,
    private val showInvalidatedDialog: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // A fresh ApplyClickAction is built each time this composes, always with the constructor's
        // current references.
        Button(
            onClick = ApplyClickAction(
                searchHotelVm = searchHotelVm,
                onApply = onApply,
                showInvalidatedDialog = showInvalidatedDialog,
            ),
            content = { Text(text = "Apply") },
            modifier = Modifier.padding(16.dp),
        )
    }
}
