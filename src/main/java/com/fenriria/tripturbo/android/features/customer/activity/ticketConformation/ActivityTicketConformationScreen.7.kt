package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse

// Pricing detail card: shows the booking's service, date, itemised costs, discount, loyalty coins and total.
@Composable
fun PricingDetailCard(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // Reading bookingList through collectAsState makes this card recompose whenever the booking
    // changes.
    when (val availableDataResponse = uiState().bookingList.collectAsState().value) {

        // Until a booking is present, nothing is drawn: no card and no placeholder.
        null -> {

        }

        else -> {

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .graphicsLayer {
                        // Setting the shadow on the graphics layer, with its own rounded shape,
                        // keeps the shadow outline separate from the Card's top-only rounded
                        // shape.
                        shadowElevation = 4.dp.toPx()
                        shape = RoundedCornerShape(6.dp)
                    }
                    .drawBehind {
                        val cornerRadius = 6.dp.toPx()
                        val cutoutRadius = 6.dp.toPx()
                        // A single closed oval in raw pixels, 21 px wide (19 to 40) and 23 px tall
                        // (417 to 440). These values do not scale with screen density, unlike the
                        // dp radii above.
                        val path = Path().apply {
                            arcTo(
                                rect = Rect(
                                    left = 19f,
                                    top = 417f,
                                    right = 40f,
                                    bottom = 440f
                                ),
                                startAngleDegrees = 0.0f,
                                sweepAngleDegrees = 360.0f,
                                forceMoveTo = false
                            )
                            // With only one contour, even-odd filling gives the same area as
                            // non-zero filling, which is the inside of that oval.
                            fillType = PathFillType.EvenOdd
                        }
                        // Everything drawn in this block, the white fill and both cutouts, is
                        // limited to the inside of the path.
                        clipPath(path) {
                            drawRoundRect(
                                color = Color.White,
                                style = Fill,
                                cornerRadius = CornerRadius(cornerRadius)
                            )
                            // BlendMode.Clear erases the pixels under this shape whatever its
                            // color. This gives a half-circle notch on the left edge, centred
                            // vertically. For example, a 400 px tall card at density 1 gives a 6
                            // px radius, so the notch spans y 194 to 206.
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(0f, size.height / 2 - cutoutRadius),
                                size = Size(cutoutRadius * 2, cutoutRadius * 2),
                                cornerRadius = CornerRadius(cutoutRadius),
                                blendMode = BlendMode.Clear
                            )

                            // The matching notch on the right edge. Its x is width minus the
                            // diameter, so it stays inside the card's bounds.
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(size.width - cutoutRadius * 2, size.height / 2 - cutoutRadius),
                                size = Size(cutoutRadius * 2, cutoutRadius * 2),
                                cornerRadius = CornerRadius(cutoutRadius),
                                blendMode = BlendMode.Clear
                            )
                        }
                    },
                shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)
            ) {


                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "Pricing Detail",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        textAlign = TextAlign.Center
                    )
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 6.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxWidth(1f)) {
                            Text(
                                modifier = Modifier,
                                text = availableDataResponse.serviceType + " - " + availableDataResponse.category,
                                color = colorResource(id = R.color.black),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(Font(R.font.poppins_semibold))
                            )

                            // The title from range wins; otherwise the start time is shown with
                            // its seconds removed. If range is null, or both title and from are
                            // null, the !! throws a NullPointerException while composing.
                            Text(
                                modifier = Modifier,
                                text = "${availableDataResponse.bookingDate} ${(uiState().range.collectAsState().value?.title
                                    ?: DateAndTimeUtils.removeSeconds(uiState().range.collectAsState().value?.from!!))}",
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(Font(R.font.poppins_semibold))
                            )
                        }
                    }
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)) {
                        // If priceInfo or detailCost is null, no cost lines are shown. The country
                        // check compares against the localised nepal string, so it relies on
                        // selectedCountry holding that same localised text.
                        availableDataResponse.priceInfo?.detailCost?.forEach {
                            HorizontalText(
                                key = it.name ?: "",
                                value = if (selectedCountry == stringResource(R.string.nepal))
                                    " NPR:" + FormatPrice.formatPrice(it.totalNprPrice ?: 0.0) else " USD:" + FormatPrice.formatPrice(
                                    it.totalUsdPrice ?: 0.0
                                )
                            )
                            // Inside this lambda, `it` refers to the extra item and hides the
                            // outer cost line. Extras are always shown in NPR, whatever the
                            // country. A null name shows as the literal text "null", because
                            // toString is used instead of the empty-string fallback.
                            it.extraPricings?.forEach {
                                HorizontalText(
                                    key = it.name.toString(),
                                    value = " NPR:" + FormatPrice.formatPrice(it.extraNprPrice ?: 0.0),
                                    valueStyle = TextStyle(textAlign = TextAlign.End)
                                )
                            }
                        }

                        // Uses the same country rule as the cost lines, but the value has no
                        // currency prefix. A missing total shows as zero.
                        HorizontalText(
                            key = stringResource(R.string.sub_total),
                            value = if (selectedCountry == stringResource(R.string.nepal))
                                FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.totalNprPrice
                                        ?: 0.0
                                )
                            else FormatPrice.formatPrice(availableDataResponse.priceInfo?.totalUsdPrice ?: 0.0),
                            valueStyle = TextStyle(
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.End

                            )
                        )

                        HorizontalText(
                            key = stringResource(R.string.discount),
                            value = FormatPrice.formatPrice(availableDataResponse.priceInfo?.discount?.toDouble()
                                ?: 0.0),
                            valueStyle = TextStyle(
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.End
                            )
                        )


                        // Align.End pushes the coin row to the trailing edge of the column.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Image(
                                painter = painterResource(R.drawable.ic_tt_coin),
                                contentDescription = "ttCoin",
                                modifier = Modifier
                                    .size(22.dp)
                                    .padding(end = 4.dp)
                            )

                            // Loyalty coins are formatted like a price. A missing value shows as
                            // zero.
                            Text(
                                text = FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.loyaltyCoin ?: 0.0
                                ),
                                color = Color.Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.Center
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))
                        // In Nepal this shows totalPriceAfterDiscount. Everywhere else it shows
                        // totalUsdPrice, the same field as the subtotal row.
                        HorizontalText(
                            key = stringResource(R.string.total_price),
                            value = if (selectedCountry == stringResource(R.string.nepal))
                                FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.totalPriceAfterDiscount
                                        ?: 0.0
                                )
                            else FormatPrice.formatPrice(availableDataResponse.priceInfo?.totalUsdPrice ?: 0.0),
                            keyStyle = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.SemiBold
                            ),
                            valueStyle = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.End
                            )
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                }

            }
        }
    }

}
