/*
 * Renders the top app bar of the hotel detail screen with Jetpack Compose. The title lambda
 * collects the view model's hotel detail flow, so it recomposes when a response arrives. The first
 * row shows the hotel's translated name, and the second shows the stay dates and guest count taken
 * from the passed HotelDetailsDTO. The back arrow pops the Voyager navigator.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

// Toolbar of the hotel detail screen: shows the hotel name, the stay
// dates, the guest count and a back button.
@Composable
fun HotelDetailToolBar(
    screenState: HotelDetailsVM.State,
    navigator: Navigator,
    selectedCity: String,
    hotelDetailsDTO: HotelDetailsDTO,
) {
    // contentColor White tints the title texts by default, and the icon and divider set White
    // explicitly, so the bar's background needs to contrast with white.
    TopAppBar(
        title = {
            val hotelDetailResponse = screenState.hotelDetailResponse.collectAsState().value
            val translatedName = hotelDetailResponse?.hotelData?.translatedName ?: selectedCity
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top padding of 8dp pushes the name down inside the title area, and the date
                // row sits directly below it.
                Row(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // translatedName uses selectedCity until the response, its hotelData and
                    // translatedName are all non-null, so the city shows while the request is
                    // pending or when the name is missing.
                    Text(
                        text = translatedName,
                        modifier =
                            Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                }
                // Both checkIn and checkOut must be non-null, because the !! casts throw a
                // NullPointerException during composition otherwise. The display format is
                // whatever DateAndTimeUtils.formatDateWithMonthAndDay returns, joined with " - ".
                val dateRange =
                    "${DateAndTimeUtils.formatDateWithMonthAndDay(hotelDetailsDTO.checkIn!!)} - ${DateAndTimeUtils.formatDateWithMonthAndDay(
                        hotelDetailsDTO.checkOut!!
                    )}"
                // When adults is null, the safe call skips plus and children is never read, so
                // totalGuests is null. When adults is set, children must be non-null. For example,
                // adults 2 and children 1 give 3, which selects the plural guests string, while 1
                // and 0 give 1 and the singular guest string. A null total makes the later !!
                // throw.
                val totalGuests =
                    hotelDetailsDTO.adults?.plus(hotelDetailsDTO.children!!)
                // Centring vertically keeps the 12sp texts aligned with the 16dp divider between
                // them.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = dateRange,
                        modifier =
                            Modifier
                                .padding(horizontal = 4.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    // Fixing the size at 1dp wide by 16dp high turns the horizontal Divider into a
                    // short vertical separator between the dates and the guest count.
                    Divider(
                        modifier =
                            Modifier
                                .size(
                                    width = 1.dp,
                                    height = 16.dp,
                                ),
                        color = Color.White,
                    )
                    // Text: Guests
                    Text(
                        text = "$totalGuests ${
                            stringResource(
                                if (totalGuests!! > 1) {
                                    R.string.guests
                                } else {
                                    R.string.guest
                                }
                            )
                        }",
                        modifier =
                            Modifier
                                .padding(
                                    horizontal = 4.dp,
                                ),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            // back arrow
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier =
                    Modifier.clickable(onClick = {
                        navigator.pop()
                    }),
                tint = Color.White,
            )
        },
        contentColor = Color.White,
    )
}
