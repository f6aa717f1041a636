package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.filled.Luggage
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun FlightPrice(data: DomesticFlightSearchResponse.FlightsData, uiState: () -> DomesticFlightBookState,isRoundTrip: Boolean = false) {
    Divider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The logo takes 30% of the row width. The details Column after it fills only the
            // width that is left, since the Row measures its children in order.
            Box(
                Modifier.fillMaxWidth(0.3f),
                contentAlignment = Alignment.TopStart
            ) {
                // This runs on every composition of the card, so the logo URL is logged each time
                // the card is recomposed.
                AppLogger.log("airline logo ${data.airlineLogo}")
                // A null contentDescription leaves the logo out of accessibility announcements.
                // Clip and border share CircleShape so the border follows the clipped edge.
                AsyncImage(
                    model = data.airlineLogo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(65.dp)
                        .clip(CircleShape)
                        .border(1.dp, colorResource(R.color.border), CircleShape),
                    contentScale = ContentScale.Fit
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // airline & flight no
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${data.airlineName}",
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "${data.flightNo}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //origin to destination
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${data.departure}",
                        modifier = Modifier.padding(end = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                    Icon(Icons.Filled.ArrowForward, "icon")
                    Text(
                        text = "${data.arrival}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                // departure time - arrival time
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${data.departureTime}",
                        modifier = Modifier.padding(end = 8.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_flight_horizontal),
                        contentDescription = "icon"
                    )
                    Text(
                        text = "${data.arrivalTime}",
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //flight duration - class
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.LockClock, "icon")
                    // elpasedTime and timeUnit are printed as received, separated by one space.
                    Text(
                        text = "${data.elpasedTime} ${data.timeUnit}",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                    Icon(Icons.Filled.Star, "icon")
                    Text(
                        text = "CLASS ${data.flightClassCode}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                }

                //free baggage
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Luggage, "icon")
                    Text(
                        text = "${data.freeBaggage} KG",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //coins
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The coins take half of this row, and the refundable Row after it fills the
                    // rest.
                    Row(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier, contentAlignment = Alignment.TopStart) {
                            Image(
                                painter = painterResource(R.drawable.coin_icon),
                                contentDescription = "logo",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                        Text(
                            text = "${data.rewardCoins}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }

                    //refundable
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (data.refundable.equals("T")) "Refundable" else "Non-refundable",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            color = if (data.refundable.equals("T")) colorResource(R.color.colorAccent) else colorResource(R.color.yellow_900),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }

        Divider()
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Adult Fare",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,

            )
        // This is the unit fare followed by the adult count as received. A null fare is formatted
        // as 0.0.
        Text(
            text = "${FormatPrice.formatPrice(data.adultFare?.toDouble() ?: 0.0)} x ${data.adult} ",
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
        )
    }
    // The comparison is against the text "0", so any other value, including an empty string, shows
    // the child row.
    if(data.child != "0") {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Child Fare",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${FormatPrice.formatPrice(data.childFare?.toDouble() ?: 0.0)} x ${data.child} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Tax",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,

            )
        // Tax is shown per person, followed by "x" and totalPeople. For example, a tax of 500 with
        // totalPeople 3 reads as the formatted 500, then "x3".
        Text(
            text = "${FormatPrice.formatPrice(data.tax?.toDouble() ?: 0.0)}x${data.totalPeople} ",
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
        )
    }
    // The fuel row appears only when the surcharge string has content. Null or empty skips it.
    if(!data.fuelSurcharge.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Fuel Surcharge",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${FormatPrice.formatPrice(data.fuelSurcharge?.toDouble() ?: 0.0)} x${data.totalPeople}",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,

                )
        }
    }
    // A null discountAmount also differs from 0.0, so the row still appears and shows the zero
    // fallback.
    if(data.discountAmount != 0.0) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Discount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            )
            Text(
                text = "${FormatPrice.formatPrice(data.discountAmount ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }

        Divider()
    // The parameter picks the layout. One-way shows a single row with this leg's
    // totalCommissionedCost. Otherwise the leg total is followed by a second row with the
    // discounted total taken from the state.
    if(!isRoundTrip) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This shadows the parameter. Inside this branch the label follows the isRoundTrip
            // flow in the state, so this card reads "Total  Amount" whenever that flow holds true.
            val isRoundTrip = uiState().isRoundTrip.collectAsState().value
            Text(
                text = if (isRoundTrip == true) "Total  Amount" else "Total Payable Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }else{
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Total  Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // For round trips the payable amount comes from the state's totalPriceAfterDiscount,
            // not from data. A null value there is formatted as zero.
            val totalPriceAfterDiscount = uiState().totalPriceAfterDiscount.collectAsState().value
            Text(
                text = "Total Payable Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(totalPriceAfterDiscount?.toDouble() ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }

    Spacer(modifier = Modifier.height(8.dp))

}
