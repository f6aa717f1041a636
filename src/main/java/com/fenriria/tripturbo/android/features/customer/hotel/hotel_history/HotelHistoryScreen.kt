/*
 * Shows the customer's past hotel bookings as cards and, right after a successful booking, offers
 * the newest booking's ticket once. HotelHistoryScreen gets a HotelHistoryVM scoped to the
 * navigator. InitDependency copies the booking flag into the model state and starts the fetch.
 * ManageScreenState watches the progress, message and flag flows to show a spinner, an error
 * dialog or the ticket dialog, while ScaffoldScreen draws the toolbar and the list. All of these
 * read the same State flows, which the model fills in place. The ticket dialog depends on the
 * first list item, so it can only appear after the fetch has filled the list.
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
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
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
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

/**
 * isBookingSuccess is the caller's signal that a booking has just completed; it only reaches the
 * UI logic after InitDependency copies it into the model state.
 */
data class HotelHistoryScreen(var isBookingSuccess:Boolean) : Screen{
    @Composable
    override fun Content() {
        val context = LocalContext.current
        //Init ViewModel
        val navigator = LocalNavigator.currentOrThrow
        // The model is remembered on the navigator rather than on this screen, so its flows,
        // including isTicketShownAlready, outlive this screen's composition; the factory builds a
        // new model only when none exists yet.
        val screenModel = navigator.rememberNavigatorScreenModel {
            HotelHistoryVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication))
        }

        //Init States
        val screenState by screenModel.state.collectAsState()
        // This is null until a fetch succeeds; ManageScreenState reads it to find the ticket URL,
        // and recomposition passes the new list once the model stores it.
        val hotelTicketHistoryList = screenState.hotelTicketHistory.collectAsState().value

        MyAppTheme {
            //Init Dependency
            InitDependency(screenModel,screenState,isBookingSuccess)

            //Manage Screen State
            ManageScreenState(screenModel,context,screenState,navigator,hotelTicketHistoryList)

            //View
            ScaffoldScreen(context,screenState,isBookingSuccess,navigator)
        }
    }
}

@Composable
@Preview
fun InitDependency(
    screenModel: HotelHistoryVM,
    screenState: HotelHistoryVM.State,
    isBookingSuccess: Boolean
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition. If it runs again after returning to the screen, the flag is set to true again
    // and the list is refetched; isTicketShownAlready on the model then stops the ticket from
    // reopening.
    LaunchedEffect(key1 = Unit) {
        screenState.isBookingSuccess.value = isBookingSuccess
        screenModel.getHotelHistoryList()
    }
}


@Composable
@Preview
fun ManageScreenState(
    screenModel: HotelHistoryVM,
    context: Context,
    screenState: HotelHistoryVM.State,
    navigator: Navigator?,
    list: List<HotelHistoryListResponse>?
) {
    //Observe States
    val message by screenState.showMessage.collectAsState()
    // Progress and message hold BaseState wrappers whose run field decides visibility; a null
    // value counts as not running.
    val screenLoading by screenState.showProgress.collectAsState()
    val isBookingSuccess by screenState.isBookingSuccess.collectAsState()
    // This is read from the model rather than from State, because only onClose below sets it to
    // true.
    val isTicketShownAlready by screenModel.isTicketShownAlready.collectAsState()

    //Show Progressbar...
    if (screenLoading?.run == true) {
        // This overlays the content for as long as the model's fetch coroutine is between
        // showProgress and hideProgress.
        ProgressScreen(message = stringResource(id = R.string.sending_request))
    }

    //Message Dialog...
    if (message?.run == true) {
        // The text is taken with non-null assertions because the model's showMessageDialog sets
        // the text and run = true together. Both buttons leave this screen and reset the message
        // to run = false, so the dialog is not drawn again if the screen stays composed.
        DialogMessage(
            isDialogMessageOpen = message?.run!!,
            message = message!!.message!!,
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

    // Show the ticket of the latest booking only once
    if (isBookingSuccess && !isTicketShownAlready) {
        // The first list element is taken to be the newest booking. When the list is null or
        // empty, or that item has no ticketUrl, nothing is shown. The check runs again when the
        // list arrives.
        val ticketUrl = list?.firstOrNull()?.ticketUrl
        ticketUrl?.let {
            // onClose sets both flags, so the ticket is not shown again on later
            // recompositions.
            DownloadTicket(
                onClose = {
                    screenModel.isTicketShownAlready.value = true
                    screenState.isBookingSuccess.value = false
                },
                showDialog = screenState.isBookingSuccess.value,
                url = ticketUrl,
                context = context
            )
        }
    }
}

/**
 * The toolbar's back action finishes the hosting activity instead of popping the navigator. If
 * getActivity() finds no activity, the tap does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview
fun ScaffoldScreen(
    context: Context,
    screenState: HotelHistoryVM.State,
    isBookingSuccess: Boolean,
    navigator: Navigator
) {
    Scaffold(topBar = {
        CommonToolBar(stringResource(R.string.hotel_history)) {
            context.getActivity()?.finish()
        }
    }) {
        HotelHistoryContent(screenState, navigator)
    }
}

@Composable
fun HotelHistoryContent(screenState: HotelHistoryVM.State, navigator: Navigator) {
    // This collects the list flow itself, so the list redraws when the model stores new data. A
    // null list, which is the value before the first successful fetch, renders as an empty list.
    val hotelTicketHistoryList = screenState.hotelTicketHistory.collectAsState().value

    LazyColumn {
        items(hotelTicketHistoryList ?: emptyList()) { hotelTicketHistoryItem ->
            HotelHistoryItem(screenState, hotelTicketHistoryItem, navigator)
        }
    }
}

@Composable
fun HotelHistoryItem(
    screenState: HotelHistoryVM.State,
    hotelTicketHistoryItem: HotelHistoryListResponse,
    navigator: Navigator
) {
    // Tapping a card pushes HotelTicketScreen with the whole response item. Because the model is
    // scoped to the navigator, coming back reuses the same model.
    CommonCard(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, top = 8.dp, end = 8.dp)
        .clickable { navigator.push(HotelTicketScreen(hotelTicketHistoryItem)) }) {

        Column(modifier = Modifier.fillMaxWidth()) {

            Column(modifier = Modifier.fillMaxWidth()) {
                // Missing hotel, booking or field values show as empty strings instead of failing,
                // so a partial response still renders a card.
                Text(
                    text = hotelTicketHistoryItem.hotel?.hotelName ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 10.dp, end = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    )
                )

                Text(
                    text = hotelTicketHistoryItem.hotel?.hotelAddress ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.gray),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.poppins_light))
                    )
                )
            }

            HorizontalLine(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 6.dp)
                    .height(1.dp)
            )

            // Each call draws one row of two label/value pairs, with the first pair on the left
            // and the second on the right. The three calls give the stay dates, the room details,
            // and the booking ID with its status.
            HotelGeneralInfo(
                stringResource(R.string.check_in_date), stringResource(R.string.check_out_date),
                hotelTicketHistoryItem.checkIn ?: "", hotelTicketHistoryItem.checkOut ?: ""
            )

            HotelGeneralInfo(
                stringResource(R.string.room_type), stringResource(R.string.no_of_rooms),
                hotelTicketHistoryItem.hotel?.hotelRoomType ?: "", hotelTicketHistoryItem.booking?.rooms?.toString() ?: ""
            )

            HotelGeneralInfo(
                stringResource(R.string.bookoing_id), stringResource(R.string.status),
                hotelTicketHistoryItem.booking?.productId ?: "",
                hotelTicketHistoryItem.booking?.status ?: ""
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Composable
fun HotelGeneralInfo(titleOne: String, titleTwo: String, subTitleOne: String, subTitleTwo: String) {
    // SpaceBetween plus equal 1f weights split the row in half whatever the text lengths are. Long
    // values are cut with an ellipsis instead of pushing the other column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GeneralInfoTextItem(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            title = titleOne,
            subTitle = subTitleOne,
            titleStyle = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            ),
            subTittleStyle = TextStyle(
                color = colorResource(id = R.color.gray),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_light))
            )
        )

        // The right-hand column aligns both lines to the end, so its label and value sit flush
        // with the card's right edge.
        GeneralInfoTextItem(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            title = titleTwo,
            subTitle = subTitleTwo,
            titleStyle = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.End
            ),
            subTittleStyle = TextStyle(
                color = colorResource(id = R.color.gray),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.End
            )
        )
    }
}

/**
 * Draws a label above its value. Each line is limited to one line with an ellipsis, so every row
 * in a card keeps the same height.
 */
@Composable
fun GeneralInfoTextItem(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    titleStyle: TextStyle,
    subTittleStyle: TextStyle
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle
        )
        Text(
            text = subTitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = subTittleStyle
        )
    }
}

@Preview
@Composable
fun PreviewHotelItem() {
}
