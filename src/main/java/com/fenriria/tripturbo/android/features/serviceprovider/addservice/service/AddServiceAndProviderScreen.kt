/*
 * Drives a three-page wizard for adding a service: page 0 picks a service, page 1 sets a weekly
 * schedule and page 2 takes photos. The page index and toolbar title live in mutable state inside
 * AddServiceState, and both the back handler and the bottom button write to them.
 * AddServiceAndProviderScreen collects the view model's state, starts the first fetches through
 * InitDependency, handles loading, error and routing through ManageScreenState, and draws the
 * pages with ScaffoldScreen. Submitting on page 2 hands off to the view model. Its routeToPricing
 * flag then opens AddInventoryActivity with two ids and finishes the current activity.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.AddInventoryActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.AddGeneralSchedule
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.AddService
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.ServiceAndProviderPhotosScreen
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun AddServiceAndProviderScreen(
    navHostController: NavHostController,
    viewModel: AddServiceVM,
) {

    val context = LocalContext.current
    // The loading, error and routing flows are read from whichever AddServiceState is current, so
    // they are collected again if uiStateUI emits a different state object.
    val uiState = viewModel.uiStateUI.collectAsState()
    val isLoading = uiState.value.isLoading.collectAsState()
    val isErrorValue = uiState.value.isError.collectAsState()
    val routeToPricing = uiState.value.routeToPricing.collectAsState()

    // Pages run 0 (service), 1 (schedule), 2 (photos), and this block steps back one page, leaving
    // for the dashboard from page 0. It is registered with enabled = true, so system back is
    // intercepted and the block runs.
    BackHandler(enabled = true) {

        when (uiState.value.currentPage.value) {
            2 -> {
                uiState.value.currentPage.value = 1
                // The title is built as "<schedule label> of <service name>". Because Kotlin
                // string concatenation renders null as "null", a missing selected service gives
                // "... of null".
                uiState.value.title.value = context.getString(R.string.main_general_schedule) + " of " + uiState.value.selectedService.value?.name
            }

            1 -> {
                uiState.value.currentPage.value = 0
                uiState.value.title.value =
                    context.getString(R.string.select_service)
            }

            else -> {
                // Starting the dashboard and then finishing the current activity means back does
                // not return to this wizard. If getActivity() yields null, only the new activity
                // is started.
                context.startActivity(Intent(context, BottomNavigationActivity::class.java))
                context.getActivity()?.finish()
            }
        }
    }
    InitDependency(uiState.value, viewModel.composeViewModel, context = context)
    // State is passed as a lambda rather than a value, so each callee reads uiState.value when it
    // calls it. Button callbacks and effects therefore see the latest state, not the state from
    // the last composition.
    ManageScreenState(
        { uiState.value },
        viewModel.composeViewModel,
        isErrorValue.value,
        isLoading.value,
        context,
        navHostController,
        routeToPricing.value
    )
    ScaffoldScreen({ uiState.value }, context, viewModel.composeViewModel, navHostController)
}

@Composable
fun ScaffoldScreen(
    uiState: () -> AddServiceState,
    context: Context,
    composeViewModel: IAddServiceVm,
    navHostController: NavHostController
) {
    Scaffold(
        topBar = {

            val title = uiState().title.collectAsState()

            ToolBar(
                navHostController,
                title.value
            )
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(colorResource(R.color.my_background_color))
        ) {

            // The 68.dp bottom padding leaves room for the button box that is aligned to the
            // bottom centre of the same parent Box.
            Column(
                modifier = Modifier.align(Alignment.TopCenter).padding(bottom = 68.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Only pages 0, 1 and 2 draw content; any other index leaves the column empty.
                when (uiState().currentPage.collectAsState().value) {
                    0 -> {
                        AddService({ uiState() }, composeViewModel, navHostController)
                    }
                    1 -> {
                        AddGeneralSchedule({ uiState() }, composeViewModel, navHostController, context)
                    }
                    2 -> {
                        ServiceAndProviderPhotosScreen(navHostController, { uiState() }, composeViewModel)
                    }
                }

            }


            Box(

                modifier = Modifier
                    .padding(16.dp)
                    .align(alignment = Alignment.BottomCenter)
                    .background(colorResource(R.color.my_background_color))
            ) {
                when (uiState().currentPage.collectAsState().value) {
                    0 -> {
                        ButtonCompo(label = stringResource(id = R.string.button_continue)) {
                            // Moving past page 0 requires a selected service; otherwise a toast is
                            // shown and currentPage stays 0.
                            if (uiState().selectedService.value != null) {
                                uiState().currentPage.value = 1
                                uiState().title.value =context.getString(R.string.main_general_schedule) + " of " + uiState().selectedService.value?.name.toString()

                            } else {
                                ToastUtils.showToastMessage(context, "Please Select Service ")
                            }
                        }
                    }
                    1 -> {
                        ButtonCompo(label = stringResource(id = R.string.button_continue)) {
                            // validateSchedule reports its own error through the view model, so a
                            // false result just keeps the user on page 1.
                            if (validateSchedule({ uiState() }, composeViewModel, context)) {
                                uiState().currentPage.value = 2
                                uiState().title.value ="Add Photos"
                            }
                        }

                    }
                    2 -> {
                        ButtonCompo(label = stringResource(id = R.string.submit)) {
                            // Submit only calls onSubmitData when photosUri is non-null and
                            // non-empty; otherwise the tap has no effect and no message is shown.
                            if (uiState().photosUri.value?.isNotEmpty() == true) {
                                composeViewModel.onSubmitData()
                            }

                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ManageScreenState(
    uiState: () -> AddServiceState,
    composeViewModel: IAddServiceVm,
    isError: ScreenState.ERROR?,
    isLoading: ScreenState.LOADING?,
    context: Context,
    navHostController: NavHostController,
    routeToPricing: AddServiceScreenState.GoToPricing?
) {

    // The progress overlay is shown for as long as the LOADING state has run set to true.
    if (isLoading?.run == true) {
        ProgressScreen(
            navHostController = navHostController,
            message = stringResource(R.string.sending_request)
        )
    }

    // The dialog stays up while run is true. Cancel clears it by storing ERROR(false), which
    // removes this branch on the next recomposition.
    if (isError?.run == true) {
        AppLogger.log("show error message : " + isError.error)
        DialogMessage(
            isDialogMessageOpen = isError.run,
            message = isError.error.toString(),
            onClickCancel = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {
            }
        )
    }
    if (routeToPricing?.run == true) {
        // Keyed on Unit, the effect runs once each time this branch enters composition. It resets
        // routeToPricing to false, which takes the branch out again, so a later true value starts
        // a fresh effect.
        LaunchedEffect(key1 = Unit, block = {
            context.startActivity(
                Intent(
                    context,
                    AddInventoryActivity::class.java
                ).apply {
                    // Both extras use !!, so a null serviceAndProvider or selectedService throws
                    // here before any activity is started.
                    putExtra(
                        "serviceAndProviderId",
                        uiState().serviceAndProvider.value?.serviceAndProviderId!!
                    )
                    putExtra(
                        "businessServiceId",
                        uiState().selectedService.value?.id!!
                    )
                }
            )
            uiState().routeToPricing.value = AddServiceScreenState.GoToPricing(false)
            context.getActivity()?.finish()
        })



    }

}

/**
 * Checks run in a fixed order: at least one day, then the closing time, then the opening time.
 * Only the first failure is passed to onValidate. For example, with Monday checked, closing
 * "18:00" and opening still "Opening Time", the opening-time error is reported and false is
 * returned.
 */
fun validateSchedule(
    uiState: () -> AddServiceState,
    composeViewModel: IAddServiceVm,
    context: Context
): Boolean {


    // checkAllAbove counts as a day selection on its own, so it passes this check even when no
    // single weekday is checked.
    if (!uiState().checkAllAbove.value &&
        !uiState().checkSunday.value &&
        !uiState().checkMonday.value &&
        !uiState().checkTuesday.value &&
        !uiState().checkWednesday.value &&
        !uiState().checkThursday.value &&
        !uiState().checkFriday.value &&
        !uiState().checkSaturday.value
    ) {
        val errorMsg =
            context.getString(R.string.error_please_checkmark_at_the_days_business_opens)
        composeViewModel.onValidate(errorMsg)
        return false

    } else {
        // A time is treated as unset when it is blank or still equals its placeholder label. The
        // placeholder comparison uses the untrimmed value.
        if (uiState().closingTime.value.trim()
                .isNotEmpty() && uiState().closingTime.value != "Closing Time"
        ) {

            return if (uiState().openingTime.value.trim()
                    .isNotEmpty() && uiState().openingTime.value != "Opening Time"
            ) {

                true
            } else {
                val errorMsg =
                    context.getString(R.string.error_please_ser_business_opening_time)
                composeViewModel.onValidate(errorMsg)
                false
            }
        } else {
            val errorMsg =
                context.getString(R.string.error_please_set_business_closing_time)
            composeViewModel.onValidate(errorMsg)
            return false
        }

    }
}


@Composable
fun InitDependency(
    uiState: AddServiceState,
    composeViewModel: IAddServiceVm,
    context: Context
) {
    // Keyed on Unit, this starts the service list fetch and then the company data fetch once each
    // time InitDependency enters composition, not on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        composeViewModel.fetchServiceListData()
        composeViewModel.fetchCompanyData()

    })
}
