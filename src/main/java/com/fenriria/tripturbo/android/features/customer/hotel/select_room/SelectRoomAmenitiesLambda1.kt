/*
 * Draws one amenity from a HotelDetailsVM.RoomInfo as an icon plus a text label, ignoring the
 * index argument, and draws nothing for values that mean absent.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM

/**
 * Hidden cases: null or empty value, or a trimmed value of "0" or "false" in any casing; " 0 " and
 * "FALSE" are hidden, "2 Beds" is shown.
 */
internal val SelectRoomAmenitiesLambda1: @Composable (Int, HotelDetailsVM.RoomInfo) -> Unit = { _, info ->
    if (!info.value.isNullOrEmpty() && info.value.trim() != "0" && !info.value.trim().equals(
            "false",
            true
        )
    ) { //Hiding the amenities that have value as false or 0 or empty
        // Every icon gets the same "Amenities" content description.
        Icon(
            painter = painterResource(info.icon),
            contentDescription = "Amenities",
            modifier = Modifier
                .size(20.dp)
                .padding(start = 0.dp, top = 2.dp)
        )
        // A value equal to "True" in any casing shows the key instead, so value "true" with key
        // "WiFi" reads "WiFi"; this test does not trim, so " true" is printed as it is.
        Text(
            if (info.value.equals("True", true)) info.key else info.value,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 4.dp, top = 6.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(
                Font(R.font.poppins_light)
            ),
            textAlign = TextAlign.Start,
        )
    }
}
