/*
 * Holds the composables and helpers of the hotel booking screen, which all share one
 * CreateBookingVM and its State. InitDependency loads the tracked search for the guid and, when it
 * arrives, sends a pre-check built by createPreCheckDetailsDTO. ScaffoldScreen writes the typed
 * customer and guest details into the state; onValid checks them and createCreateBookingDTO turns
 * them into the request. ManageScreenState reacts to the state's flags: progress, messages, the
 * payment choice, launching the chosen gateway once and, once payment succeeds, moving to the
 * hotel history.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.features.customer.common.PaymentOptionSelectionDialogue
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.extension.activity
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.ActivityHotelHistory
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelTicketScreenValues
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.prelogin.PreLoginView
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.TrackingDetailResponse
import kotlinx.coroutines.launch

// Loads the tracked search of this guid; once it is there, the pre-check runs and then repeats.
@Composable
fun InitDependency(screenState: CreateBookingVM.State, viewModel: CreateBookingVM, guid: String) {
    // Keyed on guid, so the fetch runs once per guid and not on every recomposition.
    LaunchedEffect(guid) {
        viewModel.getTrackingDetail(guid)
    }
    val tracking = screenState.trackingDetailResult.collectAsState().value
    // Keyed on the tracking value, so each new non-null result sends one pre-check with an empty
    // callback. The null value before the fetch completes sends nothing.
    LaunchedEffect(tracking) {
        tracking?.let { viewModel.sendPreCheckBookingRequest(createPreCheckDetailsDTO(it), {}) }
    }
}

// Progress, messages and, once the booking is created, the payment choice.
@Composable
fun ManageScreenState(
    viewModel: CreateBookingVM,
    screenState: CreateBookingVM.State,
    navigator: Navigator,
    context: Context,
    guid: String
) {
    // Collecting each flow means a value set by the view model or by a dialog handler recomposes
    // this function. A null value, or one with run = false, shows nothing.
    val showProgress = screenState.showProgress.collectAsState().value
    val showMessage = screenState.showMessage.collectAsState().value
    val paymentOptions = screenState.showPaymentOptionsDialog.collectAsState().value
    if (showProgress?.run == true) {
        ProgressScreen(message = stringResource(R.string.sending_request))
    }
    if (showMessage?.run == true) {
        // OK and Cancel both replace the message with run = false, which removes the dialog on the
        // next recomposition.
        DialogMessage(
            isDialogMessageOpen = true,
            message = showMessage.message,
            onClickOK = { screenState.showMessage.value = BaseState.Message(run = false) },
            onClickCancel = { screenState.showMessage.value = BaseState.Message(run = false) }
        )
    }
    // The dialog's visibility follows the flag, and every choice hides it first. Two choices only
    // raise an open flag that is handled below; the two card choices call the view model instead,
    // passing "NPR".
    PaymentOptionSelectionDialogue(
        showDialogue = paymentOptions?.run == true,
        onClickCancel = { viewModel.hidePaymentOptionsDialog() },
        onClickMelderel = { viewModel.hidePaymentOptionsDialog(); screenState.isMelderelPaymentOpen.value = CreateBookingVM.State.OnMelderelPaymentOpen(true) },
        onClickEsewa = { viewModel.hidePaymentOptionsDialog(); screenState.isEsewaPaymentOpen.value = CreateBookingVM.State.OnEsewaPaymentOpen(true) },
        onClickCardHBL = { viewModel.hidePaymentOptionsDialog(); viewModel.sendDataOnHblPaymentUrl("NPR") },
        onClickCardNABIL = { viewModel.hidePaymentOptionsDialog(); viewModel.sendDataOnNabilPayment("NPR") }
    )
    // Each gateway opens once for the created booking's transaction; its result goes to the hotel's handler.
    val booking = screenState.createHotelBookingResult.collectAsState().value
    // rememberLauncherForActivityResult registers each launcher once and keeps it across
    // recompositions. Callbacks that suspend run on screenModelScope, so they are not cancelled
    // when this composition leaves.
    val esewaLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.screenModelScope.launch { viewModel.runSendEsewaCallBack(it) }
    }
    val melderelLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.screenModelScope.launch { viewModel.handleMelderelCallBack(it) }
    }
    val hblLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // This result is handed to the view model directly, without launching a coroutine.
        viewModel.sendHBLCallBackData(it)
    }
    val nabilLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.screenModelScope.launch { viewModel.handleNabilCallBack(it) }
    }
    val esewaOpen = screenState.isEsewaPaymentOpen.collectAsState().value
    // The flag is cleared before launching, so the effect keyed on this value opens the gateway
    // once per request. The amount goes as a String and the id as the booking's txnId; both are
    // null if no booking has been created.
    if (esewaOpen?.run == true) LaunchedEffect(esewaOpen) {
        screenState.isEsewaPaymentOpen.value = CreateBookingVM.State.OnEsewaPaymentOpen(false)
        esewaLauncher.launch(
            Intent(context, EsewaTripTurboActivity::class.java)
                .putExtra(EsewaTripTurboActivity().PRODUCT_NAME, "HotelBooking")
                .putExtra(EsewaTripTurboActivity().PRODUCT_AMOUNT, booking?.payableAmount?.toString())
                .putExtra(EsewaTripTurboActivity().PRODUCT_ID, booking?.txnId)
        )
    }
    val melderelOpen = screenState.isMelderelPaymentOpen.collectAsState().value
    // The same one-shot pattern, except that the amount is put as a Long rather than a String, so
    // the two gateways receive different extra types.
    if (melderelOpen?.run == true) LaunchedEffect(melderelOpen) {
        screenState.isMelderelPaymentOpen.value = CreateBookingVM.State.OnMelderelPaymentOpen(false)
        melderelLauncher.launch(
            Intent(context, MelderelTripTurboActivity::class.java)
                .putExtra(MelderelTripTurboActivity().PRODUCT_NAME, "HotelBooking")
                .putExtra(MelderelTripTurboActivity().PRODUCT_AMOUNT, booking?.payableAmount?.toLong())
                .putExtra(MelderelTripTurboActivity().PRODUCT_ID, booking?.txnId)
        )
    }
    val hblOpen = screenState.isHblCardPaymentOpen.collectAsState().value
    // The card gateways get only the payment page URL from the pre-payment response the view model
    // stored. A null URL is still put, and the web view activity is launched anyway.
    if (hblOpen?.run == true) LaunchedEffect(hblOpen) {
        screenState.isHblCardPaymentOpen.value = CreateBookingVM.State.OnHblCardPaymentOpen(false)
        hblLauncher.launch(
            Intent(context, WebviewActivity::class.java)
                .putExtra("paymentPageUrl", screenState.hblPrePaymentResponse.value?.paymentPageUrl)
        )
    }
    val nabilOpen = screenState.isNabilCardPaymentOpen.collectAsState().value
    // The same one-shot pattern, reading paymentURL from this gateway's own pre-payment response.
    if (nabilOpen?.run == true) LaunchedEffect(nabilOpen) {
        screenState.isNabilCardPaymentOpen.value = CreateBookingVM.State.OnNabilCardPaymentOpen(false)
        nabilLauncher.launch(
            Intent(context, WebViewActivityNabil::class.java)
                .putExtra("paymentPageUrl", screenState.nabilPrePaymentResponse.value?.paymentURL)
        )
    }
    // Paid: the booking is done; the hotel history shows it.
    if (screenState.successBooking.collectAsState().value?.run == true) {
        // The success flag is reset before leaving, so the dialog is not shown again on
        // recomposition. The history opens with HOTEL_BOOKING_COMPLETE set to true, and finishing
        // this activity removes the paid booking from the back stack. The trailing Unit gives the
        // lambda the () -> Unit type the dialog callbacks need.
        val toHistory = {
            screenState.successBooking.value = CreateBookingVM.State.BookingSuccess(false)
            context.startActivity(
                Intent(context, ActivityHotelHistory::class.java)
                    .putExtra(HotelTicketScreenValues.HOTEL_BOOKING_COMPLETE, true)
            )
            context.activity?.finish()
            Unit
        }
        // Both buttons run the same lambda, so either one completes the flow.
        DialogMessage(
            isDialogMessageOpen = true,
            label = "Payment Complete",
            message = "You have successfully booked your hotel",
            onClickOK = toHistory,
            onClickCancel = toHistory,
            modifier = Modifier.padding(16.dp)
        )
    }
}

// The booked room and the customer's (and, when booking for others, the guest's) details.
@Composable
fun ScaffoldScreen(
    navigator: Navigator,
    screenState: CreateBookingVM.State,
    viewModel: CreateBookingVM,
    context: Context,
    guid: String
) {
    // The room name titles the bar, and forOthers decides whether the guest fields appear.
    val tracking = screenState.trackingDetailResult.collectAsState().value
    val forOthers = screenState.makeBookingForOthers.collectAsState().value
    Scaffold(
        topBar = { CommonToolBar(title = tracking?.detail?.roomName ?: "", onBackPressed = BackPressedAction(navigator)) }
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            item {
                // Missing dates render as empty strings, so " - " shows until the tracking detail
                // loads.
                Text(
                    text = "${tracking?.requestData?.checkIn ?: ""} - ${tracking?.requestData?.checkOut ?: ""}",
                    modifier = Modifier.padding(12.dp)
                )
                // Each field writes through a handler bound to screenState and shows that flow's
                // current value, so the state is the single source of the text.
                OutlinedTextFieldCompo(
                    placeholderText = "First name",
                    value = screenState.customerFirstName.collectAsState().value,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = PassengerFirstNameChange(screenState)
                )
                OutlinedTextFieldCompo(
                    placeholderText = "Last name",
                    value = screenState.customerLastName.collectAsState().value,
                    imageVector = Icons.Filled.Person,
                    onValueChanged = PassengerLastNameChange(screenState)
                )
                OutlinedTextFieldCompo(
                    placeholderText = "Email",
                    value = screenState.customerEmail.collectAsState().value,
                    imageVector = Icons.Filled.Email,
                    onValueChanged = PassengerEmailChange(screenState),
                    keyboardType = KeyboardType.Email
                )
                OutlinedTextFieldCompo(
                    placeholderText = "Phone number",
                    value = screenState.customerNumber.collectAsState().value,
                    imageVector = Icons.Filled.Phone,
                    onValueChanged = {
                        // The number may not grow past the country's length (10 digits for NP, else 15).
                        if (it.length <= viewModel.phoneNumberLimitation) {
                            // The state is updated first and the new length reported afterwards.
                            // Input over the limit changes neither, so typing past the limit has
                            // no effect.
                            PassengerNumberChange(screenState)(it)
                            viewModel.updatePhoneNumberLength(it.length)
                        }
                    },
                    keyboardType = KeyboardType.Phone
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The handler is bound to screenState and toggles makeBookingForOthers, which
                    // onValid and createCreateBookingDTO both read.
                    Checkbox(checked = forOthers, onCheckedChange = MakeBookingForOthersToggle(screenState))
                    Text("Make booking for others")
                }
                // The guest fields exist only while forOthers is true, and onValid checks them
                // only then.
                if (forOthers) {
                    OutlinedTextFieldCompo(
                        placeholderText = "Guest first name",
                        value = screenState.guestFirstName.collectAsState().value,
                        imageVector = Icons.Filled.Person,
                        onValueChanged = GuestFirstNameChange(screenState)
                    )
                    OutlinedTextFieldCompo(
                        placeholderText = "Guest last name",
                        value = screenState.guestLastName.collectAsState().value,
                        imageVector = Icons.Filled.Person,
                        onValueChanged = GuestLastNameChange(screenState)
                    )
                }
                // The action gets the state, view model, guid and context, the inputs that onValid
                // and createCreateBookingDTO take.
                BookNowTextCompo(
                    modifier = Modifier.padding(12.dp),
                    label = "Book now",
                    onClick = CreateBookingButtonAction(screenState, viewModel, guid, context)
                )
            }
        }
    }
}

// Booking needs a session: without one the user is offered the login.
@Composable
fun PreLoginScreen(screenState: CreateBookingVM.State, viewModel: CreateBookingVM, guid: String) {
    val context = LocalContext.current
    // Only a sign-in entry is offered. LoginActivity is started on top, with this activity kept
    // beneath it.
    PreLoginView(onSignInClick = { context.startActivity(Intent(context, LoginActivity::class.java)) })
}

// The customer needs a name, an e-mail and a phone number; a guest, when booking for others, a name.
fun onValid(screenState: CreateBookingVM.State): Boolean {
    // The phone number counts as a customer field. A value made only of spaces is blank and fails.
    val customer = listOf(
        screenState.customerFirstName.value, screenState.customerLastName.value,
        screenState.customerEmail.value, screenState.customerNumber.value
    )
    // Each failure sets a message with run = true, which ManageScreenState shows as a dialog. The
    // customer check runs first, so it wins when both fail.
    if (customer.any { it.isBlank() }) {
        screenState.showMessage.value = BaseState.Message("Please fill in the customer details.", true)
        return false
    }
    // For a self-booking the guest names are not needed, because createCreateBookingDTO copies the
    // customer's into the guest block.
    if (screenState.makeBookingForOthers.value &&
        (screenState.guestFirstName.value.isBlank() || screenState.guestLastName.value.isBlank())
    ) {
        screenState.showMessage.value = BaseState.Message("Please fill in the guest details.", true)
        return false
    }
    return true
}

/**
 * A missing tracking result leaves every search field null rather than failing. Counts are sent as
 * strings, for example 2 adults as "2". When not booking for others, the guest's name, title and
 * country come from the customer. specialRequest is the checked list entries plus the additional
 * text when it is not blank: with "Late check-in" checked and an additional request of "  ", the
 * result is ["Late check-in"].
 */
fun createCreateBookingDTO(screenState: CreateBookingVM.State, guid: String, context: Context): CreateHotelBookingDTO {
    val request = screenState.trackingDetailResult.value?.requestData
    val forOthers = screenState.makeBookingForOthers.value
    return CreateHotelBookingDTO(
        adults = request?.adults?.toString(),
        checkIn = request?.checkIn,
        checkOut = request?.checkOut,
        children = request?.children?.toString(),
        childrenAges = request?.childrenAges,
        currency = request?.currency,
        customerDetail = CreateHotelBookingDTO.CustomerDetail(
            countryOfResidence = screenState.customerCountry.value,
            email = screenState.customerEmail.value,
            firstName = screenState.customerFirstName.value,
            language = screenState.customerLanguage.value,
            lastName = screenState.customerLastName.value,
            phone_number = screenState.customerNumber.value,
            title = screenState.customerTitle.value
        ),
        guestDetail = CreateHotelBookingDTO.GuestDetail(
            age = screenState.age.value,
            countryOfResidence = if (forOthers) screenState.guestCountry.value else screenState.customerCountry.value,
            firstName = if (forOthers) screenState.guestFirstName.value else screenState.customerFirstName.value,
            isChild = screenState.isChild.value,
            lastName = if (forOthers) screenState.guestLastName.value else screenState.customerLastName.value,
            title = if (forOthers) screenState.guestTitle.value else screenState.customerTitle.value
        ),
        language = request?.language,
        propertyIds = request?.propertyId,
        rooms = request?.rooms?.toString(),
        specialRequest = screenState.specialRequestList.value.filter { it.isChecked }.map { it.specialRequest } +
                listOfNotNull(screenState.additionalRequest.value.ifBlank { null }),
        track_guid = guid,
        userCountry = request?.userCountry
    )
}

/**
 * Builds a single-room pre-check. propertyId is the first entry of the list parsed as an Int, so
 * ["123","456"] gives 123, while an empty list or a non-numeric entry gives null. The room carries
 * the requested counts and currency, together with the tracked detail's blockId, paymentModel and
 * inclusive rate.
 */
fun createPreCheckDetailsDTO(tracking: TrackingDetailResponse): PreCheckDetailsDTO {
    val request = tracking.requestData
    val detail = tracking.detail
    return PreCheckDetailsDTO(
        PreCheckDetailsDTO.PrecheckDetails(
            checkIn = request?.checkIn,
            checkOut = request?.checkOut,
            language = request?.language,
            property = PreCheckDetailsDTO.PrecheckDetails.Property(
                propertyId = request?.propertyId?.firstOrNull()?.toIntOrNull(),
                rooms = listOf(
                    PreCheckDetailsDTO.PrecheckDetails.Property.Room(
                        adults = request?.adults,
                        blockId = detail?.blockId,
                        children = request?.children,
                        count = request?.rooms,
                        currency = request?.currency,
                        paymentModel = detail?.paymentModel,
                        rate = PreCheckDetailsDTO.PrecheckDetails.Property.Room.Rate(detail?.rate?.inclusive)
                    )
                )
            ),
            searchId = request?.searchId,
            userCountry = request?.userCountry
        )
    )
}
