/*
 * Shows a modal list of customer-support contact options when the caller's flag is set: Cancel,
 * Phone, Messenger, WhatsApp, Viber and Email. Visibility depends entirely on showDialogue. Each
 * button only forwards to its callback, so the caller owns the open state and must clear the flag
 * itself, for example in onClickCancel, for the dialog to close.
 */
package com.fenriria.tripturbo.android.features.common

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R

@Composable
fun CustomerSupportDialog(
    context: Context,
    onClickCancel: () -> Unit,
    showDialogue: Boolean,
    onClickMessenger: () -> Unit,
    onClickViber: () -> Unit,
    onClickWhatsApp: () -> Unit,
    onClickPhone: () -> Unit,
    onClickEmail: () -> Unit
    ) {
    // When false nothing is composed, so the dialog vanishes on the recomposition after the caller
    // flips the flag; there is no internal open or closed state.
    if (showDialogue) {
        // Back press dismisses but a tap outside does not, so the exits are Back and the buttons.
        // Turning off the platform default width lets the Surface size itself to its content plus
        // padding.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
        // Back press is routed to onClickCancel, the same callback as the Cancel button, so both
        // exits reach the caller the same way.
        Dialog(
            onDismissRequest = { onClickCancel() },
            properties = dialogProperties
        ) {
            // The 16dp padding leaves a margin around the white rounded card inside the dialog
            // window.
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier.wrapContentSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Cancel gets 8dp on every side, while the other buttons get only top padding.
                    DynamicFunctionButton(
                        "Cancel",
                        Modifier.padding(8.dp),
                        onClick = { onClickCancel() },
                        imgResource = R.drawable.ic_cross_rounded,
                        backgroundColor = Color.Transparent
                    )
                    // Each remaining button lambda only invokes its callback, leaving the contact
                    // action and any closing of the dialog to the caller.
                    DynamicFunctionButton(
                        "Phone",
                        Modifier.padding(top = 8.dp),
                        onClick = { onClickPhone() },
                        imgResource = R.drawable.ic_phone,
                        backgroundColor = Color.Transparent
                    )
                    DynamicFunctionButton(
                        "Messenger",
                        Modifier.padding(top = 8.dp),
                        onClick = { onClickMessenger() },
                        imgResource = R.drawable.ic_messenger_rounded,
                        backgroundColor = Color.Transparent
                    )
                    DynamicFunctionButton(
                        "WhatsApp",
                        Modifier.padding(top = 8.dp),
                        onClick = { onClickWhatsApp() },
                        imgResource = R.drawable.ic_whatsapp_rounded,
                        backgroundColor = Color.Transparent
                    )
                    DynamicFunctionButton(
                        "Viber",
                        Modifier.padding(top = 8.dp),
                        onClick = { onClickViber() },
                        imgResource = R.drawable.ic_viber_rounded,
                        backgroundColor = Color.Transparent
                    )
                    DynamicFunctionButton(
                        "Email",
                        Modifier.padding(top = 8.dp),
                        onClick = { onClickEmail() },
                        imgResource = R.drawable.ic_email_rounded,
                        backgroundColor = Color.Transparent
                    )
                }
            }
        }
    }

}
