/*
 * Shows one hotel booking's details with a list of cancellation reasons, and drives the
 * cancellation of that booking through HotelTicketCancellationVM. The screen builds the view model
 * once, collects its State, and passes that State both to a dialog handler and to the scaffolded
 * form. Picking a reason writes its code into the state's reasonForCancellationValue, and Submit
 * checks that value before it runs the submit action. The handler reacts to flags the view model
 * raises, building the confirmation DTO from the stored cancellation result and the chosen code.
 * Dialogs close by writing reset values back into the same state flows, and a successful
 * cancellation returns the navigator to its root.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.component.RadioButtonCompo
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelGeneralInfo
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.GeneralInfoTextItem
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelHistoryVM
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.TicketCancellationConfirmDTO

/**
 * Voyager screen for a single booking; as a data class, its equality and hash follow the history
 * item it carries.
 */
data class TicketCancellationScreen(
    val hotelTicketHistoryItem: HotelHistoryListResponse,
) : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel keeps this view model for the life of the screen, so the repo and
        // view model are built once rather than on every recomposition. Both casts assume the
        // application context is a MainApplication; any other application class makes them throw
        // here.
        val viewModel = rememberScreenModel {
                val repo = CustomerRepo(context.applicationContext as MainApplication)
                HotelTicketCancellationVM(context.applicationContext as MainApplication, repo)
        }

        // Each field of State is itself a flow that the composables below collect or write
        // directly, so this value mainly serves as the handle to those flows.
        val screenState by viewModel.state.collectAsState()
        MyAppTheme {
            InitDependency(viewModel, screenState)
            ManageTicketCancellationScreenState(viewModel, screenState, navigator)
            ScaffoldScreen(viewModel, screenState, navigator, hotelTicketHistoryItem)
        }
    }
}

@Composable
fun InitDependency(
    screenModel: HotelTicketCancellationVM,
    screenState: HotelTicketCancellationVM.State
){
    LaunchedEffect(Unit) {

    }
}

@Composable
fun ManageTicketCancellationScreenState(
    screenModel: HotelTicketCancellationVM,
    screenState: HotelTicketCancellationVM.State,
    navigator: Navigator?
) {
    // Each flag is collected on its own; a change to any one recomposes this function and
    // re-evaluates every branch below.
    val showMessage by screenState.showMessage.collectAsState()
    val showProgress by screenState.showProgress.collectAsState()
    val confirmTicketCancellation by screenState.confirmTicketCancellation.collectAsState()
    val showUnPopErrorDialog by screenState.showUnPopErrorDialog.collectAsState()
    val cancellationConfirmed by screenState.cancellationConfirmed.collectAsState()

    // showProgress can be null, so the safe call compared with true treats null the same as false.
    if(showProgress?.run == true){
        ProgressScreen(message = stringResource(id = R.string.sending_request))
    }

    // The message text is force-unwrapped, so whenever the view model raises this message it must
    // also set non-null text. Either button pops this screen and then resets the message, so this
    // kind of dialog always leaves the cancellation form.
    if(showMessage?.run == true){
        DialogMessage(
            isDialogMessageOpen = showMessage?.run!!,
            message = showMessage!!.message!!,
            onClickCancel = {
                navigator?.pop()
                screenModel.state.value.showMessage.value = BaseState.Message(run = false)
            },
            onClickOK = {
                navigator?.pop()
                screenModel.state.value.showMessage.value = BaseState.Message(run = false)
            }
        )
    }

    // Unlike the message dialog above, this one only clears itself and keeps the user on the form;
    // Submit raises it when no reason has been chosen.
    if(showUnPopErrorDialog.run){
        DialogMessage(
            isDialogMessageOpen = showUnPopErrorDialog.run,
            message = showUnPopErrorDialog.message,
            onClickCancel = {
                screenModel.state.value.showUnPopErrorDialog.value =
                    HotelTicketCancellationVM.State.UnPopErrorDialog(false)
            },
            onClickOK = {
                screenModel.state.value.showUnPopErrorDialog.value =
                    HotelTicketCancellationVM.State.UnPopErrorDialog(false)
            }
        )
    }

    // The success text is fixed here. Either button clears the back stack down to the root, then
    // lowers the flag so the dialog does not show again on a later recomposition.
    if(cancellationConfirmed){
        DialogMessage(
            isDialogMessageOpen = cancellationConfirmed,
            message = "Hotel Ticket Cancellation Successful.",
            onClickCancel = {
                navigator?.popUntilRoot()
                screenState.cancellationConfirmed.value = false
            },
            onClickOK = {
                navigator?.popUntilRoot()
                screenState.cancellationConfirmed.value = false
            }
        )
    }

    // When the view model raises confirmTicketCancellation, the DTO is built from the current
    // state and passed to confirmHotelTicketCancellation.
    if(confirmTicketCancellation){
        screenModel.confirmHotelTicketCancellation(createTicketConfirmationDTO(screenState))
    }
}

@Composable
fun ScaffoldScreen(
    screenModel: HotelTicketCancellationVM,
    screenState: HotelTicketCancellationVM.State,
    navigator : Navigator,
    hotelTicketHistoryItem: HotelHistoryListResponse
){
    Scaffold(
        topBar = {
            CommonToolBar(
                title = "Hotel Cancellation"
            ) {
                // The toolbar's back action pops only this screen and leaves the rest of the stack
                // in place.
                navigator.pop()
            }
        }
    ) {
        // The form receives the shared state so that the reason list and Submit write into the
        // same flows the handler reads.
        HotelTicketCancellationContent(
            hotelTicketHistoryItem = hotelTicketHistoryItem,
            screenModel = screenModel,
            screenState = screenState
        )
    }
}

@Composable
fun HotelTicketCancellationContent(
    hotelTicketHistoryItem: HotelHistoryListResponse,
    screenModel: HotelTicketCancellationVM,
    screenState: HotelTicketCancellationVM.State,
){
    // The reason list is rebuilt on every recomposition of this function; each reason is
    // identified by its code, not by its position in the list.
    val reasons = getCancellationReasons()
    // Holds the selected reason code, not its index. -1 matches none of the codes (0 and 13 to
    // 44), so no radio button starts out selected, including Others, whose code is 0.
    var selectedReason by remember { mutableIntStateOf(-1) }
    LazyColumn {
        item {
            // The first row states whether the booking is already cancelled or can still be
            // cancelled.
            CommonHotelTicketCanceledCancellable(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                hotelTicketHistoryItem,
                hasMiddleText = false
            )
        }
        item {
            GeneralTicketInfo(hotelTicketHistoryItem = hotelTicketHistoryItem)
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }
        // The selection is stored twice: locally, to redraw the radio buttons, and in the state,
        // which onValid and the DTO read. Tapping "Will book with hotel directly" at index 0
        // stores 13 in both places, not 0.
        itemsIndexed(reasons) { index, reason ->
            CancellationReasonItem(
                item = reason,
                index = index,
                selectedReason = selectedReason,
                onItemSelected = { value ->
                    selectedReason = value
                    screenState.reasonForCancellationValue.value = value
                }
            )
        }
        // Submit, a spacer and the notes card share one list item, so they scroll together at the
        // end of the form.
        item {
            SubmitButtonCompo(
                // Asks for the cancellation summary; once it is there, the confirmation follows.
                onSubmit = SubmitRequestAction(screenModel, hotelTicketHistoryItem),
                screenState = screenState,
                screenModel = screenModel
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
            AreYouSureCompo(hotelTicketHistoryItem = hotelTicketHistoryItem)
        }
    }
}

// The booking's state, cancelled or still cancellable.
@Composable
fun CommonHotelTicketCanceledCancellable(
    modifier: Modifier,
    hotelTicketHistoryItem: HotelHistoryListResponse,
    hasMiddleText: Boolean
) {
    // isCancelled is compared with true, so a null flag shows "Cancellable", the same as false.
    Text(
        modifier = modifier,
        text = if (hotelTicketHistoryItem.isCancelled == true) "Cancelled" else "Cancellable",
        color = colorResource(id = R.color.colorPrimary),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.poppins_semibold))
    )
}

@Composable
fun GeneralTicketInfo(
    hotelTicketHistoryItem: HotelHistoryListResponse
){
    // The card shows the hotel name and address, the stay dates, the booking id, the lead guest,
    // the room type and the room count. Every missing value falls back to an empty string through
    // orEmpty, never the text "null".
    CommonCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The name and the address are each cut to one line with an ellipsis, so long
                // values do not make the card taller.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 12.dp,
                            top = 10.dp,
                            end = 12.dp
                        ),
                    text = hotelTicketHistoryItem.hotel?.hotelName.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.poppins_semibold)
                        )
                    ),
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    text = hotelTicketHistoryItem.hotel?.hotelAddress.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.gray),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(R.font.poppins_light)
                        )
                    ),
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            HotelGeneralInfo(
                titleOne =  stringResource(id = R.string.check_in_date),
                titleTwo =  stringResource(id = R.string.check_out_date),
                subTitleOne = hotelTicketHistoryItem.checkIn.orEmpty(),
                subTitleTwo = hotelTicketHistoryItem.checkOut.orEmpty(),
            )
            // The "Booking ID " prefix stays even when the id is null, leaving the label with
            // nothing after it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                        bottom = 8.dp
                    ),
                text = "Booking ID ${hotelTicketHistoryItem.booking?.agodaBookingId.orEmpty()}",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_semibold)
                    ),
                    textAlign = TextAlign.Center
                )
            )
            HorizontalLine(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            GeneralInfoTextItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                title = "Lead Guest Name",
                subTitle = hotelTicketHistoryItem.leadGuest.orEmpty(),
                titleStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_semibold)
                    )
                ),
                subTittleStyle = TextStyle(
                    color = colorResource(id = R.color.gray),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_light)
                    )
                )
            )
            // rooms is turned into text before orEmpty is applied, so a null count shows empty
            // while a count of 0 shows "0".
            HotelGeneralInfo(
                titleOne =  stringResource(id = R.string.room_type),
                titleTwo =  stringResource(id = R.string.no_of_rooms),
                subTitleOne = hotelTicketHistoryItem.hotel?.hotelRoomType.orEmpty(),
                subTitleTwo = hotelTicketHistoryItem.booking?.rooms?.toString().orEmpty(),
            )
        }
    }
}

@Preview
@Composable
fun PreviewGeneralTicketInfo(){
}

@Composable
fun AreYouSureCompo(
    hotelTicketHistoryItem: HotelHistoryListResponse
){
    // The card holds the confirmation question followed by the numbered policy notes, all at 12sp.
    CommonCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        Text(
            modifier = Modifier.padding(
                start = 8.dp,
                end = 0.dp
            ),
            text = buildAnnotatedString {
                append("Are you sure you want to cancel ")
                withStyle(style = SpanStyle()) {
                    append("hotel reservation? ")
                }
                // This line break puts the notes on their own line after the question. Inside the
                // notes, the first point follows the "*Please Note- " prefix on the same line, and
                // each later point starts with its own line break.
                append("\n")
                withStyle(style = SpanStyle()) {
                    val notes = "*Please Note- " +
                            "1. Cancellation Policy Charges Apply." +
                            "\n2. Check hotel terms for cancellation and modification charges." +
                            "\n3. Cancellation may be free of charge until a certain number of days before the check-in date." +
                            "\n4. Depending on the Date of Cancellation Charges as well as Refund amount may be changed."
                    append(notes)
                }
            },
            fontSize = 12.sp,
            textAlign = TextAlign.Start
        )
    }
    // This spacer sits outside the card and adds 8dp of space below it.
    Spacer(modifier = Modifier.height(8.dp))
}

@Preview
@Composable
fun PreviewAreYouSureCompo(){
}

/**
 * Draws one radio row per reason. Only the value and reason of CancellationReason are read here;
 * its third argument is not used.
 */
@Composable
fun CancellationReasonItem(
    item: HotelHistoryVM.State.CancellationReason,
    index: Int,
    selectedReason: Int,
    onItemSelected: (Int) -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The heading is shown above the first reason only
        if(index == 0) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                AnnotatedStringWithModifications(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    title = "Reason for Cancellation",
                    subTitle = " *",
                    titleColor = colorResource(id = R.color.Black),
                    subTitleColor = colorResource(id = R.color.colorPrimary),
                    titleFontWeight = FontWeight.Normal,
                    subTitleFontWeight = FontWeight.Normal,
                    titleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    subTitleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    titleFontSize = 14.sp,
                    subTitleFontSize = 12.sp
                )
            }
        }
        // The row fills the width, and its padding lines the radio buttons up under the heading
        // that the first item draws.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // selected compares codes, and onClick sends the item's code, not its index, so the
            // parent's local selection and the state always receive the same number. The empty
            // subTitle leaves only the reason text beside the button.
            RadioButtonCompo(
                selected = item.value == selectedReason,
                onClick = {
                    onItemSelected(item.value)
                },
                title = item.reason,
                subTitle = "",
                modifier = Modifier
            )
        }
    }
}

@Composable
fun SubmitButtonCompo(
    onSubmit: () -> Unit,
    screenState: HotelTicketCancellationVM.State,
    screenModel: HotelTicketCancellationVM
){
    // Validation happens on each tap, not by disabling the button, so Submit can always be
    // pressed.
    BookNowTextCompo(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 30.dp,
                vertical = 8.dp
            )
            .height(42.dp),
        label = stringResource(id = R.string.submit),
        onClick = {
            if(onValid(screenState)) {
                // Runs the action the form passed in only after a reason code has been stored.
                onSubmit()
            }
            else {
                // Raises the dialog that only clears itself, so a missing reason keeps the user on
                // the form to pick one.
                screenState.showUnPopErrorDialog.value =
                    HotelTicketCancellationVM.State.UnPopErrorDialog(true, "PLease Choose a reason for Cancellation.")
            }
        }
    )
}

/**
 * Returns a new list on each call, holding 13 reasons in display order. Each first argument is the
 * code later sent as cancelReason; Others uses 0 and comes last. The third argument is false for
 * every entry.
 */
fun getCancellationReasons(): ArrayList<HotelHistoryVM.State.CancellationReason> = arrayListOf(
    HotelHistoryVM.State.CancellationReason(13, "Will book with hotel directly", false),
    HotelHistoryVM.State.CancellationReason(14, "Forced to cancel or postpone trip", false),
    HotelHistoryVM.State.CancellationReason(15, "Decided on a different hotel not offered by Roamly", false),
    HotelHistoryVM.State.CancellationReason(16, "Will book a different hotel through Roamly", false),
    HotelHistoryVM.State.CancellationReason(17, "Found a lower price on the internet", false),
    HotelHistoryVM.State.CancellationReason(18, "Found a lower price through a local agent", false),
    HotelHistoryVM.State.CancellationReason(19, "Did not like payment terms", false),
    HotelHistoryVM.State.CancellationReason(20, "Did not like cancellation terms", false),
    HotelHistoryVM.State.CancellationReason(22, "Concerns about reliability", false),
    HotelHistoryVM.State.CancellationReason(23, "Concerns about safety", false),
    HotelHistoryVM.State.CancellationReason(25, "Booking not confirmed quickly enough", false),
    HotelHistoryVM.State.CancellationReason(44, "Natural disaster", false),
    HotelHistoryVM.State.CancellationReason(0, "Others", false)
)

/**
 * Builds the confirmation request from the cancellation result the view model has stored and the
 * reason code the user picked. If there is no result or no summary, bookingId and reference stay
 * null, and refundRate stays a default RefundRate.
 */
fun createTicketConfirmationDTO(screenState: HotelTicketCancellationVM.State): TicketCancellationConfirmDTO {
    val hotelTicketCancellationResult = screenState.hotelTicketCancellationResult
    // Only the last refund rate of the summary is kept
    var refundRate = TicketCancellationConfirmDTO.RefundRate()
    // An empty or null rate list leaves the default object in place. With two rates, A and B, the
    // loop replaces refundRate twice and ends up holding B's currency and inclusive values.
    hotelTicketCancellationResult.value?.cancellationSummary?.refundRate?.forEach { rate ->
        val newRate = TicketCancellationConfirmDTO.RefundRate()
        // A null entry in the list still replaces the previous rate, leaving a RefundRate whose
        // currency and inclusive are both null.
        newRate.currency = rate?.currency
        newRate.inclusive = rate?.inclusive
        refundRate = newRate
    }
    val dto = TicketCancellationConfirmDTO()
    dto.bookingId = hotelTicketCancellationResult.value?.cancellationSummary?.bookingId
    dto.reference = hotelTicketCancellationResult.value?.cancellationSummary?.reference
    // This is the code of the chosen reason, for example 17 for "Found a lower price on the
    // internet", not its position in the list.
    dto.cancelReason = screenState.reasonForCancellationValue.value
    dto.refundRate = refundRate
    return dto
}

fun onValid(screenState: HotelTicketCancellationVM.State): Boolean {
    // Only null counts as no choice, so Others, with code 0, still passes. The reason list's
    // callback is what sets this value.
    return screenState.reasonForCancellationValue.value != null
}
