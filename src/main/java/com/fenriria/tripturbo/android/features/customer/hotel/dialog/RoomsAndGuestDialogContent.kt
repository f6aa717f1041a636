/*
 * Draws the rooms-and-guests dialog as a scaffold with the apply button in its bottom bar. The
 * body holds a toolbar, the rooms card and the guests card, and the same screen state and view
 * model feed all of them. The shared showInvalidatedDialog flag ties the parts together: the apply
 * button receives it, and while it is true an error popup asking for the child age shows over the
 * content. Either button on the popup sets the flag back to false.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

/**
 * This is a composable function object. Its constructor arguments are captured once, so
 * screenState is the value passed at construction and is not read again from the view model.
 */
internal class RoomsAndGuestDialogContent(
    private val showInvalidatedDialog: MutableState<Boolean>,
    private val searchHotelVM: SearchHotelVM,
    private val onApply: () -> Unit,
    private val onDismiss: () -> Unit,
    private val dirty: Int,
    private val screenState: SearchHotelVM.State,
    private val context: Context
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // ApplyButton(...) builds a function object, and the trailing () calls it right away
        // inside the bottomBar slot.
        Scaffold(
            bottomBar = {
                ApplyButton(
                    searchHotelVm = searchHotelVM,
                    onApply = onApply,
                    showInvalidatedDialog = showInvalidatedDialog
                )()
            }
        )
        { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Scaffold's innerPadding keeps this column clear of the bottom bar. The
                // toolbar's back action calls onDismiss, not onApply.
                CommonToolBar(
                    title = stringResource(id = R.string.rooms_and_guest),
                    onBackPressed = { onDismiss() }
                )
                // The column is top-aligned, so the rooms card is drawn above the guests card.
                AddRoomsCard(screenState, searchHotelVM, context = context)
                AddGuestsCard(screenState, searchHotelVM, context = context)
                // Vertical padding of 4 dp applies above and below, giving an 8 dp gap under the
                // cards.
                Spacer(modifier = Modifier.padding(vertical = 4.dp))
            }
        }
        // This check comes after the Scaffold, so the popup is composed last. Reading .value
        // recomposes this content whenever the flag changes. OK and Cancel both only clear the
        // flag.
        if (showInvalidatedDialog.value) {
            // Show error popup
            DialogMessage(
                isDialogMessageOpen = showInvalidatedDialog.value,
                message = "Please enter your child age.",
                onClickOK = {
                    showInvalidatedDialog.value = false
                },
                onClickCancel = {
                    showInvalidatedDialog.value = false
                }

            )
        }
    }

}
