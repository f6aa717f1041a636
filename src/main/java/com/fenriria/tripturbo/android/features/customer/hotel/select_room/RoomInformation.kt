/*
 * Builds the Compose UI for a hotel room's information screen. ScaffoldScreen wraps a toolbar and
 * a LazyColumn around the surcharges extension. That extension splits a room's surcharges with
 * getSurchargesIncludedList and getSurchargesExcludedList, then emits one SurchargesItem row per
 * entry, and each row picks a currency by the user's country. ManageScreenState reads the
 * progress, message and booking-route flows of HotelDetailsVM.State and turns them into a progress
 * overlay, a dialog or a push to CreateBookingScreen. RoomInfoItem, PolicyDetails and
 * FreeBreakFast are standalone rows, and createRoomInfo maps a room's Info into labelled RoomInfo
 * entries with drawable ids.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FreeBreakfast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.features.customer.hotel.booking.CreateBookingScreen
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Collects three state flows, so this composable recomposes whenever any of them emits. Each
 * overlay is drawn only while its value's run flag is true, and a null progress or message value
 * draws nothing.
 */
@Composable
fun ManageScreenState(
    screenState: HotelDetailsVM.State,
    screenModel: HotelDetailsVM,
    navigator: Navigator
) {
    val showMessage = screenState.showMessage.collectAsState()
    val showProgress = screenState.showProgress.collectAsState()
    val isRouteToBookingScreen = screenState.isRouteToBookingScreen.collectAsState()
    // A progress value whose run is false draws nothing. Only run == true shows the overlay with
    // the sending_request text.
    showProgress.value?.let { visible ->
        if (visible.run) {
            ProgressScreen(message = stringResource(id = R.string.sending_request))
        }
    }
    showMessage.value?.let {
        if (it.run) {
            // Both buttons hide the dialog by writing a fresh Message(run = false) through
            // screenModel.state. OK also pops the navigator and leaves the screen, while Cancel
            // stays on it.
            DialogMessage(isDialogMessageOpen = true,
                message = it.message!!,
                onClickOK = {
                    screenModel.state.value.showMessage.value =
                        BaseState.Message(run = false)
                    navigator.pop()
                },
                onClickCancel = {
                    screenModel.state.value.showMessage.value =
                        BaseState.Message(run = false)
                }
            )

        }
    }
    // The run flag is cleared right after the push. Later recompositions that read the same value
    // object therefore do not push CreateBookingScreen a second time.
    if (isRouteToBookingScreen.value.run) {
        navigator.push(CreateBookingScreen(isRouteToBookingScreen.value.guid ?: ""))
        isRouteToBookingScreen.value.run = false
    }
}

/**
 * Hosts the room information screen. The toolbar's back action pops the navigator taken from
 * LocalNavigator, and currentOrThrow throws if none is provided. The list body holds only the
 * surcharge rows.
 */
@Composable
fun ScaffoldScreen(
    room: HotelDetailResponse.InventoryData.Property.Room?,
    screenModel: HotelDetailsVM,
    hotelDetailsDTO: HotelDetailsDTO,
    screenState: HotelDetailsVM.State,
    context: Context
) {
    val navigator = LocalNavigator.currentOrThrow
    val roomInfo = createRoomInfo(room?.info)
    Scaffold(
        topBar = {
            CommonToolBar(
                title = "Room Information",
                onBackPressed = { navigator.pop() }
            )
        }

    ) { paddingValue ->
        LazyColumn(
            contentPadding = paddingValue
        ) {
            // surcharges is a LazyListScope extension, so it adds its items straight into this
            // LazyColumn instead of composing a nested list.
            surcharges(room, hotelDetailsDTO)
        }
    }
}

// Lists the surcharges included in the price and those to be paid at the hotel
fun LazyListScope.surcharges(
    roomItem: HotelDetailResponse.InventoryData.Property.Room?,
    hotelDetailsDTO: HotelDetailsDTO
) {
    // A null room, null surcharges or an empty list adds no items. Otherwise the included section
    // is emitted before the excluded one.
    roomItem?.let { room ->
        room.surcharges?.let { surcharges ->
            if (surcharges.isNotEmpty()) {
                val surchargeIncludedList = getSurchargesIncludedList(surcharges)
                // itemsIndexed numbers each list from 0, so each section draws its own header on
                // its first row. An empty section gets no header at all, because it never reaches
                // index 0.
                itemsIndexed(surchargeIncludedList) { index, surchargeItem ->
                    SurchargesItem(
                        headerText = "Surcharges included in price",
                        index = index,
                        surcharge = surchargeItem,
                        hotelDetailsDTO = hotelDetailsDTO,
                        roomItem = room
                    )
                }
                // A surcharge whose charge is neither "Mandatory" nor "Excluded" lands in neither
                // list and is not shown.
                val surchargeExcludedList = getSurchargesExcludedList(surcharges)
                itemsIndexed(surchargeExcludedList) { index, surchargeItem ->
                    SurchargesItem(
                        headerText = "Surcharges excluded in price",
                        subHeaderText = "(Must be paid at hotel)",
                        index = index,
                        surcharge = surchargeItem,
                        hotelDetailsDTO = hotelDetailsDTO,
                        roomItem = room
                    )
                }
            }
        }
    }
}

// Shows one surcharge row; the header is drawn only above the first item
@Composable
fun SurchargesItem(
    headerText: String,
    subHeaderText: String = "",
    index: Int,
    surcharge: HotelDetailResponse.InventoryData.Property.Room.Surcharge?,
    hotelDetailsDTO: HotelDetailsDTO,
    roomItem: HotelDetailResponse.InventoryData.Property.Room
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is tied to index 0 of the list passed to itemsIndexed, so it sits above the
        // first row of each section only.
        if (index == 0) {
            Text(
                text = headerText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
            // Only the excluded section passes a sub-header. The included section keeps the empty
            // default, so this grey second line is skipped for it.
            if (subHeaderText.isNotEmpty()) {
                Text(
                    text = subHeaderText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, bottom = 4.dp),
                    color = colorResource(id = R.color.gray),
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Start
                )
            }

        }

        // Any userCountry other than exactly "NP", including null, takes the rate branch. A
        // missing inclusive amount is formatted as 0.0. For example, "IN" shows rate.currency with
        // rate.inclusive, while "NP" shows rateNpr's currency and amount.
        val rateType = if (hotelDetailsDTO.userCountry != "NP") {
            "${surcharge?.rate?.currency} ${
                FormatPrice.formatPrice(
                    surcharge?.rate?.inclusive ?: 0.0
                )
            }"
        } else {
            // Users from Nepal see the NPR rate
            "${surcharge?.rateNpr?.currency} ${
                FormatPrice.formatPrice(
                    surcharge?.rateNpr?.inclusive ?: 0.0
                )
            }"
        }
        // Display the surcharge with proper format
        HorizontalText(
            title = surcharge?.name ?: "",
            subTitle = rateType,
            titleTextStyle = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.Start
            ),
            subTitleTextStyle = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.End
            )
        )
    }
}

/**
 * Renders nothing when the value is null or empty, or when its trimmed form is "0" or, ignoring
 * case, "false". For example, " 0 " and "FALSE" are hidden, while "2" with key "Max Occupancy"
 * shows as "Max Occupancy: 2". Both texts are cut to one line with an ellipsis.
 */
@Composable
fun RoomInfoItem(key: String, value: String?, icon: ImageVector) {
    if (!value.isNullOrEmpty() && value.trim() != "0" && !value.trim()
            .equals("false", ignoreCase = true)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                icon,
                contentDescription = "room_info",
                modifier = Modifier
                    .size(24.dp)
                    .padding(top = 2.dp, end = 4.dp)
            )
            // The key label carries its own ": " separator, so the value text is drawn right after
            // it with no extra spacing.
            Text(
                text = "$key: ",
                modifier = Modifier.padding(top = 2.dp),
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = value,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Draws a primary-coloured title above justified body text. Both fill the width and set no line
 * limit, so long policies wrap instead of being cut.
 */
@Composable
fun PolicyDetails(title: String, policyText: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.colorPrimary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Start
        )

        Text(
            text = policyText,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.black),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            textAlign = TextAlign.Justify,
        )

    }

}

/**
 * Draws a fixed banner with static text. The padding is applied before the background, so the grey
 * fill starts inside the 8 dp margin instead of under it.
 */
@Composable
fun FreeBreakFast() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 8.dp)
            .background(colorResource(id = R.color.gray_light)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 44 dp size includes the icon's own padding, so the drawn glyph is smaller than 44
        // dp.
        Icon(
            Icons.Outlined.FreeBreakfast,
            contentDescription = "Amenities",
            modifier = Modifier
                .size(44.dp)
                .padding(start = 8.dp, top = 2.dp, end = 8.dp)
        )
        // The icon is measured first, and fillMaxWidth then lets this column take the rest of the
        // row. The column repeats the grey background behind its own area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.gray_light)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Breakfast included",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(id = R.color.black),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Justify
            )
            Text(
                text = "Breakfast is included in your room deal for no additional charge.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.Start,
            )
        }


    }
}

/**
 * Returns null when info is null, otherwise up to five entries in a fixed order. Entries whose
 * value is null, empty or "false" (any case) are dropped. Unlike RoomInfoItem, this filter does
 * not trim and does not drop "0". The room size gets " sq m" appended before filtering, so 25
 * becomes "25 sq m", while a null size stays null and is dropped.
 */
fun createRoomInfo(info: HotelDetailResponse.InventoryData.Property.Room.Info?): List<HotelDetailsVM.RoomInfo>? {
    val roomInfo = info?.let {
        listOf(
            HotelDetailsVM.RoomInfo("Views", it.views, R.drawable.cityview),
            HotelDetailsVM.RoomInfo("Bed Type", it.bedType, R.drawable.bed),
            HotelDetailsVM.RoomInfo("sizeOfRoom", it.sizeOfRoom?.let { size -> "$size sq m" }, R.drawable.roomarea),
            HotelDetailsVM.RoomInfo("Max Occupancy", it.maxOccupancyPerRoom, R.drawable.maxpeople),
            HotelDetailsVM.RoomInfo("Balcony", it.roomSizeInclTerrace, R.drawable.balcony)
        ).filter { item ->
            !(item.value.equals("false", ignoreCase = true)) && !item.value.isNullOrEmpty()
        }
    }
    return roomInfo
}

/**
 * Keeps only entries whose charge equals "Mandatory" exactly, with case counted. Null entries fail
 * the test through the safe call and fall out, as do all other charge values.
 */
fun getSurchargesIncludedList(
    surchargesList: List<HotelDetailResponse.InventoryData.Property.Room.Surcharge?>
): List<HotelDetailResponse.InventoryData.Property.Room.Surcharge?> {
    return surchargesList.filter { it?.charge == "Mandatory" }

}

/**
 * Keeps only entries whose charge equals "Excluded" exactly. The result feeds the section marked
 * as paid at the hotel.
 */
fun getSurchargesExcludedList(
    surchargesList: List<HotelDetailResponse.InventoryData.Property.Room.Surcharge?>
): List<HotelDetailResponse.InventoryData.Property.Room.Surcharge?> {
    return surchargesList.filter { it?.charge == "Excluded" }
}

/**
 * Previews only the breakfast banner, since it needs no view model or room data.
 */
@Preview(showBackground = true)
@Composable
fun ShowRoomInformation() {
    FreeBreakFast()
}
