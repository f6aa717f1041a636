package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.ImageSlider
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

// Sticky bottom bar that shows the lowest nightly price with a booking button.
@Composable
fun StickyButtonCompo(screenState: HotelDetailsVM.State, hotelDetailsDTO: HotelDetailsDTO, onClick:()->Unit) {

    // Only the exact code "NP" gets the NPR label, and anything else gets USD. userCountry must be
    // non-null in both branches, because the !! throws before any price is formatted. If
    // getTheLowestRoomPrice returns null, the fallback of 0.0 is formatted, so the bar still shows
    // a zero price rather than an empty label.
    val lowestPrice = when(hotelDetailsDTO.userCountry == "NP") {
        false -> {
            "USD ${FormatPrice.formatPrice(getTheLowestRoomPrice(screenState, hotelDetailsDTO.userCountry!!) ?: 0.0)}"
        }
        true -> {
            "NPR ${FormatPrice.formatPrice(getTheLowestRoomPrice(screenState, hotelDetailsDTO.userCountry!!) ?: 0.0)}"
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(color = colorResource(R.color.white))
            .padding(start = 10.dp, end = 10.dp, top = 8.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 1 lets the price column take the leftover width, which keeps the booking button
        // at its own size on the right edge.
        Column(modifier = Modifier.weight(1.0f).padding(start = 8.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("starts from",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_medium))
                )

            )
            // The price is drawn at 16sp and the " per night" suffix at 12sp.
            AnnotatedStringWithModifications(
                mainText = lowestPrice,
                subText = " per night",
                fontWeight = FontWeight.Medium,
                textIncreaseSize = 16.sp,
                textDecreaseSize = 12.sp,
                subTextFontFamily = FontFamily(Font(R.font.poppins_light)),
                textFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                subTextColor = colorResource(R.color.gray),
                mainTextColor = colorResource(R.color.Black)
            )
        }

            BookNowTextCompo(modifier = Modifier.padding(8.dp).height(36.dp), text = stringResource(R.string.select_room), onClick = { onClick() })
        Spacer(Modifier.height(4.dp))
    }
}


// Image slider at the top of the hotel page.
@Composable
fun HotelDetailImageSlider(
    screenState: HotelDetailsVM.State
) {
    // collectAsState(null) makes the first composition see null until the flow emits. A missing
    // response or image list therefore reaches ImageSlider as an empty list.
    val collectedHotelDetailResponse = screenState.hotelDetailResponse.collectAsState(null).value
    val hotelImagesList = collectedHotelDetailResponse?.hotelData?.images
    val imageList = fetchImages(hotelImagesList)
    ImageSlider(200.dp, imageList = imageList ?: listOf())
}
