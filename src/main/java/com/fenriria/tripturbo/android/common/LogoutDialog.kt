package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LogoutDialog(
    isDialogMessageOpen: Boolean,
    onClickOk: (() -> Unit),
    onClickCancel: (() -> Unit)
) {            // we set properties as this because when this alert dialog show , we want to force user to check this dialog so fed him to act with dialog only
    val dialogProperty =
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    // Nothing here resets the flag, so the caller must set it false in its callbacks or the dialog
    // stays shown.
    if (isDialogMessageOpen){
        // Back press and outside taps are turned off, so any other dismiss request is handled as
        // cancel.
        Dialog(onDismissRequest = { onClickCancel() }, properties = dialogProperty) {
            // Platform width is off, so 0.95f applies; padding comes after, so a 400dp window
            // gives a 380dp box with a 348dp white card.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .wrapContentHeight()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp), color = Color.White
            ) {
                // LogoutDialogContent takes cancel before ok, the reverse of this function's
                // parameters, so keep the order when editing either signature.
                LogoutDialogContent(onClickCancel,onClickOk)
            }
        }
    }
}

@Composable
fun ConformationDialog(
    isDialogMessageOpen: Boolean,
    onClickOk: (() -> Unit),
    onClickCancel: (() -> Unit),
    message : String
) {            // we set properties as this because when this alert dialog show , we want to force user to check this dialog so fed him to act with dialog only
    val dialogProperty =
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    if (isDialogMessageOpen){
        Dialog(onDismissRequest = { onClickCancel() }, properties = dialogProperty) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .wrapContentHeight()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp), color = Color.White
            ) {
                // Message comes first, then cancel, then ok.
                ConformationDialogContent(message,onClickCancel,onClickOk)
            }
        }
    }
}

@Preview
@Composable
fun PreviewLogoutDialog(){
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
       ConformationDialog(true,{},{},"Cancel")
    }
}
