/*
 * Shows the bus trips for one route and lets the user switch the travel day. On first composition
 * it starts a search for the given date and copies that date into the view model state. It then
 * draws a toolbar titled with origin and destination, a strip of days with a calendar picker, and
 * the trip list or a no-data message. Every composable reads the same BusListVM.State flows.
 * Tapping a day or picking one writes it to departureDate and starts a new search, so the
 * highlight and the list follow the state rather than the screen argument. A search error shows in
 * a dialog that closes on OK or Cancel.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.buslist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.CommonToolBar
import com.fenriria.tripturbo.android.component.EnglishDatePickerIconUICompo
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.response.bussewa.SearchBusResponse
import kotlinx.coroutines.launch

/**
 * The search held here stays as first passed in; later day changes only use copies of it with a
 * new date and the departureDate flow.
 */
data class BusListScreen(val searchBusDTO: SearchBusDTO) : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val nav = LocalNavigator.currentOrThrow
        // rememberScreenModel returns the same BusListVM on every recomposition of this screen, so
        // search state survives them; both the view model and the repository are built on the
        // application context.
        val screenModel = rememberScreenModel {
            BusListVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication))
        }

        // The shown view model only writes to the flows inside State and never replaces State
        // itself, so each composable below collects the inner flow it needs.
        val state = screenModel.state.collectAsState()
        MyAppTheme {
            InitDependency(screenModel, state.value, searchBusDTO)
            ManageScreenState(screenModel, state.value)
            ScaffoldScreen(searchBusDTO, nav, screenModel, state.value)
        }
    }

}

@Composable
internal fun InitDependency(
    vm: BusListVM,
    state: BusListVM.State,
    dto: SearchBusDTO
) {

    // A Unit key runs this effect once when the screen enters composition and not on
    // recomposition, so the first search is not repeated; a null date leaves departureDate empty,
    // which keeps the day strip hidden.
    LaunchedEffect(Unit) {
        vm.searchBus(dto)
        // searchBus returns once its job is launched, so the date is set before the answer
        // arrives.
        state.departureDate.value = dto.date ?: ""
    }
}

@Composable
internal fun ManageScreenState(vm: BusListVM, state: BusListVM.State) {
    val showMessage = state.showMessage.collectAsState()
    // The dialog is drawn only while run is true; hideMessageDialog stores a message with run
    // false, which removes it on the next composition.
    if (showMessage.value?.run == true) {
        DialogMessage(
            true,
            showMessage.value?.message!!,
            onClickOK = vm::hideMessageDialog,
            onClickCancel = vm::hideMessageDialog
        )
    }
}


@Composable
internal fun ScaffoldScreen(
    dto: SearchBusDTO,
    navigator: Navigator,
    vm: BusListVM,
    state: BusListVM.State
) {

    val toolBarTitle = "${dto.origin}" + " - " + "${dto.destination}"
    Scaffold(
        topBar = {
            CommonToolBar(
                title = toolBarTitle,
                onBackPressed = {
                    navigator.pop()
                }
            )

        },
        content = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(it)
            ) {
                // The box is padded with the scaffold's inner padding, so the list starts below
                // the toolbar.
                BusListContent(
                    dto,
                    vm,
                    state
                )
            }
        }
    )
}

@Composable
private fun BusListContent(
    dto: SearchBusDTO,
    vm: BusListVM,
    state: BusListVM.State
) {

    Column(
        Modifier
            .fillMaxWidth()
    ) {
        // Collecting here makes this column recompose when a new day is chosen, so the strip and
        // its highlight are rebuilt from the new date.
        val departureDate = state.departureDate.collectAsState().value
        SevenDaysDateCompo(state, vm, departureDate, dto)
        // Null until the first answer; an answer without trips says so.
        val response = state.searchBusResponse.collectAsState().value
        val trips = response?.trips.orEmpty()
        if (response != null && trips.isEmpty()) NoDataFound("Buses not available!")
        else LazyColumn { items(trips.size) { BusItem(trips[it]) } }
    }
}


@Composable
private fun SevenDaysDateCompo(
    state: BusListVM.State,
    vm: BusListVM,
    departureDate: String,
    dto: SearchBusDTO
) {
    // This scope only starts searchBus; the search itself runs in the screen model scope, so it
    // continues if this strip leaves composition.
    val scope = rememberCoroutineScope()
    // A day tapped in the strip or picked with the calendar icon is shown and searched.
    val searchDay = { day: String ->
        state.departureDate.value = day
        scope.launch { vm.searchBus(dto.copy(date = day)) }
    }

    // The strip is hidden until departureDate holds a date, for example before the initial effect
    // has run or when the search had no date.
    if (departureDate.isNotEmpty()) {
        Column(
            Modifier
                .fillMaxWidth()
        ) {
            // The list is rebuilt from the current departure date on every recomposition of this
            // column, so after picking a day the strip is built around that day.
            val sevenDaysDate = DateAndTimeUtils.getSevenDaysDate(departureDate)
            AppLogger.log("7 DAYS DATE LIST = " + GsonUtils.toString(sevenDaysDate))

            CommonCard(Modifier, 0.dp, 0.dp, 0.dp, 0.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The day strip takes 85% of the row width and the calendar box after it takes
                    // the rest.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(0.85f)
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp)
                    ) {

                        items(sevenDaysDate.size) { itemIndex ->
                            val date = sevenDaysDate.get(itemIndex)
                            Column(
                                modifier = Modifier.padding(2.dp).clickable {
                                    searchDay(date)
                                },
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A day is highlighted only when the formatted departure date
                                // equals the list entry, so formatDate and getSevenDaysDate must
                                // produce the same format.
                                val color = if (DateAndTimeUtils.formatDate(departureDate) == date) colorResource(
                                    id = R.color.colorPrimary
                                ) else Color.Black

                                Text(
                                    text = "${DateAndTimeUtils.dateTimeFormat(date, true)} ",
                                    modifier = Modifier,
                                    color = color,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                    Box(modifier = Modifier.fillMaxWidth(1.0f)) {
                        // A picked date goes through the same searchDay as a tapped day, so both
                        // update the highlight and start a new search.
                        EnglishDatePickerIconUICompo(
                            updatedDate = { searchDay(it) },
                            Icons.Outlined.CalendarMonth,
                            stringDate = departureDate
                        )
                    }
                }
            }
        }
    }
}


@Composable
private fun BusItem(trip: SearchBusResponse.Trip?) {
    CommonCard() {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The operator name falls back to operator; if both are null the template prints
                // "null".
                Text(text = "${trip?.operatorName ?: trip?.operator}", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                // A missing price is formatted as 0.0.
                Text(text = "NPR ${FormatPrice.formatPrice(trip?.ticketPrice ?: 0.0)}", fontWeight = FontWeight.Bold)
            }
            Text(text = "${trip?.busType}", fontSize = 14.sp)
            Text(text = "${trip?.departureTime} (${trip?.shift})", fontSize = 14.sp)
        }
    }
}

@Composable
fun PreviewSevenDaysCompo() {
}
