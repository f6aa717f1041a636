package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

@Composable
fun RoomsAndGuestDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    screenState: SearchHotelVM.State,
    onApply: () -> Unit,
    searchHotelVM: SearchHotelVM
){
    // Remembered outside the isDialogOpen check, so the invalid flag outlives a close and reopen
    // while this composable stays composed.
    val showInvalidatedDialog = remember { mutableStateOf(false) }
    val mContext = LocalContext.current

    if (isDialogOpen) {

        // Back press and outside taps both go through onDismissRequest, so neither can close the
        // dialog while onValid fails. Platform default width is off so the Surface's
        // wrapContentSize sets the width.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
        Dialog(
            // Only close when the current selection is valid; otherwise flag it as invalid.
            onDismissRequest = {
                if(onValid(searchHotelVM)){
                    onDismiss()
                }else{
                    showInvalidatedDialog.value = true
                }
            },
            properties = dialogProperties
        ) {
            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(5.dp),
                color = colorResource(id = R.color.my_background_color)
            ) {

                // The content gets the same invalid flag and the raw onDismiss, so closing from
                // inside the content is not checked with onValid here.
                RoomsAndGuestDialogContent(
                    showInvalidatedDialog,
                    searchHotelVM,
                    onApply,
                    onDismiss,
                    screenState,
                    mContext
                )

            }

        }
    }


}
