/*
 * Shows the service provider's bookings as a paged list under a toolbar, with a progress overlay
 * and an error dialog driven by state flows. BookingScreen reads loading and error state from the
 * supplied BottomNavigationState, asks the view model once for bookings, then draws the overlays
 * and the scaffold side by side. Once the state's bookingList flow holds a paging flow, it is
 * collected into bookingItem, which both the LazyColumn and LazyPagingItemsApply read. Every
 * reload path calls GetBookingList, and tapping a row asks the view model for that booking's
 * tickets by id.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.booking

import androidx.compose.material.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ErrorCompo
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.extension.gridItems
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.IBottomNavigationVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun BookingScreen(
    navHostController: NavHostController,
    composeViewModel: IBottomNavigationVM,
    uiState: () -> BottomNavigationState,
) {
    val context                = LocalContext.current
    // collectAsState subscribes to the loading and error flows, so each new value recomposes this
    // screen and is passed to ManageScreenState.
    val isChecked         = uiState().isLoading.collectAsState()
    val isError         = uiState().isError.collectAsState()
    InitDependency(composeViewModel)
    ManageScreenState(context = context,uiState =uiState,isLoad = isChecked.value,isError=isError.value, navHostController =navHostController)
    ScaffoldScreen(context = context,navController = navHostController,composeViewModel =composeViewModel , uiState = uiState)
}

@Composable
private fun InitDependency(vm:IBottomNavigationVM){
    // Keyed on Unit, the effect runs when BookingScreen enters the composition and not on
    // recomposition, so bookings are requested once per visit rather than on every redraw.
    LaunchedEffect(Unit){
        vm.GetBookingList()
    }
}

@Composable
private fun ManageScreenState(
    context: Context,
    uiState:()-> BottomNavigationState,
    isLoad : ScreenState.LOADING?,
    isError : ScreenState.ERROR?,
    navHostController : NavHostController
){
    // A null state or run == false shows no overlay; loading and error are checked separately, so
    // both can show at once.
    if (isLoad?.run == true){
        ProgressScreen(navHostController,message = stringResource(id = R.string.sending_request))
    }
    if (isError?.run == true){
        val errorMsg = isError.error
        AppLogger.log("show error message : ${errorMsg}")
         DialogMessage(
            isError.run,
            errorMsg.toString(),
            onClickCancel = {uiState().isError.value = ScreenState.ERROR(false)},
            onClickOK = {}
        )
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navController: NavHostController,
    composeViewModel: IBottomNavigationVM,
    uiState: () -> BottomNavigationState,
) {
    Scaffold(
        topBar = {
            ToolBar(navController = navController, title = "Bookings")
        }
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .background(colorResource(R.color.GhostWhite)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The padding chain adds 8dp at the bottom, then the keyboard inset, then 8dp at the
            // top, so content stays above the on-screen keyboard.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                    .imePadding()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                if (uiState().bookingList.collectAsState().value != null) {
                    // The paging flow is collected here and stored in bookingItem so that
                    // LazyPagingItemsApply below works on the same LazyPagingItems as the list.
                    // The !! relies on the null check on the line above.
                    uiState().bookingItem = uiState().bookingList.collectAsState().value!!.collectAsLazyPagingItems()
                    uiState().bookingItem?.let {
                        LazyColumn(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            // Items are laid out one per row and read by index, so reaching the
                            // end of the loaded items requests the next page.
                            items(count = it.itemCount) { index ->
                                val booking = it[index]
                                // A row per booking; tapping it opens its ticket list (TicketListDialog).
                                Column(modifier = Modifier.fillMaxWidth().clickable {
                                    // A row with a null booking or a null id ignores taps.
                                    // Otherwise the id is widened to Long before the view model
                                    // call.
                                    booking?.id?.let { id -> composeViewModel.GetTicketListByBookingList(id.toLong()) }
                                }.padding(vertical = 8.dp)) {
                                    // The title uses the contact person's name, then the booker's
                                    // name, then an empty string.
                                    Text(text = booking?.contactPerson?.name ?: booking?.bookedBy?.name ?: "")
                                    // Missing parts become empty strings but keep their separating
                                    // spaces. For example, service "Cab", a null bookedFor and
                                    // timeSlot "10-11" give "Cab  10-11".
                                    Text(text = "${booking?.bookingOf?.service ?: ""} ${booking?.bookedFor ?: ""} ${booking?.timeSlot ?: ""}")
                                    Text(text = booking?.status ?: "")
                                }
                            }
                        }

                        LazyPagingItemsApply(
                            loadingMessage = stringResource(
                                id = R.string.loading_booking
                            ), navHostController = navController, items = uiState().bookingItem
                        ) {
                            // The trailing lambda calls GetBookingList again, so the fetch reruns
                            // from the view model.
                            composeViewModel.GetBookingList()
                        }
                    }

                }
                // This check does not depend on bookingList, so the empty message and the list can
                // appear together if both flows say so.
                if (uiState()
                        .noBookingDataFound.collectAsState().value
                )
                    // Retry requests the booking list again through the same view model call used
                    // on first display.
                    ErrorCompo("No booking yet", "Retry") {
                        composeViewModel.GetBookingList()
                    }

            }
        }
    }
}

/**
 * The preview body is empty, so it renders nothing.
 */
@Preview(showBackground = true)
@Composable
fun BookingScreenPreview() {
}
