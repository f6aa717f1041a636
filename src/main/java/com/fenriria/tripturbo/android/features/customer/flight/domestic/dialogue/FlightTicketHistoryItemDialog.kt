/*
 * Read-only dialog for one booking history entry, shown while show is true. Each line joins
 * several fields with spaces and turns any null field into empty text. The three buttons hand the
 * same entry to onCancel or onReSchedule, or call hideDialog.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

/**
 * The ticket of one passenger, with the cancel and reschedule requests.
 */
@Composable
fun FlightTicketHistoryItemDialog(
    show: Boolean,
    link: DomesticFlightBookingHistory,
    hideDialog: () -> Unit,
    onCancel: (DomesticFlightBookingHistory) -> Unit,
    onReSchedule: (DomesticFlightBookingHistory) -> Unit,
) {
    if (!show) return
    Dialog(onDismissRequest = hideDialog) {
        Surface(shape = RoundedCornerShape(12.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = "${link.passengerTitle ?: ""} ${link.firstName ?: ""} ${link.lastName ?: ""}")
                Text(text = "${link.airline ?: ""} ${link.flightNo ?: ""}")
                // With every field null this line shows only the separators, " - , ".
                Text(text = "${link.departureDestination ?: ""} - ${link.arrivalDestination ?: ""}, ${link.flightDate ?: ""} ${link.flightTime ?: ""}")
                Text(text = "PNR ${link.pnrNo ?: ""}  ${link.currentStatus ?: ""}")
                // The ticket URL appears as plain text, and only when present; it is not made
                // clickable here.
                link.ticketUrl?.let { Text(text = it) }
                Row {
                    // Cancel and Reschedule do not close the dialog themselves; Close and a tap
                    // outside both call hideDialog.
                    TextButton(onClick = { onCancel(link) }) { Text(text = "Cancel") }
                    TextButton(onClick = { onReSchedule(link) }) { Text(text = "Reschedule") }
                    TextButton(onClick = hideDialog) { Text(text = "Close") }
                }
            }
        }
    }
}
