package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

/**
 * This draws one booking-history card. Tapping anywhere on it, or on the eye icon, reports the
 * booking's pnrNo through onClickView.
 */
@Composable
fun HistoryItemWithOptionMenu(
    item: DomesticFlightBookingHistory,
    isUpcoming: Boolean = false,
    onClickCancel: () -> Unit,
    onClickEdit: () -> Unit,
    onClickView: (ticketNo: String) -> Unit,
    context: Context
) {
    CommonCard(
    ) {
        // The clickable is applied before padding, so the 8.dp padding is part of the tap area. A
        // null pnrNo reaches onClickView as an empty string, never as null.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable { onClickView(item.pnrNo ?: "") }
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Taking 80% of the width leaves the remaining 20% for the view icon on the right.
                Column(
                    modifier = Modifier.fillMaxWidth(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null firstName still renders, but only as the trailing space.
                    Text(
                        text = "${item.firstName ?: ""} ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )

                    // A null passengerType shows the bare label "Passenger ".
                    Text(
                        text = "Passenger ${item.passengerType ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    )
                }

                // This clickable sits inside the clickable card and calls the same callback. The
                // icon's own handler takes the tap, so one tap gives one onClickView call.
                Icon(
                    imageVector = Icons.Outlined.Visibility,
                    contentDescription = "",
                    modifier = Modifier
                        .clickable { onClickView(item.pnrNo ?: "") },
                )
            }

            Divider()

            // The fixed 100dp height lets both columns use fillMaxHeight. SpaceBetween then keeps
            // the station block at the top and the date/time block at the bottom on both sides.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(100.dp)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Row measures its children in order. This column takes half the width, and
                // the next one's fillMaxWidth(1f) takes whatever is left. For example, a 300dp
                // inner width splits into 150dp and 150dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.departureDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                        Text(
                            text = item.departureFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "Date",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                        Text(
                            text = item.flightDate ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        )
                    }
                }

                // Setting the width to 1f here means "the rest of the row" rather than the full
                // card width, because the left column was measured first.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each text on the right side fills the column width so that TextAlign.End
                        // can move it to the right edge. The column's own alignment is Start, so a
                        // wrap-content Text would stay on the left.
                        Text(
                            text = item.arrivalDestination ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.End,
                        )
                        Text(
                            text = item.arrivalFullName ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End,
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "Time",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.End,
                        )
                        Text(
                            text = item.flightTime ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }

            Divider()

            // This bottom row uses the same 0.5f-then-1f split as the route row, so PNR lines up
            // under departure and status lines up under arrival.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "PNR No",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                    )

                    Text(
                        text = item.pnrNo ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Status",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End,
                    )

                    // A null currentStatus leaves the status value blank, while the "Status" label
                    // above it still shows.
                    Text(
                        text = "${item.currentStatus ?: ""}",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
