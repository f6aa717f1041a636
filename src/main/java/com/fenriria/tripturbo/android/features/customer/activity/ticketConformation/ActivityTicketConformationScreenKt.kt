/*
 * Turns the ticket-confirmation screen's state flags into on-screen dialogs and payment launches
 * for an activity booking. ManageScreenState gets each flag as a nullable state object and draws a
 * branch only when that object's run is true. Chooser clicks start checkout on the view model and
 * raise the next flag. Each payment branch builds an Intent from the booking or pre-payment
 * response and starts it through its own result launcher, which hands the result back to the view
 * model. Nearly every branch clears its own flag through uiState, so the next recomposition drops
 * it; the chooser's dialog callbacks and the success dialog clear theirs on click.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CancelledDialogMessage
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.PaymentGateWay
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.extension.activity
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryActivity
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.BookingSuccess
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.OnCurrencySelectionHBL
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.OnEsewaPaymentOpen
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.OnHblCardPaymentOpen
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.OnMelderelPaymentOpen
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.OnNabilCardPaymentOpen
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreenState.SelectPaymentOptions
import com.fenriria.tripturbo.android.features.customer.common.CurrencySelectionDialogueOnHbl
import com.fenriria.tripturbo.android.features.customer.common.PaymentOptionSelectionDialogue
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.network.BaseApiService
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each nullable flag parameter hides its branch when it is null or its run is false. uiState is a
 * lambda, so callbacks read the state current at click time rather than the state captured during
 * composition.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> ActivityTicketConformationState,
    navHostController: NavHostController,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    isSelectPaymentOptions: SelectPaymentOptions?,
    isEsewaPaymentOpen: OnEsewaPaymentOpen?,
    successBooking: BookingSuccess?,
    isMelderelPaymentOpen: OnMelderelPaymentOpen?,
    isHblCardPaymentOpen: OnHblCardPaymentOpen?,
    isNabilCardPaymentOpen: OnNabilCardPaymentOpen?,
    composeViewModel: IActivityTicketConformationVm,
    isCurrencySelectionHblDialogOpen: OnCurrencySelectionHBL?,
    selectedCountry: String?,
    isCancelled: ScreenState.CANCELLED?
) {

    var showComingSoonDialog by remember { mutableStateOf(false) }

    // The four result launchers are registered before any conditional branch, so each exists
    // whenever a launch branch below runs. Each launcher forwards the returned ActivityResult and
    // the context to the matching view-model callback.
    val esewaLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            composeViewModel.eventOnEsewaPaymentCallBack(result, context)
        }

    val melderelLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            composeViewModel.eventOnMelderelPaymentCallBack(result, context)
        }

    val cardLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            composeViewModel.eventOnHblCardPaymentCallBack(result, context)
        }

    // Before it forwards the result, the Nabil launcher logs the result code and the "data" string
    // extra of the returned Intent.
    val nabilCardLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            AppLogger.log("NABIL BANK CODE = ${result.resultCode}")
            AppLogger.log("NABIL BANK DATA = ${result.data?.getStringExtra("data")}")
            composeViewModel.eventNabilCardPaymentCallBack(result, context)
        }

    // The progress screen stays up for as long as some state holder keeps isLoading.run true. The
    // card paths and the currency submit set it here.
    if (isLoading?.run == true) {
        AppLogger.log("inside loading...")
        ProgressScreen(navHostController, stringResource(R.string.sending_request))
    }

    // Each gateway button first starts checkout on the view model with selectedCountry, then
    // raises the next flag and closes the chooser. The eSewa and Melderel buttons raise their Open
    // flags directly. The HBL and Nabil card buttons instead show loading and request a payment
    // URL with the currency "NPR". Nothing in this composable sets their Open flags, so their web
    // views open only after those flags are raised.
    if (isSelectPaymentOptions?.run == true) {
        PaymentOptionSelectionDialogue(
            showDialogue = isSelectPaymentOptions.run,
            onClickCancel = {
                uiState().isSelectPaymentOptions.value =
                    SelectPaymentOptions(false)
            },
            onClickMelderel = {
                composeViewModel.melderelInitiateCheckOut(context,selectedCountry!!)
                uiState().isMelderelPaymentOpen.value = OnMelderelPaymentOpen(true)
                uiState().isSelectPaymentOptions.value = SelectPaymentOptions(false)
            },
            onClickEsewa = {
                composeViewModel.eswaInitiateCheckOut(context,selectedCountry!!)
                uiState().isEsewaPaymentOpen.value = OnEsewaPaymentOpen(true)
                uiState().isSelectPaymentOptions.value = SelectPaymentOptions(false)
            },
            onClickCardHBL = {

                composeViewModel.HBLInitiateCheckOut(context,selectedCountry!!)
                uiState().isLoading.value =ScreenState.LOADING(true)
                composeViewModel.eventOnSendHblCardPaymentURL("NPR")
                uiState().isSelectPaymentOptions.value = SelectPaymentOptions(false)

            },
            onClickCardNABIL = {
                composeViewModel.NABILInitiateCheckOut(context,selectedCountry!!)
                uiState().isLoading.value =ScreenState.LOADING(true)
                composeViewModel.eventOnSendNabilPaymentURL("NPR")
                uiState().isSelectPaymentOptions.value = SelectPaymentOptions(false)

            },
            selectedCountry == stringResource(R.string.nepal),
            selectedCountry == context.getString(R.string.nepal)
        )
    }

    //HBL Dialogue
    if (isCurrencySelectionHblDialogOpen?.run == true) {
        // Submit shows loading and passes the chosen currency to the URL request of whichever
        // gateway paymentGateWaySelected holds. Cancel clears both the dialog and the loading
        // flag, so no spinner is left behind.
        CurrencySelectionDialogueOnHbl(
            showDialogue = isCurrencySelectionHblDialogOpen.run,
            onClickCancel = {
                uiState().isCurrencySelectionHblDialogOpen.value = OnCurrencySelectionHBL(false)
                uiState().isLoading.value =ScreenState.LOADING(false)
            },
            onClickSubmit = {
                uiState().isLoading.value =ScreenState.LOADING(true)
                when(uiState().paymentGateWaySelected.value){
                   PaymentGateWay.HBL ->  composeViewModel.eventOnSendHblCardPaymentURL(it)
                    PaymentGateWay.NABIL -> composeViewModel.eventOnSendNabilPaymentURL(it)
                  else -> {
                      // For any gateway value other than HBL or NABIL, only a toast is shown. The
                      // dialog is still closed after it.
                      ToastUtils.showToastMessage(context,"No Payment Gateway Selected")
                  }
                }
                uiState().isCurrencySelectionHblDialogOpen.value = OnCurrencySelectionHBL(false)
            }
        )
    }

    // The launch runs during composition. The effect then clears the flag after this composition,
    // so later recompositions skip this branch and do not launch again.
    if (isEsewaPaymentOpen?.run == true) {
        LaunchedEffect(Unit) {
            uiState().isEsewaPaymentOpen.value = OnEsewaPaymentOpen(false)
        }
        val esewaLaunchIntent = Intent(context, EsewaTripTurboActivity::class.java)
        esewaLaunchIntent.putExtra(
            EsewaTripTurboActivity().PRODUCT_NAME,
            "ActivityBooking"
        )
        // The amount and the transaction id both come from createBookingResponse, so a booking
        // must already be created before this flag is raised. If the response is null, the extras
        // are null.
        esewaLaunchIntent.putExtra(
            EsewaTripTurboActivity().PRODUCT_AMOUNT,
            uiState().createBookingResponse.collectAsState().value?.totalAmount
        )
        // These logs show the available-data NPR price and the booking total side by side. Only
        // the booking total is put into the Intent.
        AppLogger.log(
            "TOTAL PRICE IN PAYMENT SCREEN = ${
                uiState().availableDataResponse.collectAsState().value?.priceInfo?.totalNprPrice
            }"
        )
        AppLogger.log("TOTAL PRICE IN PAYMENT SCREEN = ${uiState().createBookingResponse.collectAsState().value?.totalAmount}")
        esewaLaunchIntent.putExtra(
            EsewaTripTurboActivity().PRODUCT_ID,
            uiState().createBookingResponse.collectAsState().value?.txnId
        )
        esewaLauncher.launch(esewaLaunchIntent)
    }

    if (isMelderelPaymentOpen?.run == true) {
        LaunchedEffect(Unit) {
            uiState().isMelderelPaymentOpen.value = OnMelderelPaymentOpen(false)
        }
        val melderelLaunchIntent = Intent(context, MelderelTripTurboActivity::class.java)
        melderelLaunchIntent.putExtra(
            MelderelTripTurboActivity().PRODUCT_NAME,
            "ActivityBooking"
        )
        melderelLaunchIntent.putExtra(
            MelderelTripTurboActivity().PRODUCT_AMOUNT,
            uiState().createBookingResponse.collectAsState().value?.totalAmount?.toDouble()?.toLong()
        )
        AppLogger.log(
            "price${
                uiState().availableDataResponse.collectAsState().value?.priceInfo?.totalNprPrice
                    .toString()
            }"
        )
        melderelLaunchIntent.putExtra(
            MelderelTripTurboActivity().PRODUCT_ID,
            uiState().createBookingResponse.collectAsState().value?.txnId
        )
        melderelLauncher.launch(melderelLaunchIntent)
    }

    if (isHblCardPaymentOpen?.run == true) {
        LaunchedEffect(Unit) {
            uiState().isHblCardPaymentOpen.value = OnHblCardPaymentOpen(false)
        }
        // The HBL web view gets paymentPageUrl from the HBL pre-payment response. Its result
        // returns through cardLauncher to eventOnHblCardPaymentCallBack.
        val hblWVIntent = Intent(context, WebviewActivity::class.java)
        hblWVIntent.putExtra(
            "paymentPageUrl",
            uiState().hblPrePaymentResponse.collectAsState().value?.paymentPageUrl
        )
        cardLauncher.launch(hblWVIntent)
    }

    if (isNabilCardPaymentOpen?.run == true) {
        LaunchedEffect(Unit) {
            uiState().isNabilCardPaymentOpen.value = OnNabilCardPaymentOpen(false)
        }
        // The Nabil web view uses the same "paymentPageUrl" extra key, but the value comes from
        // nabilPrePaymentResponse.paymentURL. Its result goes back through nabilCardLauncher.
        val hblWVIntent = Intent(context, WebViewActivityNabil::class.java)
        hblWVIntent.putExtra(
            "paymentPageUrl",
            uiState().nabilPrePaymentResponse.collectAsState().value?.paymentURL
        )
        nabilCardLauncher.launch(hblWVIntent)
    }


    if (successBooking?.run == true) {

        // The ticket list and the access token are read when the dialog is composed, not when it
        // is clicked. The token is null if there is no session manager, no stored record or no
        // user.
        val ticketList =
            uiState().tickets.collectAsState().value

        val token =
            SessionManager.createManager(context)
                ?.findOne()?.user?.accessToken



        // "Download Ticket" builds the ticket URL as BASE_URL + "download-booking-tickets/" +
        // fileName + "/" + guid + ".pdf". With fileName "abc" and guid "g1", that gives BASE_URL +
        // "download-booking-tickets/abc/g1.pdf". A null response puts the text "null" in both
        // places. The URL then goes through replaceSpaceFromUrl and is sent, with the token as
        // TICKET_ID and the tickets JSON-encoded as TICKET_LIST, to
        // ActivityBookingHistoryActivity. The current activity is then finished. Cancel opens the
        // same screen with only the completion flag.
        DialogMessage(
            isDialogMessageOpen = successBooking.run,
            label = "Payment Complete",
            message = "You have Successfully completed your activity",
            "Download Ticket",
            onClickOK = {

                val httpBaseUrl = BaseApiService.BASE_URL
                val download = "download-booking-tickets/"

                val res = uiState().createBookingResponse.value

                val urlString =
                    "$httpBaseUrl" + download + res?.fileName + "/" + res?.guid + ".pdf"



                AppLogger.log("show error message : $urlString")

                val replace = HelperUtils().replaceSpaceFromUrl(urlString)

                AppLogger.log("STRING URL WITHOUT SPACE = $replace")

                uiState().isBookingSuccess.value = true

                val intent = Intent(context, ActivityBookingHistoryActivity::class.java)
                intent.putExtra("KEY_ACTIVITY_BOOK_COMPLETE", true)
                intent.putExtra("TICKET_URL", replace)
                intent.putExtra("TICKET_ID", token)
                intent.putExtra("TICKET_LIST", Json.encodeToString(ticketList))
                context.startActivity(intent)
                context.activity?.finish()
                uiState().successBooking.value = BookingSuccess(false)
            },
            onClickCancel = {
                val intent = Intent(context, ActivityBookingHistoryActivity::class.java)
                intent.putExtra("KEY_ACTIVITY_BOOK_COMPLETE", true)
                context.startActivity(intent)
                context.activity?.finish()
                uiState().successBooking.value = BookingSuccess(false)
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        )
    }

    // The OK button navigates back only when bookingError is set, and it clears the error flag in
    // every case. The cancel action does nothing, so closing the dialog depends on OK.
    if (isError?.run == true) {
        val message = isError.error

        AppLogger.log("I AM INSIDE THE ERROR!!!")

        AppLogger.log("show error message : $message")
        DialogMessage(
            isDialogMessageOpen = isError.run,
            message = "$message",
            onClickOK = { if (uiState().bookingError.value) context.activity?.onBackPressedDispatcher?.onBackPressed()
            uiState().isError.value = ScreenState.ERROR(false) },
            onClickCancel = { }
        )
    }

    // The cancelled dialog follows the same rule as the error dialog: back navigation happens only
    // when bookingError is true, and OK always clears the cancelled flag.
    if (isCancelled?.run == true) {
        val message = isCancelled.message
        CancelledDialogMessage(
            isDialogMessageOpen = isCancelled.run,
            message = message,
            onClickOK = {
                if (uiState().bookingError.value) context.activity?.onBackPressedDispatcher?.onBackPressed()
                uiState().isCancelled.value = ScreenState.CANCELLED(false) },
            onClickCancel = { }
        )
    }

    if (showComingSoonDialog) {
        DialogMessage(
            isDialogMessageOpen = showComingSoonDialog,
            message = "Nabil Payment Option is Coming Soon!",
            onClickOK = {
                showComingSoonDialog = false
            },
            onClickCancel = {
                showComingSoonDialog = false
            }
        )
    }
}
