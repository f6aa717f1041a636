/*
 * Lays out a scan result as a column of labelled lines, each null field shown as empty text after
 * its label.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.scan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.shared.dto.ScanActivityResponse

/** The scanned ticket: the server's message, then who booked what for when. */
@Composable
fun ScanCardContent(response: ScanActivityResponse) {
    Column(modifier = Modifier.padding(16.dp)) {
        // The message line is the only one left out when null; the labelled lines below always
        // appear.
        response.message?.let { Text(text = it, fontWeight = FontWeight.Bold) }
        Text(text = "Company: ${response.bookingOf?.company ?: ""}")
        Text(text = "Service: ${response.bookingOf?.service ?: ""}")
        Text(text = "For: ${response.forDate ?: ""}")
        // Email and mobile share one line, separated by a space.
        Text(text = "Booked by: ${response.bookedBy?.email ?: ""} ${response.bookedBy?.mobile ?: ""}")
        Text(text = "Nationality: ${response.nationality ?: ""}, ${response.ageGroup ?: ""}")
        Text(text = "Ticket: ${response.guid ?: ""}")
    }
}
