/*
 * Shows the result of a booking-availability check, lets the user pick a time range, and then
 * hands the booking over to the confirmation activity. TTReserveScreen collects the flows held in
 * the view model's TTReserveState and hands that state to each child as a lambda. InitDependency
 * stores the request and ticket info in that state, then asks composeViewModel to fetch
 * availability. ScaffoldScreen draws the price and ticket cards and the time picker from
 * bookingList. ManageScreenState reacts to the loading, error and route flags. The grid cells
 * write selected_Range, which check-out reads before raising isRoute. The route branch then resets
 * isRoute after starting the next activity.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import com.fenriria.tripturbo.android.utils.ToastUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice.formatPrice
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Root composable for the reserve step. uiStateUI holds the TTReserveState, and each field inside
 * it is a flow of its own, so each one is collected separately. The state is passed down as `{
 * uiState }` so that children always read the instance collected in the latest composition.
 */
@Composable
fun TTReserveScreen(
    navController: NavHostController,
    viewModel: TTReserveVM,
    bookingAvailabilityRequest: CheckBookingAvailabilityRequest,
    ticketInfo: String?,
    selectedCountry: String?,
    passengerData: String
) {

    // `content` is the Context from composition. It is used here to finish the host activity, and
    // it is passed on to ManageScreenState for starting the next activity and to ScaffoldScreen
    // for showing toasts.
    val content = LocalContext.current

    val uiState by viewModel.uiStateUI.collectAsState()

    // These three are kept as State objects and read through `.value` only at the
    // ManageScreenState call, whereas isNoDataFound is unwrapped by delegation.
    val isLoading = uiState.isLoading.collectAsState()
    val isError = uiState.isError.collectAsState()
    val route = uiState.isRoute.collectAsState()
    val isNoDataFound by uiState.noDataFound.collectAsState()


    // The value is compared with true, so null or false leaves the screen open. It becomes true
    // when the error dialog is confirmed in ManageScreenState, and the host activity is then
    // finished. If getActivity yields null, nothing happens.
    if (isNoDataFound == true) {
        content.getActivity()?.finish()
    }


    // Seeds the state with the request and the ticket info and starts the fetch. Its effect is
    // keyed on Unit, so it runs once each time this screen enters composition.
    InitDependency(
        viewModel,
        bookingAvailabilityRequest,
        uiState = { uiState },
        ticketInfo = ticketInfo
    )

    // Draws the progress screen and the error dialog, and performs navigation when the route flag
    // is raised. Each comes from the current flag values collected above.
    ManageScreenState(
        content,
        uiState = { uiState },
        controller = navController,
        loading = isLoading.value,
        error = isError.value,
        route = route.value,
        selectedCountry = selectedCountry,
        passengerData = passengerData,
    )

    // selectedCountry decides whether the cards below show NPR or USD figures.
    ScaffoldScreen(
        context = content,
        uiState = { uiState },
        controller = navController,
        composeViewModel = viewModel.composeViewModel,
        selectedCountry
    )

}

/**
 * Scaffold with a fixed toolbar and a bottom bar that depends on bookingList: a check-out button
 * when a response is present, otherwise a "Booking Not Found" message. The body shows the two
 * ticket cards and the time selector, all for the same response object.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    uiState: () -> TTReserveState,
    controller: NavHostController,
    composeViewModel: ITTReserveVm,
    selectedCountry: String?
) {

    Scaffold(topBar = {
        ToolBar(
            navController = controller,
            title = "Booking Service"
        )
    }, bottomBar = {
        val bookingList by uiState().bookingList.collectAsState()
        if (bookingList != null) {
            // The second positional argument of Box is its content alignment.
            Box(modifier = Modifier.padding(horizontal = 8.dp), Alignment.TopStart) {
                // onCheckOutClick receives the state lambda, so the selected range is read at the
                // moment of the tap, not when the button was composed.
                ButtonCompo(stringResource(R.string.check_out), onClick = {
                    onCheckOutClick(uiState, context)
                })
            }
        } else {
            // Shown for as long as bookingList is null, and in that state the check-out button is
            // not offered.
            NoDataFound(message = "Booking Not Found")
        }
    }, content = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(MaterialTheme.colors.background),
            Alignment.TopStart
        ) {
            // The body stays empty while bookingList is null, because the `let` below runs only
            // for a non-null response.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 8.dp, vertical = 12.dp)
            ) {
                // The service and date card comes first, then the price card, then the time
                // picker. All three read from the same response `it`.
                uiState().bookingList.collectAsState().value?.let {
                    TicketShapeBottomArcedComposable(it, uiState = uiState, selectedCountry!!)
                    TicketTopArcedComposable(it, uiState = uiState, selectedCountry!!)
                    Spacer(modifier = Modifier.height(8.dp))
                    TimeSelectionCompo(it, uiState)
                }
            }
        }
    })
}

/**
 * Price summary card on the primary colour: sub total, discount, loyalty coins and total. The
 * currency is chosen by comparing selectedCountry with the localized nepal string, so for example
 * a value equal to that string selects the NPR fields, and any other value selects the USD fields.
 */
@Composable
fun TicketTopArcedComposable(
    item: CheckAvailabilityResponse,
    uiState: () -> TTReserveState,
    selectedCountry: String
) {

    // Used as the rounding of the card's bottom corners in the shape below.
    val topArcSize = 6.dp
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .graphicsLayer {
                // Offscreen compositing makes the SrcOut draws below blend only with this layer's
                // own pixels rather than with whatever lies behind the card.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawBehind {
                // No size is given, so this fills the whole draw area with a fully transparent
                // rounded rectangle, and it adds no visible colour itself.
                drawRoundRect(
                    color = Color.Transparent,
                    cornerRadius = CornerRadius(12f, 12f),
                )
                // With SrcOut, white appears only where the layer is still empty and erases what
                // it overlaps. A 6 by 6 px rect at (10, -10) spans y from -10 to -4, which is
                // above the card's top edge.
                drawRoundRect(
                    color = Color.White,
                    blendMode = BlendMode.SrcOut,

                    topLeft = Offset(10f, -10f),
                    size = Size(6f, 6f),
                    cornerRadius = CornerRadius(6f, 6f)
                )

                // Starts 16 px in from the right edge and is size.width + 40 px wide. With a 1000
                // px wide card it covers x from 984 to 2024, on the same band from -10 to -4 px.
                drawRoundRect(
                    color = Color.White,
                    blendMode = BlendMode.SrcOut,
                    topLeft = Offset(size.width - 16f, -10f),
                    size = Size(size.width + 40f, 6f),
                    cornerRadius = CornerRadius(6f, 6f)
                )
            },
        shape = RoundedCornerShape(bottomStart = topArcSize, bottomEnd = topArcSize)
    ) {

        // The outer column paints the primary colour across the full width, and the inner column
        // adds 18 dp padding for the rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.colorPrimary))
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 18.dp)
            ) {
                HorizontalText(
                    title = stringResource(R.string.sub_total),
                    subTitle = if (selectedCountry == stringResource(R.string.nepal)) {
                        // A missing priceInfo or price falls back to 0.0 before formatting, so
                        // formatPrice is always given a number.
                        formatPrice(item.priceInfo?.totalNprPrice ?: 0.0)
                    } else {
                        formatPrice(item.priceInfo?.totalUsdPrice ?: 0.0)
                    },
                    titleTextStyle = TextStyle(color = Color.White),
                    subTitleTextStyle = TextStyle(color = Color.White, textAlign = TextAlign.End)
                )
                HorizontalText(
                    title = stringResource(R.string.discount),
                    subTitle = formatPrice(item.priceInfo?.discount?.toDouble() ?: 0.0),
                    titleTextStyle = TextStyle(color = Color.White),
                    subTitleTextStyle = TextStyle(color = Color.White, textAlign = TextAlign.End)
                )

                // Right-aligned row with the coin icon followed by the loyaltyCoin amount, which
                // is 0.0 when absent.
                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.coin_icon),
                        contentDescription = "ttCoin",
                        modifier = Modifier
                            .size(22.dp)
                            .padding(end = 4.dp)
                    )

                    Text(
                        text = formatPrice(
                            item.priceInfo?.loyaltyCoin ?: 0.0
                        ),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.poppins_light)),
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.height(4.dp))

                // Logs the discounted total each time this card composes.
                AppLogger.log("TOTAL PRICE AFTER DISCOUNT = ${item.priceInfo?.totalPriceAfterDiscount}")

                // For Nepal the total comes from totalPriceAfterDiscount, and for any other
                // country it comes from totalUsdPrice. Either one falls back to 0.0 when it is
                // null.
                HorizontalText(
                    title = stringResource(R.string.total_price),
                    subTitle = formatPrice(
                        if (selectedCountry == stringResource(R.string.nepal)) {
                            item.priceInfo?.totalPriceAfterDiscount ?: 0.0
                        } else {
                            item.priceInfo?.totalUsdPrice ?: 0.0
                        }
                    ),
                    titleTextStyle = TextStyle(color = Color.White, fontWeight = FontWeight.SemiBold),
                    subTitleTextStyle = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End
                    )
                )
            }
        }
    }
}

/**
 * Ticket header card: logo and upper-cased service name, a divider, then category, booking date
 * and the ticket info held in state. When isShowPriceDetail is true, an itemized list of
 * detailCost entries follows.
 */
@Composable
fun TicketShapeBottomArcedComposable(
    item: CheckAvailabilityResponse,
    uiState: () -> TTReserveState,
    selectedCountry: String,
) {
    // Used as the rounding of the card's top corners in the shape below.
    val bottomArcSize = 6.dp
 
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .graphicsLayer {
                // Offscreen compositing keeps the SrcOut dots below within this card's own layer.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawBehind {
                // Transparent full-size base, so it adds nothing visible to the layer.
                drawRoundRect(
                    color = Color.Transparent,
                    cornerRadius = CornerRadius(12f, 12f),
                )

                // A 5 by 5 px rect with a 300 px corner radius is rounded into a dot. It sits 16
                // px in from the right edge and 30 px above the bottom, so on a 400 px tall card
                // it spans y from 370 to 375.
                drawRoundRect(
                    color = Color.White,
                    blendMode = BlendMode.SrcOut,
                    topLeft = Offset(size.width - (16f), size.height - (30f)),
                    size = Size(5f, 5f),
                    cornerRadius = CornerRadius(300f, 300f)
                )

                // Mirror dot on the left, 10 px in from the left edge and at the same height.
                drawRoundRect(
                    color = Color.White,
                    blendMode = BlendMode.SrcOut,
                    topLeft = Offset(10f, size.height - (30f)),
                    size = Size(5f, 5f),
                    cornerRadius = CornerRadius(300f, 300f)
                )
            },
        shape = RoundedCornerShape(topStart = bottomArcSize, topEnd = bottomArcSize)
    ) {

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.trip_turbo_logo),
                    contentDescription = "tripTurbo_logo",
                    modifier = Modifier.size(30.dp)
                )

                // The service name is upper-cased, and null shows as an empty string.
                Text(
                    text = item.service?.uppercase().orEmpty(),
                    color = colorResource(R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }
            HorizontalLine(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(horizontal = 6.dp),
                color = colorResource(R.color.colorPrimary)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp)
            ) {
                Text(
                    text = item.category.orEmpty(),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = colorResource(R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )

                // Title and subtitle passed by position. A null bookingDate shows as empty.
                HorizontalText(stringResource(R.string.date), item.bookingDate.orEmpty())

                // ticketInfo is the value InitDependency put into state, and it shows as empty
                // when null.
                HorizontalText(
                    title = stringResource(R.string.info),
                    subTitle = uiState().ticketInfo.collectAsState().value.orEmpty()
                )

                // Compared with true, so a null flag keeps the detail list hidden.
                if (uiState().isShowPriceDetail.collectAsState().value == true) {
                    val list = item.priceInfo?.detailCost
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each cost entry shows its name and an " NPR:" or " USD:" amount chosen
                        // by country, followed by its extra pricings. An entry with a null
                        // extraPricings list shows only its own row.
                        list?.forEach { itemDetail ->
                            HorizontalText(
                                itemDetail.name.orEmpty(),
                                if (selectedCountry == stringResource(R.string.nepal)) {
                                    " NPR:${formatPrice(itemDetail.totalNprPrice ?: 0.0)}"
                                } else {
                                    " USD:${formatPrice(itemDetail.totalUsdPrice ?: 0.0)}"
                                }
                            )
                            // Extra pricings are labelled NPR and priced from extraNprPrice. A
                            // null price is shown as 0.0.
                            itemDetail.extraPricings?.forEach { pricings ->
                                HorizontalText(
                                    title = pricings.name.toString(),
                                    subTitle = " NPR:${formatPrice((pricings.extraNprPrice ?: 0.0))}",
                                    subTitleTextStyle = TextStyle(textAlign = TextAlign.End)
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

    }
}


/**
 * Time card with two modes. When there are no ranges, it shows the remarks and a fixed From/Till
 * window. When ranges exist, it shows a header and a two-column grid of selectable ranges. A 10 dp
 * spacer follows the card in either mode.
 */
@Composable
fun TimeSelectionCompo(item: CheckAvailabilityResponse, uiState: () -> TTReserveState) {
    CommonCard(
        content = {
            Column {
                // isNullOrEmpty treats a null list and an empty list the same way, and both lead
                // to the fixed-window view.
                if (item.allRanges.isNullOrEmpty()) {
                    // The remarks text appears only when remarks is non-null.
                    item.remarks?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(horizontal = 8.dp),
                            color = colorResource(R.color.black),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    // Null times become empty strings before removeSeconds is called, and the
                    // returned text is shown as is.
                    val startTime =
                        DateAndTimeUtils.removeSeconds(item.startFrom.orEmpty())
                    val endTime = DateAndTimeUtils.removeSeconds(item.endTime.orEmpty())
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        // Small horizontal padding for spacing
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "From",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = startTime,
                            color = colorResource(R.color.colorPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Divider()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        // Small horizontal padding for spacing
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Till",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = endTime,
                            color = colorResource(R.color.colorPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.padding(vertical = 8.dp)
                    ) {
                        // Header
                        Text(
                            text = stringResource(R.string.select_time),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1
                        )

                        // Divider for the Header
                        Divider()
                    }

                    // In this branch allRanges is already known to be non-empty. This check also
                    // guards the `!!` inside timeSelectionItems.
                    if (item.allRanges != null) {
                        // Two fixed columns, so five ranges fill three rows with one cell in the
                        // last row.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The grid's cells come from timeSelectionItems, with one cell for
                            // each range.
                            timeSelectionItems(item, this@Column, uiState)
                        }
                    }
                }
            }
        }
    )
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * One cell per available range; a tap selects it for check-out.
 */
private fun LazyGridScope.timeSelectionItems(item: CheckAvailabilityResponse, columnScope: ColumnScope, uiState: () -> TTReserveState) {
    // Non-null is guaranteed by the caller's check before the grid is built.
    val items = item.allRanges!!
    // Cells are generated by index over the list size, and each index maps to one range.
    items(items.size) { index ->
        val range = items[index]
        // A cell is highlighted when the single selected_Range value equals this range, so at most
        // the ranges equal to that value show as selected.
        val selected = uiState().selected_Range.collectAsState().value == range
        // Shows the range title, or "from - to" when the title is null. The outer padding sits
        // outside the coloured background and the inner padding inside it. A tap stores this range
        // in selected_Range, which moves the highlight and is what check-out later reads.
        Text(
            text = range.title ?: "${range.from} - ${range.to}",
            modifier = Modifier
                .padding(8.dp)
                .background(if (selected) colorResource(R.color.colorPrimary) else Color.White)
                .clickable { uiState().selected_Range.value = range }
                .padding(8.dp),
            color = if (selected) Color.White else Color.Black
        )
    }
}

/**
 * Check-out needs a picked time range; it then raises the route to the booking confirmation.
 */
private fun onCheckOutClick(uiState: () -> TTReserveState, context: Context) {
    // With no range chosen, a toast shows the select-time text and no navigation happens.
    // Otherwise the route flag is raised and ManageScreenState picks it up.
    if (uiState().selected_Range.value == null) {
        ToastUtils.showToastMessage(context, context.getString(R.string.select_time))
    } else {
        uiState().isRoute.value = TTReserveScreenState.Route(true)
    }
}

/**
 * Acts on the three flag flows. Loading shows a progress screen, an error shows a dialog, and a
 * raised route launches the confirmation activity.
 */
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> TTReserveState,
    controller: NavHostController,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    route: TTReserveScreenState.Route?,
    selectedCountry: String?,
    passengerData: String?,
) {

    // A non-null LOADING with run set to true shows the progress screen with the sending-request
    // text.
    loading?.let {
        if (it.run) {
            AppLogger.log("inside loading...")
            ProgressScreen(controller, stringResource(R.string.sending_request))
        }
    }

    // The confirm action clears the error and sets noDataFound to true, and TTReserveScreen then
    // finishes the host activity. The cancel action changes no state.
    error?.let {
        if (it.run) {
            val getError = it.error
            AppLogger.log("show error message : $getError")
            DialogMessage(
                it.run,
                getError.toString(),
                null,
                {
                    uiState().isError.value = ScreenState.ERROR(false)
                    uiState().noDataFound.value = true
                },
                onClickCancel = {
                }
            )
        }
    }

    // The effect is keyed on Unit, so it fires once while this branch is composed. Resetting to
    // Route(false) removes the branch, so a later Route(true) composes it again and launches
    // again.
    route?.let {
        if (it.run) {
            LaunchedEffect(Unit) {
                // The response and the chosen range are encoded as nullable JSON under
                // KEY_AVAILABLE_DATA and KEY_TIME_RANGE, so a null value is encoded rather than
                // causing a failure. Country and passenger data are passed as plain strings.
                val ji = Intent(context, ActivityTicketConformationActivity::class.java).apply {
                    putExtra(
                        "KEY_AVAILABLE_DATA", Json.encodeToString(
                            CheckAvailabilityResponse.serializer().nullable,
                            uiState().bookingList.value
                        )
                    )
                    putExtra(
                        "KEY_TIME_RANGE", Json.encodeToString(
                            CheckAvailabilityResponse.AllRange.serializer().nullable,
                            uiState().selected_Range.value
                        )
                    )
                    putExtra("SELECTED_COUNTRY", selectedCountry)
                    putExtra("PASSENGER_DATA", passengerData)
                }
                // Starts the confirmation activity and finishes the current one, so this screen
                // does not remain behind it. Then the route flag is lowered.
                context.startActivity(ji)
                context.getActivity()?.finish()
                uiState().isRoute.value = TTReserveScreenState.Route(false)
            }
        }
    }

}

/**
 * Writes the request and the ticket info into state first, so both are held in state before the
 * fetch is started. A null ticketInfo is stored as an empty string.
 */
@Composable
private fun InitDependency(
    viewModel: TTReserveVM,
    request: CheckBookingAvailabilityRequest,
    uiState: () -> TTReserveState,
    ticketInfo: String?
) {

    // Keyed on Unit, so recomposition does not repeat the fetch, while a new entry into
    // composition starts it again.
    LaunchedEffect(Unit) {
        uiState().apply {
            bookingListRequest.value = request
            uiState().ticketInfo.value = ticketInfo ?: ""
        }
        viewModel.composeViewModel.getAllAvailableBookingList(request)
    }
}

/**
 * Two equal-weight texts in a row, with the title on the left and the subtitle end-aligned. Each
 * takes half the width, and both share the same colour and weight. The default colour is read from
 * resources during composition.
 */
@Composable
fun HorizontalTextCompo(
    title: String,
    subTitle: String,
    color: Color = colorResource(R.color.black),
    fontWeight: FontWeight = FontWeight.Normal
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 14.sp,
            fontWeight = fontWeight,
            fontFamily = FontFamily(Font(R.font.poppins_light))
        )

        Text(
            text = subTitle,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 14.sp,
            fontWeight = fontWeight,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            textAlign = TextAlign.End
        )

    }
}

@Preview
@Composable
fun PreViewBookingScreen() {

}
