/*
 * Builds the Compose UI for confirming an activity ticket booking.
 * ActivityTicketConformationScreen collects the view model's state and its nested flags, seeds
 * that state once through InitDependency, hands the flags to ManageScreenState, and draws
 * ScaffoldScreen. ScaffoldScreen's toolbar runs a reservation countdown, and its body shows the
 * pricing, contact and participant cards. All composables share one
 * ActivityTicketConformationState, reached through a `() -> state` lambda, and write user input
 * straight into its mutable flows. validateContact and validateParticipantsDetail read those flows
 * and report the first problem through eventValidation before selectPaymentMethod is allowed.
 * ViewContactDetail, ViewPassengerDetail and TicketConformationScreenOld show the same state as
 * read-only summaries or as an alternate flow.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.ButtonCompo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.material.Checkbox
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.width
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import android.os.CountDownTimer

/**
 * Intent extra keys shared by the launching code and ActivityTicketConformationActivity. The
 * values are plain strings, so both sides must use these constants for the extras to be found.
 */
object ActivityTicketConformationScreen {
    const val KEY_TIME_RANGE="KEY_TIME_RANGE"

    const val KEY_AVAILABLE_DATA="KEY_AVAILABLE_DATA"

    const val SELECTED_COUNTRY="SELECTED_COUNTRY"

    const val PASSENGER_DATA="PASSENGER_DATA"
}

/**
 * Entry composable. Each collectAsState call below subscribes to one flow of the current state
 * object, so a change in any of these flags recomposes this function and re-passes the new values
 * to ManageScreenState.
 */
@Composable
fun ActivityTicketConformationScreen(
    viewModel: ActivityTicketConformationVM,
    navController: NavHostController,
    availableDataResponse: CheckAvailabilityResponse,
    range: CheckAvailabilityResponse.AllRange?,
    selectedCountry: String?,
    passengerData: PassengerData
) {
    val context = LocalContext.current
    // uiStateUI is itself a flow of state objects. The flags below are collected from whichever
    // state object it currently holds, and they are collected again if it emits a new one.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    // The payment dialog and payment screen flags are read here only to be passed on. The shown
    // code never branches on them.
    val isSelectPaymentOptions by uiState.isSelectPaymentOptions.collectAsState()
    val isEsewaPaymentOpen by uiState.isEsewaPaymentOpen.collectAsState()
    val isMelderelPaymentOpen by uiState.isMelderelPaymentOpen.collectAsState()
    val successBooking by uiState.successBooking.collectAsState()
    val isHblCardPaymentOpen by uiState.isHblCardPaymentOpen.collectAsState()
    val isNabilCardPaymentOpen by uiState.isNabilCardPaymentOpen.collectAsState()
    val isCurrencySelectionHblDialogOpen by uiState.isCurrencySelectionHblDialogOpen.collectAsState()
    val isCancelled by uiState.isCancelled.collectAsState()
    // The country is required from this point on. `!!` throws if the activity passed a null
    // SELECTED_COUNTRY extra.
    val country = selectedCountry!!

    // The state is passed as a lambda so that callees read the delegated uiState value when they
    // run, rather than an object captured at call time.
    InitDependency(
        viewModel,
        { uiState },
        availableDataResponse,
        context,
        country,
        range,
        passengerData
    )

    // Loading, error, payment, success and cancel flags are passed as the plain values collected
    // above. A state change therefore reaches ManageScreenState through recomposition of this
    // function.
    ManageScreenState(
        context,
        { uiState },
        navController,
        isLoading,
        isError,
        isSelectPaymentOptions,
        isEsewaPaymentOpen,
        successBooking,
        isMelderelPaymentOpen,
        isHblCardPaymentOpen,
        isNabilCardPaymentOpen,
        viewModel.composeViewModel,
        isCurrencySelectionHblDialogOpen,
        country,
        isCancelled
    )

    // ScaffoldScreen and its children get only the IActivityTicketConformationVm interface, not
    // the whole view model, so they can call only what that interface exposes.
    ScaffoldScreen(context, { uiState }, viewModel.composeViewModel, navController, country)
}

/**
 * Scaffold with ActivityBookToolBar on top and TicketConformationScreen as the body. While
 * bookingList is still null, the string template in the title prints null, giving "Booking null".
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    navHostController: NavHostController,
    selectedCountry: String
) {
    Scaffold(
        topBar = {
            // Title is built from the service of the current booking, if any
            val title = "Booking ${uiState().bookingList.collectAsState().value?.service}"
            ActivityBookToolBar({ uiState() }, title, context)
        }
    ) {
        TicketConformationScreen(
            context,
            { uiState() },
            navHostController,
            composeViewModel,
            selectedCountry
        )
    }
}

// Main ticket confirmation layout; shows the participant entry section until
// participants have been added.
@Composable
fun TicketConformationScreen(
    context: Context, uiState: () -> ActivityTicketConformationState,
    navHostController: NavHostController,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // The whole column scrolls as one, so every card in the body moves together rather than
    // scrolling on its own.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        // participantsAddedComplete is collected here, so flipping it recomposes the column. When
        // it is true, nothing is drawn inside.
        val addParticipantsDetail =
            uiState().participantsAddedComplete.collectAsState().value

        if (!addParticipantsDetail) {
            AddParticipantsDetails(uiState, composeViewModel, selectedCountry)
        }
    }
}

// Pricing card, contact card, participants card and a pay button that
// validates the entered details before moving on to payment.
@Composable
fun AddParticipantsDetails(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
        // The cards are stacked in a fixed order with 8dp gaps: pricing, contact, participants,
        // then the pay button.
        Column() {
            PricingDetailCard(uiState, composeViewModel, selectedCountry)
            Spacer(modifier = Modifier.height(8.dp))

            ContactDetail(uiState, composeViewModel)
            Spacer(modifier = Modifier.height(8.dp))

            ParticipantsDetail(uiState, composeViewModel)
            Spacer(modifier = Modifier.height(8.dp))

            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                // The checks short-circuit from left to right: contact fields first, then
                // participant names, then bookingError. Only the first failing validator posts a
                // message, and selectPaymentMethod runs only when all three pass. A true
                // bookingError blocks payment without any validation message from this handler.
                ButtonCompo("Pay Now") {
                    if (validateContact(uiState, composeViewModel) && validateParticipantsDetail(
                            uiState,
                            composeViewModel
                        ) && !uiState().bookingError.value
                    ) {
                        composeViewModel.selectPaymentMethod()
                    }
                }
            }
        }
    }

// Contact section: the contact person heading, the edit icon,
// the informational note, the three contact cards and the pay button.
@Composable
fun ViewContactDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
) {
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The heading is centred in the Box, and the edit icon is aligned to the end of
                // the same Box, so the two share one row.
                Text(
                    "Contact Person *",
                    color = colorResource(id = R.color.colorPrimary),
                    style = MaterialTheme.typography.h6,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.Center)
                )
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    // Click handler is remembered per state provider
                    val onEditClick = remember(uiState) { { uiState().EditContactClick() } }
                    // The empty contentDescription gives the edit icon no spoken label.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = onEditClick),
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                }
            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                "Skyline Travel will contact you at this mobile number or email address as required.",
                color = colorResource(id = R.color.md_grey_500),
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each contact value sits in its own CommonCard. The three card composables read
                // the state through the same lambda.
                CommonCard {
                    ViewContactCardFirst(uiState)
                }

                CommonCard {
                    ViewContactCardSecond(uiState)
                }
                CommonCard {
                    ViewContactCardThird(uiState)
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
            ) {
                ButtonCompo("Pay Now") {
                    // This button runs no validation of its own and leaves the decision to
                    // PayNowClick on the state, given the compose view model.
                    uiState().PayNowClick(composeViewModel)
                }
            }
        }
    }

}

// Validation for contact details and participant names on the ticket confirmation screen.
fun validateContact(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
): Boolean {
    // The checks stop at the first missing field, in the order name, mobile, email, and post one
    // message for it. Only null or empty values are rejected. The content and format of each value
    // are not checked, so any non-empty text passes.
    if (uiState().contactName.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact name")
        return false
    }
    if (uiState().contactMobile.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact mobile")
        return false
    }
    if (uiState().contactEmail.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact email")
        return false

    }

    return true

}

/**
 * Walks every adult, then every child passenger, and fails on the first one whose first or last
 * name is empty. A null list is skipped and counts as valid. The `return false` inside forEach
 * returns from this whole function, because forEach is inline. So for two adults where the second
 * has no last name, one message is posted and the children are never checked.
 */
fun validateParticipantsDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
): Boolean {

    uiState().adultPassengerList.value?.forEach {
        if (it.firstName.value.isEmpty() || it.lastName.value.isEmpty()) {
            composeViewModel.eventValidation("Please Enter Participants Names.")
            return false
        }
    }
    uiState().childPassengerList.value?.forEach {
        if (it.firstName.value.isEmpty() || it.lastName.value.isEmpty()) {
            composeViewModel.eventValidation("Please Enter Participants Names.")
            return false
        }
    }

    return true
}

// Booking summary card: the service heading, the date line, the per-item cost rows,
// and the sub-total, discount and total price rows.
@Composable
fun BookingListDate(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // Draws nothing while bookingList is null. InitDependency sets it on first composition, and
    // because it is collected here, the card appears on the next recomposition.
    uiState().bookingList.collectAsState().value?.let { bookingList ->
        CommonCard() {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                Text(
                    text = bookingList.service + " Detail",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1f)
                    ) {
                        // The heading line joins serviceType and category with " - ". A null field
                        // prints as the text null.
                        Text(
                            text = bookingList.serviceType + " - " + bookingList.category,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )
                        // Falls back to the range start time when the range has no title
                        val time = uiState().range.collectAsState().value?.title
                            ?: DateAndTimeUtils.removeSeconds(uiState().range.collectAsState().value?.from!!)
                        // The date line joins bookingDate and the time chosen above with one
                        // space. When the range title is null, the range flow's value and its from
                        // must both be non-null, because `!!` throws otherwise.
                        Text(
                            text = bookingList.bookingDate + " " + time,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 0.dp, 0.dp, 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    // Adds one row per detailCost entry. A null priceInfo or a null list shows no
                    // rows. Each entry is handed, with the selected country, to CostItemContent
                    // inside a CommonCard with zero padding.
                    bookingList.priceInfo?.detailCost?.forEach {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 1f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            CommonCard(
                                paddingTop = 0.dp,
                                paddingBottom = 0.dp,
                                paddingStart = 0.dp,
                                paddingEnd = 0.dp
                            ) {
                                CostItemContent(it, selectedCountry)
                            }
                        }


                    }


                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.sub_total),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )

                    // The sub-total here is always the NPR total. It falls back to 0.0 when
                    // priceInfo or the value is null.
                    Text(
                        text = FormatPrice.formatPrice(
                            bookingList?.priceInfo?.totalNprPrice ?: 0.0
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }
                // The discount row appears only for a non-null discount greater than zero. For
                // example, a discount of 0 hides the row, and a discount of 150 shows it formatted
                // through FormatPrice.
                bookingList?.priceInfo?.discount?.let {
                    if (it > 0.toDouble()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 1f)
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = R.string.discount),
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp
                            )

                            Text(
                                text = FormatPrice.formatPrice(it.toDouble()),
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.total_price),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp
                    )

                    // The total shows totalPriceAfterDiscount, or 0.0 when priceInfo or the value
                    // is null.
                    Text(
                        text = FormatPrice.formatPrice(
                            bookingList?.priceInfo?.totalPriceAfterDiscount ?: 0.0
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }

            }
        }
    }

}

// Pricing detail card: shows the booking's service, date, itemised costs, discount, loyalty coins and total.
@Composable
fun PricingDetailCard(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // bookingList is collected here, so the card appears once InitDependency sets it and redraws
    // on each new value. The null branch draws nothing.
    when (val availableDataResponse = uiState().bookingList.collectAsState().value) {

        null -> {

        }

        else -> {

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .graphicsLayer {
                        shadowElevation = 4.dp.toPx()
                        shape = RoundedCornerShape(6.dp)
                    }
                    .drawBehind {
                        // Both radii are 6dp converted to pixels. At a density of 3 that is 18px,
                        // so each cutout below is a 36px square with fully rounded corners, which
                        // makes it a circle.
                        val cornerRadius = 6.dp.toPx()
                        val cutoutRadius = 6.dp.toPx()
                        // arcTo with a 360-degree sweep adds one full oval inside the given
                        // rectangle. The rectangle is given in raw pixels, so it does not scale
                        // with density or with the card's size.
                        val path = Path().apply {
                            arcTo(
                                rect = Rect(
                                    left = 19f,
                                    top = 417f,
                                    right = 40f,
                                    bottom = 440f
                                ),
                                startAngleDegrees = 0.0f,
                                sweepAngleDegrees = 360.0f,
                                forceMoveTo = false
                            )
                            fillType = PathFillType.EvenOdd
                        }
                        // Drawing inside clipPath is limited to the path's area, so only the parts
                        // of the fills below that fall inside the oval are drawn.
                        clipPath(path) {
                            // White rounded fill covering the whole card area.
                            drawRoundRect(
                                color = Color.White,
                                style = Fill,
                                cornerRadius = CornerRadius(cornerRadius)
                            )
                            // BlendMode.Clear erases pixels rather than painting them, so this
                            // rounded rect punches a transparent circle against the left edge,
                            // centred at mid-height. For a card 300px tall with an 18px radius, it
                            // covers y from 132 to 168 and x from 0 to 36.
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(0f, size.height / 2 - cutoutRadius),
                                size = Size(cutoutRadius * 2, cutoutRadius * 2),
                                cornerRadius = CornerRadius(cutoutRadius),
                                blendMode = BlendMode.Clear
                            )

                            // The same cutout mirrored against the right edge: it starts 2 ×
                            // cutoutRadius pixels in from the right side, at the same height.
                            drawRoundRect(
                                color = Color.Transparent,
                                topLeft = Offset(size.width - cutoutRadius * 2, size.height / 2 - cutoutRadius),
                                size = Size(cutoutRadius * 2, cutoutRadius * 2),
                                cornerRadius = CornerRadius(cutoutRadius),
                                blendMode = BlendMode.Clear
                            )
                        }
                    },
                shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)
            ) {


                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "Pricing Detail",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        textAlign = TextAlign.Center
                    )
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 6.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxWidth(1f)) {
                            Text(
                                modifier = Modifier,
                                text = availableDataResponse.serviceType + " - " + availableDataResponse.category,
                                color = colorResource(id = R.color.black),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(Font(R.font.poppins_semibold))
                            )

                            // Prints the booking date, then the range title, or the range start
                            // time without seconds when the title is null. As in BookingListDate,
                            // that fallback needs range and its from to be non-null, because `!!`
                            // throws otherwise.
                            Text(
                                modifier = Modifier,
                                text = "${availableDataResponse.bookingDate} ${(uiState().range.collectAsState().value?.title
                                    ?: DateAndTimeUtils.removeSeconds(uiState().range.collectAsState().value?.from!!))}",
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(Font(R.font.poppins_semibold))
                            )
                        }
                    }
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)) {
                        // For each cost entry, the currency follows the country: a value equal to
                        // the localized nepal string selects the NPR total, and anything else
                        // selects the USD total, with 0.0 for null prices. A null entry name shows
                        // as an empty title.
                        availableDataResponse.priceInfo?.detailCost?.forEach {
                            HorizontalText(
                                title = it.name ?: "",
                                subTitle = if (selectedCountry == stringResource(R.string.nepal))
                                    " NPR:" + FormatPrice.formatPrice(it.totalNprPrice ?: 0.0) else " USD:" + FormatPrice.formatPrice(
                                    it.totalUsdPrice ?: 0.0
                                )
                            )
                            // Extra pricings under an entry are always shown in NPR, whatever the
                            // country. Here `it` shadows the cost entry and means each extra
                            // pricing. A null name renders as the text null through toString.
                            it.extraPricings?.forEach {
                                HorizontalText(
                                    title = it.name.toString(),
                                    subTitle = " NPR:" + FormatPrice.formatPrice(it.extraNprPrice ?: 0.0),
                                    subTitleTextStyle = TextStyle(textAlign = TextAlign.End)
                                )
                            }
                        }

                        // The sub-total uses the same country rule: the NPR total for the nepal
                        // string, otherwise the USD total, each defaulting to 0.0.
                        HorizontalText(
                            title = stringResource(R.string.sub_total),
                            subTitle = if (selectedCountry == stringResource(R.string.nepal))
                                FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.totalNprPrice
                                        ?: 0.0
                                )
                            else FormatPrice.formatPrice(availableDataResponse.priceInfo?.totalUsdPrice ?: 0.0),
                            subTitleTextStyle = TextStyle(
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.End

                            )
                        )

                        // Unlike BookingListDate, the discount row here is shown even when the
                        // discount is zero or null; a null discount is formatted as 0.0.
                        HorizontalText(
                            title = stringResource(R.string.discount),
                            subTitle = FormatPrice.formatPrice(availableDataResponse.priceInfo?.discount?.toDouble()
                                ?: 0.0),
                            subTitleTextStyle = TextStyle(
                                color = colorResource(id = R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.End
                            )
                        )


                        // Loyalty coins are aligned to the end of the column next to the coin
                        // icon. A null value is formatted as 0.0.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Image(
                                painter = painterResource(R.drawable.ic_tt_coin),
                                contentDescription = "ttCoin",
                                modifier = Modifier
                                    .size(22.dp)
                                    .padding(end = 4.dp)
                            )

                            Text(
                                text = FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.loyaltyCoin ?: 0.0
                                ),
                                color = Color.Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.poppins_light)),
                                textAlign = TextAlign.Center
                            )
                        }

                        Spacer(modifier = Modifier.height(4.dp))
                        // For the nepal country the total is totalPriceAfterDiscount. For any
                        // other country it is totalUsdPrice, the same value shown in the USD
                        // sub-total above.
                        HorizontalText(
                            title = stringResource(R.string.total_price),
                            subTitle = if (selectedCountry == stringResource(R.string.nepal))
                                FormatPrice.formatPrice(
                                    availableDataResponse.priceInfo?.totalPriceAfterDiscount
                                        ?: 0.0
                                )
                            else FormatPrice.formatPrice(availableDataResponse.priceInfo?.totalUsdPrice ?: 0.0),
                            titleTextStyle = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.SemiBold
                            ),
                            subTitleTextStyle = TextStyle(
                                color = Color.Black,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.End
                            )
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                }

            }
        }
    }

}

/**
 * Checkbox that copies the contact name into the first adult passenger. A tick or untick is
 * refused with a validation message until name, email and mobile are all non-empty. In that case
 * isContactPersonAlsoPassenger is left unchanged. Once accepted, the new checked value is stored
 * first. Ticking fills the first adult's first and last name from the contact name, and unticking
 * clears both.
 */
@Composable
fun IamParticipant(uiState:() -> ActivityTicketConformationState,composeViewModel: IActivityTicketConformationVm) {
    Row(
        modifier = Modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(checked = uiState().isContactPersonAlsoPassenger.collectAsState().value, onCheckedChange = {
            if (uiState().contactName.value.isNullOrEmpty() || uiState().contactEmail.value.isNullOrEmpty() || uiState().contactMobile.value.isNullOrEmpty()){
                composeViewModel.eventValidation("Please fill contact detail first...")
            } else {
                uiState().isContactPersonAlsoPassenger.value = it
                if (it) {
                    // All words but the last form the first name; the last word is the last name.
                    val nameList = uiState().contactName.value!!.trim().split(" ");
                    val nameListSize = nameList.size;
                    if (nameListSize > 1) {
                        var firstName = "";
                        // iterations is the index of the second-to-last word. For three words it
                        // is 1, so the loop copies indices 0 and 1.
                        val iterations = nameListSize - 2
                        if (iterations >= 0) {
                            for (i in 0..iterations) firstName = "$firstName${nameList[i]} ";
                        }
                        AppLogger.log("ADULT PASSENGER SIZE = " + GsonUtils.toString(uiState().adultPassengerList.value?.size))
                        // The adult list must hold at least one entry, because get(0) throws on an
                        // empty list. A null list skips the write.
                        uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                            firstName
                        uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                            nameList[nameListSize - 1]
                    } else {
                        uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                            uiState().contactName.value!!.trim()
                        uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                            ""
                    }
                } else {
                    uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                        ""
                    uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                        ""
                }
            }
        })
        Text(
            "I am a Participant.", modifier = Modifier.padding(horizontal = 0.dp, vertical = 14.dp)
            , textAlign = TextAlign.Center
        )
    }
}

// Participants details section of the ticket confirmation screen: the adult
// passenger fields, then the child passenger fields, inside one card.
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun ParticipantsDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewmodel: IActivityTicketConformationVm
) {
    // Shared by every field in this card: Next moves focus down to the following field, and Done
    // clears focus.
    val localFocusManager = LocalFocusManager.current
    CommonCard {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Text(
                text = stringResource(id = R.string.participants_detail),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6,
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Divider(modifier = Modifier.padding(vertical = 8.dp))

            //For Adult Participants List Item
            AppLogger.log("ADULT PASSENGER LIST UI = ${GsonUtils.toString(uiState().adultPassengerList.collectAsState().value)}")
            // Collected here so that replacing the list recomposes the card. Each field below also
            // collects its own name, title or nationality flow, so typing recomposes only what
            // reads that flow.
            val adultPassengerList = uiState().adultPassengerList.collectAsState().value
            adultPassengerList?.forEachIndexed { index, adultPassengerStateActivity ->

                val mrList: ArrayList<String> = arrayListOf(
                    stringResource(id = R.string.mr),
                    stringResource(id = R.string.mrs)
                )

                // Labels are numbered from 1 using the adult and participants strings, so the
                // first adult shows index 1.
                Text(
                    text = "${stringResource(id = R.string.participants)}  ${index + 1} ${
                        stringResource(
                            id = R.string.adult
                        )
                    }",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold
                )

                // Edits go through uiState() to whichever adult currently sits at this index in
                // the list, rather than to the item captured by the loop. A null list drops the
                // edit.
                OutlinedTextFieldCompo(
                    placeholderText = stringResource(id = R.string.first_name),
                    value = adultPassengerStateActivity.firstName.collectAsState().value,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = { title ->
                        uiState().adultPassengerList.value?.get(index)?.firstName?.value = title
                    },
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(onNext = {
                        localFocusManager.moveFocus(FocusDirection.Down)
                    }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences
                )

                OutlinedTextFieldCompo(
                    placeholderText = stringResource(id = R.string.last_name),
                    value = adultPassengerStateActivity.lastName.collectAsState().value,
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(onDone = {
                        localFocusManager.clearFocus()
                    }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = { title ->
                        uiState().adultPassengerList.value?.get(index)?.lastName?.value = title
                    })

                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(Modifier.fillMaxWidth(.3f)) {
                        Text(
                            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                            text = " Title",
                            style = MaterialTheme.typography.body2
                        )
                        // The title menu offers the mr and mrs strings. The chosen text is stored
                        // in that adult's passengerTitle, and overrideText shows the stored value
                        // back.
                        DropDownMenuCompo(
                            label = "",
                            menuItems = mrList,
                            overrideText = adultPassengerStateActivity.passengerTitle.collectAsState().value,
                            onSelectItem = { _, selectedTitle ->
                                uiState().adultPassengerList.value?.get(index)?.passengerTitle?.value =
                                    selectedTitle
                            })
                    }

                    Column(Modifier.fillMaxWidth(1f).padding(start = 4.dp)) {
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = stringResource(id = R.string.citizen),
                            style = MaterialTheme.typography.body2
                        )
                        // Nationality is display-only: the field is disabled and its change
                        // handler does nothing, so only code that writes the nationality flow can
                        // change it.
                        OutlinedTextFieldCompo(
                            placeholderText = stringResource(id = R.string.citizen),
                            value = adultPassengerStateActivity.nationality.collectAsState().value,
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = {
                                localFocusManager.clearFocus()
                            }),
                            keyboardCapitalization = KeyboardCapitalization.Sentences,
                            enable = false,
                            imageVector = Icons.Filled.Flag,
                            onValueChanged = {})
                    }

                }
            }

            // Children get the same first and last name fields as adults, with fixed English
            // labels and no title or nationality row.
            val childPassengerList = uiState().childPassengerList.collectAsState().value
            childPassengerList?.forEachIndexed { index, childPassengerStateActivity ->
                Text(
                    text = "PASSENGER  ${index + 1} CHILD",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold
                )

                // Child first-name edits go through uiState() by index, in the same way as the
                // adult fields.
                OutlinedTextFieldCompo(
                    placeholderText = "First Name",
                    value = childPassengerStateActivity.firstName.collectAsState().value,
                    onValueChanged = { title ->
                        uiState().childPassengerList.value?.get(index)?.firstName?.value = title
                    },
                    imageVector = Icons.Filled.Person,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(onNext = {
                        localFocusManager.moveFocus(FocusDirection.Down)
                    }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences
                )

                // The last-name handler writes to the lastName flow of the child item captured by
                // the loop.
                OutlinedTextFieldCompo(
                    placeholderText = "Last Name",
                    value = childPassengerStateActivity.lastName.collectAsState().value,
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(onDone = {
                        localFocusManager.clearFocus()
                    }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = { childPassengerStateActivity.lastName.value = it })

            }
        }
    }
}

/**
 * Contact detail card with the name, mobile and email fields and the
 * participant section.
 */
@Composable
fun ContactDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
) {

    // Next on the name and mobile fields moves focus down. Done on the email field also moves
    // focus down, rather than clearing it.
    val manager = LocalFocusManager.current
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Text(
                text = "Contact Detail",
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            // The callbacks are remembered: they stay the same across recompositions and are
            // rebuilt only when the uiState lambda itself changes.
            OutlinedTextFieldCompo(
                placeholderText = "Full Name",
                value = uiState().contactName.collectAsState().value,
                imageVector = Icons.Filled.Person,
                onValueChanged = remember(uiState) { { name: String -> uiState().contactName.value = name } },
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(

                    onNext = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            // The mobile field asks for the phone keyboard type, which affects only the on-screen
            // keyboard. The value is stored through ContactMobileSetter as given.
            OutlinedTextFieldCompo(
                placeholderText = "Mobile no",
                value = uiState().contactMobile.collectAsState().value,
                imageVector = Icons.Filled.Phone,
                onValueChanged = remember(uiState) { ContactMobileSetter(uiState) },
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(

                    onNext = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            OutlinedTextFieldCompo(
                placeholderText = "Email",
                value = uiState().contactEmail.collectAsState().value,
                imageVector = Icons.Filled.Email,
                onValueChanged = remember(uiState) { ContactEmailSetter(uiState) },
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(

                    onDone = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            // The participant checkbox sits below the three fields. When toggled, it reads the
            // contactName, contactEmail and contactMobile flows those fields write.
            IamParticipant(
                uiState = remember(uiState) { { uiState() } },
                composeViewModel = composeViewModel
            )

        }
    }
}

// Shows the contact details card, the passenger summary card with adult and child entries,
// and the pay button.
@Composable
fun ViewPassengerDetail(
    uiState: () -> ActivityTicketConformationState,
    context: Context,
    onEsewaPaymentClick: () -> Unit,
    composeViewmodel: IActivityTicketConformationVm
) {

   // This composable emits three siblings with no wrapping layout: the contact card, the passenger
   // summary card and the pay button. The caller's layout decides how they are arranged.
   CommonCard {
       Column(
           modifier = Modifier
               .fillMaxWidth()
               .padding(8.dp)
       ) {
           Box(
               modifier = Modifier
                   .fillMaxWidth(),

           ) {
               Text(
                   text = "Contact Person *",
                   color = colorResource(id = R.color.colorPrimary),
                   modifier = Modifier
                       .align(alignment = Alignment.Center),
                   fontWeight = FontWeight.Bold,
                   textAlign = TextAlign.Center,
                   style=MaterialTheme.typography.h6
               )

               Box(modifier = Modifier.align(alignment = Alignment.CenterEnd)) {
                   Icon(
                       painterResource(id = R.drawable.ic_edit),
                       "",
                       Modifier.clickable(onClick = remember(uiState) { { ContactEditClick(uiState) } }),
                       tint = colorResource(id = R.color.colorPrimary)
                   )
               }


           }

           Divider(
               modifier = Modifier
                   .padding(vertical =8.dp),

               )



           Text(
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(8.dp),
               text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
               textAlign = TextAlign.Start,
               color = colorResource(id = R.color.md_grey_500),
               fontSize = 12.sp
           )


               Column() {
                   // Read-only contact values, one CommonCard each, read through the state lambda.
                   CommonCard {
                       ContactCardContent1(uiState)
                   }
                   CommonCard {
                       ContactCardContent2(uiState)
                   }
                   CommonCard {
                       ContactCardContent3(uiState)
                   }
               }

       }
   }
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),

                ) {
                Text(
                    text = "Passenger Summary",
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                    color = colorResource(id = R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style=MaterialTheme.typography.h6
                )

                Box(modifier = Modifier.align(alignment = Alignment.CenterEnd)) {
                    Icon(
                        painterResource(id = R.drawable.ic_edit),
                        "",
                        Modifier.clickable(onClick = remember(uiState) { { PassengerSummaryEditClick(uiState) } }),
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                }


            }

            Divider(
                modifier = Modifier
                    .padding(vertical =8.dp),

                )



            // Each adult gets a numbered label and a summary card from AdultPassengerCardContent.
            // A null list shows no adult entries, but the divider below is still drawn.
            uiState().adultPassengerList.collectAsState().value?.forEachIndexed { index, passengers ->
                Text(text = "PASSENGER  ${index + 1} ADULT",
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 8.dp))
                Column(modifier = Modifier.padding(4.dp)) {
                    CommonCard() {
                        AdultPassengerCardContent(adultPassengerSummary = passengers)
                    }
                }

            }

            Divider(
                modifier = Modifier
                    .padding(vertical =8.dp),
            )


            // The child block is skipped when the list is null or empty. The flow is collected
            // once for this check and again for the loop.
            if (!uiState().childPassengerList.collectAsState().value.isNullOrEmpty()) {
                uiState().childPassengerList.collectAsState().value?.forEachIndexed{ index, passengers ->
                    Text(text = "PASSENGER  ${index + 1} CHILD",
                        style = MaterialTheme.typography.body2,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = 8.dp))
                    Column(modifier = Modifier.padding(4.dp)) {
                        CommonCard() {
                            ChildPassengerCardContent(childPassengerSummary = passengers)
                        }

                    }
                }

            }


        }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)) {

        // This pay button calls selectPaymentMethod directly, without running validateContact or
        // validateParticipantsDetail.
        ButtonCompo("Pay Now", onClick = {
            composeViewmodel.selectPaymentMethod() })
    }

}

// Fills the screen state with the selected country, range and availability data once on first composition.
@Composable
fun InitDependency(
    viewModel: ActivityTicketConformationVM,
    uiState: () -> ActivityTicketConformationState,
    availableDataResponse: CheckAvailabilityResponse,
    context: Context,
    selectedCountry: String,
    range: CheckAvailabilityResponse.AllRange?,
    passengerData: PassengerData
) {
    // Keyed on Unit, so the block is not restarted by recomposition. It runs again only if
    // InitDependency leaves the composition and re-enters it. The steps run in order: country,
    // range, bookingList, the storage permission request, then eventOnSetData. The passenger data
    // is therefore handed over only after the booking data is in the state.
    LaunchedEffect(Unit) {
        uiState().selectedCountry.value = selectedCountry
        // A null range leaves the range flow unchanged. Any time fallback that reads range.from
        // then depends on the value the state already holds.
        range?.let { uiState().range.value = it }
        AppLogger.log("PRICE INFO = " + GsonUtils.toString(availableDataResponse.priceInfo))
        uiState().bookingList.value = availableDataResponse
        PermissionChecker.askForWriteExternalStoragePermissions(context)
        viewModel.composeViewModel.eventOnSetData(passengerData)
    }
}

/**
 * Top bar with a back arrow, the title and a reservation countdown. When createBookingResponse
 * carries reservationSeconds, a countdown is started for that many seconds. Its ticks write the
 * whole seconds left into timerText, and finishing writes "0". The LaunchedEffect below turns "0"
 * into a back press.
 */
@Composable
fun ActivityBookToolBar(
    uiState: () -> ActivityTicketConformationState,
    title: String,
    context: Context
) {

    val activity = (LocalOnBackPressedDispatcherOwner.current)
    val backDispatcher = activity?.onBackPressedDispatcher
    // timerText starts empty, so the bar shows " sec remaining" with no number until the first
    // tick, and the LaunchedEffect does nothing until the text becomes "0".
    var timerText by remember { mutableStateOf("") }
    val uiStateCreateBooking = uiState().createBookingResponse.collectAsState()

    // A null response or null reservationSeconds starts no timer. The seconds are converted to
    // milliseconds, so 120 becomes 120000.
    uiStateCreateBooking.value?.reservationSeconds?.let{
        // Keyed on the seconds value, so a new value disposes the old timer and starts a fresh
        // one.
        DisposableEffect(it){
            val timer = startTimerActivity(it * 1000L,
                onTimeChanged = { seconds -> timerText = seconds.toString() },
                onFinished = { timerText = "0" })
            // Cancelling on dispose stops the timer from writing into timerText after the toolbar
            // leaves the composition or the seconds change.
            onDispose { timer.cancel() }
        }
    }

    // Leave the screen once the reservation countdown has run out
    LaunchedEffect(timerText) {
        // If a tick reports under 1000 ms left, integer division also yields "0", which triggers
        // the same back press as onFinish.
        if(timerText == "0")
            backDispatcher?.onBackPressed()
    }

    TopAppBar(modifier = Modifier.fillMaxWidth(),
        title = {
            Text(modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp), text = title, fontWeight = FontWeight.Bold, fontSize = MaterialTheme.typography.h6.fontSize, textAlign = TextAlign.Start, maxLines = 1)
        },
        contentColor = Color.White,
        navigationIcon = {
            Icon(modifier = Modifier.clickable(onClick = { backDispatcher?.onBackPressed() }),
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                tint = Color.White
            )
        },
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = "$timerText sec \n remaining", fontSize = 14.sp, textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(8.dp))
        })
}

/**
 * Starts and returns an Android CountDownTimer that ticks every 1000 ms. onTimeChanged receives
 * the whole seconds left by integer division, so 4999 ms gives 4. onFinished runs once the full
 * duration has passed. The timer is already running when returned, and the caller must cancel it
 * to stop further callbacks.
 */
private fun startTimerActivity(
    miliInInFuture: Long,
    onTimeChanged: (Long) -> Unit,
    onFinished: () -> Unit
): CountDownTimer {
    AppLogger.log("time CountDownTimer" + miliInInFuture)
    return object : CountDownTimer(miliInInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            onTimeChanged(millisUntilFinished / 1000)
            AppLogger.log("time CountDownTimer startTimerActivity onTick")
        }

        override fun onFinish() {
            onFinished()
        }
    }.start()
}

/**
 * Alternate body gated by isContactPersonAdded. Before the flag is set, it shows the editable
 * ContactDetail and an "Add Contact Detail" button that calls AddContactDetail only when
 * validateContact passes. After the flag is set, it shows the read-only ViewContactDetail and a
 * "Pay Now" button that calls selectPaymentMethod with no validation.
 */
@Composable
fun TicketConformationScreenOld(
    context: Context,
    uiState: () -> ActivityTicketConformationState,
    navHostController: NavHostController,
    composeViewModel: IActivityTicketConformationVm
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        if (!uiState().isContactPersonAdded.collectAsState().value) {
            Spacer(Modifier.height(8.dp))
            ContactDetail({ uiState() }, composeViewModel)
        } else {
            Spacer(Modifier.height(8.dp))
            ViewContactDetail({ uiState() }, composeViewModel)
        }
        // The flag is collected again here. Both branches react to the same flow value, so the
        // contact section and the button always switch together.
        if (uiState().isContactPersonAdded.collectAsState().value) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ButtonCompo("Pay Now", onClick = {
                    composeViewModel.selectPaymentMethod()
                })
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ButtonCompo("Add Contact Detail", onClick = {
                    if (validateContact({ uiState() }, composeViewModel))
                        composeViewModel.AddContactDetail()
                })
            }
        }
    }

}
