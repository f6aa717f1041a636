/*
 * Renders a paginated activity booking history and the dialogs that act on it.
 * ActivityBookingHistoryScreen collects the view model's state and each flag flow inside it, then
 * calls three composables. InitDependency seeds state once from the intent data, ManageScreenState
 * shows whichever shimmer, error or dialog flag is set, and ScaffoldScreen draws the toolbar and
 * paged list. They share state through a lambda that returns the current
 * ActivityBookingHistoryState, and a dialog closes by writing a new value with run false into its
 * flow, which recomposes the screen. BookingItem and TicketItem draw one card for a booking and
 * one card for a ticket.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ActivityTicketCancelDialog
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ActivityTicketReScheduleDialog
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.LoadPdfDialog
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.RatingAndReviewDialog
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.TicketListDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Intent extra keys that the hosting activity reads. A sender must use these exact constants, and
 * the token extra travels under the key text held by TOKEN.
 */
object ActivityBookingHistoryScreen {
    const val KEY_ACTIVITY_BOOK_COMPLETE = "KEY_ACTIVITY_BOOK_COMPLETE"
    const val TICKET_URL = "TICKET_URL"
    const val TOKEN = "TICKET_ID"
    const val TICKET_LIST = "TICKET_LIST"

}

/**
 * with(viewModel) lets uiStateUI and composeViewModel resolve as members of the view model. The
 * same view model is passed on both as the concrete type and as its interface.
 */
@Composable
fun ActivityBookingHistoryScreen(
    viewModel: ActivityBookingHistoryVM,
    navController: NavHostController,
    isBookingComplete: Boolean,
    ticketUrl: String?,
    token: String?,
    tickets: String?
) = with(viewModel) {
    val context = LocalContext.current
    // Each flag is collected as its own state on the following lines, so writing a new value into
    // any one flow recomposes this function and re-runs ManageScreenState with the new value.
    val uiState by uiStateUI.collectAsState()

    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val noDataFound by uiState.noDataFound.collectAsState()
    val isShowBookingCancelDialog by uiState.isShowBookingCancelDialog.collectAsState()
    val isShowBookingRescheduleDialog by uiState.isShowBookingRescheduleDialog.collectAsState()
    val isShowRatingAndReviewDialog by uiState.isShowRatingAndReviewDialog.collectAsState()
    val isShowTicketDialog by uiState.isShowTicketDialog.collectAsState()
    val isShowTicketListByBookingDialog by uiState.isShowTicketListByBookingDialog.collectAsState()

    // When the screen was reached after completing a booking, the back press starts the customer
    // dashboard and finishes this activity instead of taking the default back action. If
    // getActivity returns null, only the dashboard starts.
    if (uiState.isBookingComplete.collectAsState().value) {
        BackHandler {
            context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
            context.getActivity()?.finish()
        }
    }
    // Passing state as a lambda rather than a value lets the callees read the latest state object
    // whenever their callbacks run.
    InitDependency(
        viewModel,
        context,
        {uiState},
        isBookingComplete,
        composeViewModel,
        ticketUrl,
        token,
        tickets
    )

    // Runs before ScaffoldScreen, so the shimmer and the dialogs are emitted earlier in the
    // composition than the scaffold.
    ManageScreenState(
        {uiState},
        isLoading,
        isError,
        navController,
        isShowBookingCancelDialog,
        context,
        isShowBookingRescheduleDialog,
        isShowRatingAndReviewDialog,
        composeViewModel,
        isShowTicketDialog,
        isShowTicketListByBookingDialog
    )

    ScaffoldScreen(
        context,
        navController,
        {uiState},
        noDataFound,
        composeViewModel
    )
}

/**
 * Draws the toolbar and the booking list. Nothing is listed until the activityBookinggList flow
 * holds a pager flow, and the no-data view is drawn whenever noDataFound is true, even alongside
 * the list.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    controller: NavHostController,
    uiState:()-> ActivityBookingHistoryState,
    noDataFound: Boolean,
    vm: IActivityBookingHistoryVm,
) = with(uiState()) {

    Scaffold(
        topBar = {
            ToolBar(controller, "Activity Booking History")
        },
        content = {
            val activityBookingList = uiState().activityBookinggList.collectAsState().value
            if(activityBookingList != null) {
                // The collected paging items are written back into the shared state on every
                // recomposition, so other code that reads activityBookingItem sees the items
                // currently shown.
                uiState().activityBookingItem = activityBookingList.collectAsLazyPagingItems()
                uiState().activityBookingItem?.let {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // ScaffoldBookingList returns a builder for LazyListScope, and invoking it
                        // with this adds its rows to the column.
                        ScaffoldBookingList(it, uiState)(this)
                    }
                    // Receives the same paging items together with a wait message and a drawable.
                    // Its trailing lambda calls fetchDeliveredData through the view model
                    // interface.
                    LazyPagingItemsApply(
                        stringResource(R.string.please_wait),
                        controller,
                        uiState().activityBookingItem,
                        false,
                        true,
                        R.drawable.activityhistory_effect
                    ) {
                        vm.fetchDeliveredData()
                    }
                }
            }
            if (noDataFound) NoDataFound()
        }
    )
}

/**
 * Each argument is a nullable collected flag. The pattern x?.run { if (x.run) ... } first skips a
 * null value with the scope function and then checks the state's own run property. The blocks are
 * independent, so more than one can be emitted in the same composition.
 */
@Composable
private fun ManageScreenState(
    uiState : () -> ActivityBookingHistoryState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    controller: NavHostController,
    cancelDialog: ActivityBookingHistoryScreenState.BookingCancelDialog?,
    context: Context,
    reschedule: ActivityBookingHistoryScreenState.BookingRescheduleDialog?,
    showRatingAndReview: ActivityBookingHistoryScreenState.ShowRatingAndReviewDialog?,
    vm: IActivityBookingHistoryVm,
    showTicketDialog: ActivityBookingHistoryScreenState.ShowTicketDialog?,
    showTicketListDialog: ActivityBookingHistoryScreenState.TicketListByBookingDialog?
) : Unit = with(uiState()){

    // for loading..
    loading?.run {
        if (loading.run) {
            AppLogger.log("inside loading...")
            // The shimmer is drawn only while the loading flag's run is true; no block in this
            // function resets it.
            ShimmerItem(R.drawable.activityhistory_effect)
        }
    }

    // for show cancel dialog
    cancelDialog?.run {
        // When run is true the state must also carry a ticket, because the !! below throws on
        // null. Dismissing writes BookingCancelDialog(false, null), which closes the dialog and
        // drops the ticket, and the confirm callback is empty.
        if (cancelDialog.run) {
            ActivityTicketCancelDialog(
                cancelDialog.run,
                {uiState().isShowBookingCancelDialog.value = ActivityBookingHistoryScreenState.BookingCancelDialog(false, null)},
                cancelDialog.ticket!!,
                { },
                context
            )
        }
    }

    // for show ticket list dialog
    showTicketListDialog?.run {
        // The dialog reads its data from the state lambda, and closing it writes a false
        // TicketListByBookingDialog. Each URL the user picks goes to DownloadUtils.downloadFile
        // with a null third argument.
        if (showTicketListDialog.run) {
            TicketListDialog(
                {uiState()},
                showTicketListDialog.run,
                {uiState().isShowTicketListByBookingDialog.value = ActivityBookingHistoryScreenState.TicketListByBookingDialog(false)}
            ){ ticketUrl ->
                AppLogger.log("TICKET DOWNLOAD URL = $ticketUrl")
                DownloadUtils.downloadFile(context, ticketUrl, null)
            }
        }
    }


    // for show reschedule dialog
    reschedule?.run {
        // Follows the cancel dialog's rules: the ticket must be non-null while run is true,
        // dismissal writes BookingRescheduleDialog(false, null), and the confirm callback is
        // empty.
        if (reschedule.run) {
            ActivityTicketReScheduleDialog(
                reschedule.run,
                {uiState().isShowBookingRescheduleDialog.value = ActivityBookingHistoryScreenState.BookingRescheduleDialog(false, null)},
                reschedule.ticket!!,
                {  },
                context
            )
        }
    }

    // for show error message
    error?.run {
        if (error.run) {
            // The error value is turned into text with toString before it is shown. Cancel hides
            // the dialog by writing ERROR(false), and the OK callback is empty.
            val errorMessage = error.error
            AppLogger.log("show error message : $errorMessage")
            DialogMessage(
                error.run,
                errorMessage.toString(),
                onClickCancel = {
                    uiState().isError.value = ScreenState.ERROR(false)
                },
                onClickOK = { }
            )
        }
    }

    //show rating and review system..
    showRatingAndReview?.run{

        // The dialog reads the provider details and the selected booking as collected states. Both
        // dismissal and submission close the dialog and clear serviceAndProviderDetail. On submit,
        // the dialog is closed first, then subMitReview gets the location id, review and rating,
        // and then the details are cleared.
        if(showRatingAndReview.run){
            RatingAndReviewDialog(
                showRatingAndReview.run,
                {
                    uiState().isShowRatingAndReviewDialog.value = ActivityBookingHistoryScreenState.ShowRatingAndReviewDialog(false)
                    uiState().serviceAndProviderDetail.value = null
                },
                uiState().serviceAndProviderDetail.collectAsState().value,
                uiState().selectedBookingItem.collectAsState().value
            ){ locationId, review, rating ->
                uiState().isShowRatingAndReviewDialog.value = ActivityBookingHistoryScreenState.ShowRatingAndReviewDialog(false)
                vm.subMitReview(locationId, review, rating)
                uiState().serviceAndProviderDetail.value = null
            }
        }
    }

    // to show pdf dialog
    showTicketDialog?.run {
        if (showTicketDialog.run) {
            // The URL must be non-null whenever run is true, or the !! throws. InitDependency only
            // opens this dialog from a non-null ticketUrl.
            val url: String = showTicketDialog.url!!
            AppLogger.log("url $url")

            // On completion, the callback deletes the file at the returned path, closes the dialog
            // with the URL and tickets cleared, and then fetches the list again.
            LoadPdfDialog(
                showTicketDialog.run,
                showTicketDialog.url,
                showTicketDialog.tickets,
                showTicketDialog.token
            ){ filePath->
                DownloadUtils.deleteFile(context, filePath)
                uiState().isShowTicketDialog.value = ActivityBookingHistoryScreenState.ShowTicketDialog(false, null, tickets = null)
                // In the booking-complete path, InitDependency skips the initial fetch, so this
                // call is what loads the history after the ticket dialog is done.
                vm.fetchDeliveredData()
            }
        }
    }

}

/**
 * LaunchedEffect(Unit) runs its block once when this composable enters the composition, not on
 * each recomposition. The block stores the completion flag and asks for storage permission. Then
 * it either opens the ticket dialog for a completed booking or fetches the booking list. For
 * example, with isBookingComplete true and ticketUrl null, neither a dialog nor a fetch starts.
 */
@Composable
private fun InitDependency(vm: ActivityBookingHistoryVM,
                           context: Context,
                           uiState:()-> ActivityBookingHistoryState,
                           isBookingComplete: Boolean,
                           composeViewModel: IActivityBookingHistoryVm,
                           ticketUrl: String?,
                           token: String?,
                           tickets: String?
) = with(uiState()) {
    LaunchedEffect(Unit) {
        // Written first so that the screen's BackHandler check sees the flag before the dialog
        // opens.
        uiState().isBookingComplete.value = isBookingComplete
        PermissionChecker.askForWriteExternalStoragePermissions(context)
        if (isBookingComplete){
            ticketUrl?.let {
                uiState().isShowTicketDialog.value = ActivityBookingHistoryScreenState.ShowTicketDialog(true,it, token, tickets)
            }
        }else {
            composeViewModel.fetchDeliveredData()
        }
    }
}

/**
 * Draws one ticket as a card with three rows split by dividers: company and service, date and
 * time, then ticket number and a download button. Null or empty text fields render as an empty
 * string.
 */
@Composable
fun TicketItem(
    ticket: PaginatedActivityTicketList.Result,
    isDelivered: Boolean = false,
    onClickCancel: () -> Unit,
    onClickEdit: () -> Unit,
    context: Context
) {
    CommonCard {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // The left column takes 70% of the row, and the service text on the right fills
                // what remains.
                Column(Modifier.fillMaxWidth(0.7f)) {
                    // The let returns the value or "" when it is empty, and the elvis operator
                    // covers null. For example, a null company and an empty company both show "".
                    Text(
                        text = "${ticket.bookingOf?.company?.let { if ( it.isNotEmpty())  it else "" } ?: ""}",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    Text(
                        text = "${ticket.bookingOf?.service?.let { if ( it.isNotEmpty())  it else "" } ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Text(
                    text = "${ticket.bookingOf?.service}",
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.End,
                )

            }
            Divider()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In a Row, each child is measured against the width left over. The first column
                // takes half, and the second column's fillMaxWidth then fills the remaining half.
                Column(Modifier.fillMaxWidth(.5f)) {
                    Text(
                        text = stringResource(id = R.string.date),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = "${ticket.forDate?.let { if ( it.isNotEmpty())  it else "" } ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.time),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = "${ticket.bookingTime?.let { if ( it.isNotEmpty())  it else "" } ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                }
            }
            Divider()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Column(Modifier.fillMaxWidth(.5f)) {
                    Text(
                        text = stringResource(id = R.string.ticket_no),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                    )
                    // The numeric id is turned into a string before the empty check. A null id
                    // shows "".
                    Text(
                        text = "${ticket.id?.toString()?.let { if ( it.isNotEmpty())  it else "" } ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // The box and the button both start the download. A tap on the button runs its own
                // onClick, and a tap elsewhere in the box runs the box's click. A null ticketUrl
                // is passed as "".
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            DownloadUtils.downloadFile(context, ticket.ticketUrl?:"", null)
                        }) {
                    OutlineButtonCompo(
                        label = stringResource(id = R.string.download_ticket),
                        vector = Icons.Filled.Download,
                        painter = null,
                        onClick = {
                            DownloadUtils.downloadFile(context, ticket.ticketUrl?:"", null)
                        })
                }
            }
        }
    }
}

/**
 * Draws one booking as a card with rows for company and service, date and time, and booking id and
 * status. Tapping anywhere in the card column or on the eye icon calls onClickView.
 */
@Composable
fun BookingItem(
    booking: PaginatedActivityBookingList.Result,
    onClickCancel: () -> Unit,
    onClickReview: () -> Unit,
    onClickView: () -> Unit
) {
    CommonCard {
        Column(
            Modifier
                .fillMaxWidth()
                .clickable { onClickView() }
                .padding(8.dp)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // The left column takes 80% of the row, and the icon sits at the far end because
                // of SpaceBetween.
                Column(Modifier.fillMaxWidth(0.8f)) {
                    Text(
                        text = "${booking.bookingOf?.company ?: ""}",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "${booking.bookingOf?.service ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Icon(
                    imageVector = Icons.Outlined.Visibility,
                    contentDescription = "",
                    Modifier.clickable { onClickView() }
                )
            }
            Divider()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.fillMaxWidth(.5f)) {
                    Text(
                        text = stringResource(id = R.string.date),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // bookedFor must be non-null, or the !! throws while composing. The date is
                    // formatted through DateAndTimeUtils.formatDate.
                    Text(
                        text = DateAndTimeUtils.formatDate(booking.bookedFor!!),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.time),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = "${booking.timeSlot}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                }
            }
            Divider()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Column(Modifier.fillMaxWidth(.5f)) {
                    Text(
                        text = stringResource(id = R.string.bookoing_id),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Shows the booking's productId under the booking id label, and "" when it is
                    // null.
                    Text(
                        text = booking.productId ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start
                    )
                }
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.status),
                        fontSize = 16.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                    // A null status is shown as an empty string.
                    Text(
                        text = "${booking.status ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}
