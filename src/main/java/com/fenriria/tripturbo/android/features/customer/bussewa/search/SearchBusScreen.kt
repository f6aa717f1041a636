/*
 * Builds the bus search form, which has origin and destination pickers, a swap button, a departure
 * date picker, a shift choice and a search button. Content creates one SearchBusVM per navigator
 * and passes it, with its State, to the helper composables. Each helper reads the State's flows
 * with collectAsState and writes user input back into those flows, either directly or through the
 * model. InitDependency seeds the date and the route list, and ManageScreenState overlays the
 * progress and message dialogs. The search button builds a SearchBusDTO and pushes BusListScreen
 * once onValid passes.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.search

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.BusShift
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SwipeRefreshLayout
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.EnglishDatePickerUICompo
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.android.component.MediumTextFont14
import com.fenriria.tripturbo.android.component.RadioButtonCompo
import com.fenriria.tripturbo.android.features.customer.bussewa.buslist.BusListScreen
import com.fenriria.tripturbo.android.features.customer.bussewa.citylist.BusCityListScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO

object SearchBusScreen : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator so the model survives across its screens
        val screenModel: SearchBusVM =
            navigator.rememberNavigatorScreenModel {
                // The repository argument casts the application context to MainApplication, so a
                // different Application class throws ClassCastException the first time the model
                // is built.
                SearchBusVM(
                    application = context.applicationContext as Application,
                    repository = CustomerRepo(
                        application = context.applicationContext as MainApplication
                    )
                )
            }
        // SearchBusVM never replaces its State, so this delegate always yields the same State.Init
        // object; recomposition comes from the inner flows that each child collects.
        val screenState by
            screenModel.state.collectAsState()

        MyAppTheme(
            useDarkTheme = false,
            content = {
                InitDependency(screenModel, screenState)
                ManageScreenState(screenState, screenModel, navigator)
                ScaffoldScreen(
                    screenModel = screenModel,
                    screenState = screenState,
                    navigator = navigator
                )
            }
        )
    }
}

// Runs once: defaults the departure date to today and loads the route list.
@Composable
private fun InitDependency(
    screenModel: SearchBusVM,
    screenState: SearchBusVM.State
) {
    LaunchedEffect(Unit) {
        screenState.also {
            // Only while no date or route list is held yet: a date chosen earlier is kept when the
            // screen returns, and the routes are not loaded again once they are there.
            if (it.departureDate.value.isEmpty()) it.departureDate.value = DateAndTimeUtils.checkCurrentDay()
            if (it.routeList.value == null) screenModel.getBusSewaRouteList()
        }
    }
}


@Composable
private fun ManageScreenState(
    screenState: SearchBusVM.State,
    screenModel: SearchBusVM,
    navigator: Navigator,
) {
    // Collecting both flows here makes the overlays below appear or vanish as soon as the model
    // writes a new Progress or Message.
    val showMessage = screenState.showMessage.collectAsState()
    val showProgress = screenState.showProgress.collectAsState()

    if (showProgress.value?.run == true) {
        ProgressScreen(message = stringResource(R.string.sending_request))
    }

    // The non-null assertions assume that any Message with run true also carries text, which
    // showMessageDialog always sets; a Message(run = true) without text would throw here.
    if (showMessage.value?.run == true) {
        val message = showMessage.value
        // OK and Cancel both do the same thing: replacing the value with a Message whose run is
        // false removes the dialog on the next recomposition.
        DialogMessage(
            showMessage.value?.run!!,
            message!!.message!!,
            onClickOK = {
                screenModel.state.value.showMessage.value =
                    BaseState.Message(run = false)
            },
            onClickCancel = {
                screenModel.state.value.showMessage.value =
                    BaseState.Message(run = false)
            }
        )
    }
}


@Composable
internal fun ScaffoldScreen(
    screenModel: SearchBusVM,
    screenState: SearchBusVM.State,
    navigator: Navigator
) {
    // The spinner follows isRefresh, which refreshScreen holds true for two seconds.
    val isRefresh = screenState.isRefresh.collectAsState().value
    SwipeRefreshLayout(topBar = {}, content = { SearchBusContent(screenModel, screenState, navigator) },
        onRefresh = { screenModel.refreshScreen() }, isRefreshing = isRefresh)
}


@Composable
private fun SearchBusContent(
    screenModel: SearchBusVM,
    screenState: SearchBusVM.State,
    navigator: Navigator
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the swap button sit over the right edge of the two stacked place fields.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EndIconTextCompo(
                    title = stringResource(id = R.string.from),
                    selectedText = screenState.origin.collectAsState().value,
                    icon = Icons.Filled.Place,
                    onclick = {
                        screenState.also {
                            // These flags tell updateDestinations where a picked city goes: with
                            // isFromSelected true it overwrites origin, otherwise destination.
                            it.isFromSelected.value = true
                            it.isToSelected.value = false
                            // The city list gets whatever routeList holds at the moment of the
                            // tap, which is null until getBusSewaRouteList has succeeded.
                            navigator.push(BusCityListScreen(citiesList = it.routeList.value, recentSearches = null))
                        }
                    },
                    color = colorResource(id = R.color.Black)
                )

                EndIconTextCompo(
                    title = stringResource(id = R.string.to),
                    selectedText = screenState.destination.collectAsState().value,
                    icon = Icons.Filled.Place,
                    onclick = {
                        screenState.also {
                            // This mirrors the From case, so isFromSelected is false and a pick
                            // made from this list lands in destination.
                            it.isFromSelected.value = false
                            it.isToSelected.value = true
                            navigator.push(BusCityListScreen(citiesList = it.routeList.value, recentSearches = null))
                        }
                    },
                    color = colorResource(id = R.color.Black)
                )
            }
            // Swaps the two fields in place; with the defaults, Kathmandu to Lumbini becomes
            // Lumbini to Kathmandu.
            FloatingActionButton(
                onClick = {
                    screenModel.swapDestination()
                },
                modifier = Modifier
                    .padding(
                        top = 26.dp,
                        end = 8.dp
                    )
                    .align(Alignment.CenterEnd),
            ) { Icon(imageVector = Icons.Filled.Autorenew, contentDescription = null) }
        }

        MediumTextFont14(
            text = stringResource(id = R.string.departure_date), fontFamily = FontFamily(
                Font(R.font.poppins_semibold)
            ), modifier = Modifier.padding(
                start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp
            )
        )

        // A null result from the picker is ignored, so the date stays as InitDependency or an
        // earlier pick left it.
        EnglishDatePickerUICompo(
            text = "",
            datePicked = screenState.departureDate.collectAsState().value,
            imageVector = Icons.Default.DateRange,
            updatedDate = {
                it?.let { screenState.departureDate.value = it }
            }
        )
        SelectShiftRadioSection(screenModel, screenState)
        Spacer(modifier = Modifier.height(16.dp))
        // The DTO copies the current origin, destination, shift and date, but onValid checks only
        // the shift. Because shift starts empty, a tap here shows a dialog and pushes nothing
        // until a shift radio button has been chosen.
        ButtonCompo(stringResource(R.string.search_buses),
            onClick = {
                val dto = SearchBusDTO()
                dto.origin = screenState.origin.value
                dto.destination = screenState.destination.value
                dto.shift = screenState.shift.value
                dto.date = screenState.departureDate.value
                if (screenModel.onValid())
                    navigator.push(BusListScreen(dto))
            }
        )


    }
}


@Composable
fun SelectShiftRadioSection(
    screenModel: SearchBusVM,
    screenState: SearchBusVM.State
) {
    // After any tap, exactly one of the three radios is selected, because updateShift clears the
    // other two flags; before the first tap, none is selected.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MediumTextFont14(
            text = stringResource(id = R.string.selected_shift), fontFamily = FontFamily(
                Font(R.font.poppins_semibold)
            ), modifier = Modifier.padding(
                start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp
            )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Choosing this radio stores the text "Both" in shift, and that text is what the
            // search DTO sends.
            RadioButtonCompo(
                selected = screenState.isShiftSelectedBoth.collectAsState().value,
                onClick = { screenModel.updateShift(BusShift.BOTH) },
                title = stringResource(id = R.string.both),
                subTitle = "",
                modifier = Modifier.padding(end = 16.dp)
            )
            RadioButtonCompo(
                selected = screenState.isShiftSelectedDay.collectAsState().value,
                onClick = { screenModel.updateShift(BusShift.DAY) },
                title = stringResource(id = R.string.day),
                subTitle = "",
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            RadioButtonCompo(
                selected = screenState.isShiftSelectedNight.collectAsState().value,
                onClick = { screenModel.updateShift(BusShift.NIGHT) },
                title = stringResource(id = R.string.night),
                subTitle = "",
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}


@Preview
@Composable
fun SelectedShiftPreview() {

}


@Preview
@Composable
fun PreviewSearchBusContent() {

}
