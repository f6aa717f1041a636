package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.filled.Luggage
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse.FlightsData

// A single flight card with airline, times, duration, class, luggage, price and detail link.
@Composable
fun FlightItem(
    flightData: FlightsData,
    onclickDetail: (FlightsData) -> Unit,
    onclickItem: (FlightsData) -> Unit,
    uiState: () -> DomesticFlightListState,
    selectedId: String?,
    lastIndex: Int
) {


    // The bottom padding leaves a gap between stacked cards, outside the card's clip and
    // background.
    Box(modifier = Modifier.padding(bottom = 4.dp)) {

        // Both the highlight color and the bottom border depend on selectedId matching this
        // flight's flightId. A null selectedId leaves every card that has a non-null flightId
        // unselected.
        CommonCard(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = {

                    onclickItem(flightData)
                }),
            backgroundColor = if (selectedId == flightData.flightId)
                colorResource(R.color.selected_card_bg)
            else
                MaterialTheme.colors.surface
            , isBorderBottonShow = selectedId == flightData.flightId
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    // Each fillMaxWidth fraction applies to the width still left in the row. For
                    // an inner width of 300dp, the logo gets 36dp, the middle column gets 0.65 ×
                    // 264 = 171.6dp, and the price column takes the remaining 92.4dp.
                    Box(modifier = Modifier.fillMaxWidth(0.12f)) {

                        // The logo background repeats the card's selection color, so the logo area
                        // takes on the highlight when the card is selected.
                        AsyncImage(
                            model = flightData.airlineLogo,
                            contentDescription = null,
                            modifier = Modifier
                                .width(35.dp)
                                .height(25.dp)
                                .background(
                                    if (selectedId == flightData.flightId)
                                        colorResource(R.color.selected_card_bg)
                                    else
                                        MaterialTheme.colors.surface

                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    // SpaceBetween spreads the four info rows across the full height given by
                    // fillMaxHeight.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.65f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Row

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // String templates print a null value as the text "null", so a missing
                            // field shows that word instead of a blank.
                            Text(
                                text = "${flightData.airlineName}",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,

                                textAlign = TextAlign.Start
                            )
                            Text(
                                text = "${flightData.flightNo}",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "${flightData.departureTime}",
                                modifier = Modifier.padding(end = 8.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_flight_horizontal),
                                contentDescription = "icon"
                            )
                            Text(
                                text = "${flightData.arrivalTime}",
                                modifier = Modifier.padding(start = 8.dp),
                                fontSize = 12.sp,

                                textAlign = TextAlign.Start
                            )
                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {


                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.LockClock,
                                contentDescription = "icon"
                            )
                            // The duration and its unit are joined with a space, and either one
                            // prints as "null" if it is missing.
                            Text(
                                text = "${flightData.elpasedTime} ${flightData.timeUnit}",
                                modifier = Modifier.padding(start = 4.dp, end = 8.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.Star,
                                contentDescription = "icon"
                            )
                            // The remember has no key, so a shrunk size is kept for as long as
                            // this item stays composed. The size never grows back, even if a later
                            // class code is shorter.
                            val textAutoSizeValue = remember { mutableStateOf(12.sp) }
                            // softWrap is off so that a long label overflows its width instead of
                            // wrapping. That overflow is what the shrink check tests for.
                            Text(
                                text = "CLASS ${flightData.flightClassCode}",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = textAutoSizeValue.value,
                                softWrap = false,
                                // Shrinks the font while the text is wider than its space
                                onTextLayout = { textLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        // Every overflowing layout multiplies the size by 0.7 and
                                        // writes state, which forces another layout. The loop
                                        // stops once the text fits, so 12sp can drop to 8.4sp and
                                        // then 5.88sp.
                                        textAutoSizeValue.value =
                                            textAutoSizeValue.value.times(0.7f)
                                    }
                                },
                                textAlign = TextAlign.Start
                            )

                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {



                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.Luggage,
                                contentDescription = "icon"
                            )

                            // This follows the same shrink-until-fits rule as the class label. Its
                            // state is separate, so each label shrinks independently from 12sp.
                            val textAutoSizeValueLuggage = remember { mutableStateOf(12.sp) }
                            Text(
                                text = "Total Luggage ${flightData.freeBaggage} KG",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = textAutoSizeValueLuggage.value,
                                softWrap = false,
                                onTextLayout = { textLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        textAutoSizeValueLuggage.value =
                                            textAutoSizeValueLuggage.value.times(0.7f)
                                    }
                                },
                                textAlign = TextAlign.Start
                            )

                        }
                    }

                    // Column
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(vertical = 2.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // When both prices are equal, only one price is shown. Two null values
                        // also count as equal, and that case prints the 0.00 fallback.
                        if (flightData?.totalCommissionedCost == flightData?.totalPrice)
                            Text(
                                text = "${flightData?.currency}. ${
                                    FormatPrice.formatPrice(
                                        flightData?.totalCommissionedCost ?: 0.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.End
                            )
                        else {
                            // The totalPrice shown here is struck through, and the commissioned
                            // cost is printed below it as the price to pay.
                            Text(
                                text = "${flightData?.currency}.${
                                    FormatPrice.formatPrice(
                                        flightData?.totalPrice ?: 0.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.LineThrough,
                                color = colorResource(R.color.colorPrimary),
                                textAlign = TextAlign.End
                            )

                            // The literal 000000.00 is the same Double as 0.0, so the fallback
                            // here matches the one in the single-price branch.
                            Text(
                                text = "${flightData?.currency}. ${
                                    FormatPrice.formatPrice(
                                        flightData?.totalCommissionedCost ?: 000000.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,

                                textAlign = TextAlign.End
                            )

                        }

                        // This label also shrinks by 0.7 per overflow, starting at 12sp, and it
                        // never grows back while composed.
                        val textAutoSizeValueResundeable = remember { mutableStateOf(12.sp) }
                        // The label ignores case when it compares refundable to "T", but the color
                        // below matches "T" exactly. A lowercase "t" therefore shows "Refundable"
                        // in the yellow_900 color.
                        Text(
                            text = if (flightData.refundable.equals("T", true)) "Refundable" else "Non-refundable",
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                            fontSize = textAutoSizeValueResundeable.value,
                            softWrap = false,
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.didOverflowWidth) {
                                    textAutoSizeValueResundeable.value =
                                        textAutoSizeValueResundeable.value.times(0.7f)
                                }
                            },
                            fontWeight = FontWeight.Normal,
                            color = colorResource(
                                id = if (flightData.refundable.equals("T"))
                                    R.color.colorAccent else R.color.yellow_900
                            ),
                            textAlign = TextAlign.End
                        )

                    }

                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // This empty box repeats the 0.12 logo share, so the detail link lines up
                    // under the airline text. Changing either fraction moves one row out of line
                    // with the other.
                    Box(modifier = Modifier.fillMaxWidth(0.12f)) {
                    }
                    // This uses the same 0.65 share as the middle column above, so the coin row
                    // starts where the price column starts.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.65f)
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only this text calls onclickDetail. A tap anywhere else on the card goes
                        // to onclickItem, and this inner clickable takes the tap before the card
                        // does.
                        Text(
                            text = "FLIGHT DETAIL",
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .clickable(
                                    onClick = {
                                        onclickDetail(flightData)
                                    }
                                ),
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Start
                        )


                    }

                    // The coin row centers its children and then fills the remaining width, so the
                    // coin count is pushed to the right edge under the price.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 4.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The 24dp start padding keeps the coin icon away from the detail link
                        // column.
                        Box(
                            modifier = Modifier.padding(
                                start = 24.dp,
                                bottom = 4.dp
                            )
                        ) {

                            Image(
                                painter = painterResource(id = R.drawable.coin_icon),
                                contentDescription = "logo",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                        // A null rewardCoins is shown as "null", because the value goes through a
                        // string template.
                        Text(
                            text = "${flightData?.rewardCoins}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,

                            textAlign = TextAlign.End
                        )
                    }

                }

            }
        }


    }
}
