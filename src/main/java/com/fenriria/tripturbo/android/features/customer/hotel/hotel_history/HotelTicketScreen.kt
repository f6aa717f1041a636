/*
 * Shows the confirmation details of one past hotel booking, passed in as a
 * HotelHistoryListResponse, with a back button, a ticket download action and, for qualifying
 * bookings, a cancel button. HotelTicketScreen.Content obtains a navigator-scoped HotelHistoryVM
 * and draws the progress and message overlays from its state next to ScaffoldScreen.
 * ScaffoldScreen renders the ticket straight from the passed item, not from the view model.
 * TicketContent stacks a header, a booking table, a room table and a benefits row inside one card,
 * building the table rows with createBookingDetailsList and createRoomDetailsList. Downloading
 * runs through a remembered boolean: the toolbar sets it, DownloadTicket shows a PDF dialog for
 * the ticket URL, and the dialog's cancel clears it again.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.LoadPdfDialog
import com.fenriria.tripturbo.android.features.customer.hotel.cancellation.TicketCancellationScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.getSession
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Voyager screen for a single booking; the whole ticket view is built from hotelTicketHistoryItem,
 * so whoever pushes this screen must supply a fully loaded history entry.
 */
data class HotelTicketScreen(
    val hotelTicketHistoryItem: HotelHistoryListResponse
) : Screen {
    @Composable
    override fun Content() {
        val localContext = LocalContext.current
        // currentOrThrow throws if this screen is composed outside a Voyager Navigator, so the
        // screen must always be shown through one.
        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda runs only when the navigator holds no HotelHistoryVM yet, so screens
        // under the same navigator share one instance and its state; the casts require the app's
        // Application class to be MainApplication or they throw ClassCastException.
        val viewModel = navigator.rememberNavigatorScreenModel {
            val repo = CustomerRepo(localContext.applicationContext as MainApplication)
            HotelHistoryVM(localContext.applicationContext as MainApplication, repo)
        }

        // The outer state is itself a flow of State objects whose showMessage and showProgress
        // fields are separate flows, collected again in ManageHotelTicketScreenState.
        val screenState by viewModel.state.collectAsState()

        MyAppTheme {

            // Called directly in composition rather than inside an effect, so the permission
            // request is issued again whenever this scope recomposes.
            InitDependency(localContext)

            /**
             * This block of code is responsible for managing the state of the hotel ticket screen.
             * It handles state changes (Loading, Error, Data and Success) and
             * invokes the appropriate composable functions with automatic loading, error, success handling.
             */
            ManageHotelTicketScreenState(
                /** Reference to the view model for managing state changes*/
                screenModel = viewModel,
                /** The current state of the view model*/
                screenState = screenState,
                /** Reference to the Voyager navigator*/
                navigator = navigator,
                /** Reference to the Android context*/
                context = localContext,
            )


            ScaffoldScreen(hotelTicketHistoryItem,
                /** Reference to the Voyager navigator*/
                navigator = navigator,
                /** Reference to the Android context*/
                context = localContext,)
        }
    }
}

@Composable
fun InitDependency(context: Context) {
    PermissionChecker.askForWriteExternalStoragePermissions(context)
}

@Composable
fun ManageHotelTicketScreenState(
    screenModel: HotelHistoryVM,
    screenState: HotelHistoryVM.State,
    navigator: Navigator?,
    context: Context
) {
    // Both flags are nullable, and each is checked with "run == true" below so that a null value
    // counts as off.
    val showMessage by screenState.showMessage.collectAsState()
    val showProgress by screenState.showProgress.collectAsState()

    if (showProgress?.run == true) {
        ProgressScreen(message = stringResource(id = R.string.sending_request))
    }

    if (showMessage?.run == true) {

        // When run is true the message text must be non-null; the !! on message throws otherwise.
        DialogMessage(
            isDialogMessageOpen = showMessage?.run!!,
            message = showMessage!!.message!!,
            onClickOK = {
                navigator?.pop()
                screenModel.state.value.showMessage.value = BaseState.Message(run = false)
            },
            onClickCancel = {
                navigator?.pop()
                screenModel.state.value.showMessage.value = BaseState.Message(run = false)
            }
        )
    }


}

@Composable
fun ScaffoldScreen(
    hotelTicketHistoryItem: HotelHistoryListResponse,
    navigator: Navigator,
    context: Context
) {
    // Remembered across recompositions; the toolbar's download icon sets it to true and the
    // dialog's cancel callback sets it back to false, which removes the dialog.
    val downloadTicket = remember { mutableStateOf(false) }


    Scaffold(topBar = {
        TicketDetailToolBar(navigator, onDownloadTicket = { downloadTicket.value = true })
    }) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)) {
            TicketContent(hotelTicketHistoryItem, navigator)
            if (downloadTicket.value) {
                // Logged on every recomposition while the flag is true, not only once per tap.
                AppLogger.log("TICKET URL = ${hotelTicketHistoryItem.ticketUrl}")
                // When ticketUrl is null nothing is shown, and the flag stays true until this
                // composable leaves composition; showDialog passed below is always true here
                // because of the enclosing check.
                hotelTicketHistoryItem.ticketUrl?.let { url ->
                    DownloadTicket(
                        { downloadTicket.value = false },
                        downloadTicket.value,
                        url,
                        context
                    )
                }
            }

        }


    }

}


@Composable
fun TicketDetailToolBar(
    navigator: Navigator,
    onDownloadTicket: () -> Unit
) {
    // The title slot is empty, so the bar shows only the back arrow, which pops the navigator, and
    // the download action.
    TopAppBar(title = { },
        modifier = Modifier,
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier
                    .clickable { navigator.pop() }
                    .padding(start = 8.dp), tint = Color.White
            )
        },
        actions = {
            Icon(
                imageVector = Icons.Filled.Download,
                contentDescription = "Download",
                modifier = Modifier
                    .clickable {
                        onDownloadTicket()
                    }
                    .padding(end = 8.dp), tint = Color.White
            )

        },
        backgroundColor = colorResource(id = R.color.colorPrimary),
        elevation = 0.dp

    )
}
@Composable
fun TicketContent(hotelTicketHistoryItem: HotelHistoryListResponse, navigator: Navigator) {
    // The card holds the ticket itself; the cancel button, when present, sits outside and below
    // the card, aligned to the right.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        CommonCard(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                GeneralInfoAndLogo()
                Spacer(modifier = Modifier.height(8.dp))
                BookingDetails(hotelTicketHistoryItem)
                Spacer(modifier = Modifier.height(4.dp))
                RoomDetails(hotelTicketHistoryItem)
                Spacer(modifier = Modifier.height(4.dp))
                RoomBenefits(hotelTicketHistoryItem)
            }
        }
        AppLogger.log("IS CANCELLED = ${hotelTicketHistoryItem.isCancelled}")
        AppLogger.log("TODAY DATE = ${HelperUtils().getTodayDateYMD()}")
        // Evaluating checkIn!! here means a null check-in throws during composition before the
        // cancellation check further down is reached.
        AppLogger.log("DIFFERENCES EQUAL= ${DateAndTimeUtils.getDifferenceBetweenDateInt(hotelTicketHistoryItem.checkIn!!)}")
        AppLogger.log("DIFFERENCES GREATER = ${DateAndTimeUtils.getDifferenceBetweenDateInt("2024-02-16")}")
        AppLogger.log("DIFFERENCES LESSER= ${DateAndTimeUtils.getDifferenceBetweenDateInt("2024-02-14")}")
        // Cancellation is only offered for active bookings when the date difference to check-in is 1
        if (!hotelTicketHistoryItem.isCancelled!!) {
            // Requires isCancelled and checkIn to be non-null; for a cancelled booking the date
            // helper is not called at all, so no button appears whatever the date.
            if (DateAndTimeUtils.getDifferenceBetweenDateInt(hotelTicketHistoryItem.checkIn!!) == 1) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The full history item is handed to TicketCancellationScreen, so the
                    // cancellation flow sees the same data this screen shows.
                    BookNowTextCompo(
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .height(36.dp),
                        label = stringResource(id = R.string.cancel_ticket),
                        onClick = {
                            navigator.push(TicketCancellationScreen(hotelTicketHistoryItem))
                        }
                    )
                }
            }
        }
    }


}


@Composable
fun GeneralInfoAndLogo() {
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        Image(
            painterResource(id = R.drawable.trip_turbo_logo),
            contentDescription = "trip_turboLogo",
            modifier = Modifier
                .size(58.dp)
                .padding(8.dp)
        )
        // This column is the only weighted child of the Row, so it takes all the width the fixed
        // 58.dp logo leaves, whatever the 0.7 value is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.7f)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp),
                text = "Hotel Confirmation",
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,

                maxLines = 1,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_bold)
                    )
                )
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 12.dp),
                text = "Please present either an electronnic or paper copy of your booking confirmation upon check-in.",
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,

                style = TextStyle(
                    fontSize = 10.sp,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_light)
                    )
                )
            )
        }
    }

}


@Composable
fun BookingDetails(hotelTicketHistoryItem: HotelHistoryListResponse) {
    Column(modifier = Modifier.fillMaxWidth()) {

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .background(colorResource(id = R.color.colorPrimary))) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                text = "BOOKING DETAILS",
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,

                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp, fontFamily = FontFamily(
                        Font(
                            R.font.poppins_bold
                        )
                    )
                )
            )
        }

        // Rebuilt on every recomposition; the list always holds six entries because each missing
        // field maps to an empty string.
        val bookingDetailsList = createBookingDetailsList(hotelTicketHistoryItem)

        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // Items are addressed by index, so the order of rows follows the order in
            // createBookingDetailsList.
            items(bookingDetailsList.size) {
                bookingDetailsList[it].keyValueItem()
            }
        }

    }

}

@Composable
fun RoomDetails(hotelTicketHistoryItem: HotelHistoryListResponse) {
    Column(modifier = Modifier.fillMaxWidth()) {

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .background(colorResource(id = R.color.colorPrimary))) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                text = "ROOM DETAILS",
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,

                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
            )
        }
        // Always eight entries, in the order set by createRoomDetailsList.
        val roomDetailList = createRoomDetailsList(hotelTicketHistoryItem)

        LazyColumn(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            items(roomDetailList.size) {
                // Unlike the booking rows, each room row passes an explicit empty trailing lambda
                // to keyValueItem.
                roomDetailList[it].keyValueItem(trailing = { })
            }
        }

    }

}

@Composable
fun RoomBenefits(hotelTicketHistoryItem: HotelHistoryListResponse) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)){
        // The localized label gets ": " appended in code, so the resource string itself should not
        // end with a colon.
        val room_benefits = stringResource(id = R.string.room_benefits)+": "
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            text = room_benefits,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,

            maxLines = 1,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )
        )

        LazyRow(

        ){
            // A null hotel or null benefits list yields an empty row, and a null entry shows as an
            // empty name, rendered as " |".
            items(hotelTicketHistoryItem.hotel?.benefits ?: emptyList()){
                BenefitsItem(it?.benefitName ?: "")
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
    }

}


@Composable
fun BenefitsItem(benefit: String){
    // Every benefit, including the last, ends with " |", so a benefit named "Pool" renders as
    // "Pool |".
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        text = "$benefit |",
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,

        maxLines = 1,
        style = TextStyle(
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_light))
        )
    )
}


/**
 * Each label is paired with a value; any null along the safe-call chain, such as a missing booking
 * or hotel object, collapses to an empty string, so the function never returns nulls or fewer
 * rows.
 */
fun createBookingDetailsList(hotelTicketHistoryItem: HotelHistoryListResponse): List<KeyValuesModel> {
    return listOf(
        KeyValuesModel(
            "Agoda Booking Id: ",
            hotelTicketHistoryItem.booking?.agodaBookingId ?: ""
        ),
        KeyValuesModel("Lead guest name: ", hotelTicketHistoryItem.leadGuest ?: ""),
        KeyValuesModel("Country/region of residence: ", hotelTicketHistoryItem.user?.countryOfResidence ?: ""),
        KeyValuesModel("Date of booking: ", hotelTicketHistoryItem.dateCreated ?: ""),
        KeyValuesModel("Property name: ", hotelTicketHistoryItem.hotel?.hotelName ?: ""),
        KeyValuesModel("Address: ", hotelTicketHistoryItem.hotel?.hotelAddress ?: "")

        )
}


/**
 * rooms, adults and children are converted with toString only when present, so a null count shows
 * as an empty value instead of the text "null".
 */
fun createRoomDetailsList(hotelTicketHistoryItem: HotelHistoryListResponse): List<KeyValuesModel> {
    return listOf(
        KeyValuesModel("Check-in: ", hotelTicketHistoryItem.checkIn ?: ""),
        KeyValuesModel("Check-out: ", hotelTicketHistoryItem.checkOut ?: ""),
        KeyValuesModel("Number of rooms: ", hotelTicketHistoryItem.booking?.rooms?.toString() ?: ""),
        KeyValuesModel("Room type: ", hotelTicketHistoryItem.hotel?.hotelRoomType ?: ""),
        KeyValuesModel("Number of adults: ", hotelTicketHistoryItem.booking?.adults?.toString() ?: ""),
        KeyValuesModel("Number of children: ", hotelTicketHistoryItem.booking?.children?.toString() ?: ""),
        KeyValuesModel("Number of extra bed: ", "2"),
        KeyValuesModel("Promotion: ", hotelTicketHistoryItem.hotel?.promotion?.description ?:""),


        )
}




/**
 * Only draws anything while showDialog is true; the PDF itself is fetched by LoadPdfDialog from
 * url using the session's access token.
 */
@Composable
fun DownloadTicket(onClose: () -> Unit, showDialog: Boolean, url: String, context: Context) {

    // Load PDF from the server
    if (showDialog) {
        // The permission request runs again here as a side effect of building this log line, each
        // time the dialog branch recomposes.
        AppLogger.log(("PERMISSION GRANTED = ${PermissionChecker.askForWriteExternalStoragePermissions(context)}"))
        // The token comes from the current session and may be null when no user is signed in; the
        // cancel callback ignores its argument and calls onClose, which resets the download flag
        // in ScaffoldScreen.
        LoadPdfDialog(
            showDialogue = true,
            url = url,
            token = getSession()?.user?.accessToken,
            onClickCancel = { _ -> onClose() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewTicketHotel() {

}
