/*
 * Renders the domestic flight booking screen. It shows the chosen outbound flight, an optional
 * return flight, and a contact, billing and passenger form. Once that form passes onValid, it
 * shows a read-only summary with a pay button instead. Screen data lives in a
 * DomesticFlightBookState reached through the view model; composables read its flows with
 * collectAsState and write user input straight back by assigning their value, so most typing never
 * calls the view model. The passengerAddedComplete flag switches between form and summary: Confirm
 * sets it after validation and back clears it. The toolbar counts down the reservation time limit
 * and opens the flight search when it runs out.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.R
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.filled.Luggage
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.clickable
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.android.component.CheckBoxCompo
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.toSize
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.material.Checkbox
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Flag
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.utils.GsonUtils
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.DisposableEffect
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import androidx.lifecycle.viewmodel.compose.viewModel
import android.app.Activity
import android.app.DatePickerDialog
import com.fenriria.tripturbo.android.component.ErrorCompo
import java.util.Calendar

/**
 * String keys, each equal to its own name. Code that stores a value under one of them and code
 * that reads it back must use the same constant for the lookup to match.
 */
object DomesticFlightsBookScreen {
    const val KEY_FLIGHT_BOOK_REQUEST = "KEY_FLIGHT_BOOK_REQUEST"
    const val KEY_FLIGHT_BOOK_REQUEST_RETURN = "KEY_FLIGHT_BOOK_REQUEST_RETURN"
    const val KEY_FLIGHT_RESERVED_ONE_WAY = "KEY_FLIGHT_RESERVED_ONE_WAY"
    const val KEY_FLIGHT_RESERVED_ROUND_TRIP = "KEY_FLIGHT_RESERVED_ROUND_TRIP"
    const val AGENCY_COMMISSION = "AGENCY_COMMISSION"
    const val RETURN_AGENCY_COMMISSION = "RETURN_AGENCY_COMMISSION"
    const val KEY_IS_ROUND_TRIP = "KEY_IS_ROUND_TRIP"
    const val PASSENGER_NATIONALITY = "PASSENGER_NATIONALITY"
}

/**
 * Entry used with the concrete DomesticFlightBookVM. flightData is the outbound flight and data is
 * the return flight, which is null for a one-way booking; InitDependency uses that null to choose
 * between one-way and round-trip setup. Every flag of the current state is collected here, so a
 * change to any of them recomposes this function and reaches ManageScreenState as a plain value.
 */
@Composable
fun DomesticFlightBookScreen(
    // region Params
    viewModel: DomesticFlightBookVM,
    navController: NavHostController,
    flightData: DomesticFlightSearchResponse.FlightsData,
    data: DomesticFlightSearchResponse.FlightsData?,
    passengerNationality:String,
    agencyCommission: String,
    returnAgencyCommission: String,
    flightReserved:FlightReserveResponse
    // endregion
) {
    // region Dependency
    val context = LocalContext.current
    // uiStateUI is collected first, and each flag below is then collected from the state object it
    // currently holds. collectAsState restarts when it is given a new flow instance, so if the
    // state object is replaced, these reads follow the new one on the next recomposition.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    // The payment, dialog and cancellation flags are only handed on to ManageScreenState. This
    // function branches on none of them; the back handler reads only passengerAddedComplete.
    val isEsewaPaymentOpen by uiState.isEsewaPaymentOpen.collectAsState()
    val isMelderelPaymentOpen by uiState.isMelderelPaymentOpen.collectAsState()
    val successBooking by uiState.successBooking.collectAsState()
    val isSelectPaymentOptions by uiState.isSelectPaymentOptions.collectAsState()
    val isHblCardPaymentOpen by uiState.isHblCardPaymentOpen.collectAsState()
    val isNabilCardPaymentOpen by uiState.isNabilCardPaymentOpen.collectAsState()
    val isCurrencySelectionHblDialogOpen by uiState.isCurrencySelectionHblDialogOpen.collectAsState()
    val isViewTAndC by uiState.isViewTAndC.collectAsState()
    val passengerAddedComplete by uiState.passengerAddedComplete.collectAsState()
    val isCancelled by uiState.isCancelled.collectAsState()

    // Back first leaves the passenger-added step; otherwise it closes the activity.
    BackHandler(true) {
        // The handler is enabled on every composition, so the system back never reaches default
        // handling while this screen is shown. Setting passengerAddedComplete to false swaps the
        // summary back to the entry form. Typed values stay in place, because the form fields read
        // the same state flows the summary does.
        if (passengerAddedComplete){
            uiState.passengerAddedComplete.value=false

        }
        else{
            // getActivity can yield null; in that case finish is skipped and the back press has no
            // visible effect.
            context.getActivity()?.finish()
        }

    }

    // InitDependency does its work inside LaunchedEffect(Unit), so the flight information reaches
    // the view model once, when this screen enters composition. Later changes to these parameters
    // are not sent again.
    InitDependency(viewModel, flightData = flightData, data, context, passengerNationality = passengerNationality, agencyCommission = agencyCommission, returnAgencyCommission = returnAgencyCommission, flightReserved = flightReserved)
    // endregion
    ManageScreenState(
        context = context,
        uiState = { uiState },
        isLoading = isLoading,
        isError = isError,
        navHostController = navController,
        successBooking = successBooking,
        isEsewaPaymentOpen = isEsewaPaymentOpen,
        isSelectPaymentOptions = isSelectPaymentOptions,
        isMelderelPaymentOpen = isMelderelPaymentOpen,
        composeViewmodel = viewModel.composeViewModel,
        isViewTAndC = isViewTAndC,
        isHblCardPaymentOpen = isHblCardPaymentOpen,
        isNabilCardPaymentOpen = isNabilCardPaymentOpen,
        isCurrencySelectionHblDialogOpen = isCurrencySelectionHblDialogOpen,
        isCancelled = isCancelled,
        passengerNationality = passengerNationality

    )
    // State is passed as a provider lambda so each child reads the state object that is current
    // when it composes or handles a click. The pay callback starts booking creation through
    // eventOnCreateDomesticFlightBooking; ViewPassengerDetail calls it from its Pay Now button.
    ScaffoldScreen(context, uiState = { uiState }, onEsewaPaymentClick = { viewModel.composeViewModel.eventOnCreateDomesticFlightBooking() }, composeViewmodel = viewModel.composeViewModel)
}

/**
 * Alternative entry that obtains the view model itself and never pushes flight information into
 * it. It handles one-off navigation, menu and date-picker events. According to asyncOperation, it
 * then shows a spinner, the full screen, or an error whose retry dispatches GetFlightData.
 */
@Composable
fun DomesticFlightsBookScreen(
    context: Context,
    mText: String = "",
    isReturn: Boolean? = false,




    onEsewaPaymentClick: () -> Unit,



    ) {
    // Typed as the interface so the composables below depend only on IDomesticFlightBookVm.
    // The activity has already made the view model; viewModel() hands back that same instance.
    val composeViewmodel: IDomesticFlightBookVm = viewModel<DomesticFlightBookVM>().composeViewModel
    // remember keeps the StateFlow reference from the first composition. Later reads of
    // uiState.value, as in the event handler and the ScaffoldScreen provider, still return the
    // state object current at that moment.
    val uiState = remember { composeViewmodel.uiState }
    val asyncOperation by composeViewmodel.asyncOperation.collectAsState()

    // The collector is tied to this composable: it starts once on entry and is cancelled when the
    // composable leaves, so events are handled only while it is shown. collectLatest would cancel
    // an unfinished handler when a newer event arrives, but every branch here completes without
    // suspending.
    LaunchedEffect(key1 = Unit) {
        composeViewmodel.mExternalEvent.collectLatest {
            when (it) {
                is MExternalEvent.AddTravelerMenu -> {
                    // Only raises the traveler menu flag in state; whatever draws that menu reacts
                    // to the flag.
                    uiState.value.addTravelerMenu.value = true
                }
                is MExternalEvent.NavigateToSearchResultScreen -> {
                    // NavigateToFlightSearch(context) builds the action and invoke runs it
                    // immediately.
                    NavigateToFlightSearch(context).invoke()
                }
                is MExternalEvent.NavigateToPreviousScreen -> {
                    // An empty returnArg just finishes the activity. Otherwise RESULT_OK is set,
                    // with the text under the extra key returnArg, before finishing. A caller
                    // waiting for a result therefore receives one only when the event carries a
                    // value; for example, returnArg A gives RESULT_OK with returnArg = A.
                    if (it.returnArg.isEmpty())
                        context.getActivity()?.finish()
                    else
                        context.getActivity()?.apply { setResult(Activity.RESULT_OK, Intent().putExtra("returnArg", it.returnArg)) }?.finish()
                }
                is MExternalEvent.CalendarPicker -> {
                    with(it) {
                        // The picked date goes back as an UpdateDate intent tagged with the
                        // event's type. The view model, not this screen, decides which date the
                        // choice replaces.
                        context.getDatePicker(type) { dateSelected ->
                            composeViewmodel.processIntent(
                                DomesticFlightBookIntent.UpdateDate(
                                    type = type,
                                    newDate = dateSelected
                                )
                            )
                        }
                    }
                }
            }
        }
    }



    // Bound to a local val so the Error branch can smart-cast and read message.
    when (val state = asyncOperation) {
        is AsyncOperation.Loading ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // While loading, only the centered spinner is drawn; the form and flight cards are
                // not composed at all.
                CircularProgressIndicator()
            }
        is AsyncOperation.Success ->
            ScaffoldScreen(
                context = context,
                uiState = { uiState.value },
                onEsewaPaymentClick = onEsewaPaymentClick,
                composeViewmodel = composeViewmodel
            )
        is AsyncOperation.Error ->
            ErrorCompo(
                errorText = state.message,
                retryText = null,
                onRetry = { composeViewmodel.processIntent(DomesticFlightBookIntent.GetFlightData) })
    }

}

// Picks a date for the booking screen's CalendarPicker event (yyyy-MM-dd, as the flight dates are written).
private fun Context.getDatePicker(type: String, onDate: (String) -> Unit) {
    // Calendar.getInstance uses the device's default time zone, so the dialog opens on the local
    // current date.
    val calendar = Calendar.getInstance()
    // DatePickerDialog reports months counting from 0, hence month + 1. The format pads with
    // zeros, so month index 0 and day 7 become 01 and 07. The dialog is shown at once, and onDate
    // runs only when the user confirms a date.
    DatePickerDialog(
        this,
        { _, year, month, day -> onDate(String.format("%04d-%02d-%02d", year, month + 1, day)) },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
    ).show()
}

// Lays out the top bar and the flight and passenger sections of the booking screen.
@Composable
fun ScaffoldScreen(

    context: Context,
    uiState: () -> DomesticFlightBookState,
    onEsewaPaymentClick: () -> Unit,

    composeViewmodel: IDomesticFlightBookVm
) {
    // Captured for the column's pointer-input block, which clears focus from the text fields.
    val focusManager = LocalFocusManager.current


    // The Scaffold's inner padding is applied to the content Box, so the scrolling column starts
    // below the top bar instead of under it.
    Scaffold(
        topBar = {
            FlightBookToolBar(
                uiState = uiState,
                context = context,
                composeViewmodel = composeViewmodel
            )
        }
    ) {
        Box(
            modifier = Modifier
                .padding(it)
                .background(MaterialTheme.colors.background)
        ) {

            // A single vertically scrolling column holds every section. The flight cards therefore
            // scroll away with the form rather than staying fixed above it.
            Column(

                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        clearFocusOnTap(focusManager)
                    }
                    .verticalScroll(rememberScrollState())
                    .imePadding()

                    .statusBarsPadding()
            ) {

                // In a round trip the outbound card is followed by the return card; otherwise only
                // the outbound card appears. Either card draws nothing while its detail flow is
                // still null, for instance before the flight information has been set.
                if (uiState().isRoundTrip.collectAsState().value) {
                    Column {

                        FlightDetailScreen(
                            uiState = { uiState() },
                            composeViewmodel = composeViewmodel
                        )




                        ReturnFlightDetailScreen(
                            uiState = { uiState() },
                            composeViewmodel = composeViewmodel
                        )


                    }
                } else {
                    FlightDetailScreen(
                        uiState = { uiState() },
                        composeViewmodel = composeViewmodel
                    )
                }

                // passengerAddedComplete chooses the read-only summary over the entry form. Both
                // sit below the flight cards, so the cards stay on screen in either mode.
                if (uiState().passengerAddedComplete.collectAsState().value)
                    ViewPassengerDetail(
                        uiState = { uiState() },
                        context = context,
                        onEsewaPaymentClick = { onEsewaPaymentClick() },
                        composeViewmodel
                    )
                else
                    AddPassengerDetail(
                        uiState = { uiState() },
                        context = context,
                        composeViewmodel = composeViewmodel
                    )
            }
        }
    }
}

private fun clearFocusOnTap(focusManager: FocusManager) {
    focusManager.clearFocus()
}

// Shows the round-trip flight detail card and its price; nothing is shown while no detail is set.
@Composable
fun ReturnFlightDetailScreen(uiState: () -> DomesticFlightBookState, composeViewmodel: IDomesticFlightBookVm) {
    val fsData = uiState().roundTripFlightDetail.collectAsState()

    if (fsData.value == null) return
    // Both reads of fsData.value happen in the same composition pass, so the null check above
    // still holds for this read.
    val data = fsData.value!!

    Column(
        modifier = Modifier.padding(horizontal = 8.dp,vertical = 4.dp)
    ) {


        // Zero elevation leaves the 1 dp border as the card's only outline.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                Text(
                    text = "Return Flight Detail",
                    color = colorResource(id = R.color.colorPrimary),
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                // Passing true selects FlightPrice's two-total layout. It shows this flight's own
                // commissioned total and then the state's totalPriceAfterDiscount as the payable
                // amount.
                FlightPrice(
                    data = data,
                    uiState = uiState,
                    true
                )
            }
        }

    }
}

/**
 * Draws one flight's summary (logo, airline, route, times, duration, class, baggage, reward coins,
 * refund status) above a fare breakdown and totals. Nothing is multiplied here: each fare line
 * shows a unit price and a count as text, and the totals come from totalCommissionedCost and the
 * state's totalPriceAfterDiscount. isRoundTrip picks the layout and is passed true only by the
 * return card. The outbound card of a round trip keeps the single-total layout but relabels it
 * from the state's own round-trip flag.
 */
@Composable
fun FlightPrice(data: DomesticFlightSearchResponse.FlightsData, uiState: () -> DomesticFlightBookState,isRoundTrip: Boolean = false) {
    // The top divider separates this block from the heading that the calling card draws above it.
    Divider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Within the Row, the logo box takes 30 % of the width and the text column fills the
            // rest, because each unweighted child is measured against the space still left.
            Box(
                Modifier.fillMaxWidth(0.3f),
                contentAlignment = Alignment.TopStart
            ) {
                // Logs the logo value every time this part of the card recomposes.
                AppLogger.log("airline logo ${data.airlineLogo}")
                // Coil loads the image from airlineLogo. No placeholder or error image is set, so
                // a missing or failing logo leaves only the bordered circle. A null
                // contentDescription marks the image as decorative for accessibility services.
                AsyncImage(
                    model = data.airlineLogo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(65.dp)
                        .clip(CircleShape)
                        .border(1.dp, colorResource(R.color.border), CircleShape),
                    contentScale = ContentScale.Fit
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // airline & flight no
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // String templates render a null field as the text null, here and in the other
                    // text rows of this card.
                    Text(
                        text = "${data.airlineName}",
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "${data.flightNo}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //origin to destination
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${data.departure}",
                        modifier = Modifier.padding(end = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                    Icon(Icons.Filled.ArrowForward, "icon")
                    Text(
                        text = "${data.arrival}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                // departure time - arrival time
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${data.departureTime}",
                        modifier = Modifier.padding(end = 8.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_flight_horizontal),
                        contentDescription = "icon"
                    )
                    Text(
                        text = "${data.arrivalTime}",
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //flight duration - class
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.LockClock, "icon")
                    // Value and unit are joined with one space, so elpasedTime 45 with timeUnit M
                    // shows as 45 M.
                    Text(
                        text = "${data.elpasedTime} ${data.timeUnit}",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                    Icon(Icons.Filled.Star, "icon")
                    // The class code is shown after the fixed prefix CLASS, so code Y reads CLASS
                    // Y.
                    Text(
                        text = "CLASS ${data.flightClassCode}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                }

                //free baggage
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Luggage, "icon")
                    // The baggage value is always followed by KG, whatever the field holds.
                    Text(
                        text = "${data.freeBaggage} KG",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }

                //coins
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 1.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The coin half takes 50 % of the row, and the refund text fills the remaining
                    // half.
                    Row(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier, contentAlignment = Alignment.TopStart) {
                            Image(
                                painter = painterResource(R.drawable.coin_icon),
                                contentDescription = "logo",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                        Text(
                            text = "${data.rewardCoins}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }

                    //refundable
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the exact string T counts as refundable. Null, lowercase t or any
                        // other value shows Non-refundable, and the text color follows the same
                        // test.
                        Text(
                            text = if (data.refundable.equals("T")) "Refundable" else "Non-refundable",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            color = if (data.refundable.equals("T")) colorResource(R.color.colorAccent) else colorResource(R.color.yellow_900),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }

        Divider()
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Adult Fare",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,

            )
        // A null fare shows as the formatted 0.0. The count is appended as text rather than
        // multiplied: a fare of 3500 for 2 adults reads as the formatted 3500 followed by x 2, not
        // 7000.
        Text(
            text = "${FormatPrice.formatPrice(data.adultFare?.toDouble() ?: 0.0)} x ${data.adult} ",
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
        )
    }
    // The child row is hidden only when child is exactly the string 0. Null or an empty string
    // still shows it, with a formatted 0.0 fare when childFare is null.
    if(data.child != "0") {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Child Fare",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${FormatPrice.formatPrice(data.childFare?.toDouble() ?: 0.0)} x ${data.child} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "Tax",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,

            )
        // Tax is shown per person next to totalPeople, again without multiplying; a null tax shows
        // as 0.0.
        Text(
            text = "${FormatPrice.formatPrice(data.tax?.toDouble() ?: 0.0)}x${data.totalPeople} ",
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
        )
    }
    // Fuel surcharge appears only when the field is a non-empty string. The row then shows the
    // surcharge per person, like tax.
    if(!data.fuelSurcharge.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Fuel Surcharge",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${FormatPrice.formatPrice(data.fuelSurcharge?.toDouble() ?: 0.0)} x${data.totalPeople}",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,

                )
        }
    }
    // The row is hidden only for exactly 0.0. A null discount is not equal to 0.0, so the row
    // still appears and shows the formatted 0.0 from the fallback.
    if(data.discountAmount != 0.0) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Discount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            )
            Text(
                text = "${FormatPrice.formatPrice(data.discountAmount ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }

        Divider()
    // Single-total layout, used by the outbound card in both one-way and round trips.
    if(!isRoundTrip) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This local shadows the isRoundTrip parameter, which is always false in this branch;
            // the label follows the state flag instead. In a round trip the outbound card
            // therefore reads Total  Amount rather than Total Payable Amount.
            val isRoundTrip = uiState().isRoundTrip.collectAsState().value
            Text(
                text = if (isRoundTrip == true) "Total  Amount" else "Total Payable Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            // The currency code is printed as is in front of the amount, and a null
            // totalCommissionedCost shows as 0.0.
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }else{
        // Two-total layout for the return card: its own commissioned cost first, then the payable
        // amount held in state.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Total  Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The payable total is read from state rather than computed here, so it shows whatever
            // the view model last stored; null shows as 0.0.
            val totalPriceAfterDiscount = uiState().totalPriceAfterDiscount.collectAsState().value
            Text(
                text = "Total Payable Amount",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,

                )
            Text(
                text = "${data.currency} ${FormatPrice.formatPrice(totalPriceAfterDiscount?.toDouble() ?: 0.0)} ",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
            )
        }
    }

    // Bottom spacing keeps the card's border clear of the last total row.
    Spacer(modifier = Modifier.height(8.dp))

}

/**
 * Read-only summary shown once the form is confirmed. It lists the contact details, the selected
 * billing address when one exists, every adult and child passenger, and then the pay button. All
 * three edit icons use the same ViewPassengerResetAction built from the state provider.
 */
@Composable
fun ViewPassengerDetail(uiState:()-> DomesticFlightBookState, context: Context, onEsewaPaymentClick : () -> Unit, composeViewmodel: IDomesticFlightBookVm){
    CommonCard {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {

                // The heading is centered in the Box while the edit icon is aligned to its end, so
                // both share one row without pushing each other.
                Text(text = "Contact Person *", modifier = Modifier.align(Alignment.Center), color = colorResource(
                    id = R.color.colorPrimary
                ),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    // The edit icons here and below go back from the summary to the entry form.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = ViewPassengerResetAction(uiState)),
                        tint = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                }


            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            // The same notice as in ContactDetail, repeated so the summary explains what the
            // contact details are kept for.
            Text(text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = colorResource(
                    id = R.color.md_grey_500
                ),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
            // The contact data is split across three cards, and each card's composable reads the
            // state provider on its own.
            Column {

                CommonCard {
                    contactPersonFirst(uiState)
                }
                CommonCard {
                    contactPersonSecond(uiState)
                }
                CommonCard {
                    contactPersonThird(uiState)
                }
            }

        }
    }

    //Billing Address block
    uiState().selectedBillingAddress.collectAsState().value?.let {
        // This block exists only while selectedBillingAddress is non-null, so a booking with no
        // chosen address shows no billing section in the summary.
        CommonCard {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {

                    Text(text = "Billing Address", modifier = Modifier.align(Alignment.Center), color = colorResource(
                        id = R.color.colorPrimary
                    ),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )

                    Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = "",
                            modifier = Modifier.clickable(onClick = ViewPassengerResetAction(uiState)),
                            tint = colorResource(
                                id = R.color.colorPrimary
                            )
                        )
                    }


                }

                Divider(modifier = Modifier.padding(vertical = 8.dp))

                Column {
                    CommonCard {
                        billingAddressFirst(it)
                    }
                    CommonCard {
                        billingAddressSecond(it)
                    }

                    // The PAN or VAT card appears whenever panOrVatNum is non-null; an empty
                    // string still gets a card.
                    it.panOrVatNum?.let { panOrVat ->
                        CommonCard {
                            panOrVatNumber(panOrVat)
                        }
                    }

                }

            }
        }
    }

    //Passenger Summary block
    CommonCard {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {

                Text(text = "Passenger Summary", modifier = Modifier.align(Alignment.Center), color = colorResource(
                    id = R.color.colorPrimary
                ),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = ViewPassengerResetAction(uiState)),
                        tint = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                }


            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            // Adults are numbered from 1 in list order, matching the positions used in onValid's
            // messages.
            uiState().adultPassengerList.collectAsState().value.forEachIndexed(
                action = {index, adultPassenger ->
                    Text(text = "PASSENGER  ${index+1} ADULT",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp), fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body2
                    )

                    Column(modifier = Modifier
                        .padding(4.dp)
                    ) {
                        CommonCard {
                            adultPassengerCard(adultPassenger)
                        }
                    }

                }
            )

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            // A null or empty child list adds no entries, though the divider above still closes
            // the adult list.
            if (!uiState().childPassengerList.collectAsState().value.isNullOrEmpty()) {
                uiState().childPassengerList.collectAsState().value?.forEachIndexed(
                    action = {index, childPassenger ->
                        Text(text = "PASSENGER  ${index+1} CHILD",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp), fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body2
                        )

                        Column(modifier = Modifier
                            .padding(4.dp)
                        ) {
                            CommonCard {
                                childPassengerCard(childPassenger)
                            }
                        }

                    }
                )
            }

        }
    }


    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)) {

        // Once isPaymentSuccess is true the Pay Now button is removed, and this screen offers no
        // other way to start a payment. Until then, each tap calls onEsewaPaymentClick again.
        if (!uiState().isPaymentSuccess.collectAsState().value) {
            ButtonCompo(label = "Pay Now") {
                onEsewaPaymentClick()
            }
        }
    }


}

// Contact, billing and passenger sections, followed by the terms checkbox and the confirm button.
@Composable
fun AddPassengerDetail(
    uiState: () -> DomesticFlightBookState,
    context: Context,
    composeViewmodel: IDomesticFlightBookVm
) {
    // The three sections are emitted straight into the caller's scrolling Column, each inside its
    // own card. Each receives a fresh provider lambda over the same state.
    ContactDetail({ uiState() }, composeViewmodel)
    BillingAddress({ uiState() }, composeViewmodel)
    PassengerDetail({ uiState() }, composeViewmodel)

    Spacer(modifier = Modifier.padding(vertical = 8.dp))
    // A delegated read, so toggling the flow recomposes the checkbox with its new value.
    val tOrCState by uiState().isAcceptTermsAndCondition.collectAsState()
    CheckBoxCompo(
        tOrCState,
        "Accept our",
        " Terms & Conditions.",
        {
            // The checkbox writes acceptance straight into state. The link callback sets
            // isViewTAndC, which DomesticFlightBookScreen collects and passes on to
            // ManageScreenState.
            uiState().isAcceptTermsAndCondition.value = it
        },
        {
            uiState().isViewTAndC.value =
                DomesticFlightBookScreenState.ViewTAndC(true)
        }
    )
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        ButtonCompo(label = "Confirm") {
            // onValid stops at the first failing check and reports it through eventValidation.
            // Only a full pass, including accepted terms, switches to the summary; on success
            // nothing else is sent to the view model.
            val isValid = onValid({ uiState() }, context, composeViewmodel)
            if (isValid) {
                uiState().passengerAddedComplete.value =
                    true
            }
        }
    }
}

// Billing address card: either a form for a new address or a picker for the saved ones.
@Composable
fun BillingAddress(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm
) {
    // Used by the keyboard Next actions to move focus down through name, address and PAN.
    val manager = LocalFocusManager.current
    // Passed to the submit action together with the current state.
    val context = LocalContext.current
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Text(
                text = "Billing Address (Optional)",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6,
                color = colorResource(R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            // wantToAddedNewBillingAddress selects the entry form, and false shows the
            // saved-address picker. The buttons in each mode flip this flag, and the values typed
            // in the form stay in state across the switch.
            if (uiState().wantToAddedNewBillingAddress.collectAsState().value) {
                Column {
                    OutlinedTextFieldCompo(
                        placeholderText = "Name",
                        value = uiState().billingName.collectAsState().value,
                        imageVector = Icons.Filled.Person,
                        onValueChanged = { uiState().billingName.value = it },
                        imeAction = ImeAction.Next,
                        keyboardActions = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        keyboardCapitalization = KeyboardCapitalization.Sentences
                    )
                    OutlinedTextFieldCompo(
                        placeholderText = "Address",
                        value = uiState().billingAddress.collectAsState().value,
                        imageVector = Icons.Filled.LocationOn,
                        onValueChanged = { uiState().billingAddress.value = it },
                        imeAction = ImeAction.Next,
                        keyboardActions = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        keyboardCapitalization = KeyboardCapitalization.Sentences
                    )
                    // The number keyboard only changes the input method. This field stores
                    // whatever characters arrive, without checking them.
                    OutlinedTextFieldCompo(
                        placeholderText = "PAN",
                        value = uiState().panVat.collectAsState().value,
                        imageVector = Icons.Filled.Numbers,
                        onValueChanged = { uiState().panVat.value = it },
                        imeAction = ImeAction.Next,
                        keyboardActions = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        keyboardCapitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Number
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Submit is wired on both the wrapping Box and the button itself. Either
                        // one runs the submit action with the state read at click time. The
                        // Box takes half of the row's width.
                        Box(modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .clickable {
                                PanVatValidatedSubmitAction(uiState, composeViewmodel, context)()
                            }
                        ) {
                            OutlineButtonCompo(
                                "Submit",
                                null,
                                null,
                                onClick = { PanVatValidatedSubmitAction(uiState, composeViewmodel, context)() }
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Choose Existing appears only when saved addresses exist, so with none
                        // the form stays the only mode.
                        if (!uiState().billingAddressList.collectAsState().value.isNullOrEmpty()) {
                            Box(modifier = Modifier
                                .fillMaxWidth(1.0f)
                                .clickable(onClick = { uiState().wantToAddedNewBillingAddress.value = false })
                            ) {
                                OutlineButtonCompo(
                                    "Choose Existing",
                                    null,
                                    null,
                                    onClick = { uiState().wantToAddedNewBillingAddress.value = false }
                                )
                            }
                        }
                    }
                }
            } else {
                // With a null list this mode draws nothing under the heading, not even the Add New
                // button. An empty list still shows the notice, an empty dropdown and the Add New
                // button.
                uiState().billingAddressList.collectAsState().value?.let { list ->
                    Text(
                        text = "Users are required to provide their billing address to continue " +
                                "their transaction process. If the user has no billing address in the list, " +
                                "then they are required to add a new billing address.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        color = colorResource(R.color.md_grey_500),
                        textAlign = TextAlign.Start
                    )
                    // The label falls back to Select Billing Address until an address is chosen.
                    // Picking one writes selectedBillingAddress, which ViewPassengerDetail later
                    // shows.
                    BillingAddressSelectDropDown(
                        menuItems = list,
                        onSelectItem = { uiState().selectedBillingAddress.value = it },
                        label = uiState().selectedBillingAddress.collectAsState().value?.name
                            ?: "Select Billing Address"
                    )
                    Text(
                        text = "OR",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        textAlign = TextAlign.Center
                    )
                    // Switches back to the entry form; its fields keep earlier input because they
                    // read the same state flows.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { uiState().wantToAddedNewBillingAddress.value = true })
                    ) {
                        OutlineButtonCompo(
                            "Add New Billing Address",
                            Icons.Filled.AddCircle,
                            null,
                            onClick = { uiState().wantToAddedNewBillingAddress.value = true }
                        )
                    }
                }
            }
        }
    }
}

// Billing address dropdown: a read-only outlined field that opens a menu of addresses.
@Composable
fun BillingAddressSelectDropDown(
    menuItems: List<BillingAddress>,
    onSelectItem: (BillingAddress) -> Unit,
    label: String,
) {

    // Menu state is local to this composable and is lost when it leaves composition. Only the
    // selection is reported out, through onSelectItem.
    val dropDownExpanded = remember { mutableStateOf(false) }

    val selectedItemName = label
    // Set from the field's measured size after layout and used as the menu width, so the open menu
    // lines up with the field.
    var dropDownFieldSize by remember { mutableStateOf(Size.Zero) }
    val icon = if (dropDownExpanded.value)
        Icons.Filled.KeyboardArrowUp
    else
        Icons.Filled.KeyboardArrowDown

    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field is disabled and read-only, so it never takes focus or opens a keyboard. The
        // clickable modifier and the trailing icon both toggle the menu instead.
        OutlinedTextField(
            value = selectedItemName,
            onValueChange = { },
            enabled = false,
            readOnly = true,
            textStyle = TextStyle.Default.copy(color = Color.Black),
            colors = TextFieldDefaults.textFieldColors(
                textColor = colorResource(R.color.md_grey_500),
                backgroundColor = Color.White,
                unfocusedLabelColor = Color.White
            ),
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .clickable {
                    dropDownExpanded.value = !dropDownExpanded.value
                }
                .onGloballyPositioned { layoutCoordinates ->
                    dropDownFieldSize = layoutCoordinates.size.toSize()
                },
            trailingIcon = {
                Icon(
                    icon,
                    "contentDescription",
                    Modifier
                        .clickable { dropDownExpanded.value = !dropDownExpanded.value }
                        .size(24.dp)
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(4.dp)
        )

        // The width converts the measured pixel width to dp. Before the first layout the size is
        // Size.Zero, but the menu can only open after a tap on the already laid-out field.
        DropdownMenu(
            expanded = dropDownExpanded.value,
            onDismissRequest = { dropDownExpanded.value = false },
            modifier = Modifier
                .width(
                    with(LocalDensity.current) { dropDownFieldSize.width.toDp() }
                )
        ) {
            // Each item reports its address through onSelectItem and then closes the menu.
            menuItems.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        onSelectItem(item)
                        dropDownExpanded.value = false
                    }
                ) {
                    BillingAddressItemLabel(item)
                }
            }
        }

    }
}

// Accessors for the billing address drop-down's expanded flag and measured size
private fun MutableState<Boolean>.getBillingAddressDropDownExpanded(): Boolean = this.value

private fun MutableState<Boolean>.setBillingAddressDropDownExpanded(scene: Boolean) {
    this.value = scene
}

private fun MutableState<Size>.getBillingAddressDropDownSize(): Size = this.value

private fun MutableState<Size>.setBillingAddressDropDownSize(scene: Size) {
    this.value = scene
}

/**
 * Validates user input.
 *
 * This function performs the following validations:
 * 1. Checks if the contact name is empty.
 * 2. Checks if the contact mobile number is valid.
 * 3. Checks if the contact email address is valid.
 * 4. Checks if the first name, last name, title and citizenship fields are filled for all adult passengers.
 * 5. Checks if the first and last name fields are filled for all child passengers.
 * 6. Checks if the terms and conditions have been accepted.
 *
 * @param uiState Provider of the current booking state
 * @param context The application context
 * @param composeViewmodel The viewmodel
 * @return True if the input is valid, otherwise emits a validation event and returns false
 */
fun onValid(
    uiState: () -> DomesticFlightBookState,
    context: Context,
    composeViewmodel: IDomesticFlightBookVm
): Boolean {
    //Error if contact name is empty
    if (uiState().contactName.value.isEmpty()) {
        // Each failing check emits exactly one message and returns, so the user sees only the
        // first problem. The order is contact, adults, children, terms.
        composeViewmodel.eventValidation("Please enter contact person name")
        return false
    }
    //Error if contact number is empty
    if (!(uiState().contactMobile.value.isNotEmpty() && uiState().contactMobile.value.isNotEmpty())) {
        // The number must match Patterns.PHONE and be exactly 10 characters long. Length is
        // counted on the raw text, so spaces, dashes or a leading plus sign use up part of the
        // ten. A 9-digit entry fails on length alone.
        composeViewmodel.eventValidation("Please enter contact number")
        return false
    } else if (!(Patterns.PHONE.matcher(uiState().contactMobile.value)
            .matches() && uiState().contactMobile.value.length == 10)
    ) {
        composeViewmodel.eventValidation("Please enter valid phone number ")
        return false
    }
    //Error if email address is invalid
    if (!Patterns.EMAIL_ADDRESS.matcher(uiState().contactEmail.value).matches()) {
        composeViewmodel.eventValidation("Please enter valid email address ")
        return false
    }
    //Error if any of the adult passenger data is empty
    uiState().adultPassengerList.value.forEachIndexed { index, passenger ->
        passenger.apply {
            if (this.firstName.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add first name on ${index + 1} Adult")
                return false
            }
            if (this.lastName.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Last name on  ${index + 1} Adult")
                return false
            }
            if (this.passengerTitle.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Title on  ${index + 1} Adult")
                return false
            }
            // Nationality is required although PassengerDetail shows it read-only. An adult whose
            // nationality was not already filled in state can therefore never pass.
            if (this.nationality.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Citizen  on  ${index + 1} Adult")
                return false
            }
        }
    }
    //Error if any of the child passenger data is empty
    if (!uiState().childPassengerList.value.isNullOrEmpty()) {
        uiState().childPassengerList.value?.forEachIndexed { index, passenger ->
            passenger.apply {
                if (this.firstName.value.isNullOrEmpty()) {
                    composeViewmodel.eventValidation("Please add first name on  ${index + 1} Child")
                    return false
                }
                if (this.lastName.value.isNullOrEmpty()) {
                    composeViewmodel.eventValidation("Please add Last name on  ${index + 1} Child")
                    return false
                }
            }
        }
    }
    // Terms are checked last, so field errors are reported before the terms message.
    if (!uiState().isAcceptTermsAndCondition.value) {
        composeViewmodel.eventValidation("Please accept our terms and conditions")
        return false
    }
    // Reaching this point means every check passed; AddPassengerDetail then switches to the
    // summary.
    return true
}

@Composable
fun ContactDetail(uiState: () -> DomesticFlightBookState, composeViewmodel: IDomesticFlightBookVm) {
    // Used by the Next actions to step through name, mobile and email, and by Done to drop focus.
    val focusManager = LocalFocusManager.current
    CommonCard {
        Column(
            modifier =  Modifier.fillMaxWidth().padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Text(
                modifier = Modifier.fillMaxWidth() ,
                text = "Contact Detail",
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp))

            Text(
                text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
                modifier =  Modifier.fillMaxWidth().padding(8.dp),
                color = colorResource(id = R.color.md_grey_500),
                fontSize = 12.sp,
                textAlign = TextAlign.Start)

            // Each field writes straight into its state flow on every keystroke; onValid reads
            // these flows later.
            OutlinedTextFieldCompo(
                placeholderText = "Full Name like : Laxmi prasad devkota",
                value = uiState().contactName.collectAsState().value,
                imageVector = Icons.Filled.Person,
                onValueChanged = { uiState().contactName.value = it },
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                keyboardCapitalization = KeyboardCapitalization.Sentences
            )

            // The phone keyboard and the maxText of 10 go together with onValid's rule of exactly
            // 10 characters.
            OutlinedTextFieldCompo(
                placeholderText = "Mobile no",
                value = uiState().contactMobile.collectAsState().value,
                imageVector = Icons.Filled.Phone,
                onValueChanged = { uiState().contactMobile.value = it },
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                maxText = 10
            )
            // Done clears focus instead of moving on, because email is the last field of this
            // card.
            OutlinedTextFieldCompo(
                placeholderText = "Email",
                value = uiState().contactEmail.collectAsState().value,
                imageVector = Icons.Filled.Email,
                onValueChanged = { uiState().contactEmail.value = it },
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() })
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                // The flag is set before ContactPassengerToggle runs, which sets it again only
                // when the contact details are complete.
                Checkbox(
                    checked = uiState().isContactPersonAlsoPassenger.collectAsState().value ,
                    onCheckedChange = { isChecked ->
                        uiState().isContactPersonAlsoPassenger.value = isChecked
                        ContactPassengerToggle(uiState, composeViewmodel)(isChecked)
                    }
                )
                Text(


                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 14.dp),
                    text = "I am a passenger on a flight."

                )
            }

        }
    }
}

// This part shows the passenger details section of the domestic flight booking screen:
// the adult passenger fields, the child passenger fields and the passenger detail card.

@Composable
fun PassengerDetail(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm
) {

    // Each passenger's fields read from that passenger's own flows. The adult callbacks write back
    // by looking the passenger up in the current list by index, so an edit lands on whatever
    // object sits at that index when the key is typed.
    val focusManager = LocalFocusManager.current

    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Passenger Detail",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            Divider(modifier = Modifier.padding(vertical = 8.dp))


            // This collected value feeds only the log line below; the loop collects the same flow
            // again for rendering.
            val adultPassengerUIList = uiState().adultPassengerList.collectAsState()

            //Adults
            AppLogger.log(
                "ADULT PASSENGER LIST UI = " + GsonUtils.toString(
                    adultPassengerUIList.value
                )
            )
            // One block per adult, numbered from 1. Each block builds a two-item title list from
            // string resources and reads the name and nationality fields from the passenger's
            // flows.
            uiState().adultPassengerList.collectAsState().value.forEachIndexed { index, passenger ->
                val titles = arrayListOf(stringResource(R.string.mr), stringResource(R.string.mrs))

                Text(
                    text = "${stringResource(R.string.passenger)}  ${index + 1} ${
                        stringResource(
                            R.string.adult
                        )
                    }",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2,
                )
                // remember, keyed on index and the provider, keeps one callback per position
                // across recompositions. The callback reads adultPassengerList at call time, not
                // the passenger captured by this loop.
                OutlinedTextFieldCompo(
                    placeholderText = stringResource(R.string.first_name),
                    value = passenger.firstName.collectAsState().value,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = remember(index, uiState) {
                        { firstName: String ->
                            uiState().adultPassengerList.value[index].firstName.value = firstName
                        }
                    },
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences
                )
                // Last name uses Done rather than Next, so the keyboard action ends input here
                // instead of moving on to the title.
                OutlinedTextFieldCompo(
                    placeholderText = stringResource(R.string.last_name),
                    value = passenger.lastName.collectAsState().value,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = remember(index, uiState) {
                        { lastName: String ->
                            uiState().adultPassengerList.value[index].lastName.value = lastName
                        }
                    },
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }), keyboardCapitalization = KeyboardCapitalization.Sentences
                )

                // The title column takes 30 % of the row and the nationality field takes the
                // remaining width.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(0.3f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = " Title",
                            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                            style = MaterialTheme.typography.body2,
                        )




                        // The first value given to onSelectItem is ignored; only the chosen title
                        // string is stored on the passenger at this index.
                        DropDownMenuCompo(
                            label = passenger.passengerTitle.collectAsState().value,
                            menuItems = titles,
                            onSelectItem = remember(uiState, index) {
                                { _, title ->
                                    uiState().adultPassengerList.value[index].passengerTitle.value = title
                                }
                            },
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.citizen),
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.body2,
                        )


                        // Nationality is shown read-only, so edits are ignored.
                        OutlinedTextFieldCompo(
                            placeholderText = stringResource(R.string.citizen),
                            value = passenger.nationality.collectAsState().value,
                            imageVector = Icons.Filled.Flag,
                            onValueChanged = {},
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }),
                            keyboardCapitalization = KeyboardCapitalization.Sentences,
                            enable = false
                        )

                    }
                }
            }


            //Child
            if (uiState().childPassengerList.collectAsState().value != null) {

                // Children are rendered only when the list is non-null, and an empty list renders
                // nothing.
                val childPassengerList = uiState().childPassengerList.collectAsState().value
                if (childPassengerList != null) {
                    // withIndex numbers children from 1 in list order, matching onValid's child
                    // messages.
                    for ((index, passenger) in childPassengerList.withIndex()) {
                        Text(
                            text = "PASSENGER  ${index + 1} CHILD",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body2
                        )
                        // The first-name callback looks the child up by index in the current list;
                        // a null list turns the write into a no-op through the ?. chain.
                        OutlinedTextFieldCompo(
                            placeholderText = "First Name",
                            value = passenger.firstName.collectAsState().value,
                            imageVector = Icons.Filled.Person,
                            onValueChanged = remember(uiState, index) {
                                { firstName: String ->
                                    uiState().childPassengerList.value?.get(index)?.firstName?.value = firstName
                                }
                            },
                            imeAction = ImeAction.Next,
                            keyboardActions = KeyboardActions(onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }),
                            keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                        // Last name is written differently. The captured passenger's flow is set,
                        // and then that same object is stored back at its index with set, which
                        // requires the list to be mutable.
                        OutlinedTextFieldCompo(
                            placeholderText = "Last Name",
                            value = passenger.lastName.collectAsState().value,
                            imageVector = Icons.Filled.Person,
                            onValueChanged = { lastName: String ->
                                passenger.lastName.value = lastName
                                uiState().childPassengerList.value?.set(index, passenger)
                            },
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }), keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                    }

                }
            }


        }
    }
}

// Shows the one-way flight details in a bordered card with a heading and the price section.
@Composable
fun FlightDetailScreen(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm,
) {

    // temp holds the outbound flight detail; while it is null the whole card is skipped.
    val temp = uiState().onwayFlightDetail.collectAsState().value

    if (temp != null) {
        CommonCard {


            Column(
                Modifier.fillMaxWidth().padding(8.dp),
                Arrangement.Top,
                Alignment.Start
            ) {


                Text(
                    text = "Flight Detail",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                // Relies on FlightPrice's default isRoundTrip = false, which gives the
                // single-total layout.
                FlightPrice(temp, uiState = { uiState() })


            }

        }
    }
}

// Toolbar of the flight booking screen: a countdown of the reservation time limit,
// the passenger summary and back navigation.
@Composable
fun FlightBookToolBar(uiState: () -> DomesticFlightBookState, context : Context,
                      composeViewmodel : IDomesticFlightBookVm){
// Only the one-way reservation is read, so the time limit comes from it even in a round trip.
val reserveOneWayFlightResponse = uiState().oneWayFlightReservationDetail.collectAsState().value

    // get(0) takes the first PNR entry; reservationData is null whenever any link in the chain is
    // null.
    val  reservationData = reserveOneWayFlightResponse?.reservationDetail?.pNRDetail?.get(0)
    // Without a time limit no timer starts, and timerValue keeps whatever it already holds.
    if (reservationData?.tTLTime!=null){
        // Counts down the reservation time limit (given in seconds) while this toolbar is shown
        DisposableEffect(reservationData?.tTLTime){
            // A limit of 600 becomes 600000 ms, and the ticks then store roughly 600, 599 and so
            // on in timerValue as text. The key on tTLTime means a new value cancels the old timer
            // through onDispose and starts a fresh one. Leaving composition cancels the timer as
            // well.
            val countDownTimer: CountDownTimer =
                startTimer(
                    reservationData?.tTLTime!!.toLong() * 1000,
                    { time -> uiState().timerValue.value = time.toString() },
                    { context.startActivity(Intent(context, DomesticFlightActivity::class.java)) }
                )

            onDispose {
               // Cancelling stops further ticks and onFinish, so a screen that has already closed
               // does not start the search activity later.
               countDownTimer.cancel()
            }
        }
    }
    // Time is up: go back to the flight search
    if (uiState().timerValue.collectAsState().value == "0"){
        context.startActivity(Intent(context, DomesticFlightActivity::class.java))
        context.getActivity()?.finish()
    }


    // The toolbar subtitle comes from the outbound detail; a missing detail gives a null date and
    // zero passengers.
    val onwayFlightDate = uiState().onwayFlightDetail.collectAsState().value ?.flightDate
    // adult and child are parsed from text with toInt, and null counts as 0; for example, 2 adults
    // and 1 child give 3.
    val totalAdult = uiState().onwayFlightDetail.collectAsState().value ?.adult?.toInt() ?: 0
    val totalChild = uiState().onwayFlightDetail.collectAsState().value ?.child?.toInt() ?: 0
    // The back icon goes through this dispatcher, so a registered BackHandler handles it like the
    // system back. The one in DomesticFlightBookScreen is such a handler. If no dispatcher owner
    // is present, the icon does nothing.
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val totalPassenger = totalAdult + totalChild
    // A total above 1 gives the plural, e.g. 3 Passengers. A total of 1 or 0 gives the singular
    // with two spaces, e.g. 1  Passenger.
    val passengerCount= "$totalPassenger${if(totalPassenger > 1) " Passengers"  else  "  Passenger"}"
    TopAppBar(
        title = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "Passenger Detail",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start

                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null date is printed as the text null before the passenger count.
                    Text("$onwayFlightDate , $passengerCount", modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }

        },
        modifier = Modifier
            .fillMaxWidth(),
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier.clickable {
                    onBackDispatcher?.onBackPressed()
                },
                tint = Color.White,
            )

        },
        actions = {
            Spacer(modifier =Modifier.width(8.dp) )
            Text(text = "${uiState().timerValue.collectAsState().value}"+" sec \n remaining", modifier = Modifier.padding(start = 4.dp),
             fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
            Spacer(modifier =Modifier.width(8.dp))
        },
        contentColor = Color.White
    )
}

// Starts a one-second countdown, reporting the remaining whole seconds on each tick.
private fun startTimer(
    miliInInFuture: Long,
    time: (Long) -> Unit,
    onFinish: () -> Unit,
): CountDownTimer {
    // Logs the requested duration each time a timer is started.
    AppLogger.log("time CountDownTimer" + miliInInFuture.toString())

    // The timer is returned already started, and callers keep it so they can cancel it. Its
    // callbacks run on the looper of the thread that created it, here the main thread inside the
    // DisposableEffect.
    return object : CountDownTimer(miliInInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 4999 ms left reports 4.
            val abc = millisUntilFinished / 1000
            time.invoke(
                abc
            )
            AppLogger.log("time CountDownTimer  onTick")

        }

        override fun onFinish() {
            // onFinish fires after the full duration, whatever value the last tick reported.
            onFinish.invoke()
        }

    }.start()
}

/**
 * Sends the flight data to the view model once, choosing round-trip setup when a return flight is
 * present, after first asking for storage write permission.
 */
@Composable
fun InitDependency(
    viewModel: DomesticFlightBookVM,
    flightData: DomesticFlightSearchResponse.FlightsData,
    data: DomesticFlightSearchResponse.FlightsData?,
    context: Context,
    passengerNationality: String,
    agencyCommission: String,
    returnAgencyCommission: String,
    flightReserved: FlightReserveResponse,
) {
    // Keyed on Unit, so it runs once per entry into composition and ignores later parameter
    // changes.
    LaunchedEffect(key1 = Unit) {

        // The permission request is issued in the same coroutine before the view model receives
        // any flight data.
        PermissionChecker.askForWriteExternalStoragePermissions(context)
        // A return flight means a round trip booking.
        if (data != null) {
            viewModel.composeViewModel.eventOnSetFlightInformationRoundTrip(
                flightData = flightData,
                flightReserved = flightReserved,
                returnFlightRequest = data,
                passengerNationality = passengerNationality,
                agencyCommission = agencyCommission,
                returnAgencyCommission = returnAgencyCommission
            )
        } else {
            // One-way setup takes no return commission, so returnAgencyCommission goes unused on
            // this path.
            viewModel.composeViewModel.eventOnSetFlightInformation(
                flightData = flightData,
                flightReserved = flightReserved,
                passengerNationality = passengerNationality,
                agencyCommission = agencyCommission
            )
        }
    }
}
