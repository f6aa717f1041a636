/*
 * Lists a booking's tickets in a full-screen dialog, shown only while isDialogOpen is true. Back,
 * outside taps and Close all call onDismiss, which must clear that flag. Each ticket becomes a
 * card of name, age group and nationality, date and scan state. Missing fields print as empty
 * text.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.shared.dto.serviceprovider.TicketListByBooking

/** The tickets of one booking (bk/provider-booking-details/{id}/), one card each, with whether it was scanned. */
@Composable
fun TicketListDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    ticketListByBooking: List<TicketListByBooking>?
) {
    if (isDialogOpen) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
                Text(text = "Ticket Details", modifier = Modifier.padding(12.dp), fontWeight = FontWeight.Bold)
                // weight(1f) lets the list scroll in the space left above the Close button, which
                // keeps the button on screen however many tickets there are.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // A null list draws no cards, the same as an empty one.
                    items(ticketListByBooking ?: emptyList()) { ticket ->
                        Card(modifier = Modifier.fillMaxWidth().padding(8.dp), elevation = 2.dp) {
                            Column(modifier = Modifier.padding(8.dp)) {
                                // Nulls become empty text, so a ticket with neither name prints
                                // just the space between them.
                                Text(text = "${ticket.firstName ?: ""} ${ticket.lastName ?: ""}")
                                Text(text = "${ticket.ageGroup ?: ""}, ${ticket.nationality ?: ""}")
                                Text(text = "For: ${ticket.forDate ?: ""}")
                                // isDelivered is nullable and only true counts as scanned; false
                                // and null both print "Not scanned".
                                Text(text = if (ticket.isDelivered == true) "Scanned: ${ticket.scannedDate ?: ""}" else "Not scanned")
                            }
                        }
                    }
                }
                TextButton(onClick = onDismiss, modifier = Modifier.padding(8.dp)) { Text(text = "Close") }
            }
        }
    }
}
