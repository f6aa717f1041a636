/*
 * Shows a full-screen modal dialog for asking to cancel an activity ticket, composed only while
 * isDialogOpen is true. Its contents are a header with a close icon, a read-only summary of the
 * ticket, the booking's terms, the first cancellation policy's text and a multi-line reason field.
 * The reason text lives in local Compose state inside the dialog. Back press and the close icon
 * both call onDismiss, while taps outside the dialog are ignored.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.android.component.MediumTextFont
import com.fenriria.tripturbo.android.component.MediumTextFont16
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.TicketItem
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList

/**
 * The caller owns isDialogOpen, so onDismiss must set it false to close the dialog; nothing in
 * this function hides it on its own.
 */
@Composable
fun ActivityTicketCancelDialog(
    isDialogOpen: Boolean,
    onDismiss : () -> Unit,
    ticket : PaginatedActivityTicketList.Result,
    onSubmit : () -> Unit,
    context: Context
) {
    // This is read once per composition and captured by the tap handler below, so a tap on blank
    // dialog space can clear focus from the reason field.
    val focusManager = LocalFocusManager.current

    // When this is false, nothing below is composed, so the remembered reason state is dropped and
    // the field starts empty the next time the dialog opens.
    if (isDialogOpen) {
        // With dismissOnClickOutside false, only back press reaches onDismissRequest.
        // usePlatformDefaultWidth false lets the Surface fill the whole window instead of the
        // platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDismiss().also { } },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // The padding order matters: imePadding shrinks the area above the on-screen keyboard
            // and statusBarsPadding keeps content below the status bar, both before
            // verticalScroll, so long terms text scrolls inside what is left.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .statusBarsPadding()
                    .verticalScroll(rememberScrollState()),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
            ) {
                // Keying pointerInput on Unit keeps one tap detector for the life of this Column
                // instead of restarting it on recomposition; clearFocus(true) forces focus off the
                // field, which closes the keyboard.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(8.dp)
                        .pointerInput(Unit) {
                            // Tapping outside the text field hides the keyboard
                            detectTapGestures(onTap = {
                                focusManager.clearFocus(true)
                            })
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The close icon calls the same onDismiss as back press, so the caller handles
                    // both exits in one place.
                    EndIconTextCompo(
                        selectedText = "Send Cancel Request",
                        icon = Icons.Outlined.Close,
                        onclick = { onDismiss() },
                        fontWeight = FontWeight.Bold,
                    )
                    // The ticket is shown as a summary, not delivered; its cancel and edit callbacks
                    // do nothing here.
                    TicketItem(ticket = ticket, isDelivered = false, onClickCancel = {}, context = context, onClickEdit = {})


                    // The card groups the terms, the policy and the reason input, visually apart
                    // from the ticket summary above it.
                    CommonCard {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Calling toString on a nullable value turns null into the text
                            // "null". For example, if bookingOf is null, the screen shows "null"
                            // here.
                            Text(
                                text = ticket.bookingOf?.termsAndConditions.toString(),
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(start = 16.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )

                            MediumTextFont16(text = "Cancelation Policy")
                            // Only the first policy's detailText is shown. An empty policies list
                            // makes firstOrNull return null, so this also shows "null".
                            Text(
                                text = ticket.bookingOf?.cancellationPolicy?.policies?.firstOrNull()?.detailText.toString(),
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(8.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )
                            Text(
                                text = "Reason for Cancellation *",
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 8.dp),
                                fontSize = 18.sp,
                                color = colorResource(R.color.colorPrimary),
                                textAlign = TextAlign.Start
                            )

                            // colorResource reads the app's colour resources, so the unfocused
                            // border follows R.color.border, while text and background stay fixed
                            // at black and white.
                            val colors =  TextFieldDefaults.outlinedTextFieldColors(
                                textColor =  Color.Black,
                                backgroundColor = Color.White,
                                unfocusedBorderColor = colorResource(R.color.border)
                            )
                            // The reason starts as an empty string every time the dialog is
                            // composed. It is not passed out of this function.
                            val reason = remember { mutableStateOf("") }
                            // Each keystroke writes into reason, which recomposes the field with
                            // the new value. minLines 4 keeps at least four lines of height even
                            // when empty, and singleLine false allows line breaks.
                            OutlinedTextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 8.dp),
                                value = reason.value,
                                onValueChange = {query ->
                                    reason.value = query

                                },
                                singleLine = false,
                                minLines = 4,
                                shape = MaterialTheme.shapes.medium,
                                colors = colors,
                                placeholder = {
                                    MediumTextFont(
                                        text = "Enter your query*",
                                        color = Color.Black
                                    )
                                },
                                keyboardActions = KeyboardActions(onDone = { }),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            )
                            // A Spacer has no size of its own, so vertical padding of 8.dp gives a
                            // 16dp gap: 8 above plus 8 below.
                            Spacer(modifier = Modifier.padding(vertical = 8.dp))

                            // The button is the last child of the card's Column, so it sits under
                            // the reason field and scrolls with the rest of the surface.
                            ButtonCompo(
                               label = "Submit",
                                onClick = {}
                            )

                        }
                    }
                }
            }
        }


    }

}
