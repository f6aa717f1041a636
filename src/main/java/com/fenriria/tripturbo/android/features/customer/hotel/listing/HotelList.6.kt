package com.fenriria.tripturbo.android.features.customer.hotel.listing

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.HotelStarRating
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse

// One hotel card with image, name, address, rating, reviews and price; tapping it
// opens the hotel details screen.
@Composable
fun HotelItem(
    hotelItemData: HotelListResponse.Result,
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    context: Context,
    screenState: HotelListVM.State,
    selectedCity: String
) {
    // Copies the search parameters but narrows hotelIds to this one hotel, so the details screen
    // loads only this card's hotel. The tap and Book Now both send this same object.
    val hotelDetailsDTO = HotelDetailsDTO(
        adults = hotelDTO.adults,
        checkIn = hotelDTO.checkIn,
        checkOut = hotelDTO.checkOut,
        children = hotelDTO.children,
        childrenAges = hotelDTO.childrenAges,
        currency = hotelDTO.currency,
        language = hotelDTO.language,
        hotelIds = listOf(hotelItemData.hotelId),
        rooms = hotelDTO.rooms,
        userCountry = hotelDTO.userCountry
    )
    // The whole card is the tap target; Book Now below opens the same screen.
    CommonCard(
        modifier = Modifier
            .clickable(
                onClick = {
                    goToHotelDetailScreen(
                        navigator = navigator,
                        hotelDetailsDTO = hotelDetailsDTO,
                        context = context,
                        selectedCity = selectedCity
                    )
                }
            )
    ) {
        Row(
            Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier.wrapContentWidth().wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = hotelItemData.images?.get(0)?.url,
                    contentDescription = null,
                    modifier = Modifier.width(110.dp).height(150.dp),
                    contentScale = ContentScale.Crop
                )

            }
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = if (!hotelItemData.translatedName.isNullOrEmpty()) hotelItemData.translatedName ?: "" else "",
                    modifier = Modifier.padding(start = 4.dp.plus(4.dp), top = 4.dp.plus(4.dp))
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    color = colorResource(id = R.color.black),
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Row(
                    Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocationOn,
                        contentDescription = "location_image",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(R.color.Gray)
                    )

                    Text(
                        text = hotelItemData.addresses?.get(0)?.addressLine1 ?: "",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.dark_blue),
                        textDecoration = TextDecoration.Underline,
                        maxLines = 1,
                    )

                }

                Row(
                    Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                    Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // starRating arrives as a string, and null is treated as "0.0". toInt()
                    // truncates, so a parsed 4.5 draws 4 stars.
                    val rating =
                        FormatPrice.formatToDouble(hotelItemData.starRating ?: "0.0").toInt()
                    // No star row is drawn for a zero or missing rating.
                    if (rating > 0) {
                        HotelStarRating(rating = rating, modifier = Modifier.height(20.dp).padding(start = 0.dp))
                    }
                    // A null review count is treated as 0 and falls through to "(No Reviews)".
                    val reviews = hotelItemData.numberOfReviews ?: 0
                    if (reviews > 0) {
                        // The average is shown only when there is at least one review.
                        Text(
                            text = "(${hotelItemData.ratingAverage})",
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(id = R.color.colorPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.roboto)),
                            textAlign = TextAlign.Start
                        )
                        // The count is passed through FormatPrice.nepaliFormat before display.
                        val review = FormatPrice.nepaliFormat(hotelItemData.numberOfReviews ?: 0)
                        // The plural applies only above one: 1 gives "(1 review)" and 2 gives "(2
                        // reviews)".
                        Text(
                            text = "(" + review + " review" + (if ((hotelItemData.numberOfReviews ?: 0) > 1) {
                                "s"
                            } else {
                                ""
                            }) + ")",
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(id = R.color.black),
                            fontSize = 10.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                    } else {
                        Row(
                            Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                        ) {
                            Text(
                                text = "(No Reviews)",
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.Blue,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start,

                                )
                        }
                    }

                }

                    // Detailed Hotel Items Boxes Section Here
                    hotelItemData.inventoryData?.rooms?.get(0)?.let { room ->
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .padding(start = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Room chips come from the first room only. The block is skipped
                            // entirely when inventoryData or rooms is null.
                            LazyRow(
                                content = hotelRoomItems(room = room)
                            )
                        }
                    }

                    // Both values keep these defaults when the first room or its inclusive total
                    // is missing, so 0.0 is formatted and shown as the price.
                    var priceText = ""
                    var price = 0.00
                    // Only the exact code "NP" selects the NPR totals. Any other country,
                    // including null, reads the USD totals.
                    if (hotelDTO.userCountry != "NP") {
                        hotelItemData.inventoryData?.rooms?.get(0)?.totalPayment?.inclusive?.let {
                            price = it
                        }
                        priceText = "USD ${FormatPrice.formatPrice(price)}"
                    } else {
                        hotelItemData.inventoryData?.rooms?.get(0)?.totalPaymentNpr?.inclusive?.let {
                            price = it
                        }
                        priceText = "NPR ${FormatPrice.formatPrice(price)}"
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        AnnotatedStringWithModifications(
                            modifier = Modifier,
                            defaultText = "$priceText\n",
                            annotatedString1 = "per night",
                            maintext = colorResource(id = R.color.Black),
                            annotatedText = colorResource(R.color.Black),
                            fontWeight1 = FontWeight.Normal,
                            fontFamily1 = FontFamily(Font(R.font.roboto)),
                            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                            fontSize = 14.sp,
                            fontSizeForDollor = 10.sp
                        )

                        // This reuses the card's navigation so the link and the card tap stay in
                        // step.
                        BookNowTextCompo(
                            onClickLinkListener = {
                                goToHotelDetailScreen(
                                    navigator = navigator,
                                    hotelDetailsDTO = hotelDetailsDTO,
                                    context = context,
                                    selectedCity = selectedCity
                                )
                            },
                            viewDealText = stringResource(R.string.view_deal)
                        )

                    }
            }
        }
    }
}
