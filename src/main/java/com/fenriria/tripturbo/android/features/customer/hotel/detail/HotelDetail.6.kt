package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalLine

@Composable
fun HeaderText(
    headerText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = headerText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = colorResource(R.color.colorPrimary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Start
        )
        // Padding after height insets the 2dp line by 4dp on each side. With the Column's 8dp, the
        // line starts 12dp from the edge while the header text starts at 16dp (8 + 8), so the line
        // reaches slightly past the text.
        HorizontalLine(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 4.dp)
        )
    }
}

@Composable
fun AmenitiesAndFacilitiesItem(
    screenState: HotelDetailsVM.State,
    screenModel: HotelDetailsVM,
    title: String, amenitiesAndFacilities: String) {
    // An empty string renders nothing at all, not even the icon, so callers can pass "" to hide an
    // entry without removing the call.
    if (amenitiesAndFacilities.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2dp top padding sits inside the 20dp size, so the glyph draws in a 20x18dp area,
            // shifted down to line up with the text's 4dp top padding.
            Icon(
                imageVector = Icons.Outlined.CheckCircle,
                contentDescription = "Amenities",
                modifier = Modifier
                    .size(20.dp)
                    .padding(top = 2.dp)
            )
            Text(
                text = amenitiesAndFacilities,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 4.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.Start
            )
        }
    }
}
