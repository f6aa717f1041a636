package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

// Top app bar of the hotel listing: city, stay dates and guest count in the title,
// a back icon, and search and filter actions.
@Composable
fun HotelListToolBar(
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    selectedCity: String,
    onClickFilter: () -> Unit
) {
    val modifier = Modifier.fillMaxWidth()
    TopAppBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // The city comes from selectedCity, not from hotelDTO.
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "Hotels in $selectedCity",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }
                // checkIn and checkOut must both be set before this bar is shown, because the !!
                // throws a NullPointerException while composing the title.
                val dateRange =DateAndTimeUtils.formatDateWithMonthAndDay(hotelDTO.checkIn!!)+ " - "+
                        DateAndTimeUtils.formatDateWithMonthAndDay(hotelDTO.checkOut!!)
                // This is null when adults is null. children is read only when adults is set, and
                // then it must not be null. For example, 2 adults and 1 child give 3.
                val guestCount = hotelDTO.adults?.plus(hotelDTO.children!!)
                Row (
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = dateRange,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // A 1dp by 16dp divider acts as a vertical bar between the date range and the
                    // guest count.
                    Divider(
                        modifier = Modifier.size(width = 1.dp, height = 16.dp),
                        color = Color.White
                    )
                    // guestCount must be non-null here, or the !! throws. A count above 1 picks
                    // the plural string, and 1 or less picks the singular, so 3 shows "3 guests"
                    // and 1 shows "1 guest".
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = "$guestCount ${
                            stringResource(id = if (guestCount!! > 1) R.string.guests else R.string.guest)
                        }",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                }
            }
        },
        modifier = modifier,
        navigationIcon = {

                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "icon",
                    modifier = Modifier.clickable { navigator.pop() },
                    tint = Color.White
                )
        },
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "search_icon",
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(30.dp),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Modifier order matters here. The 30dp size comes first, so the end padding
                    // is taken from inside it. clickable comes after the padding, so the tap area
                    // excludes that 4dp strip.
                    Image(
                        painter = painterResource(id = R.drawable.filter),
                        contentDescription = "logo",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(end = 4.dp)
                            .clickable { onClickFilter() }
                    )
                }
        },
        contentColor = Color.White
    )
}
