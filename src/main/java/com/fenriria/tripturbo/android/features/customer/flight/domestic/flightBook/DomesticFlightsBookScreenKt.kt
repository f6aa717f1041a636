/*
 * Shows the booking screen's overlays and starts its payment pages, driven by nullable state flags
 * that each render only while their run is true. The caller passes in the current flag values and
 * a uiState provider. Callbacks write through the provider's mutable values, so closing a dialog
 * sets its flag to run = false and choosing a gateway raises another flag. Payment goes from the
 * option dialog to a gateway flag, which builds an Intent and starts an activity through one of
 * four result launchers. Each launcher hands its result to the view model's initiate-checkout
 * method first, then to the matching callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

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
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.CancelledDialogMessage
import com.fenriria.tripturbo.android.common.PaymentGateWay
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.customer.common.CurrencySelectionDialogueOnHbl
import com.fenriria.tripturbo.android.features.customer.common.PaymentOptionSelectionDialogue
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Flag values come in as parameters and are read for this composition, while every write goes
 * through uiState(). passengerNationality picks the card currency and decides whether the Nabil
 * card option is shown.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> DomesticFlightBookState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    successBooking: DomesticFlightBookScreenState.BookingSuccess?,
    isEsewaPaymentOpen: DomesticFlightBookScreenState.OnEsewaPaymentOpen?,
    isSelectPaymentOptions: DomesticFlightBookScreenState.SelectPaymentOptions?,
    isMelderelPaymentOpen: DomesticFlightBookScreenState.OnMelderelPaymentOpen?,
    composeViewmodel: IDomesticFlightBookVm,
    isViewTAndC: DomesticFlightBookScreenState.ViewTAndC?,
    isHblCardPaymentOpen: DomesticFlightBookScreenState.OnHblCardPaymentOpen?,
    isNabilCardPaymentOpen: DomesticFlightBookScreenState.OnNabilCardPaymentOpen?,
    isCurrencySelectionHblDialogOpen: DomesticFlightBookScreenState.OnCurrencySelectionHBL?,
    isCancelled: ScreenState.CANCELLED?,
    passengerNationality: String?
) {

    // Held locally with remember, so it survives recomposition. Only the coming-soon dialog at the
    // end reads it.
    var showComingSoonDialog by remember { mutableStateOf(false) }

    // The result of EsewaTripTurboActivity comes back here for any result code, cancellation
    // included. eswaInitiateCheckOut runs before eventOnEsewaPaymentCallBack receives the
    // ActivityResult.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            composeViewmodel.eswaInitiateCheckOut(context)
            composeViewmodel.eventOnEsewaPaymentCallBack(it, context)

        }
    )
    // Same order for MelderelTripTurboActivity: melderelInitiateCheckOut first, then the callback
    // with the returned ActivityResult.
    val launcherMelderel = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            composeViewmodel.melderelInitiateCheckOut(context)
            composeViewmodel.eventOnMelderelPaymentCallBack(it, context)
        }
    )

    // The result of WebViewActivityNabil goes to NABILInitiateCheckOut and then to
    // eventNabilCardPaymentCallBack.
    val launcherNabilBank = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            composeViewmodel.NABILInitiateCheckOut(context)
            composeViewmodel.eventNabilCardPaymentCallBack(it, context)
        }
    )

    // The result of the HBL WebviewActivity goes to HBLInitiateCheckOut and then to
    // eventOnHblCardPaymentCallBack.
    val launcherHBLCard = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            composeViewmodel.HBLInitiateCheckOut(context)
            composeViewmodel.eventOnHblCardPaymentCallBack(it, context)
        }
    )

    // The loader is drawn alongside the other overlays, not in place of them. The HBL and Nabil
    // card choices set it to true just before they request a payment URL.
    if (isLoading?.run == true) {
        AppLogger.log("inside loading...")
        ProgressScreen(
            navHostController = navHostController,
            stringResource(R.string.sending_request)
        )

    }


    if (isSelectPaymentOptions?.run == true){
        // The wallet options appear only when the one-way flight's currency is exactly NPR or npr,
        // so a USD fare or a null flight detail hides them. The Nabil card option needs
        // nationality NP. Every choice closes this dialog by writing run = false. Wallet choices
        // hand off by raising the Esewa or Melderel open flag. Card choices show the loader and
        // ask the view model for a payment URL.
        PaymentOptionSelectionDialogue(
            showDialogue = isSelectPaymentOptions.run,
            onClickCancel = {
                uiState().isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(run = false)
            },
            onClickEsewa = {
                uiState().isEsewaPaymentOpen.value = DomesticFlightBookScreenState.OnEsewaPaymentOpen(run = true)
                uiState().isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(run = false)

            },
            onClickMelderel = {
                uiState().isMelderelPaymentOpen.value = DomesticFlightBookScreenState.OnMelderelPaymentOpen(run = true)
                uiState().isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(run = false)

            },
            onClickCardHBL = {
                uiState().isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(run = false)
                uiState().isLoading.value = ScreenState.LOADING(run = true)
                AppLogger.log("PASSENGER NATIONALITY = ${passengerNationality}")
                if(passengerNationality != "NP"){
                    // Any value other than exactly "NP" gets USD, including null and lowercase
                    // "np". For example, "IN" requests USD and "NP" requests NPR.
                    composeViewmodel.eventOnSendHblCardPaymentURL(currency = "USD")
                }
                else{
                    composeViewmodel.eventOnSendHblCardPaymentURL(currency = "NPR")
                }
            },
            onClickCardNABIL = {
                uiState().isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(run = false)
                uiState().isLoading.value = ScreenState.LOADING(run = true)
                composeViewmodel.eventOnSendNabilPaymentURL(currencyType = "NPR")
            },
            isShowWallet = uiState().onwayFlightDetail.collectAsState().value?.currency == "NPR" || uiState().onwayFlightDetail.
            collectAsState().value?.currency == "npr",
            isShowNabil = passengerNationality == "NP"
        )
    }


    // While the flag is true, the extras are rebuilt on every recomposition. The LaunchedEffect
    // below launches the activity once and then clears the flag, which removes this block from the
    // next composition.
    if (isEsewaPaymentOpen?.run == true) {
        // The product name joins a fixed prefix with the first booking's user. A user of 42 gives
        // domestic_Flight_42, and a null list or user gives domestic_Flight_null.
        val intent = Intent(context, EsewaTripTurboActivity::class.java)
        intent.putExtra(
            EsewaTripTurboActivity().PRODUCT_NAME,
            "domestic_Flight_" + uiState().flightBooking.collectAsState().value?.get(0)?.user
        )
        // eSewa gets the discounted total as it is, while Melderel below gets a whole number.
        intent.putExtra(
            EsewaTripTurboActivity().PRODUCT_AMOUNT,
            uiState().totalPriceAfterDiscount.collectAsState().value
        )
        // Only the first entry of flightBooking supplies the name and txnId here; later entries
        // are not read.
        intent.putExtra(
            EsewaTripTurboActivity().PRODUCT_ID,
            uiState().flightBooking.collectAsState().value?.get(0)?.txnId
        )
        AppLogger.log("totalPriceAfterDiscount ${uiState().totalPriceAfterDiscount.collectAsState().value}")
        // Keyed on Unit, so it runs once while this block stays composed. Clearing the flag right
        // after the launch takes the block out, so a later recomposition does not open the gateway
        // again.
        LaunchedEffect(Unit) {
            launcher.launch(intent)
            uiState().isEsewaPaymentOpen.value = DomesticFlightBookScreenState.OnEsewaPaymentOpen(run = false)
        }
    }
    if (isMelderelPaymentOpen?.run == true) {
        val intent = Intent(context, MelderelTripTurboActivity::class.java)
        intent.putExtra(
            MelderelTripTurboActivity().PRODUCT_NAME,
            "domestic_Flight_" + uiState().flightBooking.collectAsState().value?.get(0)?.user
        )
        // Going through Double and then Long drops the fraction, so a discounted total of 1499.75
        // is sent as 1499.
        intent.putExtra(
            MelderelTripTurboActivity().PRODUCT_AMOUNT,
            uiState().totalPriceAfterDiscount.collectAsState().value!!.toDouble().toLong()
        )
        AppLogger.log("totalPriceAfterDiscount ${uiState().totalPriceAfterDiscount.collectAsState().value}")
        intent.putExtra(
            MelderelTripTurboActivity().PRODUCT_ID,
            uiState().flightBooking.collectAsState().value?.get(0)?.txnId
        )
        LaunchedEffect(Unit) {
            launcherMelderel.launch(intent)
            uiState().isMelderelPaymentOpen.value = DomesticFlightBookScreenState.OnMelderelPaymentOpen(run = false)
        }
    }
    // The chosen currency goes to whichever card gateway paymentGateWaySelected names. The dialog
    // closes afterwards in every branch, including the toast branch when no gateway is selected.
    if (isCurrencySelectionHblDialogOpen?.run == true) {
        CurrencySelectionDialogueOnHbl(
            showDialogue = isCurrencySelectionHblDialogOpen.run,
            onClickCancel = {
                uiState().isCurrencySelectionHblDialogOpen.value = DomesticFlightBookScreenState.OnCurrencySelectionHBL(run = false)
            },
            onClickSubmit = { currencyType ->
                when (uiState().paymentGateWaySelected.value) {
                    // For example, with HBL selected and USD submitted,
                    // eventOnSendHblCardPaymentURL receives "USD".
                    PaymentGateWay.HBL -> {
                        composeViewmodel.eventOnSendHblCardPaymentURL(currencyType)
                    }

                    PaymentGateWay.NABIL -> {
                        composeViewmodel.eventOnSendNabilPaymentURL(currencyType)
                    }

                    else -> ToastUtils.showToastMessage(context, "No Payment Gateway Selected")
                }
                uiState().isCurrencySelectionHblDialogOpen.value = DomesticFlightBookScreenState.OnCurrencySelectionHBL(run = false)
            }
        )
    }

    // The flag is cleared in a LaunchedEffect, which runs after this composition, so the launch
    // below still happens in the same pass. It launches only if the HBL pre-payment response
    // already holds a paymentPageUrl.
    if (isHblCardPaymentOpen?.run == true) {
        AppLogger.log("INSIDE HBLCARDOPEN = $isHblCardPaymentOpen")
        LaunchedEffect(Unit) {
            uiState().isHblCardPaymentOpen.value = DomesticFlightBookScreenState.OnHblCardPaymentOpen(run = false)
        }

        // A null response or URL skips the launch. Because the flag is cleared anyway, nothing
        // opens until the flag is raised again.
        uiState().hblPrePaymentResponse.collectAsState().value?.paymentPageUrl?.let {
            // WebviewActivity gets the URL under the key paymentPageUrl, and its result comes back
            // through launcherHBLCard.
            val intent = Intent(context, WebviewActivity::class.java)
            AppLogger.log("totalPriceAfterDiscount ${uiState().totalPriceAfterDiscount.collectAsState().value}")
            intent.putExtra(
                "paymentPageUrl",
                uiState().hblPrePaymentResponse.collectAsState().value?.paymentPageUrl
            )
            launcherHBLCard.launch(intent)
        }
    }


    // As in the HBL branch, the flag is cleared after this composition, while the intent below is
    // built and started in the same pass.
    if (isNabilCardPaymentOpen?.run == true) {

        LaunchedEffect(Unit) {
            uiState().isNabilCardPaymentOpen.value = DomesticFlightBookScreenState.OnNabilCardPaymentOpen(run = false)
        }
        AppLogger.log("NABIL PAYMENT URL = ${uiState().nabilPrePaymentResponse.collectAsState().value?.paymentURL}")

        // WebViewActivityNabil reads the same key, paymentPageUrl, with the value taken from
        // nabilPrePaymentResponse.paymentURL, and its result goes to launcherNabilBank.
        val intent = Intent(context, WebViewActivityNabil::class.java)
        intent.putExtra(
            "paymentPageUrl",
            uiState().nabilPrePaymentResponse.collectAsState().value?.paymentURL
        )
        launcherNabilBank.launch(intent)
    }


    if (isError?.run == true) {
        val alertError = isError.error
        AppLogger.log("show error message : $alertError")

        // dismissOnBackPress is false, and both closing paths reset the error state to run = false.
        DialogMessage(
            isDialogMessageOpen = isError.run,
            message = alertError.toString(),
            btnOkTitle = "Ok",
            onClickCancel = {
                uiState().isError.value = ScreenState.ERROR(run = false)
            },
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(run = false)
            },
            dismissOnBackPress = false
        )
    }

    // Either button clears the cancelled flag. The text comes straight from the CANCELLED state's
    // message.
    if (isCancelled?.run == true) {
        CancelledDialogMessage(
            isDialogMessageOpen = isCancelled.run,
            message = isCancelled.message,
            onClickCancel = {
                uiState().isCancelled.value = ScreenState.CANCELLED(run = false)
            },
            onClickOK = {
                uiState().isCancelled.value = ScreenState.CANCELLED(run = false)
            }
        )
    }

    // Done opens DomesticFlightHistoryActivity with KEY_FLIGHT_BOOK_COMPLETE set to true, finishes
    // the host activity if the context resolves to one, and then clears the flag. Cancel only
    // clears the flag and leaves the user on this screen. Back press does not close the dialog.
    if (successBooking?.run == true){

        DialogMessage(
            isDialogMessageOpen = successBooking.run,
            label = "Payment completed",
            message = "You can download ticket from flight history",
            btnOkTitle = "Done",
            onClickCancel = {
                uiState().successBooking.value = DomesticFlightBookScreenState.BookingSuccess(run = false)
            },
            onClickOK = {
                val intent = Intent(context, DomesticFlightHistoryActivity::class.java)
                intent.putExtra("KEY_FLIGHT_BOOK_COMPLETE", true)
                context.startActivity(intent)
                val activity = context.getActivity()
                activity?.finish()
                uiState().successBooking.value = DomesticFlightBookScreenState.BookingSuccess(run = false)

            },
            dismissOnBackPress = false,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        )
    }

    // Dismissing the terms page resets ViewTAndC to run = false, which removes it from the next
    // composition.
    if (isViewTAndC?.run == true){
        ViewTAndCPage(isViewTAndC.run, onDismiss = {uiState().isViewTAndC.value = DomesticFlightBookScreenState.ViewTAndC(run = false)})
    }


    // Shown while the remembered local flag is true, and either button sets it back to false.
    if (showComingSoonDialog) {
        DialogMessage(
            isDialogMessageOpen = showComingSoonDialog,
            message = "Nabil Payment Option is Coming Soon!",
            onClickCancel = { showComingSoonDialog = false },
            onClickOK = { showComingSoonDialog = false }
        )
    }
}
