package com.fenriria.tripturbo.android.features.customer.hotel.booking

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
import com.fenriria.tripturbo.android.features.customer.registration.DropDownItem
import com.fenriria.tripturbo.android.utils.CountryData

/**
 * Returns an item renderer that ignores its Int argument and shows empty text for a null value.
 * Size is applied before padding, so the icon keeps a 20dp box but draws only in its lower 18dp.
 */
@Composable
fun amenityItem(): @Composable (Int, HotelDetailsVM.RoomInfo) -> Unit = { _, it ->
    Icon(
        painter = painterResource(it.icon),
        contentDescription = "Amenities",
        modifier = Modifier
            .size(20.dp)
            .padding(top = 2.dp)
    )
    Text(
        text = it.value ?: "",
        modifier = androidx.compose.ui.Modifier
            .wrapContentWidth()
            .padding(start = 4.dp, top = 6.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily(
            Font(R.font.poppins_light)
        ),
        textAlign = TextAlign.Center
    )
}

/**
 * Returns a renderer that passes each country entry to DropDownItem.
 */
@Composable
fun countryItem(): @Composable (CountryData) -> Unit = { DropDownItem(it) }
