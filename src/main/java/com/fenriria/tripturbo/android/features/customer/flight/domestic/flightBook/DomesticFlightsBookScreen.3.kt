package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenriria.tripturbo.android.R
import kotlinx.coroutines.flow.collectLatest

@Composable
fun DomesticFlightsBookScreen(
    context: Context,
    mText: String = "",
    isReturn: Boolean? = false,




    onEsewaPaymentClick: () -> Unit,



    ) {
    // Typed as the interface so the composables below depend only on IDomesticFlightBookVm.
    val composeViewmodel: IDomesticFlightBookVm = viewModel<DomesticFlightBookVM>().composeViewModel
    // Only the holder is remembered; its value is read later, so later replacements of
    // uiState.value are still seen.
    val uiState = remember { composeViewmodel.uiState }
    val asyncOperation by composeViewmodel.asyncOperation.collectAsState()

    // Keyed on Unit, so events are collected once while this screen stays in composition.
    // collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(key1 = Unit) {
        composeViewmodel.mExternalEvent.collectLatest {
            when (it) {
                is MExternalEvent.AddTravelerMenu -> {
                    uiState.value.addTravelerMenu.value = true
                }
                is MExternalEvent.NavigateToSearchResultScreen -> {
                    navigateTo(SEARCH_RESULT_SCREEN)
                }
                is MExternalEvent.NavigateToPreviousScreen -> {
                    // An empty returnArg means nothing is handed back to the previous screen.
                    if (it.returnArg.isEmpty())
                        navigateBack()
                    else
                        navigateBack(it.returnArg)
                }
                is MExternalEvent.CalendarPicker -> {
                    with(it) {
                        // The picker result goes back to the view model with the same type, so the
                        // VM knows which date field the chosen date fills.
                        context.getDatePicker(type) { dateSelected ->
                            composeViewmodel.processIntent(
                                DomesticFlightBookIntent.UpdateDate(
                                    type = type,
                                    newDate = dateSelected
                                )
                            )
                        }
                    }
                }
            }
        }
    }



    // Bound to a local val so the Error branch can smart-cast and read message and isNetworkError.
    when (val state = asyncOperation) {
        is AsyncOperation.Loading ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        is AsyncOperation.Success ->
            ScaffoldScreen(
                context = context,
                uiState = { uiState.value },
                onEsewaPaymentClick = onEsewaPaymentClick,
                composeViewmodel = composeViewmodel
            )
        is AsyncOperation.Error ->
            ErrorScreen(
                errorText = state.message,
                isError404 = state.isNetworkError,
                onClick = { composeViewmodel.processIntent(DomesticFlightBookIntent.GetFlightData) })
    }

}


@Composable
private fun FlightBookToolBar(
    backAction: () -> Unit,
    context: Context,
    composeViewmodel: IDomesticFlightBookVm
) {
    DefaultScreenToolbar(title = stringResource(id = R.string.book_flight), backAction = { backAction() }) {
    }
}
