package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.HotelSorting
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

// Tab row with the suggestion, rating and price tabs; tapping a tab highlights it
// and reloads the hotel list with the matching sorting.
@Composable
private fun TabView(state: HotelListVM.State, dto: SearchHotelDTO, vm: HotelListVM) {

    // Exactly one of these three flags is true at a time. Each click handler assigns all three, so
    // a new tab must also clear every other flag. The suggestion tab is always highlighted first,
    // whatever sorting the state already holds.
    var isShowSuggestedTab by remember { mutableStateOf(true) }
    var isShowRatingTab by remember { mutableStateOf(false) }
    var isShowPriceTab by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // Each tab box has weight 1f, so the three tabs split the row width equally whatever their
        // label lengths.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .weight(1f)
                .clickable {
                    isShowSuggestedTab = true
                    isShowRatingTab = false
                    isShowPriceTab = false
                    // The chosen sorting is recorded on the shared state before the reload is
                    // requested.
                    state.hotelSorting.value = HotelSorting.SUGGESTION
                    // Reloads the list for the same search with the page size currently held in
                    // state. The value is converted with toInt() because the call takes an Int.
                    // Map bounds are passed as null, so the request is made without an area limit.
                    vm.getPaginatedHotelList(
                        searchHotelDTO = dto,
                        hotelSorting = HotelSorting.SUGGESTION,
                        pageSize = state.pageSize.value.toInt(),
                        hotelMapBoundData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.suggestions),
                    color = if (isShowSuggestedTab) {
                        colorResource(id = R.color.colorPrimary)
                    } else {
                        colorResource(id = R.color.black)
                    },
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The 3dp underline is drawn only under the selected tab, so the colour and the
                // line both follow the same flag.
                if (isShowSuggestedTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp)
                .clickable {
                    // The rating tab asks for rating in descending order.
                    isShowSuggestedTab = false
                    isShowRatingTab = true
                    isShowPriceTab = false
                    // Same reload as the suggestion tab, but with RATING_DESCENDING sorting and no
                    // map bounds.
                    vm.getPaginatedHotelList(
                        searchHotelDTO = dto,
                        hotelSorting = HotelSorting.RATING_DESCENDING,
                        pageSize = state.pageSize.value.toInt(),
                        hotelMapBoundData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.rating),
                    color = if (isShowRatingTab)
                        colorResource(id = R.color.colorPrimary)
                    else
                        colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                if (isShowRatingTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp)
                .clickable {
                    // The price tab asks for pricing in descending order.
                    isShowSuggestedTab = false
                    isShowRatingTab = false
                    isShowPriceTab = true
                    // Same reload as the other tabs, but with PRICING_DESCENDING sorting and no
                    // map bounds.
                    vm.getPaginatedHotelList(
                        searchHotelDTO = dto,
                        hotelSorting = HotelSorting.PRICING_DESCENDING,
                        pageSize = state.pageSize.value.toInt(),
                        hotelMapBoundData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.price),
                    color = if (isShowPriceTab)
                        colorResource(id = R.color.colorPrimary)
                    else
                        colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                if (isShowPriceTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }
    }
}
