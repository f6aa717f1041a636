package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HotelStarRating
import com.fenriria.tripturbo.android.utils.FormatPrice

/**
 * Draws the hotel header from hotelDetailResponse: name, address, rating or a not-rated note, then
 * the description, location and amenities heading. While the response or its hotelData is null,
 * each part shows its fallback instead of failing.
 */
@Composable
fun HotelDescription(
    screenState: HotelDetailsVM.State
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 8.dp)
        ) {
            Text(
                modifier = Modifier.padding(top = 4.dp, start = 2.dp),
                text = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.translatedName
                    ?: "",
                color = colorResource(id = R.color.black),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val addresses =
                    screenState.hotelDetailResponse.collectAsState().value?.hotelData?.addresses

                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = "Location_Icon",
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(id = R.color.gray_light)
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    text = addresses?.let {
                        getLocationFromList(
                            locations = it
                        )?.addressLine1 ?: getLocationFromList(
                            locations = it
                        )?.addressLine2
                    } ?: "Location not found!",
                    color = colorResource(id = R.color.gray),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }

            val numberOfReviews =
                screenState.hotelDetailResponse.collectAsState().value?.hotelData?.numberOfReviews
            // A null review count counts as zero, so the rating row appears only for at least one
            // review. Otherwise the not-rated message takes its place.
            if ((numberOfReviews ?: 0) > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // toInt drops the fraction, so a rating of 3.5 draws 3 stars. A null rating
                    // becomes "0.0" and draws none.
                    val starRating =
                        FormatPrice.formatToDouble(
                            screenState.hotelDetailResponse.collectAsState().value?.hotelData?.starRating
                                ?: "0.0"
                        ).toInt()
                    // Stars are hidden when the truncated rating is below 1, but the average and
                    // review count still show.
                    if (starRating > 0) {
                        HotelStarRating(
                            modifier = Modifier
                                .height(20.dp)
                                .padding(start = 0.dp),
                            rating = starRating
                        )
                    }
                    // The average is shown as given, with "0.0" when it is null.
                    Text(
                        modifier = Modifier.padding(start = 8.dp, top = 2.dp),
                        text = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.ratingAverage
                            ?: "0.0",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )
                    // Uses the singular only for exactly one review, so 1 gives "(1 review)" and
                    // 12 gives "(12 reviews)". The count is passed through nepaliFormat before the
                    // label is added.
                    Text(
                        modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                        text = "(" + FormatPrice.nepaliFormat(
                            (numberOfReviews ?: 0)
                        ) + if ((numberOfReviews ?: 0) > 1
                        ) " reviews)" else " review)",
                        color = colorResource(id = R.color.black),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.not_rated_yet),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))

                    )
                }
            }
            //Text Description
            HotelDescriptionCompo(screenState)

            //location
            val context = LocalContext.current
            // The context is read from composition here and handed to LocationCompo rather than
            // looked up inside it.
            LocationCompo(
                screenState = screenState,
                context = context
            )

            //Amenities
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, start = 8.dp),
                text = stringResource(R.string.popular_amenities),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )


        }


    }

}
