/*
 * Builds a hotel search form in Jetpack Compose on top of the flows in SearchHotelVM.State.
 * ScaffoldScreen first runs InitDependency, which loads cities and default dates once, then
 * ManageScreenState, which draws progress, message and destination-picker overlays from state
 * flags, and then the form itself. The form reads and writes the same State flows directly for
 * destination, dates, guest counts and nationality. Overlays are opened by writing a value with
 * run set to true and closed by writing one with run set to false. The search button runs onValid
 * and only then pushes HotelListScreen with a SearchHotelDTO read from that state at click time.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.search

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ComingSoonImage
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SearchableExpandedDropDownMenu
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.EnglishDatePickerUICompo
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.android.component.HotelEndIconTextCompo
import com.fenriria.tripturbo.android.component.MediumTextFont14
import com.fenriria.tripturbo.android.features.customer.hotel.dialog.HotelSectorSelectionPicker
import com.fenriria.tripturbo.android.features.customer.hotel.dialog.RoomsAndGuestDialog
import com.fenriria.tripturbo.android.features.customer.hotel.listing.HotelListScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

/**
 * Renders only the shared toolbar and the ComingSoonImage; the working form is reached through
 * ScaffoldScreen instead.
 */
@Composable
fun SearchHotelScreen(navController: NavController) {
    Scaffold(
        topBar = {
            // The toolbar gets its own controller rather than the screen's one
            ToolBar(rememberNavController(), stringResource(R.string.search_hotel))
        },
        content = {

            ComingSoonImage()

        }
    )

}

/**
 * Seeds the screen once: LaunchedEffect keyed on Unit runs when this enters composition and is not
 * restarted by recomposition, so user-picked dates are not overwritten while the screen stays
 * composed.
 */
@Composable
fun InitDependency(
    screenState: SearchHotelVM.State,
    searchHotelVM: SearchHotelVM
) {
    LaunchedEffect(Unit){
        // Passes an empty query as the first city lookup; later typed queries go through
        // updateQueryInput from the picker instead.
        searchHotelVM.getCitiesListForHotel("")
        val currentDay = DateAndTimeUtils.checkCurrentDay()
        screenState.checkInDate.value = currentDay
        // Check-out is derived from the same currentDay value as check-in rather than from a
        // second reading of the clock, so both defaults come from one date.
        screenState.checkOutDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(currentDay)
    }
}
/**
 * Turns three nullable state flows into overlays. Each flow is checked on its own, so progress, a
 * message and the destination picker can be composed at the same time.
 */
@Composable
private fun ManageScreenState(screenState: SearchHotelVM.State,screenModel: SearchHotelVM,navigator: Navigator?){
    val showProgress by screenState.showProgress.collectAsState()
    val showMessage by screenState.showMessage.collectAsState()
    val showLocationDialog by screenState.showPickPlaceDialog.collectAsState()
    // The non-null assertions are needed because a property delegated with by cannot be smart-cast
    // after the null check.
    if(showProgress!=null&&showProgress!!.run){
        ProgressScreen(message = stringResource(R.string.sending_request))
    }
    if(showMessage!=null&&showMessage!!.run){
        // OK and Cancel both write Message(run = false); without that write the flag stays true
        // and the dialog is composed again on every recomposition.
        DialogMessage(
            isDialogMessageOpen = showMessage!!.run,
            message = showMessage!!.message!!,
            onClickOK = {
                screenState.showMessage.value = BaseState.Message(run = false)
            },
            onClickCancel = {
                screenState.showMessage.value = BaseState.Message(run = false)
            },
        )
    }

    if (showLocationDialog!=null&&showLocationDialog!!.run){
        // The recent-search entries are this fixed list and are not read from screenState.
        val list = listOf("Pokhara","Hetauda")
        // Collected inside the if block, so the city list is only observed while the picker is
        // open. The State object itself is passed, so the picker reads the latest list on each
        // access.
        val cityList = screenState.citiesList.collectAsState()
        HotelSectorSelectionPicker(
            isDialogOpen = showLocationDialog!!.run,
            onDismiss = {
                screenState.showPickPlaceDialog.value = SearchHotelVM.State.PickPlace(false)
            },
            onCitySelected = {destination,destinationId,pageNumber->
                screenState.destination.value = destination
                screenState.destinationId.value = destinationId
                screenState.pageSize.value = pageNumber
                screenState.showPickPlaceDialog.value = SearchHotelVM.State.PickPlace(false)
            },
            onValueChanged = {query ->
                val setQuery = if(query.isBlank()) "" else query
                screenModel.updateQueryInput(setQuery)
            },
            data = cityList,
            recentSearches = list
        )
    }
}
/**
 * Entry composable for the working form. Initial loading and overlay handling are composed before
 * the Scaffold, and all of them share the same screenState and screenModel.
 */
@Composable
internal fun ScaffoldScreen(
    context: Context,
    screenState: SearchHotelVM.State,
    screenModel: SearchHotelVM,
    navigator: Navigator?
){
    InitDependency(screenState, screenModel)
    ManageScreenState(screenState, screenModel, navigator)
    Scaffold(
        topBar =  {
            ToolBar(rememberNavController(), stringResource(R.string.search_hotel))
        },
        content = {
            SearchHotelContent(context, screenState, screenModel, navigator)
        }
    )
}
/**
 * Self-contained guest and room counter panel. Counts live in local state seeded from the
 * parameters and leave only through onApply; onSheetDismiss discards them.
 */
@Composable
fun BottomSheetContentPassenger(
    onSheetDismiss:()->Unit,
    onApply:(Int,Int,Int)->Unit,
    noOfAdultPassenger:Int = 1,
    noOfChildPassenger:Int = 0,
    noOfRoom:Int = 0
) {
    // remember has no keys, so the parameters seed the counts only on first composition; later
    // changes to noOfAdultPassenger and the others do not reset what the user has set.
    var adultPassenger by remember{ mutableIntStateOf(noOfAdultPassenger) }
    var childPassenger by remember{ mutableIntStateOf(noOfChildPassenger) }
    var room by remember { mutableIntStateOf(noOfRoom) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EndIconTextCompo(
            selectedText = "Select Guest And Room",
            icon = Icons.Outlined.Close,
            onclick = onSheetDismiss, bottomSheet = true
        )
        // Each of the three rows pairs a styled label, which takes 60% of the row width, with a
        // bordered minus / value / plus counter.
        Row (
            modifier = Modifier
                .fillMaxWidth()
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                        append("Room")
                    }
                    withStyle(SpanStyle(color = Color.LightGray, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        append(" ")
                    }
                },
                modifier = Modifier.fillMaxWidth(0.6f)
            )
            // Bordered counter for the number of rooms
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decrements only while room is above 1, so the minus button never takes it below
                // 1. A starting value of 0, the default, stays 0 until plus is pressed.
                IconButton(
                    onClick = {
                        if(room>1){
                            room = room.minus(1)
                        }
                    },
                    modifier = Modifier
                ){
                    // Only the tint changes at the floor; the button stays enabled, and its guard
                    // is what blocks the change.
                    val color = if(room<=1) Color.LightGray else Color.Black
                    Icon(Icons.Filled.Remove, "icon", Modifier, tint=color)
                }
                Text(room.toString(), modifier = Modifier, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                // No upper bound is applied; each press adds one.
                IconButton(
                    onClick = {
                        room = room.plus(1)
                    },
                    modifier = Modifier
                ){
                    Icon(Icons.Filled.Add, "icon")
                }
            }
        }
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        Row (
            modifier = Modifier
                .fillMaxWidth()
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                        append("Adult")
                    }
                    withStyle(SpanStyle(color = Color.LightGray, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        append("  12 yrs & above")
                    }
                },
                modifier = Modifier.fillMaxWidth(0.6f)
            )
            // Bordered counter for the number of adults
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Adults have the same floor of 1 as rooms, so a sheet opened with 1 adult cannot
                // go to 0.
                IconButton(
                    onClick = {
                        if(adultPassenger>1){
                            adultPassenger = adultPassenger.minus(1)
                        }
                    },
                    modifier = Modifier
                ){
                    val color = if(adultPassenger<=1) Color.LightGray else Color.Black
                    Icon(Icons.Filled.Remove, "icon", Modifier, tint=color)
                }
                Text(adultPassenger.toString(), modifier = Modifier, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                IconButton(
                    onClick = {
                        adultPassenger = adultPassenger.plus(1)
                    },
                    modifier = Modifier
                ){
                    Icon(Icons.Filled.Add, "icon")
                }
            }
        }
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        Row (
            modifier = Modifier
                .fillMaxWidth()
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                        append("Children")
                    }
                    withStyle(SpanStyle(color = Color.LightGray, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        append(" Under 12 yrs")
                    }
                },
                modifier = Modifier.fillMaxWidth(0.6f)
            )
            // Bordered counter for the number of children
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Children use a floor of 0 instead of 1, since a search can have no children; the
                // grey tint matches that floor.
                IconButton(
                    onClick = {
                        if(childPassenger>0){
                            childPassenger = childPassenger.minus(1)
                        }
                    },
                    modifier = Modifier
                ){
                    val color = if(childPassenger<=0) Color.LightGray else Color.Black
                    Icon(Icons.Filled.Remove, "icon", Modifier, tint=color)
                }
                Text(childPassenger.toString(), modifier = Modifier, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                IconButton(
                    onClick = {
                        childPassenger = childPassenger.plus(1)
                    },
                    modifier = Modifier
                ){
                    Icon(Icons.Filled.Add, "icon")
                }
            }
        }
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // Arguments go out in the order adults, children, rooms, which callers' onApply lambdas
        // must follow. The sheet does not close itself here.
        ButtonCompo(
            label = "Apply",
            onClick = {
                onApply(adultPassenger, childPassenger, room)
            }
        )
    }
}
/**
 * Lays out the form: destination, check-in and check-out pickers, a rooms-and-guests summary,
 * nationality, and the search button.
 */
@Composable
private fun SearchHotelContent(
    context: Context,
    screenState: SearchHotelVM.State,
    screenModel: SearchHotelVM,
    navigator: Navigator?
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike the destination picker, this dialog's visibility is local composition state
        // rather than a flow in screenState, so ManageScreenState does not see it.
        var showRoomsAndGuestsDialog by remember { mutableStateOf(false) }
        // Tapping sets showPickPlaceDialog, which ManageScreenState observes to show the picker;
        // the displayed text comes back from the destination flow after a city is chosen.
        HotelEndIconTextCompo(
            title = stringResource(R.string.destination),
            selectedText = screenState.destination.collectAsState().value,
            icon = Icons.Filled.Place,
            onclick = {
                screenState.showPickPlaceDialog.value = SearchHotelVM.State.PickPlace(true)
            },
            color = colorResource(R.color.Black)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    MediumTextFont14(
                        text = stringResource(R.string.check_in_date),
                        modifier = Modifier
                            .padding(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                    )
                    // Null dates from the picker are ignored. A picked date is shown only after
                    // the view model's formatCheckInDate writes it back into checkInDate, because
                    // the field displays that flow.
                    EnglishDatePickerUICompo(
                        text = "",
                        datePicked = screenState.checkInDate.collectAsState().value,
                        updatedDate = {date->
                            date?.let {
                                screenModel.formatCheckInDate(date)
                            }
                        },
                        imageVector = Icons.Filled.DateRange
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    MediumTextFont14(
                        text = stringResource(R.string.check_out_date),
                        modifier = Modifier
                            .padding(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                    )
                    // Same flow as check-in: formatCheckOutDate writes the value, and the field
                    // redraws from checkOutDate.
                    EnglishDatePickerUICompo(
                        text = stringResource(R.string.check_out_date),
                        datePicked = screenState.checkOutDate.collectAsState().value,
                        updatedDate = {date->
                            date?.let {
                                screenModel.formatCheckOutDate(date)
                            }
                        },
                        imageVector = Icons.Filled.DateRange
                    )
                }
            }
        }
        // Counts are collected as state, so the summary below is rebuilt whenever the dialog or
        // view model changes them.
        val noOfAdult = screenState.noOfAdultGuest.collectAsState().value
        val noOfChild = screenState.noOfChildGuest.collectAsState().value
        val noOfRoom = screenState.noOfRoom.collectAsState().value
        // Total guests is adults plus children; for example, 2 adults and 1 child give 3.
        val noOfGuest = noOfAdult + noOfChild
        // The plural resource is chosen only when the count is above 1. With 1 room and 3 guests
        // it uses R.string.room and R.string.guests.
        val roomsAndGuests = StringBuilder()
            .append("$noOfRoom ${stringResource(if (noOfRoom > 1) R.string.rooms else R.string.room)}")
            .append(" $noOfGuest ${stringResource(if (noOfGuest > 1) R.string.guests else R.string.guest)}")
            .toString()
        // The same above-one rule applies to each part, so counts of 0 and 1 both take the
        // singular resource; for example, 0 children use R.string.child.
        val room = if(noOfRoom>1) "$noOfRoom ${stringResource(R.string.rooms)}" else "$noOfRoom ${stringResource(R.string.room)}"
        val adult = if(noOfAdult>1) "$noOfAdult ${stringResource(R.string.adults)}" else "$noOfAdult ${stringResource(R.string.adult)}"
        val child = if(noOfChild>1) "$noOfChild ${stringResource(R.string.children)}" else "$noOfChild ${stringResource(R.string.child)}"
        val label = stringResource(R.string.rooms_and_guest)
        // For 1 room, 2 adults and 0 children this joins the room, adults and child strings with
        // their counts, separated by commas.
        val value = "$room, $adult, $child"
        HotelEndIconTextCompo(
            title = label,
            selectedText = value,
            icon = Icons.Filled.People,
            onclick = {
                showRoomsAndGuestsDialog = true
            }
        )
        if (showRoomsAndGuestsDialog) {
            // Both callbacks here only hide the dialog and write no counts. The screenState and
            // searchHotelVM passed in are what the dialog has to work with.
            RoomsAndGuestDialog(
                isDialogOpen = showRoomsAndGuestsDialog,
                onDismiss = {
                    showRoomsAndGuestsDialog = false
                },
                screenState = screenState,
                onApply = {
                    showRoomsAndGuestsDialog = false
                },
                searchHotelVM = screenModel
            )
        }
        SelectNationality(screenState,context)
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // Validation runs first. Because navigator is nullable and called with ?., nothing is
        // pushed when it is null, even if validation passed.
        ButtonCompo(
            label = stringResource(R.string.search_hotel),
            onClick = {
                if(onValid(context,screenState,screenModel)){
                    // Every field is read with .value when the button is clicked, not from the
                    // collected values above. childrenAges comes from the view model, not from
                    // screenState. Currency, language and the one-element propertyIds list are
                    // fixed values.
                    navigator?.push(
                        HotelListScreen(
                            searchHotelDTO = SearchHotelDTO(
                                adults = screenState.noOfAdultGuest.value,
                                checkIn = screenState.checkInDate.value,
                                checkOut = screenState.checkOutDate.value,
                                children = screenState.noOfChildGuest.value,
                                childrenAges = screenModel.childAgesList.value,
                                cityId = screenState.destinationId.value,
                                currency = "USD",
                                language = "en-us",
                                rooms = screenState.noOfRoom.value,
                                userCountry = screenState.nationality.value,
                                propertyIds = listOf(234324)
                            ),
                            selectedCity = screenState.destination.value,
                            pageSize = screenState.pageSize.value
                        )
                    )
                }
            }
        )
    }
}
/**
 * Keeps two fields in step from one selection: userCountry holds the localized country name that
 * the dropdown shows as selected, and nationality holds the ISO2 code sent with the search.
 */
@Composable
fun SelectNationality(
    screenState: SearchHotelVM.State,
    context: Context
){
    // The country list is built once per composition and kept across recompositions.
    val countryList = remember { mutableStateOf(Constant.getAllCountries()) }
    //Passenger Guest Nationality
    Text(
        text = stringResource(R.string.select_nationality),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.poppins_semibold)))
    SearchableExpandedDropDownMenu(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp),
        listOfItems = countryList.value,
        selectedItem = screenState.userCountry.collectAsState().value,
        onDropDownItemSelected = { item ->
            screenState.userCountry.value = context.getString(item.countryNameResId)
            screenState.nationality.value = item.iso2Code
        },
        dropdownItem = {at->
            Text(
                stringResource(at.countryNameResId),
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}



/**
 * Checks run in a fixed order and stop at the first failure, which posts exactly one message for
 * ManageScreenState to show and returns false. With both dates empty, only the check-in message
 * appears.
 */
private fun onValid(
    context: Context,
    screenState: SearchHotelVM.State,
    screenModel: SearchHotelVM
):Boolean{
    // isNullOrEmpty covers both the unset case and an empty string.
    if(screenState.checkInDate.value.isNullOrEmpty()){
        screenState.showMessage.value = BaseState.Message(context.getString(R.string.checkInDate_missing), true)
        return false
    }
    if(screenState.checkOutDate.value.isNullOrEmpty()){
        screenState.showMessage.value = BaseState.Message(context.getString(R.string.checkOutDate_missing), true)
        return false
    }
    // Zero or negative room counts fail here before the adult check runs, so a search with 0 rooms
    // and 0 adults reports only the room message.
    if(screenState.noOfRoom.value<=0){
        screenState.showMessage.value = BaseState.Message(context.getString(R.string.Please_add_at_least_one_room), true)
        return false
    }
    // Only adults are checked, since at least one adult is required for a search; a child count of
    // 0 is allowed.
    if(screenState.noOfAdultGuest.value<=0){
        screenState.showMessage.value = BaseState.Message(context.getString(R.string.Please_add_at_least_one_guest), true)
        return false
    }
    return true
}
@Preview
@Composable
fun PreviewHotelSearchScreen(){

}
