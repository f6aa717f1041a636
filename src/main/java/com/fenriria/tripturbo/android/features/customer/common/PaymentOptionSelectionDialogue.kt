/*
 * Shows a modal payment-method picker only while showDialogue is true, and draws a close row, an
 * optional wallet row and a card row in a single column. The composable keeps no state of its own.
 * Each button only forwards to one of the caller's lambdas, so the caller owns showDialogue and
 * must set it to false to close the dialog after a choice or a cancel.
 */
package com.fenriria.tripturbo.android.features.customer.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Each callback matches one button. isShowWallet hides the eSewa and Melderel buttons together.
 * isShowNabil hides only NABIL, so HBL stays available whatever the flags are.
 */
@Composable
fun PaymentOptionSelectionDialogue(
    showDialogue: Boolean,
    onClickCancel: () -> Unit,
    onClickMelderel: () -> Unit,
    onClickEsewa: () -> Unit,
    onClickCardHBL: () -> Unit,
    onClickCardNABIL: () -> Unit,
    isShowWallet: Boolean = true,
    isShowNabil: Boolean = true
) {
    // When the flag is false nothing is composed, so Dialog leaves composition and its window is
    // removed.
    if (showDialogue) {
        // Back press and the close icon both reach onClickCancel, but taps outside the dialog do
        // nothing because dismissOnClickOutside is false. Turning off usePlatformDefaultWidth lets
        // the content and its padding set the width instead of the platform's default dialog
        // width.
        Dialog(
            onDismissRequest = onClickCancel,
            properties = DialogProperties(
                dismissOnBackPress = true, dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Draw a rectangle shape with rounded corners inside the dialog
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    elevation = 8.dp
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Calls the same cancel callback as back press, so both ways of
                            // leaving run the caller's cleanup.
                            IconButton(onClick = { onClickCancel() }) {
                                Icon(imageVector = Icons.Default.Close, contentDescription = null)
                            }
                        }
                        // Wallet options are only offered when enabled
                        if (isShowWallet) {
                            // SpaceEvenly gives equal gaps before, between and after the two
                            // wallet buttons.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                TextButton(onClick = { onClickEsewa() }) {
                                    Text(text = "eSewa")
                                }
                                TextButton(onClick = { onClickMelderel() }) {
                                    Text(text = "Melderel")
                                }
                            }
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            TextButton(onClick = { onClickCardHBL() }) {
                                Text(text = "HBL")
                            }
                            // With isShowNabil false this row holds only HBL, and SpaceEvenly then
                            // centres that one button.
                            if (isShowNabil) {
                                TextButton(onClick = { onClickCardNABIL() }) {
                                    Text(text = "NABIL")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewPayment() {
    // Relies on both defaults being true, so the preview shows all four payment buttons. The empty
    // lambdas make every tap a no-op.
    PaymentOptionSelectionDialogue(
        showDialogue = true,
        onClickCancel = {},
        onClickMelderel = {},
        onClickEsewa = {},
        onClickCardHBL = {},
        onClickCardNABIL = {}
    )
}
