/*
 * Shows a modal message dialog while isDialogMessageOpen is true and composes nothing otherwise.
 * The caller owns the open state, because the dialog never closes itself: onClickOK, onClickCancel
 * and the back press (sent to onClickCancel) must set the flag to false. The dialog shows the
 * message text above a row holding an optional cancel button and an optional OK button, and each
 * button logs a line and then calls its callback.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cafe.adriel.voyager.navigator.Navigator

import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * The string defaults come from stringResource, so they are read from the Android resources each
 * time the function is composed.
 */
@Composable
fun MessageDialog(
    isDialogMessageOpen: Boolean,
    navigator: Navigator,
    title: String = stringResource(com.fenriria.tripturbo.android.R.string.message),
    message: String = "",
    btnOkTitle: String = stringResource(com.fenriria.tripturbo.android.R.string.ok),
    onClickOK: () -> Unit,
    showOkButton: Boolean = true,
    btnCancelTitle: String = stringResource(com.fenriria.tripturbo.android.R.string.cancel),
    onClickCancel: () -> Unit,
    showCancelButton: Boolean = true
) {

    // When the flag turns false, the Dialog leaves the composition and the window goes away.
    if (isDialogMessageOpen) {
        // Back press closes the dialog but a tap outside does not, so the user must press a button
        // or go back.
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
        // remember keyed on onClickCancel keeps the same lambda until a different cancel callback
        // is passed, so back press runs the cancel logic without the button's log line.
        Dialog(onDismissRequest = remember(onClickCancel) { { onClickCancel() } }, properties = properties) {
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = message)
                    // Cancel comes before OK, with 8dp between them; with both flags false the row
                    // is empty and only back press closes the dialog.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (showCancelButton) {
                            Button(onClick = {
                                AppLogger.log(" Inside Success OK")
                                onClickCancel()
                            }) {
                                // The label's font size comes from the theme's button typography,
                                // and only the colour and weight are set here.
                                Text(
                                    text = btnCancelTitle,
                                    color = Color.White,
                                    fontSize = MaterialTheme.typography.button.fontSize,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                        if (showOkButton) {
                            Button(onClick = {
                                AppLogger.log(" Inside Error OK")
                                onClickOK()
                            }) {
                                Text(
                                    text = btnOkTitle,
                                    color = Color.White,
                                    fontSize = MaterialTheme.typography.button.fontSize,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
