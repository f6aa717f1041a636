package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse

// Booking summary card: the service heading, the date line, the per-item cost rows,
// and the sub-total, discount and total price rows.
@Composable
fun BookingListDate(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // The whole card renders nothing until bookingList emits a non-null value, and it recomposes
    // on each later emission.
    uiState().bookingList.collectAsState().value?.let { bookingList ->
        CommonCard() {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                // The heading is the service name followed by the literal " Detail".
                Text(
                    text = bookingList.service + " Detail",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When a booking is present, range must hold either a title or a non-null from
                    // time, or building the time line below throws.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1f)
                    ) {
                        Text(
                            text = bookingList.serviceType + " - " + bookingList.category,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )
                        // Falls back to the range start time when the range has no title
                        val time = uiState().range.collectAsState().value?.title
                            ?: DateAndTimeUtils.removeSeconds(uiState().range.collectAsState().value?.from!!)
                        // The date line is the booking date, a space, then the range title or the
                        // start time with seconds removed.
                        Text(
                            text = bookingList.bookingDate + " " + time,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 0.dp, 0.dp, 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    // No cost rows are drawn when priceInfo or detailCost is null or the list is
                    // empty. The Divider and price rows still follow.
                    bookingList.priceInfo?.detailCost?.forEach {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 1f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each cost item sits in a borderless, square-cornered card with no
                            // padding, so rows stack flush against each other.
                            CommonCard(
                                borderWidth = 0.dp,
                                padding = 0.dp,
                                cornerRadius = 0.dp
                            ) {
                                // selectedCountry is passed to every cost row unchanged.
                                CostItemContent(it, selectedCountry)
                            }
                        }


                    }


                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.sub_total),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )

                    // The sub-total shows totalNprPrice, formatted as 0.0 when the price info or
                    // that field is missing.
                    Text(
                        text = FormatPrice.formatPrice(
                            bookingList?.priceInfo?.totalNprPrice ?: 0.0
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }
                // The discount row shows only when a discount is present and strictly greater than
                // zero; a zero, negative or missing discount hides the row entirely.
                bookingList?.priceInfo?.discount?.let {
                    if (it > 0.toDouble()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 1f)
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = R.string.discount),
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp
                            )

                            Text(
                                text = FormatPrice.formatPrice(it.toDouble()),
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.total_price),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )

                    // The total comes straight from totalPriceAfterDiscount rather than being
                    // worked out here from the sub-total and discount, so the three rows can
                    // differ if the server values disagree. A missing value shows as 0.0.
                    Text(
                        text = FormatPrice.formatPrice(
                            bookingList?.priceInfo?.totalPriceAfterDiscount ?: 0.0
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }

            }
        }
    }

}
