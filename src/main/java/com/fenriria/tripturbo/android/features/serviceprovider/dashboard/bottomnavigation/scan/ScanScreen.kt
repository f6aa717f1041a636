/*
 * Shows a scan result as one padded, raised card in a full-size lazy column, with ScanCardContent
 * filling the card, and shows nothing when the response is null. The preview decodes an embedded
 * JSON sample into ScanActivityResponse so the screen renders without live data.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.scan

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.shared.dto.ScanActivityResponse

import kotlinx.serialization.json.Json

@Composable
fun ScanScreen(
    response: ScanActivityResponse?,
) {
    // A null response produces no list, card or placeholder.
    response?.let {
        // A single-item lazy column still lets a tall card scroll.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Card(
                    modifier = Modifier.padding(16.dp),
                    elevation = 4.dp
                ) {
                    // The parameter is smart-cast to non-null here, so it equals the lambda's
                    // value.
                    ScanCardContent(response)
                }
            }
        }
    }
}

/**
 * Field names must match ScanActivityResponse; the null fields exercise optional values.
 */
private val sampleData = """
    {
                    "id": 18,
                    "ticketUrl": "http://dev.booking.example/download-activity-ticket/79ae2c77-fa8d-4e8a-9250-622cc72928bd.pdf",
                    "booking": 19,
                    "dateCreated": "2023-03-13 03:40 PM",
                    "scannedDate": null,
                    "bookedBy": {
                        "email": "guest@mail.example",
                        "mobile": "9800000000"
                    },
                    "bookingOf": {
                        "company": "Mountain Adventures",
                        "service": "Zipline ()"
                    },
                    "message": "Arrived too early. Booked date has not arrived yet!",
                    "guid": "79ae2c77-fa8d-4e8a-9250-622cc72928bd",
                    "firstName": null,
                    "lastName": null,
                    "forDate": "2023-03-14 04:15:00+00:00",
                    "bookingDate": null,
                    "isDelivered": false,
                    "nationality": "Nepali",
                    "ageGroup": "Adult",
                    "isStudent": false
                }
""".trimIndent()

@Preview
@Composable
fun ScreenPreview() {
    // Default Json throws on unknown keys or missing required fields, so this sample must track
    // the DTO.
    ScanScreen(Json.decodeFromString<ScanActivityResponse>(sampleData))
}
