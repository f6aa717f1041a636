/*
 * Renders the domestic flight ticket history screen from a DomesticFlightHistoryState that the
 * view model exposes as a StateFlow of writable state flows. The entry composable collects each
 * flag, InitDependency stores the booking-complete flag and requests data once, ManageScreenState
 * shows whichever dialogs are flagged, and ScaffoldScreen draws the toolbar with a shimmer, the
 * list or an empty message. Dialogs form a chain of flags: a tap sets a request or PDF flag, a
 * dialog callback sets a confirmation flag that carries the request, and confirming calls the view
 * model, clears the flags and refetches. Children get the state as a lambda and write its flows
 * directly.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.ui.graphics.ColorFilter
import coil.compose.AsyncImage
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.runtime.remember
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ConformationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketCancelDialogue
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketHistoryItemDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketRescheduleDialog
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import androidx.compose.runtime.LaunchedEffect

/**
 * Namespace for the intent extra key that DomesticFlightHistoryActivity reads into
 * isBookingComplete. The composable function of the same name below is a separate declaration, so
 * Kotlin keeps the two apart.
 */
object DomesticFlightHistoryScreen {

    const val KEY_FLIGHT_BOOK_COMPLETE = "KEY_FLIGHT_BOOK_COMPLETE"

}

/**
 * Each field flow is collected from uiState.value. If uiStateUI emits a new state object, the next
 * recomposition collects that object's flows instead, because collectAsState restarts when the
 * flow instance changes. The collected values are passed down as plain values, so a change to any
 * flag recomposes this function and the children that read it.
 */
@Composable
fun DomesticFlightHistoryScreen(
    viewModel: DomesticFlightHistoryVM,
    navController: NavHostController,
    isBookingComplete: Boolean
) {
    // Context of the hosting activity. It starts the dashboard on back and is handed to the list
    // and the dialogs.
    val context = LocalContext.current

    // Access StateFlow
    val uiState = viewModel.uiStateUI.collectAsState()

    // Collect each part of the UI state
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()
    val showCancelRequestDialog = uiState.value.isShowCancelRequestDialog.collectAsState()
    val showRescheduleRequestDialog = uiState.value.isShowRescheduleRequestDialog.collectAsState()
    val cancelConformation = uiState.value.isCancelConformation.collectAsState()
    val reScheduleConformation = uiState.value.isReScheduleConformation.collectAsState()
    val isNoDataFound = uiState.value.isNoDataFound.collectAsState()
    val showPdfView = uiState.value.showPdfView.collectAsState()
    val bookingComplete = uiState.value.isBookingComplete.collectAsState()

    // After a completed booking, back returns to the customer dashboard
    if (bookingComplete.value){
        // Composed only while the state flag is true, so otherwise back uses the default handling.
        // It reads the flag from state, not from the isBookingComplete parameter, which reaches
        // state only after InitDependency's effect has run. If getActivity returns null, the
        // dashboard still starts but no activity is finished.
        BackHandler {
            context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
            (context.getActivity())?.finish()
        }
    }
    // uiState::value is a bound property reference, so each call reads the State's current value
    // rather than a snapshot taken now.
    InitDependency(uiState::value, viewModel, isBookingComplete)

    // Takes the already collected values so the dialogs follow the flags. User actions go to
    // composeViewModel through the IDomesticFlightHistoryVm interface.
    ManageScreenState(
        uiState::value, isLoading.value, isError.value, navController, context,
        showCancelRequestDialog.value, cancelConformation.value,
        showRescheduleRequestDialog.value, reScheduleConformation.value,
        viewModel.composeViewModel, showPdfView.value
    )

    // Only the loading and empty flags are passed here. The booking list itself is collected
    // further down, in UpComingFlightHistory.
    ScaffoldScreen(context, uiState::value, navController, isNoDataFound.value, viewModel.composeViewModel, isLoading.value)
}

// Builds the top bar and the body: a loading shimmer, or the flight history list,
// plus an empty-state message when no bookings were found.
@Composable
private fun ScaffoldScreen(context: Context,
                           uiState: () -> DomesticFlightHistoryState,
                           controller: NavHostController,
                           found: DomesticFlightHistoryScreenState.NoDataFound?,
                           vm: IDomesticFlightHistoryVm,
                           loading: ScreenState.LOADING?
) {

    // ToolBar gets the nav controller and a fixed title. In the content, a null loading state or
    // run=false selects the list, and only a non-null LOADING with run=true shows the shimmer,
    // which is not given the scaffold padding.
    Scaffold(
        topBar = {
            ToolBar(navController = controller,"Flight Ticket History")
        }
    ) { paddingValues ->
        if (loading!=null && loading.run)
        {
            AppLogger.log("inside loading...")
            ShimmerItem(drawable = R.drawable.flighthistory_effect)

        }
        else
        {
            // Applies the scaffold padding so the list starts below the top bar. The list inside
            // fills the maximum size, so the column background covers the whole padded area.
            Box (modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
                contentAlignment = Alignment.TopStart)
            {
                Column(
                    modifier = Modifier
                        .background(colorResource(R.color.my_background_color)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // The new lambda forwards to the same provider, so the state is not read until
                    // UpComingFlightHistory calls it.
                    UpComingFlightHistory({ uiState() },context,found,vm)
                }
            }

        }

        // Checked separately from loading. When found.run is true, the empty message is composed
        // in the same content area together with the shimmer or the list, not in place of them.
        if (found!=null && found.run)
        {
            NoDataFound(stringResource(R.string.no_bookings_yet))
        }


    }


}

// Scrollable list of upcoming bookings, one option-menu item per booking.
@Composable
fun UpComingFlightHistory(
    uiState: () -> DomesticFlightHistoryState,
    context: Context,
    noDataFoundUpcoming: DomesticFlightHistoryScreenState.NoDataFound?,
    composeViewmodel: IDomesticFlightHistoryVm,
) {
    // verticalScroll with rememberScrollState keeps the scroll offset across recompositions, and
    // every booking is composed up front rather than lazily. onClickView stores the tapped booking
    // itself as the PDFView link, which ManageScreenState reads back later.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list renders an empty column. isUpcoming needs the status to differ from an
        // exact, case-sensitive "Completed".
        uiState().flightList.collectAsState().value?.forEach {history->
            HistoryItemWithOptionMenu(
                item = history,
                isUpcoming = history.currentStatus!="Completed",
                onClickCancel = { composeViewmodel.eventOnCancelRequest(history) },
                onClickEdit = { composeViewmodel.eventOnRescheduleRequest(history) },
                onClickView = {
                    if (it != null) {
                        // The PDF view opens only when onClickView passes a non-null value. Null is
                        // ignored and leaves showPdfView as it was.
                        uiState().showPdfView.value =
                            DomesticFlightHistoryScreenState.PDFView(true, history)
                    }
                },
                context=context
            )
            // Padding of 4 dp at the top and bottom gives 8 dp between cards. A spacer follows
            // every card, including the last.
            Spacer(modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp))
        }
    }
}

/**
 * Card for one booking in three bands separated by dividers: the name with passenger type and a
 * view icon, the route with date and time, then the PNR and status. Each view tap passes the PNR
 * to onClickView, or an empty string when pnrNo is null.
 */
@Composable
fun HistoryItemWithOptionMenu(
    item: DomesticFlightBookingHistory,
    isUpcoming: Boolean = false,
    onClickCancel: () -> Unit,
    onClickEdit: () -> Unit,
    onClickView: (ticketNo: String) -> Unit,
    context: Context
) {
    CommonCard(
    ) {
        // clickable comes before padding, so the 8 dp padding around the content is part of the
        // tap area.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable { onClickView(item.pnrNo ?: "") }
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name column takes 80% of the row, and the icon is measured in the 20% that
            // remains. On a 300 dp row that gives 240 dp for the name and up to 60 dp for the
            // icon.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shows only the first name, followed by a space. A null first name renders as
                    // a single space.
                    Text(
                        text = "${item.firstName ?: ""} ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )

                    // The Passenger prefix stays even when passengerType is null, which leaves
                    // Passenger followed by a space.
                    Text(
                        text = "Passenger ${item.passengerType ?: ""}",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    )
                }

                // The icon has its own clickable, which takes the tap instead of the card
                // column's. Either way, onClickView runs once per tap.
                Icon(
                    imageVector = Icons.Outlined.Visibility,
                    contentDescription = "",
                    modifier = Modifier
                        .clickable { onClickView(item.pnrNo ?: "") },
                )
            }

            Divider()

            // The fixed 100 dp height lets the fillMaxHeight columns use SpaceBetween to pin the
            // place name to the top and the date or time to the bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(100.dp)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Takes half the row width. The arrival column then fills what the Row leaves, so
                // on a 320 dp row each side gets 160 dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.departureDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                        Text(
                            text = item.departureFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "Date",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                        Text(
                            text = item.flightDate ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        )
                    }
                }

                // fillMaxWidth(1f) here means the space left after the departure column, not the
                // whole row, because Row measures its children in order against the remaining
                // width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // fillMaxWidth together with TextAlign.End right-aligns the text, even
                        // though the column aligns its children to the start.
                        Text(
                            text = item.arrivalDestination ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.End,
                        )
                        Text(
                            text = item.arrivalFullName ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End,
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "Time",
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.End,
                        )
                        Text(
                            text = item.flightTime ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }

            Divider()

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Uses the same half-and-rest split as the route band, with the PNR on the left
                // and the status on the right.
                Column(
                    modifier = Modifier.fillMaxWidth(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "PNR No",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                    )

                    Text(
                        text = item.pnrNo ?: "",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "Status",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End,
                    )

                    // Shows currentStatus, the same field that decides isUpcoming in
                    // UpComingFlightHistory. A null status shows as an empty string.
                    Text(
                        text = "${item.currentStatus ?: ""}",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}

// Draws one flight history entry as a card: the route, dates, flight number,
// passenger, airline, status, class and baggage.
@Composable
fun HistoryItem(
    item: DomesticFlightBookingHistory,
    isUpcoming: Boolean = false,
    onClickCancel: () -> Unit,
    onClickEdit: () -> Unit,
    context: Context
) {
    CommonCard {
        //outer column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {
            // The fixed 125 dp height lets the side columns use SpaceBetween to pin place names to
            // the top and the date or time to the bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(125.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                // Widths are split in order: 25% of the row, then 60% of what remains for the
                // route graphic, then the rest for the arrival side. On a 360 dp row that gives
                // 90, 162 and 108 dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.25f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = item.departureDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = item.departureFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = "Date",
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start
                        )
                        Text(
                            text = item.flightDate ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth(.6f)
                        .fillMaxHeight()

                ) {
                    // Three layers are drawn in order inside one Box: the end circles, then the
                    // dashed line over them, then the plane image on top, each centered.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The filled circle marks the departure end and the outlined circle
                            // the arrival end, pushed apart by SpaceBetween.
                            Icon(
                                imageVector = Icons.Filled.Circle,
                                contentDescription = "",
                                modifier = Modifier.size(14.dp),
                                tint = colorResource(id = R.color.colorPrimary)
                            )
                            Icon(
                                imageVector = Icons.Outlined.Circle,
                                contentDescription = "",
                                modifier = Modifier.size(14.dp),
                                tint = colorResource(id = R.color.colorPrimary)
                            )
                        }
                        // The 4 dp end padding shortens the line slightly on the arrival side, and
                        // DrawDashLine also insets 20 px from each end.
                        DrawDashLine(
                            Modifier
                                .fillMaxWidth()
                                .padding(end = 4.dp)
                                .align(Alignment.Center)
                        )
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Coil loads the drawable resource, and the tint recolors it in the
                            // primary color.
                            AsyncImage(
                                model = R.drawable.circle_flight,
                                contentDescription = null,
                                modifier = Modifier.size(50.dp),
                                colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary))
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.arrivalDestination ?: "",
                            fontSize = 16.sp,
                            textAlign = TextAlign.End
                        )
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.arrivalFullName ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Time",
                            fontSize = 16.sp,
                            textAlign = TextAlign.End
                        )
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = item.flightTime ?: "",
                            color = Color.Gray,
                            fontSize = 12.sp,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
            // A null flightNo appears as the text null, because Kotlin string templates print null
            // for null values.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 8.dp),
                text = "Flight number ${item.flightNo}",
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.5f)
                ) {
                    Text(
                        text = "Passenger Name",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    // String plus on nullable names prints null for a missing part, so null first
                    // and last names read as null null.
                    Text(
                        text = item.firstName + " " + item.lastName,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Airline",
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.airline ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The three columns are split in order: 35% of the row, 35% of the remainder, then
                // the rest. On a 300 dp row that gives 105, 68.25 and 126.75 dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.35f)
                ) {
                    Text(
                        text = "Flight status",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    // This card shows the status field, while the option-menu card shows
                    // currentStatus.
                    Text(
                        text = item.status ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.35f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Class",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.classCode ?: "",
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Luggage Limit",
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    // If baggage is null, toString gives the text null rather than an empty
                    // string.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.baggage.toString(),
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

// This file holds part of the flight ticket history screen's top-level code.
// This part draws a dashed horizontal divider line inside a canvas.
@Composable
fun DrawDashLine(modifier: Modifier) {
    // Draws 20 px dashes followed by 10 px gaps, a 30 px cycle. Phase 0 starts the line with a
    // full dash.
    val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(20f, 10f),
        phase = 0f
    )
    Canvas(modifier = modifier) {
        // Drawn at y = 0, the canvas's top edge, from 20 px in to 20 px before the right edge. On
        // a 300 px wide canvas the line spans 260 px: eight 30 px cycles plus a final 20 px dash,
        // nine dashes in all. The color is a fixed literal, not a theme color.
        drawLine(
            color = Color(0xFFB71C1C),
            start = Offset(x = 20f, y = 0f),
            end = Offset(x = size.width - 20, y = 0f),
            strokeWidth = 5f,
            pathEffect = pathEffect
        )
    }
}

// Composable that wires the dialogs, error dialog and ticket PDF view for the domestic flight
// history screen from the UI state.
@Composable
private fun ManageScreenState(
    uiState: () -> DomesticFlightHistoryState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    controller: NavHostController,
    context: Context,
    cancelRequestDialog: DomesticFlightHistoryScreenState.ShowCancelRequestDialog?,
    cancelConformationDialog: DomesticFlightHistoryScreenState.ShowCancelConformationDialog?,
    rescheduleRequestDialog: DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog?,
    reScheduleConformationDialog: DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog?,
    vm: IDomesticFlightHistoryVm,
    pdfView: DomesticFlightHistoryScreenState.PDFView?
) {
    // First step of the cancel flow. item!! throws if the flag has run=true but no item.
    // hideDialog resets the flag with a null item. onPreConform keeps this dialog open and raises
    // the confirmation flag, carrying the CancelFlightTicket the dialog built.
    if (cancelRequestDialog != null && cancelRequestDialog.run) {
        FlightTicketCancelDialogue(
            show = cancelRequestDialog.run,
            hideDialog = remember(uiState) { { uiState().isShowCancelRequestDialog.value = DomesticFlightHistoryScreenState.ShowCancelRequestDialog(run = false, item = null) } },
            item = cancelRequestDialog.item!!,
            onPreConform = remember(uiState) { { it: CancelFlightTicket -> uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = true, request = it) } },
            context = context
        )
    }
    // Second step of the cancel flow, shown while the request dialog is still flagged. OK sends
    // the stored request, clears this flag, asks for a refetch, then clears the request dialog and
    // the PDF view. The refetch is requested only after the send call returns, and whether it sees
    // the cancellation depends on how the view model schedules the two. Cancel clears only this
    // flag, which returns the user to the request dialog.
    if (cancelConformationDialog != null && cancelConformationDialog.run) {
        ConformationDialog(
            isDialogMessageOpen = cancelConformationDialog.run,
            onClickOk = {
                vm.eventOnSendCancelRequest(item = cancelConformationDialog.request!!)
                uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = false, request = null)
                vm.eventOnFetchData()
                uiState().isShowCancelRequestDialog.value = DomesticFlightHistoryScreenState.ShowCancelRequestDialog(run = false, item = null)
                uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null)
            },
            onClickCancel = remember(uiState) { { uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = false, request = null) } },
            message = "Cancel Ticket"
        )
    }
    // Rescheduling uses the same two-step chain. onSubmit also yields a CancelFlightTicket, which
    // is stored in the reschedule confirmation flag.
    if (rescheduleRequestDialog != null && rescheduleRequestDialog.run) {
        FlightTicketRescheduleDialog(
            isDialogOpen = rescheduleRequestDialog.run,
            onDismiss = remember(uiState) { { uiState().isShowRescheduleRequestDialog.value = DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog(run = false, item = null) } },
            item = rescheduleRequestDialog.item!!,
            onSubmit = remember(uiState) { { it: CancelFlightTicket -> uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = true, request = it) } },
            context = context
        )
    }
    if (reScheduleConformationDialog != null && reScheduleConformationDialog.run) {
        // OK sends through the same eventOnSendCancelRequest with isReSchedule = true. Here the
        // refetch is requested last, after all three flags are cleared. onClickOk is not
        // remembered, so each recomposition builds a new lambda that captures the current request.
        ConformationDialog(
            isDialogMessageOpen = reScheduleConformationDialog.run,
            onClickOk = {
                vm.eventOnSendCancelRequest(item = reScheduleConformationDialog.request!!, isReSchedule = true)
                uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = false, request = null)
                uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null)
                uiState().isShowRescheduleRequestDialog.value = DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog(run = false, item = null)
                vm.eventOnFetchData()
            },
            onClickCancel = remember(uiState) { { uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = false, request = null) } },
            message = "Re-Schedule Ticket"
        )
    }
    // A null error text shows as null because of toString. Only OK clears the flag by setting
    // ERROR(run = false); the cancel callback is empty and leaves the flag unchanged.
    if (error != null && error.run) {
        AppLogger.log("show error message : ${error.error}")
        DialogMessage(
            isDialogMessageOpen = error.run,
            message = error.error.toString(),
            onClickOK = remember(uiState) { { uiState().isError.value = ScreenState.ERROR(run = false) } },
            onClickCancel = {}
        )
    }
    if (pdfView != null && pdfView.run) {
        // The link is read from the flow again rather than from pdfView, and !! throws if it is
        // null while run is true. When opened from the list, link holds the tapped booking item
        // set in UpComingFlightHistory.
        val link = uiState().showPdfView.collectAsState().value?.link!!
        AppLogger.log("pdf link ${uiState().showPdfView.collectAsState().value?.link!!} ")
        // Cancel and reschedule from here call the view model events while the PDF flag stays set.
        // Confirming later in either chain clears it.
        FlightTicketHistoryItemDialog(
            show = pdfView.run,
            link = link,
            hideDialog = remember(uiState) { { uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null) } },
            onCancel = { vm.eventOnCancelRequest(item = it) },
            onReSchedule = { vm.eventOnRescheduleRequest(item = it) }
        )
    }
}

// Pushes the booking-complete flag into the UI state and requests the data once
// on first composition.
@Composable
private fun InitDependency(
    uiState: () -> DomesticFlightHistoryState,
    viewModel: DomesticFlightHistoryVM,
    isBookingComplete: Boolean,
) {
    // Keyed on Unit, so it runs once each time this composable enters composition. On a
    // configuration change the activity and its composition are recreated while the view model
    // from viewModels survives, so the fetch is requested again. The flag is written before the
    // fetch is requested.
    LaunchedEffect(Unit) {
        uiState().isBookingComplete.value = isBookingComplete
        viewModel.composeViewModel.eventOnFetchData()
    }
}
