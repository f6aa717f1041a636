/*
 * Shows the hotel's rooms as a list of cards and turns a room choice into a booking-track request.
 * InitDependency asks HotelDetailsVM to load the rooms once. ScaffoldScreen collects roomsList
 * from the screen state and builds one card per room, and the small composables each draw one part
 * of a card from a Room that may be null. The Reserve button copies the room and the search fields
 * of HotelDetailsDTO into a SearchDetailTrackDTO through createSearchDetailTrackDTO and passes it
 * to sendCreatingBookingTrackRequest.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.extension.GridForList
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.android.features.customer.hotel.detail.PopularAmenitiesItem
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Short name for the deeply nested room type of the hotel detail response, used by every card part
 * below.
 */
private typealias Room = HotelDetailResponse.InventoryData.Property.Room

// The rooms of the hotel come from the details already loaded in the navigator's view model.
@Composable
fun InitDependency(screenModel: HotelDetailsVM) {
    // The Unit key runs the effect once when InitDependency enters composition; recompositions
    // don't load again, but leaving and re-entering composition does.
    LaunchedEffect(Unit) {
        screenModel.fetchRoomList()
    }
}

// One card per room of the hotel.
@Composable
fun ScaffoldScreen(
    context: Context,
    hotelDetailsDTO: HotelDetailsDTO,
    navigator: Navigator,
    cityName: String,
    screenState: HotelDetailsVM.State,
    screenModel: HotelDetailsVM
) {
    // collectAsState recomposes the list whenever roomsList emits; a null list counts as empty, so
    // no cards are drawn.
    val rooms = screenState.roomsList.collectAsState().value.orEmpty()
    Scaffold(
        topBar = { CommonToolBar(title = cityName, onBackPressed = { navigator.pop() }) }
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            // One item per index: three rooms give indices 0, 1 and 2, and RoomCardItemContent is
            // called with the item scope and that index over the whole list.
            items(
                rooms.size,
                itemContent = { RoomCardItemContent(rooms, screenModel, hotelDetailsDTO, context, screenState)(this, it) }
            )
        }
    }
}

@Composable
fun RoomImage(room: Room?) {
    // Crop scales the picture to cover the full width and the 180dp height, cutting off whatever
    // falls outside.
    AsyncImage(
        model = room?.info?.hotelRoomTypePicture,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().height(180.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun RoomName(room: Room?) {
    // The translated name wins; without it the plain roomName shows, and with neither the text is
    // empty.
    Text(
        text = room?.translatedRoomName ?: room?.roomName ?: "",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.poppins_semibold))
    )
}

@Composable
fun InfoGrid(roomInfo: List<HotelDetailsVM.RoomInfo>?) {
    GridForList(roomInfo, ComposableSingletonsSelectRoomScreen.lambda_1)
}

@Composable
fun AmenityGrid(benefits: List<HotelDetailResponse.InventoryData.Property.Room.Benefit>?) {
    // A benefit without a name still takes a grid cell, with empty text.
    GridForList(benefits) { _, benefit -> PopularAmenitiesItem(benefit.benefitName ?: "") }
}

// Opens the room's information: amenities, policy and surcharges.
@Composable
fun ViewDetails(
    room: Room?,
    screenModel: HotelDetailsVM,
    hotelDetailsDTO: HotelDetailsDTO,
    context: Context,
    screenState: HotelDetailsVM.State
) {
    // Outside a Voyager Navigator this is null, and the click below does nothing.
    val navigator = LocalNavigator.current
    Text(
        text = "View details",
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clickable { navigator?.push(RoomInformationScreen(room, hotelDetailsDTO)) },
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.poppins_semibold))
    )
}

@Composable
fun CancellationPolicy(room: Room?) {
    // Nothing is drawn unless the room, its policy and the translated text are all present.
    room?.cancellationPolicy?.translatedCancellationText?.let {
        PolicyDetails("Cancellation Policy", it)
    }
}

// The room's total for the stay and the button that tracks the chosen room and opens the booking.
@Composable
fun PriceAndReserve(
    room: Room?,
    screenModel: HotelDetailsVM,
    screenState: HotelDetailsVM.State,
    hotelDetailsDTO: HotelDetailsDTO,
    context: Context
) {
    // Only the exact code "NP" picks the NPR total; any other country, or a null one, gets USD. A
    // missing total is formatted as 0.0, so a room without totalPaymentNpr still shows "NPR "
    // followed by the formatting of 0.0.
    val price = if (hotelDetailsDTO.userCountry == "NP") {
        "NPR ${FormatPrice.formatPrice(room?.totalPaymentNpr?.inclusive ?: 0.0)}"
    } else {
        "USD ${FormatPrice.formatPrice(room?.totalPayment?.inclusive ?: 0.0)}"
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = price, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_semibold)))
        // Each click rebuilds the track DTO from the current room and search and hands it to the
        // view model.
        BookNowTextCompo(
            label = "Reserve",
            onClick = { screenModel.sendCreatingBookingTrackRequest(createSearchDetailTrackDTO(room, hotelDetailsDTO)) }
        )
    }
}

/**
 * One instance serves every track request; ignoreUnknownKeys drops room fields that Detail does
 * not declare instead of failing the decode.
 */
private val trackJson = Json { ignoreUnknownKeys = true }

/**
 * detail is the room re-read as Detail through a JSON element, or null when there is no room;
 * decoding still throws if Detail needs a field the room lacks. hotelId is the first property id
 * as text (ids starting with 123 give "123"), or null when the list is null or empty, while the
 * full list goes to propertyId.
 */
fun createSearchDetailTrackDTO(room: Room?, hotelDetailsDTO: HotelDetailsDTO) = SearchDetailTrackDTO(
    detail = room?.let { trackJson.decodeFromJsonElement<SearchDetailTrackDTO.Detail>(trackJson.encodeToJsonElement(it)) },
    hotelId = hotelDetailsDTO.propertyIds?.firstOrNull()?.toString(),
    requestData = SearchDetailTrackDTO.RequestData(
        adults = hotelDetailsDTO.adults,
        checkIn = hotelDetailsDTO.checkIn,
        checkOut = hotelDetailsDTO.checkOut,
        children = hotelDetailsDTO.children,
        childrenAges = hotelDetailsDTO.childrenAges,
        currency = hotelDetailsDTO.currency,
        language = hotelDetailsDTO.language,
        rooms = hotelDetailsDTO.rooms,
        userCountry = hotelDetailsDTO.userCountry,
        propertyId = hotelDetailsDTO.propertyIds
    )
)
