/*
 * Shows a full-screen dialog for asking to reschedule an activity ticket. The dialog has a header
 * with a close icon, the ticket summary drawn by TicketItem, the booking's terms and conditions, a
 * date picker, and a reason field with a Submit button. Whether it shows is decided entirely by
 * the caller's isDialogOpen flag. The close icon, back press and outside-click requests all end in
 * onDismiss, so the caller has to set the flag to false to hide it. The picked date is held in
 * remembered state owned by this composable and is passed back into the picker on each
 * recomposition.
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
import androidx.compose.material.icons.filled.DateRange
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
import com.fenriria.tripturbo.android.component.EnglishDatePickerUICompo
import com.fenriria.tripturbo.android.component.MediumTextFont16
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.TicketItem
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList

/**
 * Draws the dialog for one ticket. The ticket is used in two places: it is handed to TicketItem
 * along with false, two no-op lambdas and the given context, and its bookingOf terms are read for
 * the text block. Nothing is drawn at all while isDialogOpen is false.
 */
@Composable
fun ActivityTicketReScheduleDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    ticket: PaginatedActivityTicketList.Result,
    onSubmit: () -> Unit,
    context: Context
) {
    val date = remember { mutableStateOf("") }
    // Holds the date string chosen in EnglishDatePickerUICompo, and starts empty. The picker's
    // updatedDate callback writes into it, and the picker reads it back as datePicked, so the
    // shown date always follows this state. It is remembered above the isDialogOpen check, not
    // inside the Dialog. Because of that it survives the dialog being closed for as long as this
    // composable stays in composition. For example, picking a date, dismissing and then reopening
    // shows the same date instead of an empty field.
    val selectedDate = remember { mutableStateOf("") }
    val cancellationReason = remember { mutableStateOf("") }

    // When the flag is false, no Dialog is emitted, but the remembered state declared above is
    // kept. Flipping the flag back to true simply rebuilds the dialog window around that existing
    // state.
    if (isDialogOpen) {
        // Setting usePlatformDefaultWidth to false drops the platform's default dialog width
        // limit. This lets the Surface's fillMaxSize below cover the whole window instead of a
        // centered box. Back press and outside click are both turned on, and both reach
        // onDismissRequest, not onDismiss directly.
        val properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )

        // The Dialog puts its content in a separate window. onDismissRequest only forwards to
        // onDismiss and does not close anything itself, so the window stays up until the caller
        // recomposes this function with isDialogOpen set to false.
        Dialog(
            onDismissRequest = { onDismiss() }, properties = properties
        ) {

            // Read once inside the dialog content and captured by two handlers: the surface tap
            // detector, which clears focus with force set to true, and the reason field's Done key
            // action, which clears focus without forcing it. Both handlers therefore act on the
            // same focus manager.
            val focusManager = LocalFocusManager.current

            // The pointerInput key is Unit, so the tap detector is set up once and is not
            // restarted when the dialog recomposes. Inside the surface, the column applies
            // imePadding and statusBarsPadding before verticalScroll. This keeps the form clear of
            // the keyboard and the status bar while still letting it scroll when the content is
            // taller than the remaining space. Each section inside the card gets 8 dp of
            // horizontal padding, which lines the terms text, labels and text field up with the
            // card's edge.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Tapping outside the inputs drops the keyboard focus
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(true)
                        })
                    },
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
                content = {

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp)
                            .imePadding()
                            .statusBarsPadding()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            EndIconTextCompo(
                                selectedText = "Send Re-Schedule Request",
                                icon = Icons.Outlined.Close,
                                onclick = { onDismiss() },
                                fontWeight = FontWeight.Bold
                            )

                            TicketItem(ticket, false, {}, {}, context)

                            CommonCard(content = {
                                Column(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                    content = {


                                        val termsAndConditions =
                                            ticket.bookingOf?.termsAndConditions.toString()

                                        Text(
                                            text = termsAndConditions,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 8.dp, vertical = 0.dp),
                                            color = colorResource(id = R.color.colorPrimary),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            textAlign = TextAlign.Start
                                        )

                                        MediumTextFont16(
                                            text = "Select re-schedule date"
                                        )

                                        EnglishDatePickerUICompo(
                                            datePicked = selectedDate.value,
                                            updatedDate = { selectedDate.value = it },
                                            imageVector = Icons.Filled.DateRange,
                                            text = "select Date"
                                        )

                                        Text(
                                            text = "Reason for Reschedule *",
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 8.dp, vertical = 0.dp),
                                            color = colorResource(id = R.color.colorPrimary),
                                            fontSize = 18.sp,
                                            textAlign = TextAlign.Start
                                        )

                                        OutlinedTextField(
                                            value = "",
                                            onValueChange = { },
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 8.dp, vertical = 8.dp),
                                            placeholder = {
                                                Text(
                                                    text = "enter cancellation reason",
                                                )
                                            },
                                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                            shape = MaterialTheme.shapes.medium,
                                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                                textColor = Color.Black,
                                                backgroundColor = Color.White,
                                                unfocusedBorderColor = colorResource(R.color.border)
                                            )
                                        )

                                        Spacer(modifier = Modifier.padding(vertical = 8.dp))

                                        ButtonCompo("Submit", onClick = {
                                        })
                                    }
                                )
                            })
                        }
                    )
                }
            )
        }
    }
}
