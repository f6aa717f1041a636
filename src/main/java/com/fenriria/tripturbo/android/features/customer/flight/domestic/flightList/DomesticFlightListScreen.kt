/*
 * Renders the domestic flight results for one-way and round-trip searches and the booking steps
 * that start from them. DomesticFlightListScreen collects the view model's state flow and its
 * nested flows, starts the first fetches through InitDependency, forwards dialogue and routing
 * flags to ManageScreenState, and lays out the page through ScaffoldScreen. Child composables
 * share one DomesticFlightListState through a lambda that returns it. They read its flows with
 * collectAsState and write some directly: the active tab, the chosen outbound and return flights
 * and the detail-sheet flag. Actions that need the view model go through IDomesticFlightListVm or
 * through helpers that return a lambda which is invoked at once.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.framework.ScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.fenriria.tripturbo.android.R
import androidx.compose.ui.unit.Dp
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.EnglishDatePickerIconUICompo
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.fenriria.tripturbo.android.utils.GsonUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import com.fenriria.tripturbo.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.TopStart
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.utils.FormatPrice
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.outlined.Close
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.filled.Luggage
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse.FlightsData
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.filled.ArrowBack
import android.os.Bundle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import kotlinx.serialization.json.Json

/**
 * Holds the intent extra keys read by DomesticFlightListActivity. It shares its name with the
 * DomesticFlightListScreen composable, but Kotlin keeps an object and a function apart: a call
 * with arguments resolves to the function, and a qualified constant resolves to this object.
 */
object DomesticFlightListScreen {
    const val INVALID_OTP_CODE = "Invalid OTP Code"
    const val KEY_FLIGHT_REQUEST = "KEY_FLIGHT_REQUEST"
    const val KEY_FLIGHT_ARRIVAL = "KEY_FLIGHT_ARRIVAL"
    const val KEY_FLIGHT_DEPARTURE = "KEY_FLIGHT_DEPARTURE"
    const val KEY_FLIGHT_REQUEST_RETURN = "KEY_FLIGHT_REQUEST_RETURN"
}

/**
 * Root composable of the page. Each collectAsState turns a flow into Compose state, so a new
 * emission recomposes whatever reads it. Because collectAsState is keyed on the flow instance, a
 * new DomesticFlightListState emitted by uiStateUI makes every nested collector below re-subscribe
 * to the new object's flows. InitDependency draws nothing; it only starts the fetches.
 */
@Composable
fun DomesticFlightListScreen(
    viewModel: DomesticFlightListVM,
    navController: NavHostController,
    flightRequest: DomesticFlightSearchRequest,
    departure: String,
    arrival: String,
    dataReturn: String?,
) {
    // Passed down so the booking bar can launch activities and read the stored session.
    val context = LocalContext.current

    // The outer state object; every flag below is a flow inside it, collected separately so each
    // one recomposes only its readers.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoadingState by uiState.isLoading.collectAsState()
    val isErrorState by uiState.isError.collectAsState()
    val pickFlightDetailState by uiState.showPickFlightDetail.collectAsState()
    val pickBsBookState by uiState.showPickBSBook.collectAsState()
    val flightFilterDialogueState by uiState.showFlightFilterDialogue.collectAsState()
    // Two routing flags, one per trip type; they are handed to ManageScreenState and are not read
    // by the page layout.
    val routeToBookActivityState by uiState.routeToBookActivity.collectAsState()
    val routeToBookActivityRoundTripState by uiState.routeToBookActivityRoundTrip.collectAsState()
    // The outbound and return legs keep separate no-data markers, so each tab can show its own
    // empty message.
    val noDataFoundState by uiState.noDataFound.collectAsState()
    val noDataFoundRoundTripState by uiState.noDataFoundRoundTrip.collectAsState()
    val addPhoneNumberDialogueState by uiState.showAddPhoneNumberDialogue.collectAsState()
    val verificationDialogState by uiState.showVerificationDialog.collectAsState()

    // The same view model seen through IDomesticFlightListVm; children call fetches and events
    // only on this interface.
    val composeViewModel = viewModel.composeViewModel

    // dataReturn is passed by position here; InitDependency treats a null or empty value as a
    // one-way search.
    InitDependency(
        viewModel = viewModel,
        flightRequest = flightRequest,
        departure = departure,
        arrival = arrival,
        dataReturn,
        composeViewModel = composeViewModel
    )

    // Loading, error, filter dialogue, booking routes and the phone-number and verification
    // dialogs go here, not to ScaffoldScreen.
    ManageScreenState(
        loading = isLoadingState,
        error = isErrorState,
        uiState = { uiState },
        navHostController = navController,
        dialogue = flightFilterDialogueState,
        activity = routeToBookActivityState,
        context = context,
        trip = routeToBookActivityRoundTripState,
        composeViewModel = viewModel.composeViewModel,
        number = addPhoneNumberDialogueState,
        dialog = verificationDialogState
    )

    // Gets only the flags that shape the visible page: which bottom overlay is requested, the two
    // no-data markers and the loading marker that swaps lists for a shimmer.
    ScaffoldScreen(
        context = context,
        uiState = { uiState },
        showPickFlightDetail = pickFlightDetailState,
        showPickBSBook = pickBsBookState,
        noDataFound = noDataFoundState,
        noDataFoundRoundTrip = noDataFoundRoundTripState,
        composeViewModel = viewModel.composeViewModel,
        isLoading = isLoadingState
    )
}

/**
 * Lays out the toolbar, then either a tab row with the outbound or return list or the outbound
 * list alone. The booking bar and the flight-detail sheet sit over the bottom. It first derives
 * offSet, the bottom padding given to the lists so that the last card stays clear of a 70.dp
 * bottom bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScaffoldScreen(context: Context, uiState:  () -> DomesticFlightListState, showPickFlightDetail: DomesticFlightListScreenState.PickBottomSheetFlightDetail?, showPickBSBook: DomesticFlightListScreenState.PickBottomSheetBook?,
                   noDataFound: DomesticFlightListScreenState.NoDataFound?,noDataFoundRoundTrip: DomesticFlightListScreenState.NoDataFound?, composeViewModel: IDomesticFlightListVm,isLoading:ScreenState.LOADING?) {
    // Bottom space kept free for the bottom sheet
    var offSet= remember { mutableStateOf(0.dp) }
    // Worked cases: a round trip with showPickBSBook.run true but only the outbound flight chosen
    // gives 0.dp, because RoundTripFlightBookBottomScreen draws nothing until both flights are
    // set; choosing the return flight then gives 70.dp. A one-way search gives 70.dp when either
    // the detail sheet or the booking bar is requested, and 0.dp otherwise.
    if (uiState().isRoundTrip.collectAsState().value) {
        if (showPickBSBook?.run == true) {
            if(uiState().selectedFlight.collectAsState().value != null && uiState().returnSelectedFlight.collectAsState().value != null){
                offSet.value = 70.dp
            }else{
                offSet.value = 0.dp
            }
        } else {
            offSet.value = 0.dp
        }
    } else {
        if (showPickFlightDetail?.run == true) {
            offSet.value = 70.dp
        } else if (showPickBSBook?.run == true) {
            offSet.value = 70.dp
        } else {
            offSet.value = 0.dp
        }
    }

    // The top bar is left out while isShowSignupPage is true.
    Scaffold(
        // on below line we are specifying top bar.
        topBar = {
            if (uiState().isShowSignupPage.collectAsState().value.not())
                FlightListToolBar(uiState, composeViewModel)

        },

        content = {


            Box(Modifier.fillMaxSize()) {

                // A Box draws its children in order, so the lists come first, then the booking
                // bar, then the detail sheet over both.
                Box(modifier = Modifier.fillMaxSize()) {

                    // isRoundTrip decides whether a tab row appears at all; isRoundTripSelected
                    // then chooses between the return list and the outbound list.
                    if (uiState().isRoundTrip.collectAsState().value) {

                        // Zero padding on every side, so the tab row starts flush under the
                        // toolbar.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            // Tapping a tab writes isRoundTripSelected, which recomposes the
                            // branch just below.
                            OneWayAndRoundTripTabView(uiState)

                            if (uiState().isRoundTripSelected.collectAsState().value) {

                                RoundTripContent(uiState, offSet.value,composeViewModel,isLoading)

                                // The return leg uses noDataFoundRoundTrip; noDataFound is
                                // consulted only inside OnWayData.
                                if(noDataFoundRoundTrip?.run==true){
                                    NoDataFound()
                                }
                            }
                            else {
                                // The Departure tab of a round trip shows the same outbound list
                                // as a one-way search.
                                OnWayData(uiState, offSet.value,noDataFound,composeViewModel,isLoading)
                            }

                        }

                    } else {
                        // when round trip is not selected only show the one way data
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // One-way searches get no tab row; the outbound list fills the column
                            // directly.
                            OnWayData(uiState, offSet.value,noDataFound,composeViewModel,isLoading)
                        }
                    }

                    // Box to manage bottom sheet view
                    Box(
                        modifier = Modifier

                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        // Draws nothing unless showPickBSBook.run is true.
                        ManageBottomSheetView(
                            uiState, showPickBSBook, composeViewModel,
                            context
                        )
                    }


                    Box(
                        modifier = Modifier

                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        // Draws nothing unless showPickFlightDetail.run is true. It is placed last
                        // so the sheet covers the booking bar.
                        ManageBottomSheetDialogue(uiState, showPickFlightDetail, composeViewModel)
                    }
                }
            }
        }
    )
}

/**
 * Tab row switching between one-way and round-trip, with the departure and return
 * columns; the selected tab is highlighted and underlined.
 */
@Composable
fun OneWayAndRoundTripTabView(uiState: () -> DomesticFlightListState) {

    // A Row measures each unweighted child against the width still free. On an inner width W,
    // Departure takes 0.45W, the spacer 10% of the remaining 0.55W (0.055W), and Return the
    // remaining 0.495W.
    Row(
        Modifier
            .fillMaxWidth(1f)
            .background(Color.White),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .padding(top = 8.dp)
                .clickable {
                    // Selecting Departure makes ScaffoldScreen show the outbound list again.
                    uiState().isRoundTripSelected.value = false
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The active tab's text uses colorPrimary and the inactive one black;
            // isRoundTripSelected false means Departure is active.
            Text(
                text = "Departure",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.h6.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.black else R.color.colorPrimary),
            )

            // The date is shown exactly as stored in departureDate, with no reformatting.
            Text(
                text = uiState().departureDate.collectAsState().value,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.body2.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.black else R.color.colorPrimary),
            )

            // The inactive underline is drawn white on the white row, so only the active tab looks
            // underlined.
            Divider(
                modifier = Modifier.width(150.dp),
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.white else R.color.colorPrimary),
                thickness = 4.dp,
            )
        }

        Spacer(modifier = Modifier.fillMaxWidth(0.1f))

        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp)
                .clickable {
                    // Selecting Return makes ScaffoldScreen show RoundTripContent.
                    uiState().isRoundTripSelected.value = true
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = "Return",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.h6.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.black),
            )

            // Shown exactly as stored in returnDate, which RoundTripContent also uses to pick the
            // highlighted strip entry.
            Text(
                text = uiState().returnDate.collectAsState().value,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.body2.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.black),
            )

            Divider(
                modifier = Modifier.width(150.dp),
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.white),
                thickness = 4.dp,
            )
        }

    }
}

// Lays out the one-way content in a column and shows the no-data message below it when applicable.
@Composable
fun OnWayData(
    uiState: () -> DomesticFlightListState,
    bottomPadding: Dp,
    noDataFound: DomesticFlightListScreenState.NoDataFound?,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING?
) {
    // bottomPadding is offSet from ScaffoldScreen, 70.dp while a bottom bar is up and 0.dp
    // otherwise.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The wrapping lambda is remembered per uiState instance, so OneWayContent gets the same
        // lambda object until a different uiState lambda arrives.
        OneWayContent(
            remember(uiState) { { uiState() } },
            composeViewModel,
            isLoading
        )
    }
    // Placed after the padded column rather than inside it, so the message sits below the list and
    // outside its bottom padding.
    if (noDataFound?.run == true) {
        AppLogger.log("inside no data found...")
        NoDataFound()
    }
}

// Lays out the round-trip date strip, the route and results header,
// and the list of flights.
@Composable
fun RoundTripContent(
    uiState: () -> DomesticFlightListState,
    bottomPadding: Dp,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING?,
) {
    // The date strip and calendar appear only once returnDate holds text; the list part further
    // down is drawn either way.
    if (!uiState().returnDate.collectAsState().value.isNullOrEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same returnDate value seeds the seven-day strip and is the reference for the
            // highlight.
            val returnDate = uiState().returnDate.collectAsState().value;
            // Each entry is later parsed with LocalDate.parse, so the helper must return ISO-8601
            // yyyy-MM-dd strings or the strip throws DateTimeParseException.
            val dateList = DateAndTimeUtils.getSevenDaysDate(returnDate)
            CommonCard (
                Modifier, 0.dp, 0.dp, 0.dp, 0.dp
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The strip takes 85% of the row; the calendar icon box gets the rest.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        items(dateList) { date ->
                            val localDate = LocalDate.parse(date)
                            // ofPattern uses the default locale, so day is a short weekday name
                            // and formattedDate a short month with the day of month.
                            // defaultCheckDate re-emits the ISO form, which is what a tap sends.
                            val day = localDate.format(DateTimeFormatter.ofPattern("EEE"))
                            val formattedDate = localDate.format(DateTimeFormatter.ofPattern("MMM d"))
                            val defaultCheckDate = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                            // The raw strip entry is compared with returnDate as text, so the
                            // highlight appears only when both use the same yyyy-MM-dd spelling.
                            val isSelected = date == returnDate

                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp)
                                    .clickable {
                                        // The tapped date becomes the return request's date and
                                        // the round-trip list is fetched for it.
                                        RoundTripDateClick(uiState, defaultCheckDate, composeViewModel)()
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The selected entry is drawn blue and bold; every other entry is
                                // black and medium weight.
                                Text(
                                    text = day,
                                    fontSize = 10.sp,
                                    color = if (isSelected) Color.Blue else Color.Black,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = formattedDate,
                                    fontSize = 8.sp,
                                    color = if (isSelected) Color.Blue else Color.Black,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    // The !! below requires roundTripRequest to be non-null whenever returnDate is
                    // non-empty; a null request throws during composition.
                    Box(
                        modifier = Modifier.fillMaxWidth(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The calendar icon, like a tap on the strip, sets the date of the
                        // return request and fetches its list; it shows that request's date.
                        EnglishDatePickerIconUICompo(
                            updatedDate = RoundTripDepartureDateChanged(uiState, composeViewModel),
                            imageVector = Icons.Outlined.CalendarMonth,
                            stringDate = uiState().roundTripRequest.collectAsState().value?.departureDate!!
                        )
                    }
                }
            }
        }
    }

    // One loading marker drives the shimmer for both legs, so the return list is replaced whenever
    // isLoading.run is true.
    if (isLoading?.run == true) {
        ShimmerItem(R.drawable.flight_simmer_effect)
    } else {
        // When the response or its flightsData is null, neither the header nor the list is drawn.
        val flightData = uiState().returnFlightData.collectAsState().value
        flightData?.flightsData?.let { flightsData ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomPadding)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The route is printed arrival first, because this list is the return leg.
                    Text(
                        text = "${uiState().arrival.collectAsState().value}-${uiState().departure.collectAsState().value}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // The count comes from the response's flightsCount field, not from the list's
                    // size.
                    Text(
                        text = "${flightData.flightsCount} Results Found",
                        modifier = Modifier.padding(end = 4.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }

                // Cards are laid out lazily, so only the visible flights are composed.
                LazyColumn {
                    // Each item receives the whole list and an index found with indexOf, which
                    // returns the first equal element; two equal entries both get the first one's
                    // index. RoundTripFlightItemContent returns a LazyItemScope extension that is
                    // invoked at once with that index.
                    items(flightsData) { item ->
                        RoundTripFlightItemContent(flightsData, uiState, flightsData, composeViewModel)
                            .invoke(this, flightsData.indexOf(item))
                    }
                }
            }
        }
    }
}

/**
 * Outbound counterpart of RoundTripContent: a seven-day strip and calendar around departureDate,
 * then a route header and the outbound cards, or a shimmer while loading.
 */
@Composable
fun OneWayContent(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING?
) {
    // The strip needs a non-empty departureDate; the list part below does not.
    if (uiState().departureDate.collectAsState().value.isNullOrEmpty().not()) {
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        // The arrangement values are hoisted into locals but match RoundTripContent's strip
        // column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            val currentDepartureDate =
                uiState().departureDate.collectAsState().value
            val sevenDaysDate =
                DateAndTimeUtils.getSevenDaysDate(currentDepartureDate)
            // Runs on every recomposition of this column and logs the strip's dates as JSON.
            AppLogger.log("7 DAYS DATE LIST = ${GsonUtils.toString(sevenDaysDate)}")
            CommonCard(Modifier, 0.dp, 0.dp, 0.dp, 0.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // OneWayDateListContent returns a LazyListScope extension; invoking it
                        // with this adds the date items to this LazyRow.
                        OneWayDateListContent(sevenDaysDate, uiState, composeViewModel,currentDepartureDate).invoke(this)
                    }
                    Box(modifier = Modifier.fillMaxWidth(1f)) {
                        // As with the return calendar, the !! requires onWayRequest to be non-null
                        // whenever departureDate is non-empty.
                        EnglishDatePickerIconUICompo(
                            updatedDate = OneWayDateSelection(uiState, composeViewModel),
                            imageVector = Icons.Outlined.CalendarMonth,
                            stringDate = uiState().onWayRequest.collectAsState().value?.departureDate!!
                        )
                    }
                }
            }
        }
    }

    // This is the same loading marker that drives the return list's shimmer.
    if (isLoading?.run == true) {
        ShimmerItem(R.drawable.flight_simmer_effect)
    } else {
        uiState().flightData.collectAsState().value?.let { data ->
            data.flightsData?.let { flights ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The route is printed departure first, the reverse of the return header.
                    Text(
                        text = "${uiState().departure.collectAsState().value}-${uiState().arrival.collectAsState().value}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                   // The count comes from the response's flightsCount field, not from the list's
                   // size.
                   Text(
                        text = "${data.flightsCount} Results found",
                        modifier = Modifier.padding(end = 4.dp),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // Cards are composed lazily as they scroll into view.
                LazyColumn(
                ) {
                    // Same index lookup as the return list: indexOf gives the position of the
                    // first equal element, and the built extension is invoked with it at once.
                    items(flights) { item ->
                        OneWayFlightItemContent(flights, uiState, 0, flights, composeViewModel)
                            .invoke(this, flights.indexOf(item))
                    }
                }
            }
        }
    }
}

/**
 * Hosts the flight-detail sheet. The sheet state is remembered before the run check, so it
 * outlives the sheet layout, which exists only while showPickFlightDetail.run is true. Because
 * confirmValueChange refuses HalfExpanded and skipHalfExpanded is set, the sheet moves only
 * between hidden and fully expanded.
 */
@ExperimentalMaterialApi
@Composable
fun ManageBottomSheetDialogue(
    uiState : () -> DomesticFlightListState,
    showPickFlightDetail : DomesticFlightListScreenState.PickBottomSheetFlightDetail?,
    composeViewModel: IDomesticFlightListVm,
){
    // The close icon's callback is not a suspend context, so hide() is launched on this scope,
    // which is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    // It starts Hidden, and the effect below expands it, so each opening animates up from the
    // bottom.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    // A null flag or run false composes nothing here, not even the sheet layout.
    showPickFlightDetail?.let { bsState ->
        if (bsState.run) {
            // show() suspends, so it runs in an effect keyed on this sheet state; it is launched
            // once per state, not again on each recomposition.
            LaunchedEffect(bsState) {
                // show() suspends until the sheet has expanded, so the visibility wait after it
                // cannot finish on the initial hidden state.
                state.show()
                // Once the sheet is hidden again (close icon, swipe or a tap outside), run is
                // cleared, so the next detail tap opens it anew.
                snapshotFlow { state.isVisible }.first { !it }
                // Replacing the value with run false makes ScaffoldScreen drop this layout and,
                // for one-way searches, recompute offSet.
                uiState().showPickFlightDetail.value =
                    DomesticFlightListScreenState.PickBottomSheetFlightDetail(false)
            }
            // The empty content lambda means this layout only hosts the sheet.
            ModalBottomSheetLayout(
                sheetContent = {
                    FLightDetail(
                        onSheetDismiss = {
                            coroutineScope.launch { state.hide() }
                        },
                        uiState = remember(uiState) {
                            { uiState() }
                        },
                        composeViewModel = composeViewModel
                    )
                },
                sheetState = state,
                sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                sheetElevation = 12.dp,
            ) {
            }
        }
    }
}

/**
 * Hosts the booking bar that matches the trip type, and owns the launcher whose result refreshes
 * the session after a launched screen returns.
 */
@Composable
fun ManageBottomSheetView(
    uiState: () -> DomesticFlightListState,
    showPickBSBook: DomesticFlightListScreenState.PickBottomSheetBook?,
    composeViewModel: IDomesticFlightListVm,
    context: Context
) {
    // Registered before the run check so the registration stays in composition while the bar is
    // hidden. The callback runs for any result code: it logs the stored phone-verified flag, then
    // calls onSetSession.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Every step of the session lookup is null-safe, so a missing manager, session or user
        // logs null instead of throwing.
        AppLogger.log("IS NUMBER VERIFIED = ${SessionManager.createManager(context)?.findOne()?.user?.userDetail?.phoneVerified}")
        composeViewModel.onSetSession()
    }
    // A null flag or run false leaves the bottom slot empty.
    showPickBSBook?.let { bsState ->
        if (bsState.run) {
            // Round trips use the bar that totals both legs; one-way searches use the
            // single-flight bar.
            if(uiState().isRoundTrip.collectAsState().value)
                RoundTripFlightBookBottomScreen(
                    uiState = remember(uiState){{uiState()}},
                    composeViewModel = composeViewModel,
                    context, launcher
                )
            else
                FlightBookBottomScreen(
                    uiState = remember(uiState){{uiState()}},
                    composeViewModel = composeViewModel,
                    context, launcher
                )
        }
    }

}

// Bottom bar for a round trip: shows the trip total of both selected flights and a Book button.
// Nothing is drawn until both the outbound and the return flight are selected.
@Composable
fun RoundTripFlightBookBottomScreen(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    context: Context,
    loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    // Both selections are collected here so the bar recomposes as soon as either leg changes.
    val flightSelected = uiState().selectedFlight.collectAsState().value
    val returnFlightSelected = uiState().returnSelectedFlight.collectAsState().value

    // Both selections must be non-null; with either missing the slot stays empty, and
    // ScaffoldScreen also keeps offSet at 0.dp.
    if (flightSelected != null && returnFlightSelected != null) {
        CommonCard(Modifier, 0.dp, 0.dp, 0.dp, 0.dp) {
            // Weights 0.75 and 0.25 sum to 1, so the total box and the button box split the row
            // 75/25.
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .background(colorResource(id = R.color.white))
                    .fillMaxWidth(),
                verticalAlignment = CenterVertically
            ) {
                // Trip Total Section
                Row(
                    modifier = Modifier
                        .weight(0.75f)
                        .height(70.dp)
                        .padding(8.dp)
                        .background(colorResource(id = R.color.grey_5)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = CenterVertically
                ) {
                    // The label block and the price sit at opposite ends of one row through
                    // SpaceBetween.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            verticalAlignment = CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column {
                                Text(
                                    text = "Trip Total",
                                    modifier = Modifier
                                        .padding(horizontal = 2.dp, vertical = 0.dp),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start
                                )
                                Text(
                                    text = "(includes taxes & fees)",
                                    modifier = Modifier
                                        .padding(horizontal = 2.dp, vertical = 0.dp),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Start
                                )
                            }

                            // The currency is taken from the outbound flight only.
                            // calculateTotalPrice adds both commissioned costs, treating null as
                            // 0.0; for example, 5200.0 and 4800.0 give 10000.0 before formatting.
                            Text(
                                text = "${flightSelected.currency}  ${
                                    FormatPrice.formatPrice(
                                        calculateTotalPrice(flightSelected, returnFlightSelected)
                                    )
                                }",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
                // Book Button Section
                Box(
                    Modifier
                        .weight(0.25f)
                        .height(54.dp),
                    contentAlignment = TopStart
                ) {
                    // The action is built and invoked on each tap. It receives the launcher
                    // registered in ManageBottomSheetView, so any activity started through that
                    // launcher reports back to that callback.
                    ButtonCompo(
                        label = "Book", onClick = {
                            RoundTripFlightBookAction(
                                context, composeViewModel, loginScreenLauncher, uiState
                            ).invoke()
                        }
                    )
                }
            }
        }
    }
}

// Bottom booking bar with the trip total and the book-now button.
@Composable
fun FlightBookBottomScreen(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    context: Context,
    loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    // The delegate reads the collected value on each access; the when below copies it into a local
    // so the null check can smart-cast.
    val selectedFlightResult by uiState.invoke().selectedFlight.collectAsState()

    // Nothing is drawn until an outbound flight is chosen.
    when (val selectedFlightData = selectedFlightResult) {
        null -> {}
        else -> {
            CommonCard(
                Modifier, 0.dp, 0.dp, 0.dp, 0.dp
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weighted children share the row in proportion to their weights, so 0.60 and
                    // 0.36 (sum 0.96) fill it as 62.5% and 37.5%.
                    Row(
                        modifier = Modifier
                            .weight(0.60f)
                            .height(70.dp)
                            .padding(8.dp)
                            .background(colorResource(R.color.grey_5)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Column {

                            Text(
                                text = "Trip Total",
                                modifier = Modifier
                                    .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            Text(
                                text = "(includes taxes & fees)",
                                modifier = Modifier
                                    .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )
                        }

                        // A null commissioned cost is shown as a formatted 0.0, next to the
                        // flight's currency.
                        Text(
                            text = "${selectedFlightData.currency} ${
                                FormatPrice.formatPrice(
                                    selectedFlightData.totalCommissionedCost ?: 0.0
                                )
                            } ",
                            modifier = Modifier
                                .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                    }

                    Box(
                        modifier = Modifier
                            .weight(0.36f)
                            .height(54.dp)
                            .padding(end = 4.dp)
                    ) {
                        // Same launcher handoff as the round-trip bar; the result reaches
                        // ManageBottomSheetView's callback.
                        ButtonCompo(
                            stringResource(R.string.book_now),
                            onClick = {
                                FlightBookBottomLoginAction(
                                    context = context,
                                    composeViewModel = composeViewModel,
                                    loginScreenLauncher = loginScreenLauncher,
                                    uiState = uiState
                                ).invoke()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Body of the detail sheet for selectedFlightForDetail; it draws nothing while that value is null.
 * It lists route, date, class, luggage, the itinerary timeline, the fare breakdown and the ticket
 * total, then offers a select button unless the shown flight is already the selection for the
 * active leg.
 */
@Composable
fun FLightDetail(
    onSheetDismiss: () -> Unit,
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
) {
    // Detail and selections are collected separately, so choosing a flight recomposes the sheet
    // and hides its button.
    val flightsData = uiState().selectedFlightForDetail.collectAsState().value
    val selectedData = uiState().selectedFlight.collectAsState().value
    val returnSelectedData = uiState().returnSelectedFlight.collectAsState().value
    flightsData?.let { data ->
        Column(
            Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Closing only hides the sheet; ManageBottomSheetDialogue resets the flag once the
            // sheet is no longer visible.
            EndIconTextCompo("Flight Detail", Icons.Outlined.Close, { onSheetDismiss() }, true)
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    //logo section
                    Row(
                        Modifier.fillMaxWidth(.4f),
                        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                    )
                    {
                        // FillBounds stretches the logo to exactly 50 by 40 dp, ignoring its
                        // aspect ratio.
                        AsyncImage(
                            model = data.airlineLogo,
                            contentDescription = null,
                            modifier = Modifier
                                .width(50.dp)
                                .height(40.dp), contentScale = ContentScale.FillBounds
                        )
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The name is split on single spaces, and the two Text calls below
                            // show only the first two parts, so a three-word name loses its last
                            // word.
                            val nameList = data.airlineName?.split(" ")
                            nameList?.let { nameList ->
                                var result = ""
                                for (string in nameList) {
                                    result += "$string\n"
                                }
                            }
                            Text(
                                text = "${nameList?.get(0)?.trim()}", modifier = Modifier.padding(start = 12.dp),
                                fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                            )
                            // A one-word airline name has no second part
                            Text(
                                text = "${nameList?.getOrNull(1)?.trim()}", modifier = Modifier.padding(start = 12.dp),
                                fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                            )
                        }
                    }

                    // The route and date column fills what the 40% logo section leaves and is
                    // right-aligned.
                    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "${data.departure} to ${data.arrival}", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
                        )

                        // The date line is omitted when flightDate is null.
                        data.flightDate?.let {
                            Text(
                                text = "${DateAndTimeUtils.dateTimeFormat(it)} ", modifier = Modifier.fillMaxWidth(),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End
                            )
                        }
                    }
                }
                Divider()
                // Unweighted children measure against the free width: on inner width W, Flight No
                // gets 0.3W, Class 0.3 of the remaining 0.7W (0.21W), and Luggage Limit the last
                // 0.49W.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        Modifier.fillMaxWidth(.3f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Flight No", modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start
                        )
                        Text(
                            text = "${data.flightNo} ", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        Modifier.fillMaxWidth(.3f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Class",
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center
                        )
                        Text(
                            text = "${data.flightClassCode} ",
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                        )
                    }
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Luggage Limit", modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End
                        )
                        Text(
                            text = "${data.freeBaggage} Kg", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
                        )
                    }
                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    // Weights 0.15 and 0.85 sum to 1, so the timeline rail and the stop details
                    // split the row 15/85.
                    Column(
                        Modifier.weight(0.15f),
                        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Default.Circle,
                            contentDescription = "icon", modifier = Modifier.size(18.dp),
                            tint = Color.LightGray
                        )
                        // A 42.dp vertical line links the two circles, which mark the departure
                        // and arrival rows on the right.
                        Divider(modifier = Modifier.height(42.dp).width(1.dp), color = Color.LightGray)
                        Icon(
                            imageVector = Icons.Default.Circle,
                            contentDescription = "icon", modifier = Modifier.size(18.dp),
                            tint = Color.LightGray
                        )
                    }
                    Column(
                        Modifier.weight(0.85f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        // Departure time and place, level with the upper circle.
                        Text(
                            text = "${data.departureTime} ${data.departure}", modifier = Modifier.padding(horizontal = 4.dp),
                            fontSize = 12.sp, textAlign = TextAlign.Start
                        )
                        Divider()
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                        ) {
                            Icon(Icons.Default.LockClock, "icon")
                            // Flight duration with its unit, between the two stops.
                            Text(
                                text = "${data.elpasedTime} ${data.timeUnit}", modifier = Modifier.padding(horizontal = 4.dp),
                                fontSize = 12.sp, textAlign = TextAlign.Start
                            )
                        }
                        Divider()
                        Text(
                            text = "${data.arrivalTime} ${data.arrival}", modifier = Modifier.padding(horizontal = 4.dp),
                            fontSize = 12.sp, textAlign = TextAlign.Start
                        )

                    }


                }
                Divider()
                // The fare rows repeat one pattern: a bold label on the left and the amount on the
                // right via SpaceBetween.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Adult Fare",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // Shows the per-person fare followed by the adult count; the product is not
                    // computed here.
                    Text(
                        text = "${FormatPrice.formatPrice(data.adultFare?.toDouble() ?: 0.0)} x ${data.adult} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }

                // The child row is hidden only when child compares equal to the string "0".
                if (!data.child.equals("0")) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Child Fare",
                            fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "${FormatPrice.formatPrice(data.childFare?.toDouble() ?: 0.0)} x ${data.child} ",
                            fontSize = 12.sp, fontWeight = FontWeight.Normal
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Tax",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // Tax and fuel surcharge are shown as a per-person amount beside totalPeople;
                    // nothing is multiplied.
                    Text(
                        text = "${FormatPrice.formatPrice(data.tax?.toDouble() ?: 0.0)}  x${data.totalPeople}",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Fuel Surcharge",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${FormatPrice.formatPrice(data.fuelSurcharge?.toDouble() ?: 0.0)}  x${data.totalPeople}",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                // The discount row appears only for a positive amount; a null or zero discount
                // skips it.
                data.discountAmount?.let {
                    if (it > 0.0) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Discount",
                                fontSize = 14.sp, fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = FormatPrice.formatPrice(data.discountAmount ?: 0.0),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal
                            )
                        }
                    }
                }
                // Reward coins for the flight, formatted like a price; null shows as 0.0.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "TT Coin",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${FormatPrice.formatPrice(data.rewardCoins ?: 0.0)} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                // The divider separates the breakdown from the single total below it.
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Total Ticket Price",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // The total is totalCommissionedCost, the same figure the booking bars
                    // display.
                    Text(
                        text = "${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                // The spacer keeps the select button clear of the total row.
                Spacer(Modifier.height(8.dp))

                // Which selection the button writes depends on the trip type and, for round trips,
                // on the active tab.
                val isRoundTrip = uiState().isRoundTrip.collectAsState().value

                if (isRoundTrip) {
                    val isRoundTripSelected = uiState().isRoundTripSelected.collectAsState().value
                    if (isRoundTripSelected) {
                        // Round trip, choosing the return flight
                        if (data != returnSelectedData) {
                            // Hidden when this flight already equals the return selection. The
                            // flow is written before the view model event is sent.
                            ButtonCompo(
                                "SELECT THIS FLIGHT",
                                onClick = {
                                    // Set the return flight selection
                                    uiState().returnSelectedFlight.value = data
                                    composeViewModel.eventOnClickRoundTripFlightDetailForBook(data)
                                }
                            )
                        }
                    } else {
                        // Round trip, choosing the departure flight
                        if(data != selectedData) {
                            // Picking the outbound flight of a round trip only writes
                            // selectedFlight; no view model event is sent.
                            ButtonCompo(
                                "SELECT THIS FLIGHT",
                                onClick = { uiState().selectedFlight.value = data }
                            )
                        }
                    }
                } else {
                    // One-way trip

                    if(data != selectedData) {
                        // A one-way pick writes selectedFlight, then passes the same flight to
                        // eventOnClickFlightDetailForBook.
                        ButtonCompo(
                            "SELECT THIS FLIGHT",
                            onClick = {
                                // Set the departure flight selection (for booking)
                                uiState().selectedFlight.value = data
                                composeViewModel.eventOnClickFlightDetailForBook(data)
                            })
                        // The bottom spacer exists only while the button is shown.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Adds both legs' commissioned costs, treating each null as 0.0; null and 4200.0 give 4200.0.
 */
fun calculateTotalPrice(data: DomesticFlightSearchResponse.FlightsData, returnData: DomesticFlightSearchResponse.FlightsData): Double {
    return (data.totalCommissionedCost ?: 0.0) + (returnData.totalCommissionedCost ?: 0.0)
}

// A single flight card with airline, times, duration, class, luggage, price and detail link.
@Composable
fun FlightItem(
    flightData: FlightsData,
    onclickDetail: (FlightsData) -> Unit,
    onclickItem: (FlightsData) -> Unit,
    uiState: () -> DomesticFlightListState,
    selectedId: String?,
    lastIndex: Int
) {


    Box(modifier = Modifier.padding(bottom = 4.dp)) {

        // The card counts as selected when selectedId equals this flight's flightId. The same test
        // tints both the card and the logo background so they match.
        CommonCard(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = {

                    onclickItem(flightData)
                }),
            backGroundColor = if (selectedId == flightData.flightId)
                colorResource(R.color.selected_card_bg)
            else
                MaterialTheme.colors.surface
            , isSelected = selectedId == flightData.flightId
        ) {
            // Two rows: the main details, then the detail link and reward coins underneath.
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    // By the Row rule, on inner width W the logo gets 0.12W, the details 65% of
                    // the remaining 0.88W (0.572W), and the price column the last 0.308W.
                    Box(modifier = Modifier.fillMaxWidth(0.12f)) {

                        AsyncImage(
                            model = flightData.airlineLogo,
                            contentDescription = null,
                            modifier = Modifier
                                .width(35.dp)
                                .height(25.dp)
                                .background(
                                    if (selectedId == flightData.flightId)
                                        colorResource(R.color.selected_card_bg)
                                    else
                                        MaterialTheme.colors.surface

                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    // fillMaxHeight with SpaceBetween spreads the four detail rows over the card's
                    // height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.65f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Row

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "${flightData.airlineName}",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,

                                textAlign = TextAlign.Start
                            )
                            Text(
                                text = "${flightData.flightNo}",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Departure and arrival times sit either side of a horizontal plane
                            // icon.
                            Text(
                                text = "${flightData.departureTime}",
                                modifier = Modifier.padding(end = 8.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_flight_horizontal),
                                contentDescription = "icon"
                            )
                            Text(
                                text = "${flightData.arrivalTime}",
                                modifier = Modifier.padding(start = 8.dp),
                                fontSize = 12.sp,

                                textAlign = TextAlign.Start
                            )
                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {


                            // The clock and star icons use their default size and tint.
                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.LockClock,
                                contentDescription = "icon"
                            )
                            Text(
                                text = "${flightData.elpasedTime} ${flightData.timeUnit}",
                                modifier = Modifier.padding(start = 4.dp, end = 8.dp),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.Star,
                                contentDescription = "icon"
                            )
                            // Auto-shrink: each layout that overflows multiplies the remembered
                            // size by 0.7 and lays the text out again, so 12.sp becomes 8.4.sp,
                            // then 5.88.sp, until it fits. The size is remembered per item and
                            // never grows back.
                            val textAutoSizeValue = remember { mutableStateOf(12.sp) }
                            Text(
                                text = "CLASS ${flightData.flightClassCode}",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = textAutoSizeValue.value,
                                softWrap = false,
                                // Shrinks the font while the text is wider than its space
                                onTextLayout = { textLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        textAutoSizeValue.value =
                                            textAutoSizeValue.value.times(0.7f)
                                    }
                                },
                                textAlign = TextAlign.Start
                            )

                        }
                        // Row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {



                            // The luggage label uses the same shrink loop with its own remembered
                            // size.
                            Icon(
                                modifier = Modifier,
                                imageVector = Icons.Filled.Luggage,
                                contentDescription = "icon"
                            )

                            val textAutoSizeValueLuggage = remember { mutableStateOf(12.sp) }
                            Text(
                                text = "Total Luggage ${flightData.freeBaggage} KG",
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = textAutoSizeValueLuggage.value,
                                softWrap = false,
                                onTextLayout = { textLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        textAutoSizeValueLuggage.value =
                                            textAutoSizeValueLuggage.value.times(0.7f)
                                    }
                                },
                                textAlign = TextAlign.Start
                            )

                        }
                    }

                    // Column
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(vertical = 2.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // When the commissioned cost equals the list price, only one price is
                        // shown. Otherwise the list price is struck through in colorPrimary above
                        // the commissioned cost: totalPrice 5000.0 and totalCommissionedCost
                        // 4800.0 show 5000.0 crossed out, then 4800.0. Two nulls compare equal and
                        // show 0.00.
                        if (flightData?.totalCommissionedCost == flightData?.totalPrice)
                            Text(
                                text = "${flightData?.currency}. ${
                                    FormatPrice.formatPrice(
                                        flightData?.totalCommissionedCost ?: 0.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.End
                            )
                        else {
                            Text(
                                text = "${flightData?.currency}.${
                                    FormatPrice.formatPrice(
                                        flightData?.totalPrice ?: 0.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.LineThrough,
                                color = colorResource(R.color.colorPrimary),
                                textAlign = TextAlign.End
                            )

                            // The fallback literal 000000.00 is simply 0.0.
                            Text(
                                text = "${flightData?.currency}. ${
                                    FormatPrice.formatPrice(
                                        flightData?.totalCommissionedCost ?: 000000.00
                                    )
                                }",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,

                                textAlign = TextAlign.End
                            )

                        }

                        // Same shrink loop. A refundable value matching "T" ignoring case shows
                        // Refundable; any other value, null included, shows Non-refundable.
                        val textAutoSizeValueResundeable = remember { mutableStateOf(12.sp) }
                        Text(
                            text = if (flightData.refundable.equals("T", true)) "Refundable" else "Non-refundable",
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                            fontSize = textAutoSizeValueResundeable.value,
                            softWrap = false,
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.didOverflowWidth) {
                                    // Each overflow shrinks the size by 30% and triggers another
                                    // layout pass.
                                    textAutoSizeValueResundeable.value =
                                        textAutoSizeValueResundeable.value.times(0.7f)
                                }
                            },
                            fontWeight = FontWeight.Normal,
                            color = colorResource(
                                id = if (flightData.refundable.equals("T"))
                                    R.color.colorAccent else R.color.yellow_900
                            ),
                            textAlign = TextAlign.End
                        )

                    }

                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // The empty 12% box keeps the detail link aligned under the airline-name
                    // column.
                    Box(modifier = Modifier.fillMaxWidth(0.12f)) {
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.65f)
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only this label opens the detail; a tap anywhere else on the card calls
                        // onclickItem.
                        Text(
                            text = "FLIGHT DETAIL",
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .clickable(
                                    onClick = {
                                        onclickDetail(flightData)
                                    }
                                ),
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Start
                        )


                    }

                    // Fills what the link row leaves, with the coin icon and count centred.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 4.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier.padding(
                                start = 24.dp,
                                bottom = 4.dp
                            )
                        ) {

                            Image(
                                painter = painterResource(id = R.drawable.coin_icon),
                                contentDescription = "logo",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                        // rewardCoins is printed as it is, without FormatPrice.
                        Text(
                            text = "${flightData?.rewardCoins}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,

                            textAlign = TextAlign.End
                        )
                    }

                }

            }
        }


    }
}

/**
 * Top app bar for the domestic flight list, with the route and passenger
 * labels, a back arrow and a filter action.
 */
@Composable
fun FlightListToolBar(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm
) {
    // The owner can be absent, so backDispatcher may be null; it is passed on as it is.
    val localDispatcher = LocalOnBackPressedDispatcherOwner.current
    val backDispatcher = localDispatcher?.onBackPressedDispatcher

    // White content colour applies to the title texts; the back icon sets its own white tint.
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Route line as departure-arrival, the same order as the outbound header.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "${uiState().departure.collectAsState().value}" + "-" +
                                "${uiState().arrival.collectAsState().value}",
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Passenger summary text, shown exactly as stored.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = uiState().passenger.collectAsState().value,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
            }


        },
        navigationIcon = {
            Icon(
                modifier = Modifier.clickable {
                    // The back action is built and run on each tap.
                    FlightListBackPressAction(backDispatcher)()
                },
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                tint = Color.White
            )
        },
        contentColor = Color.White,
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        // The filter action is built and run on each tap; the dialogue it leads to
                        // is handled through ManageScreenState's flag.
                        FlightListFilterAction(composeViewModel)()
                    },
                painter = painterResource(R.drawable.filter),
                contentDescription = "logo"
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    )
}

// It holds the startup effect that fetches the flight list, and a helper that logs flight events.

@Composable
fun InitDependency(viewModel: DomesticFlightListVM, flightRequest: DomesticFlightSearchRequest, departure: String, arrival: String, dataReturn: String?, composeViewModel: IDomesticFlightListVm,) {

    // LaunchedEffect(Unit) runs once when this composable enters composition and is not restarted
    // when its arguments change. A recreated activity builds a new composition, so both fetches
    // run again then.
    LaunchedEffect(Unit) {

        // The outbound fetch comes first; the return fetch starts only after fetchFlightList
        // returns, in the same coroutine.
        composeViewModel.fetchFlightList(flightRequest, departure, arrival)
        // A non-empty dataReturn carries the return leg's search request as JSON
        if (!dataReturn.isNullOrEmpty()) {
            // The default Json instance rejects unknown keys, so a return payload with extra
            // fields throws inside the effect.
            val jsonParser = Json
            val data: DomesticFlightSearchRequest =
                jsonParser.decodeFromString<DomesticFlightSearchRequest>(dataReturn)
            // Only the decoded request is passed; no departure or arrival labels are given for the
            // return leg.
            composeViewModel.fetchRoundTripFlightList(request = data)

        }
    }
}

/**
 * Logs a viewed-content app event with destination as fb_content_type and the currency as
 * fb_currency. A valueToSum of exactly 0.0 uses the overload without a value; any other amount,
 * negatives included, is attached as the value to sum.
 */
private fun logFacebookEventsFlight(
    context: Context,
    destination: String,
    currency: String,
    valueToSum: Double
) {
    AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS FLIGHTS")
    // A new logger is created on each call.
    val logger = AppEventsLogger.newLogger(context)
    // The parameter keys are the fb_-prefixed names the app events logger reads.
    val params = Bundle()
    params.putString("fb_content_type", destination)
    params.putString("fb_currency", currency)

    // An exact comparison, so a tiny non-zero amount such as 0.0001 still takes the valued
    // overload.
    if(valueToSum == 0.0) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
    } else {
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, valueToSum,  params)
    }
}
