/*
 * Draws the short-lived parts of the domestic flight list screen from flags held in
 * DomesticFlightListState. These are a progress overlay while reserving, an error dialog, the
 * sorting dialog, OTP verification and phone number dialogs, and the move to
 * DomesticFlightBookActivity. Each part shows only while its nullable state object exists and has
 * run set to true. User actions write new state objects back into uiState() flows, which closes
 * that part or opens the next one. Routing serializes the chosen flights and reservations with
 * kotlinx Json into Intent extras, starts the booking activity, finishes the host activity when
 * one is found, and then clears the routing flag.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.PhoneVerificationDialog
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightSortingDialogue
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.DomesticFlightBookActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

// Shows the screen's dialogs and error message, and starts the booking activity when requested.
@Composable
fun ManageScreenState(
    loading:ScreenState.LOADING?,
    error:ScreenState.ERROR?,
    uiState: () -> DomesticFlightListState,
    navHostController: NavHostController,
    dialogue: DomesticFlightListScreenState.PickFlightFilterDialogue?,
    activity: DomesticFlightListScreenState.RouteToBookActivity?,
    context: Context,
    trip: DomesticFlightListScreenState.RouteToBookActivityRoundTrip?,
    composeViewModel: IDomesticFlightListVm,
    number: DomesticFlightListScreenState.OpenDialogForAddPhoneNumber?,
    dialog: DomesticFlightListScreenState.OnShowVerificationDialog?
){
    // collectAsState subscribes this composable to isRouteToBooking, so the progress screen comes
    // and goes as that flag changes; the loading parameter is never read here.
    if (uiState().isRouteToBooking.collectAsState().value) {
        ProgressScreen(navHostController, "Reserving flight")
    }


    // The error dialog appears only when error is non-null and its run flag is true.
    error?.let {
        if (it.run) {
            val errorMessage = it.error
            AppLogger.log("show error message : $errorMessage")
            DialogMessage(
                isDialogMessageOpen = it.run,
                message = errorMessage.toString(),
                onClickOK = remember(errorMessage, uiState) {
                    {

                        // The OTP failure is detected by exact comparison with the error text, so
                        // any other wording or capitalization takes the else branch. On a match
                        // the phone number dialog is reopened before the same three flags are
                        // cleared.
                        if ("Invalid OTP Code" == errorMessage){
                            uiState().showAddPhoneNumberDialogue.value = DomesticFlightListScreenState.OpenDialogForAddPhoneNumber(true)
                            uiState().isLoading.value = ScreenState.LOADING(false)
                            // Setting isError to ERROR(false) is what closes this dialog, because
                            // it renders only while run is true.
                            uiState().isError.value = ScreenState.ERROR(false)
                            uiState().isRouteToBooking.value = false
                        } else {
                            uiState().isLoading.value = ScreenState.LOADING(false)
                            uiState().isError.value = ScreenState.ERROR(false)
                            uiState().isRouteToBooking.value = false
                        }
                    }
                },
                onClickCancel = {},
            )
        }
    }


    // Each remember(uiState) keeps the same lambda across recompositions as long as the uiState
    // function reference stays the same.
    dialogue?.let {
        if (it.run) {
            FlightSortingDialogue(
                showDialogue = it.run,
                onClickCancel = remember(uiState) {
                    {
                        // Cancel replaces the flag with a run=false object, which removes the
                        // dialog on the next recomposition.
                        uiState().showFlightFilterDialogue.value =
                            DomesticFlightListScreenState.PickFlightFilterDialogue(false)
                    }
                },
                uiState = remember(uiState) { { uiState() } },
                application = context,
                composeViewModel = composeViewModel
            )
        }
    }
    activity?.let {
        if (it.run) {
            // LaunchedEffect(Unit) runs once while this branch stays in composition. Once run
            // becomes false the branch leaves composition, so a later RouteToBookActivity(true)
            // starts a fresh effect instead of being ignored.
            LaunchedEffect(Unit) {
                // Flight and reservation are read once when the effect starts; later changes to
                // these flows are not seen by this launch.
                val currentFlightData =
                    uiState().selectedFlight.value
                val flightReserve =
                    uiState().oneWayFlightReserve.value

                // With no selected flight, no activity is started and the screen stays open, but
                // the routing flag below is still reset.
                if (currentFlightData != null) {
                    context.startActivity(
                        Intent(
                            context,
                            DomesticFlightBookActivity::class.java
                        ).apply {
                            // All four extras depend on the one-way reservation, so if it is null
                            // the booking activity starts with no extras at all.
                            if (flightReserve != null) {
                                putExtra(

                                    "KEY_FLIGHT_BOOK_REQUEST",
                                    Json.encodeToString(
                                        DomesticFlightSearchResponse.FlightsData.serializer(),
                                        currentFlightData
                                    )
                                )
                                putExtra(
                                    "AGENCY_COMMISSION",
                                    currentFlightData.agencyCommission
                                )
                                putExtra(
                                    "PASSENGER_NATIONALITY",
                                    uiState().nationality.value
                                )
                                putExtra(
                                    "KEY_FLIGHT_RESERVED_ONE_WAY",
                                    Json.encodeToString(
                                        FlightReserveResponse.serializer(),
                                        flightReserve
                                    )
                                )
                            }
                        }
                    )

                    // When getActivity() yields null nothing is finished, and the list screen
                    // stays beneath the booking activity.
                    context.getActivity()?.finish()
                }
                // Resetting to run=false takes this branch out of composition, so recomposition
                // cannot launch the booking activity a second time.
                uiState().routeToBookActivity.value = DomesticFlightListScreenState.RouteToBookActivity(false)
            }
        }
    }

    // The round-trip route follows the same steps as the one-way route but also marks the Intent
    // as a round trip and may add the return leg.
    trip?.let {
        if (it.run) {
            LaunchedEffect(Unit) {
                val currentFlightData =
                    uiState().selectedFlight.value
                val flightReserve =
                    uiState().oneWayFlightReserve.value
                val roundTripFlightReserve =
                    uiState().roundTripFlightReserve.value
                val returnSelectedFlight =
                    uiState().returnSelectedFlight.value

                if (currentFlightData != null) {
                    context.startActivity(
                        Intent(
                            context,
                            DomesticFlightBookActivity::class.java
                        ).apply {

                            // The round-trip marker, nationality and outbound commission are added
                            // whether or not a reservation exists, unlike the one-way branch.
                            putExtra("KEY_IS_ROUND_TRIP", true)
                            putExtra(
                                "PASSENGER_NATIONALITY",
                                uiState().nationality.value
                            )
                            putExtra(
                                "AGENCY_COMMISSION",
                                currentFlightData.agencyCommission
                            )
                            // The outbound flight and its reservation are added only when the
                            // one-way reservation is present.
                            if (flightReserve != null) {
                                putExtra(
                                    "KEY_FLIGHT_BOOK_REQUEST",
                                    Json.encodeToString(
                                        DomesticFlightSearchResponse.FlightsData.serializer(),
                                        currentFlightData
                                    )
                                )
                                putExtra(
                                    "KEY_FLIGHT_RESERVED_ONE_WAY",
                                    Json.encodeToString(
                                        FlightReserveResponse.serializer(),
                                        flightReserve
                                    )
                                )
                            }

                            // The return leg needs both the return flight and its reservation. For
                            // example, a reserved outbound with a null return reservation yields
                            // outbound data plus KEY_IS_ROUND_TRIP true and none of the three
                            // return extras.
                            if (returnSelectedFlight != null && roundTripFlightReserve !=null) {
                                putExtra(
                                    "KEY_FLIGHT_BOOK_REQUEST_RETURN",
                                    Json.encodeToString(
                                        DomesticFlightSearchResponse.FlightsData.serializer(),
                                        returnSelectedFlight
                                    )
                                )
                                putExtra(
                                    "KEY_FLIGHT_RESERVED_ROUND_TRIP",
                                    Json.encodeToString(
                                        FlightReserveResponse.serializer(),
                                        roundTripFlightReserve
                                    )
                                )
                                putExtra(
                                    "RETURN_AGENCY_COMMISSION",
                                    returnSelectedFlight.agencyCommission
                                )
                            }
                        }
                    )
                    // As with one-way, the host activity is finished only when a flight was
                    // selected and getActivity() finds one.
                    context.getActivity()?.finish()
                }

                // Cleared even when no activity was started, so a missing selection does not leave
                // the effect armed.
                uiState().routeToBookActivityRoundTrip.value = DomesticFlightListScreenState.RouteToBookActivityRoundTrip(false)
            }

        }
    }


    dialog?.let {
        if (it.run) {
            // The log records dialog.message, while the dialog label shows dialog.mobile.
            AppLogger.log("showVerificationDialog ${dialog.message}")
            VerificationDialog(
                isDialogOpen = it.run,
                onVerify = { otp ->
                    if(otp.isNotEmpty()) {
                        // An empty OTP is not sent to the view model, but the dialog closes either
                        // way.
                        composeViewModel.eventOnVerifyOTP(otp)
                    }
                    uiState().showVerificationDialog.value = DomesticFlightListScreenState.OnShowVerificationDialog(false)
                },
                label = "Please enter 6 digit OTP sent to your mobile \n" + dialog.mobile,
                onResendOTP = { composeViewModel.eventOnReSendOtp() },
                onDialogDismiss = remember(uiState) {
                    {
                        // Dismissing and choosing to correct the number have the same effect:
                        // verification closes and the phone number entry opens.
                        uiState().showVerificationDialog.value = DomesticFlightListScreenState.OnShowVerificationDialog(false)
                        uiState().showAddPhoneNumberDialogue.value = DomesticFlightListScreenState.OpenDialogForAddPhoneNumber(true)
                    }
                },
                onCorrectMobileNumber = remember(uiState) {
                    {
                        uiState().showVerificationDialog.value = DomesticFlightListScreenState.OnShowVerificationDialog(false)
                        uiState().showAddPhoneNumberDialogue.value = DomesticFlightListScreenState.OpenDialogForAddPhoneNumber(true)
                    }
                },
                onBackPressed = {}

            )
        }
    }

    number?.let {
        if (it.run) {
            // Submit passes phone and country to the view model and closes this dialog right away,
            // without waiting for any result.
            PhoneVerificationDialog(isDialogOpen = it.run, onSubmit = { phone,country ->
                composeViewModel.eventOnAddMobileNumber(phone,country)
                uiState().showAddPhoneNumberDialogue.value = DomesticFlightListScreenState.OpenDialogForAddPhoneNumber(false)
            }, onDismiss = remember(uiState) {
                {
                   // Dismiss only closes the dialog, and nothing is sent to the view model.
                   uiState().showAddPhoneNumberDialogue.value = DomesticFlightListScreenState.OpenDialogForAddPhoneNumber(false)
                }
            })
        }
    }
}
