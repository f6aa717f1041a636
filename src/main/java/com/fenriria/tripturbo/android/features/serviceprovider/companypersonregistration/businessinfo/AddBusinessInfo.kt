/*
 * Runs a four-step business registration flow in Compose. AddBusinessInfo gathers view-model flows
 * into Compose state, handles the back button and hands off to three private composables.
 * ScaffoldScreen shows a page based on currentPage: 0 is the form, 1 the document, 2 the contact
 * person and 3 the review. ManageScreenState reacts to the loading, error and payment-routing
 * flags, and InitDependency does one-time setup. The page number and app bar title are mutable
 * values inside BusinessState that the back handler and scaffold both read, and leaving the flow
 * starts another activity and finishes this one.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.activity
import com.fenriria.tripturbo.android.features.common.DataDependency
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.mappicker.MapViewModel
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen.BusinessInfoContactPerson
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen.BusinessInfoDocument
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen.BusinessInfoForm
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen.ReviewBusinessDetailScreen
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.PaymentActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.vm.CommonState
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.ICommonVM
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun AddBusinessInfo(
    navHostController: NavHostController,
    viewModel: BusinessScreenVM,
    commonVM: CommonVM,
    mapViewModel: MapViewModel
) {
    val context: Context = LocalContext.current
    // Collecting the view-model state recomposes this function whenever a new BusinessState is
    // emitted, so the nested flows below are read from the current object.
    val uiState: State<BusinessState> = viewModel.uiStateUI.collectAsState()
    val isLoadingState: State<ScreenState.LOADING?> = uiState.value.isLoading.collectAsState()
    val isErrorState: State<ScreenState.ERROR?> = uiState.value.isError.collectAsState()
    val routeToPaymentState: State<BusinessScreenState.GoToPaymentActivity?> =
        uiState.value.routeToPayment.collectAsState()
    val openMapPickerState: State<BusinessScreenState.OpenMapPickerDialog?> =
        uiState.value.isOpenMapPickerDialog.collectAsState()
    val commonState: State<CommonState> = commonVM.uiStateUI.collectAsState()

    // These run directly in the composable body, so they repeat on each recomposition of
    // AddBusinessInfo, unlike the write-permission request in InitDependency, which runs once.
    PermissionChecker.askForReadExternalStoragePermissions(context)
    PermissionChecker.isLocationPermissionGranted(context)

    /* step back through the registration pages, leave to the dashboard from the first one */
    BackHandler(
        onBack = {
            when (uiState.value.currentPage.value) {
                // Each branch goes back one page and restores the title of the page it returns to;
                // for example, pressing back on page 2 sets page 1 and the title "BUSINESS
                // DOCUMENT".
                1 -> {
                    uiState.value.currentPage.value = 0
                    uiState.value.appBarTitle.value = "COMPANY REGISTRATION"
                }

                2 -> {
                    uiState.value.currentPage.value = 1
                    uiState.value.appBarTitle.value = "BUSINESS DOCUMENT"
                }

                3 -> {
                    uiState.value.currentPage.value = 2
                    uiState.value.appBarTitle.value = "CONTACT PERSON"
                }

                else -> {
                    // Page 0 and any value outside 1..3 land here, so back from the first page
                    // opens the dashboard instead of stepping back.
                    context.startActivity(
                        Intent(
                            context,
                            BottomNavigationActivity::class.java
                        )
                    )
                    // Finishing the host activity keeps it from reappearing behind the dashboard;
                    // if the context is not an activity, the safe call skips finishing.
                    context.activity?.finish()
                }
            }
        }
    )

    /* dependency */
    InitDependency(uiState.value, commonState.value, commonVM, viewModel, context)

    /* manage screen state */
    ManageScreenState(
        context = context,
        uiState = { uiState.value },
        isLoadingInitialize = isLoadingState.value,
        errorInitialize = isErrorState.value,
        navHostController = navHostController,
        goToPaymentActivity = routeToPaymentState.value,
        openMapPickerDialog = openMapPickerState.value
    )

    /* manage ui state */
    ScaffoldScreen(
        context = context,
        navHostController = navHostController,
        uiState = { uiState.value },
        commonState = commonState.value,
        mapViewModel = mapViewModel,
        viewModel = viewModel,
        composeViewModel = viewModel.composeViewModel,
        commonComposeViewModel = commonVM.composeViewModel
    )
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController, uiState: () -> BusinessState, commonState: CommonState,
    mapViewModel: MapViewModel,
    viewModel: BusinessScreenVM,
    composeViewModel: IBusinessScreenVM,
    commonComposeViewModel: ICommonVM,
) {
    Scaffold(topBar = {
        ToolBar(
            navController = rememberNavController(),
            title = uiState().appBarTitle.collectAsState().value
        )
    }, content = { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(
                    color = Color.White
                )
        ) {
            // imePadding shrinks the column when the soft keyboard opens, so form fields stay
            // above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                // Reading currentPage as state here makes the body switch pages as soon as the
                // back handler or a page changes the value; any number outside 0..3 renders an
                // empty column.
                when (uiState().currentPage.collectAsState().value) {
                    0 -> {
                        // Only the form gets a lambda for uiState, so it always reads the latest
                        // state, while the other pages get the state object current at this
                        // composition.
                        BusinessInfoForm(
                            context, { uiState() }, commonState, navHostController, mapViewModel, viewModel,
                            composeViewModel, commonComposeViewModel
                        )
                    }

                    1 -> {
                        BusinessInfoDocument(context, uiState(), navHostController, composeViewModel)
                    }

                    2 -> {
                        BusinessInfoContactPerson(context, uiState(), navHostController, composeViewModel)
                    }

                    3 -> {
                        ReviewBusinessDetailScreen(context, uiState(), composeViewModel)
                    }
                }
            }
        }
    })
}

@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> BusinessState,
    isLoadingInitialize: ScreenState.LOADING?,
    errorInitialize: ScreenState.ERROR?,
    navHostController: NavHostController,
    goToPaymentActivity: BusinessScreenState.GoToPaymentActivity?,
    openMapPickerDialog: BusinessScreenState.OpenMapPickerDialog?,
) {
    /* show progress dialog */
    if (isLoadingInitialize != null && isLoadingInitialize.run) {
        // The progress screen stays as long as the loading flag's run is true, and disappears on
        // the first composition after it becomes false.
        AppLogger.log("inside loading...")
        ProgressScreen(
            navHostController,
            message = stringResource(R.string.sending_request)
        )
    }

    /* show error message */
    if (errorInitialize != null && errorInitialize.run) {
        val error = errorInitialize.error
        AppLogger.log("show error message : $error")
        // Cancel resets the error flag to ERROR(false), which removes the dialog on the next
        // composition; OK is given an empty handler, so this code clears the flag only through
        // Cancel.
        DialogMessage(
            isDialogMessageOpen = errorInitialize.run,
            message = error.toString(),
            onClickCancel = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {}
        )
    }


    /* route to payment activity */
    if (goToPaymentActivity != null && goToPaymentActivity.run) {
        // The Unit key starts this effect once while the payment flag stays true, so
        // recompositions during navigation do not open PaymentActivity twice.
        LaunchedEffect(Unit) {
            val paymentIntent = Intent(context, PaymentActivity::class.java)
            context.startActivity(paymentIntent)
            // The routing flag is reset after the start so a later composition of this state does
            // not route again, and then the registration activity is finished so back from payment
            // does not return to it.
            uiState().routeToPayment.value = BusinessScreenState.GoToPaymentActivity(false)
            context.activity?.finish()
        }
    }

}

@Composable
private fun InitDependency(
    uiState: BusinessState,
    commonState: CommonState,
    commonVM: CommonVM,
    viewModel: BusinessScreenVM,
    context: Context
) {
    // Keyed on Unit, this block runs once when the screen enters composition, so preparing the
    // address data and asking for the write permission are not repeated on each recomposition.
    LaunchedEffect(key1 = Unit, block = {
        DataDependency.prepareDependencyForAddress(commonState, commonVM)
        PermissionChecker.askForWriteExternalStoragePermissions(context)
    })
}
