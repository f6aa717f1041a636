package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.HotelSorting
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

// Loads the first page of hotels once and stores the page size and user country in the screen state.
@Composable
fun InitDependency(
    screenModel: HotelListVM,
    hotelDTO: SearchHotelDTO,
    screenState: HotelListVM.State,
    pageSize: Int
) {

    // Keyed on Unit, so the first page loads once when this enters composition; recomposition or a
    // new hotelDTO does not reload it.
    LaunchedEffect(Unit) {
        screenModel.getPaginatedHotelList(
            hotelDTO,
            HotelSorting.SUGGESTION,
            pageSize = pageSize,
            screenState.filterData.value
        )

        // These writes happen only after getPaginatedHotelList returns.
        screenState.pageSize.value = pageSize
        // A null user country is stored as an empty string.
        screenState.userCountry.value = hotelDTO.userCountry ?: ""
    }

}

// Shows the progress screen while a request runs and the message dialog when a message is set.
@Composable
private fun ManageScreenState(
    state: HotelListVM.State,
    vm: HotelListVM,
    navigator: Navigator?

) {
    val showMessage by state.showMessage.collectAsState()
    val showProgress by state.showProgress.collectAsState()

    // A null progress state counts as not running.
    if (showProgress?.run == true) {

        ProgressScreen(loadingText = stringResource(R.string.sending_request))
    }

    if (showMessage?.run == true) {
        // Dismiss only clears the message; the action also pops the current screen, which does
        // nothing when navigator is null.
        DialogMessage(
            showDialog = showMessage?.run!!,
            message = showMessage!!.message!!,
            onDismiss = { vm.state.value.showMessage.value = BaseState.Message(run = false) },
            onAction = {
                vm.state.value.showMessage.value =
                    BaseState.Message(run = false)
                navigator?.pop()
            }
        )
    }
}
