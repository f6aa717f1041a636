/*
 * Shows a dialog only while show is true and holds the typed reason in remembered state. Submit
 * packs the booking, the reason and the item id into a CancelFlightTicket with the fixed strings
 * "Open" and "Cancel" and passes it to onPreConform; closing the dialog is left to hideDialog.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

/**
 * Asks for the reason of a ticket cancellation and hands the request on for confirmation.
 */
@Composable
fun FlightTicketCancelDialogue(
    show: Boolean,
    hideDialog: () -> Unit,
    item: DomesticFlightBookingHistory,
    onPreConform: (CancelFlightTicket) -> Unit,
    context: Context,
) {
    // Returning before remember drops the reason from composition, so each time the dialog
    // reappears the field starts empty.
    if (!show) return
    val reason = remember { mutableStateOf("") }
    Dialog(onDismissRequest = hideDialog) {
        Surface(shape = RoundedCornerShape(12.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                // The ticket number is preferred, then the PNR; with neither, the title ends in a
                // trailing space.
                Text(text = "Cancel ticket ${item.ticketNo ?: item.pnrNo ?: ""}")
                OutlinedTextField(
                    value = reason.value,
                    onValueChange = { reason.value = it },
                    label = { Text("Reason") },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Submit neither hides the dialog nor checks the reason, so an empty reason is
                // passed on as it is.
                Button(
                    onClick = { onPreConform(CancelFlightTicket(item.booking, reason.value, "Open", item.id, "Cancel")) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = "Submit")
                }
            }
        }
    }
}
