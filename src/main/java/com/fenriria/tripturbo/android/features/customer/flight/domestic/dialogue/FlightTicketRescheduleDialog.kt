/*
 * Shows a full-window dialog for requesting a reschedule of a domestic flight booking, collecting
 * a reason and an optional new date. Reason, date and error text live in remembered state held by
 * the composable, so they persist while it stays composed even if the dialog is hidden and shown
 * again. A tap on the date text opens a platform date picker that writes a formatted date back
 * into state, and the submit button checks the reason and then builds a request for onSubmit.
 * Closing the dialog is left to the caller through isDialogOpen and onDismiss.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import java.util.Calendar

@Composable
fun FlightTicketRescheduleDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    item: DomesticFlightBookingHistory,
    onSubmit: (CancelFlightTicket) -> Unit,
    context: Context,
) {
    // State variables
    val reason = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }

    // Main Dialog Composable
    if (isDialogOpen) {
        // Turning off the platform default width lets the surface's fillMaxSize span the whole
        // window, while back presses and outside taps both go to onDismiss.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        )
        Dialog(onDismissRequest = { onDismiss() }, properties = dialogProperties) {
            // Read inside the dialog so it acts on the dialog window's focus, which the tap
            // handler and the keyboard Done action clear to hide the keyboard.
            val focusManager = LocalFocusManager.current
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus(true) }) },
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    // A null selection leaves the current date unchanged.
                    val onDateSelected: (String?) -> Unit = { selected ->
                        selected?.let { date.value = it }
                    }
                    // An empty date submits an open-date reschedule
                    Text(
                        text = date.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The picker opens on today's date each time, not on a date
                                // already chosen.
                                val calendar = Calendar.getInstance()
                                // Calendar months are zero-based, so the month is shifted by one
                                // before zero-padded formatting; January, index 0, becomes "01" in
                                // a year-month-day string.
                                DatePickerDialog(
                                    context,
                                    { _, year, month, dayOfMonth ->
                                        onDateSelected(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth))
                                    },
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH),
                                ).show()
                            }
                            .padding(vertical = 12.dp),
                    )
                    OutlinedTextField(
                        value = reason.value,
                        onValueChange = { quer -> reason.value = quer },
                        modifier = Modifier.fillMaxWidth(),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus(true) }),
                    )
                    if (error.value.isNotEmpty()) {
                        Text(text = error.value, color = Color.Red)
                    }
                    // The reason is required and checked first; with no reason set, only the error
                    // message changes and nothing is submitted.
                    Button(
                        onClick = {
                            if (reason.value.isNullOrEmpty()) {
                                error.value = "Please give reason "
                            } else if (date.value.isNullOrEmpty()) {
                                // Without a chosen date the request carries the open-date type and
                                // no date argument.
                                onSubmit(
                                    CancelFlightTicket(
                                        item.booking,
                                        reason.value,
                                        "Open",
                                        item.id,
                                        "Open Date Reschedule",
                                    ),
                                )
                            } else {
                                // With a date chosen, the request carries the close-date type plus
                                // the picked date string as an extra argument.
                                onSubmit(
                                    CancelFlightTicket(
                                        item.booking,
                                        reason.value,
                                        "Open",
                                        item.id,
                                        "Close Date Reschedule",
                                        date.value,
                                    ),
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The dialog stays open after submitting unless the caller changes
                        // isDialogOpen.
                        Text(text = "Submit")
                    }
                }
            }
        }
    }
}
