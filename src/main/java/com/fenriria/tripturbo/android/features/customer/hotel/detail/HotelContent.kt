/*
 * Builds a hotel detail page as one vertically scrolling column driven by a
 * HotelDetailScreenState: an image pager with dots, a card of the hotel's name, audit score,
 * address, chain and description, a policies card, room selection, room availability and
 * amenities. A single pager state, sized by the number of hotel rooms, is created at the top and
 * handed to the pager, the dots and the room section, so all three share one current page. It also
 * draws one key/value line of helpful information and declares a navigation destination that hands
 * its argument to a navigator extension.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.ImageSlider
import com.fenriria.tripturbo.android.utils.FormatPrice
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.fenriria.tripturbo.android.component.HotelStarRating
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.fenriria.tripturbo.android.component.ExpandableText
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview.AddLocationOnMap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextButton
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.navigation.NavController
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.KeyValuesModel
import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse.InventoryData.Property.Room
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

// Another version of the hotel detail screen (HotelDetailScreenState/Event, ImagePager, CardHeaderBody,
// RoomSelectionSection; a compose-destinations HotelDetail; a key/value HelpfulInformationItem that
// repeats the one in HotelDetail.kt). Nothing calls it, and it stays out of the build.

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
        // ImagePager gets no list of images, only the shared pagerState, so the number of pages it
        // can show is the hotelRooms count from the lambda above. For example, with three rooms it
        // has pages 0 to 2.
        ImagePager(pagerState = pagerState)

        // The dots are shown only when there is more than one image. The selected dot comes from
        // the room pager's current page.
        if (state.hotelDetails.images.count()>1) {
            DotsIndicator(totalDots = state.hotelDetails.images.count(), selectedIndex = pagerState.currentPage)
        }


        // The first card passes hotelDetails fields straight through, with no null or empty checks
        // here. The name goes in as the header, audit_score and chain as the second and third
        // headers, and address and hotel_description as the matching bodies.
        CardHeaderBody(
            headerText = state.hotelDetails.name,
            header2 = state.hotelDetails.audit_score,
            bodyText = state.hotelDetails.address,
            header3 = state.hotelDetails.chain,
            bodyText3 = state.hotelDetails.hotel_description
        )

        // This call uses the header parameter rather than headerText, with the localized policies
        // title as the header and inEligibleText as the body.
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

        // Amenities come last in the column. Because the column scrolls, they sit below every
        // earlier section rather than sharing the screen height with them.
        PopularAmenitiesSection(data = state.hotelDetails.amenities)
    }

}


/**
 * Draws one KeyValuesModel as a single annotated line, reading key and value, which return the
 * model's header and messages. The Box is full width and anchors its content at the top start, so
 * text that wraps grows downward from the left edge.
 */
@Composable
fun HelpfulInformationItem(helpfulItem: KeyValuesModel) {
    // Horizontal padding stacks: 8dp on this Box plus 4dp on the inner text gives 12dp on each
    // side. The 2dp vertical padding adds space above and below each item.
    Box( modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 2.dp, horizontal = 8.dp), contentAlignment = Alignment.TopStart ) {
        // Key and value share the black color and 12sp size. They are told apart only by typeface:
        // the key uses Poppins light and the value uses Poppins semibold.
        AnnotatedStringWithModifications(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 4.dp
                ),
            key = helpfulItem.key ,
            value = helpfulItem.value,
            keyColor = colorResource(R.color.Black),
            valueColor = colorResource(
                R.color.Black
            ),
            keyWeight = FontWeight.Normal,
            valueWeight = FontWeight.Normal ,
            keyTypeface = FontFamily(
                Font(R.font.poppins_light)
            ),
            valueTypeface = FontFamily(
                Font(R.font.poppins_semibold)
            ),
            keyFontSize = 12.sp,
            valueFontSize = 12.sp ,
        )
    }
}


@SuppressLint("PrivateResource")
@Composable
@Destination
fun HotelDetail(
    detailArg: HotelDetailArg,
    destinationsNavigator: DestinationsNavigator
) {
    // All screen logic for this destination runs in hotelDetailScreenHandler.
    destinationsNavigator.hotelDetailScreenHandler(detailArg)
}

