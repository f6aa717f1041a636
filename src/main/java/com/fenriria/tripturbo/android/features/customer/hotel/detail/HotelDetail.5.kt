package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalLine

@Composable
fun PopularAmenitiesItem(amenities: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.CheckCircle,
            contentDescription = "Amenities",
            modifier = Modifier
                .size(20.dp)
                .padding(top = 2.dp)
        )

        Text(
            text = amenities,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 4.dp, top = 6.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            textAlign = TextAlign.Start
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HotelContent(
    navController: NavController,
    onBookRoomClick:()->Unit,
    state: HotelDetailScreenState,
    eventSink: (HotelDetailScreenEvent) -> Unit
) {
    // The page count is a lambda, so the pager re-reads the size of hotelRooms on each
    // recomposition; an empty list gives zero pages. This one pagerState is shared by ImagePager,
    // the dots and RoomSelectionSection, so all three follow the same current page.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = {
            state.hotelRooms.count()
        },
    )
    // The whole detail page scrolls as one column, so its children are measured with unbounded
    // height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        ImagePager(pagerState = pagerState)

        // The dots are shown only when there is more than one image. The selected dot comes from
        // the room pager's current page.
        if (state.hotelDetails.images.count()>1) {
            DotsIndicator(totalDots = state.hotelDetails.images.count(), selectedIndex = pagerState.currentPage)
        }


        CardHeaderBody(
            headerText = state.hotelDetails.name,
            header2 = state.hotelDetails.audit_score,
            bodyText = state.hotelDetails.address,
            header3 = state.hotelDetails.chain,
            bodyText3 = state.hotelDetails.hotel_description
        )

        CardHeaderBody(header = stringResource(R.string.policies), bodyText = state.hotelDetails.inEligibleText)

        // The room selection section is skipped entirely while hotelRoomDetail is null.
        state.hotelRoomDetail?.let { roomDetail ->
            RoomSelectionSection(
                navController = navController,
                selectedRoomImages = roomDetail.images,
                containers = state.hotelRooms,
                pagerState = pagerState,
                onBookRoomClick = onBookRoomClick
            )
        }

        // Only the first component of roomedAvailable is shown.
        RoomAvailable(roomedAvailable = state.roomedAvailable.first)

        PopularAmenitiesSection(data = state.hotelDetails.amenities)
    }

}

@Composable
fun SeeAllSeeLessSection(
    seeAll: Boolean,
    onSeeAllClick: () -> Unit,
    onSeeLessClick: () -> Unit
) {
    Spacer(Modifier.height(4.dp))
    HorizontalLine(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .height(1.dp)
    )

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // When seeAll is true the list is already expanded. The label then reads "see less" and
        // the click collapses it.
        val seeVal = if (seeAll) R.string.see_less else R.string.see_all
        val fontWeightParam = if (seeAll) FontWeight.Bold else FontWeight.SemiBold
        // Keyed on seeAll and both callbacks, so the click lambda is rebuilt whenever any of them
        // changes. A stale seeAll would call the handler for the wrong direction.
        val onClick = remember(seeAll, onSeeLessClick, onSeeAllClick) {
            {
                if (seeAll) onSeeLessClick() else onSeeAllClick()
            }
        }

        TextButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(seeVal),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.colorPrimary),
                fontSize = 14.sp,
                fontWeight = fontWeightParam,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                textAlign = TextAlign.Center
            )
        }
    }

    Spacer(Modifier.height(6.dp))
    // This 10dp line closes the section, while the 1dp line above only separates the button.
    HorizontalLine(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .height(10.dp)
    )
}
