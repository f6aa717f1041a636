package com.fenriria.tripturbo.android.features.customer.hotel.detail

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ExpandableText
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview.AddLocationOnMap

@Composable
fun HotelDescriptionCompo(screenState: HotelDetailsVM.State) {
    // collectAsState ties this composable to the state's flow, so it recomposes whenever the
    // detail response changes.
    val descriptionResponse = screenState.hotelDetailResponse.collectAsState().value
    val description = descriptionResponse?.hotelData?.description?.overview.orEmpty()

    // A missing response, hotel data, description or overview all become an empty string through
    // orEmpty. In that case the whole block, heading included, is skipped rather than showing an
    // empty section.
    if (description.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            ExpandableText(description)
        }
    }

}

@Composable
fun LocationCompo(screenState: HotelDetailsVM.State, context: Context) {
    val detailResponse = screenState.hotelDetailResponse.collectAsState().value
    val latitude = detailResponse?.hotelData?.latitude
    val longitude = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.longitude
    // The location section, heading included, is shown only when both coordinates are non-null. An
    // empty string still passes this check.
    if (latitude != null && longitude != null) {
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.location),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                color = colorResource(R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .height(150.dp)
                    .clickable { },
                contentAlignment = Alignment.TopStart
            ) {
                AddLocationOnMap(
                    latitude.trim().toDouble(),
                    longitude.trim().toDouble(),
                    screenState.hotelDetailResponse.collectAsState().value?.hotelData?.translatedName,
                    context
                )
            }
        }
    }
}
