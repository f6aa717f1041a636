package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

// Draws one flight history entry as a card: the route, dates, flight number,
// passenger, airline, status, class and baggage.
@Composable
fun HistoryItem(
    item: DomesticFlightBookingHistory,
    isUpcoming: Boolean = false,
    onClickCancel: () -> Unit,
    onClickEdit: () -> Unit,
    context: Context
) {
    CommonCard {
        //outer column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {
            // The fixed 125dp height is what lets the SpaceBetween columns below push the place
            // names to the top and the date and time to the bottom. Without a fixed height the two
            // blocks would sit together.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(125.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                // A Row measures each child against the width still left after the earlier ones.
                // So the fractions here compound. This column takes 25% of the inner width, the
                // route graphic takes 60% of the remaining 75% (45%), and the arrival column gets
                // the last 30%. Changing one fraction shifts the share of every later child.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.25f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The null fields on this card fall back to an empty string, so a missing
                        // value leaves a blank gap rather than hiding its label.
                        Text(
                            text = item.departureDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = item.departureFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = "Date",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = item.flightDate ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
                // This is 0.6 of the width left after the departure column, not of the whole card.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth(.6f)
                        .fillMaxHeight()

                ) {
                    // Box children are drawn in order, so the dots come first, then the dashed
                    // line, then the plane image on top of the middle of the line. Reordering them
                    // changes what overlaps what.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // SpaceBetween pins the filled dot to the departure side and the outlined
                        // dot to the arrival side, matching the text columns around them.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Circle,
                                contentDescription = "",
                                modifier = Modifier.size(14.dp),
                                tint = colorResource(id = R.color.colorPrimary)
                            )
                            Icon(
                                imageVector = Icons.Outlined.Circle,
                                contentDescription = "",
                                modifier = Modifier.size(14.dp),
                                tint = colorResource(id = R.color.colorPrimary)
                            )
                        }
                        // The line is centred on the same axis as the dots, so it runs between
                        // them.
                        DrawDashLine(
                            Modifier
                                .fillMaxWidth()
                                .padding(end = 4.dp)
                                .align(Alignment.Center)
                        )
                        // The centred plane image is 50dp wide, so it needs at least that much of
                        // the middle share of the row to show whole.
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center),
                            contentAlignment = Alignment.TopStart
                        ) {
                            AsyncImage(
                                model = R.drawable.circle_flight,
                                contentDescription = null,
                                modifier = Modifier.size(50.dp),
                                colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary))
                            )
                        }
                    }
                }
                // The plain fillMaxWidth takes whatever the first two children left, so this
                // column always ends at the card's right edge. Its text is end-aligned to mirror
                // the departure column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.arrivalDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.End
                        )
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.arrivalFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Time",
                            fontSize = 16.sp,
                            textAlign = TextAlign.End
                        )
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.flightTime ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
            // The flight number is interpolated as is, with no empty-string fallback like the
            // other fields.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 8.dp),
                text = "Flight number ${item.flightNo}",
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Half the row goes to the passenger name, and the airline column fills the other
                // half because fillMaxWidth(1f) takes all the width still left.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.5f)
                ) {
                    Text(
                        text = "Passenger Name",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = item.firstName + " " + item.lastName,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Airline",
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.airline ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The same compounding applies here. Status gets 35% of the row, class gets 35% of
                // the remaining 65% (about 22.75%), and the luggage column fills the last 42.25%.
                // So class is not centred on the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.35f)
                ) {
                    Text(
                        text = "Flight status",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = item.status ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.35f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Class",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.classCode ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // Baggage is shown through toString rather than a fallback, so its text is
                // whatever that conversion gives for the value.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Luggage Limit",
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.baggage.toString(),
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}
