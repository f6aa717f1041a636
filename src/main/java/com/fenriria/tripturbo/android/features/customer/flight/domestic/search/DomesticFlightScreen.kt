/*
 * Search form for domestic flights, driven by a view model whose state object exposes one
 * observable per field. The screen collects each field, writes simple choices straight back into
 * that state, and sends whatever needs the view model through the IDomesticFlight events. Dialogs,
 * errors and navigation are requested by placing a value with run set into a state field; the
 * screen acts on it, then sets the field back to null so the same request is not handled twice. A
 * successful search leaves its requests in isRouteToFlightDetail, which opens the result list
 * activity.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightNationalityPickerDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightSectorSelectionPicker
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen
import com.fenriria.tripturbo.android.utils.Constant
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Calendar

/**
 * The domestic flight search: from and to sectors, one way or round trip with the return date,
 * adults and children, nationality and class. Search opens the result list with the requests.
 */
@Composable
fun DomesticFlightScreen(viewModel: DomesticFlightVM, navController: NavHostController) {
    val context = LocalContext.current
    // Each field below is collected from the current state object; if uiStateUI emits a new
    // object, these subscriptions follow it on the next composition.
    val uiState by viewModel.uiStateUI.collectAsState()
    val events: IDomesticFlight = viewModel.composeViewModel
    val fromPlace by uiState.fromPlace.collectAsState()
    val toPlace by uiState.toPlace.collectAsState()
    val flyingDate by uiState.flyingDate.collectAsState()
    val returnDate by uiState.returnDate.collectAsState()
    val isRoundTrip by uiState.isRoundTripSelected.collectAsState()
    val adults by uiState.noOfAdultPassenger.collectAsState()
    val children by uiState.noOfChildPassenger.collectAsState()
    val nationality by uiState.nationality.collectAsState()
    val ticketClass by uiState.ticketClass.collectAsState()
    val pickPlace by uiState.showPickPlaceDialog.collectAsState()
    val pickNationality by uiState.showNationalityPickPassenger.collectAsState()
    val pickTicket by uiState.showPickBSTicket.collectAsState()
    val route by uiState.isRouteToFlightDetail.collectAsState()
    val error by uiState.isError.collectAsState()

    // Keyed on Unit, so the fetch runs once each time this screen enters composition, including
    // after the activity is recreated, but not on recompositions.
    LaunchedEffect(Unit) { events.eventOnFetchData(context) }

    // A search leaves the requests in isRouteToFlightDetail; the list activity reads them as JSON.
    LaunchedEffect(route) {
        val request = route?.request
        // Both run true and a non-null request are needed; otherwise the value stays in place and
        // nothing is opened.
        if (route?.run == true && request != null) {
            // The route is cleared before the activity starts, so the change of key restarts this
            // effect with null and it does nothing, and returning to this screen does not open the
            // list again.
            uiState.isRouteToFlightDetail.value = null
            context.startActivity(Intent(context, DomesticFlightListActivity::class.java).apply {
                putExtra(DomesticFlightListScreen.KEY_FLIGHT_REQUEST, Json.encodeToString(request))
                route?.returnRequest?.let {
                    putExtra(DomesticFlightListScreen.KEY_FLIGHT_REQUEST_RETURN, Json.encodeToString(it))
                }
                // The sector names come from the values collected in this composition, with an
                // empty string when a side is unset.
                putExtra(DomesticFlightListScreen.KEY_FLIGHT_DEPARTURE, fromPlace?.sectorName ?: "")
                putExtra(DomesticFlightListScreen.KEY_FLIGHT_ARRIVAL, toPlace?.sectorName ?: "")
            })
        }
    }

    LaunchedEffect(error) {
        if (error?.run == true) {
            // The toast is shown first and the error cleared afterwards, so the same message
            // posted again later still raises a new toast.
            Toast.makeText(context, error?.error ?: "", Toast.LENGTH_SHORT).show()
            uiState.isError.value = null
        }
    }

    if (pickPlace?.run == true) {
        // The side is fixed when the dialog opens, so a single pick fills only that side, while a
        // recent search fills both sides and closes the dialog.
        val isFrom = pickPlace?.isFrom == true
        FlightSectorSelectionPicker(
            isDialogOpen = true,
            onDismiss = { uiState.showPickPlaceDialog.value = null },
            onEvent = {
                if (isFrom) uiState.fromPlace.value = it else uiState.toPlace.value = it
                uiState.showPickPlaceDialog.value = null
            },
            onSearchItemClick = { from, to ->
                uiState.fromPlace.value = from
                uiState.toPlace.value = to
                uiState.showPickPlaceDialog.value = null
            },
            data = pickPlace?.sectorList,
            recentSearches = uiState.flightRecentSearchList.collectAsState().value,
        )
    }

    if (pickNationality?.run == true) {
        FlightNationalityPickerDialog(
            isDialogOpen = true,
            onDismiss = { uiState.showNationalityPickPassenger.value = null },
            onEvent = {
                uiState.nationality.value = it
                uiState.showNationalityPickPassenger.value = null
            },
            countries = Constant.getAllCountries(),
        )
    }

    Scaffold(topBar = { ToolBar(navController = navController, title = "Domestic Flights") }) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Radio buttons and their labels share the same actions, so tapping either one
                // gives the same result.
                RadioButton(selected = !isRoundTrip, onClick = SelectFlightTypeOneWayAction { uiState })
                Text("One way", modifier = Modifier.clickable(onClick = SelectFlightTypeOneWayAction { uiState }))
                RadioButton(selected = isRoundTrip, onClick = SelectFlightTypeRoundTripAction { uiState })
                Text("Round trip", modifier = Modifier.clickable(onClick = SelectFlightTypeRoundTripAction { uiState }))
            }
            // A picked sector shows as name and code, so a sector named Example with code EXA
            // reads "Example (EXA)"; an unset side shows "Select".
            SearchField("From", fromPlace?.let { "${it.sectorName} (${it.sectorCode})" } ?: "Select") {
                events.eventOnFromDialogueClick()
            }
            IconButton(onClick = { events.flipFromAndToPlace() }) { Text("⇅") }
            SearchField("To", toPlace?.let { "${it.sectorName} (${it.sectorCode})" } ?: "Select") {
                events.eventOnToDialogueClick()
            }
            SearchField("Departure date", flyingDate.ifEmpty { "Select" }) {
                // The picked date reaches the view model through eventOnStartDateDialogueClick as
                // a yyyy-MM-dd string.
                pickDate(context) { events.eventOnStartDateDialogueClick(it) }
            }
            // The return date field exists only for round trips; switching to one way hides it
            // without clearing returnDate here.
            if (isRoundTrip) {
                SearchField("Return date", returnDate.ifEmpty { "Select" }) {
                    pickDate(context) { events.eventOnEndDateDialogueClick(it) }
                }
            }
            // Adults cannot go below 1 and children below 0, with no upper limit; each change also
            // rewrites the summary text, so 2 adults and 1 child gives "2 Adult , 1 Child".
            CountRow("Adults", adults, 1) { uiState.noOfAdultPassenger.value = it; passengerText(uiState) }
            CountRow("Children", children, 0) { uiState.noOfChildPassenger.value = it; passengerText(uiState) }
            SearchField("Nationality", nationality) { events.eventOnNationalityDialogueClick() }
            Column {
                SearchField("Class", ticketClass) { events.eventOnTicketClassDialogueClick() }
                // The menu sits in the same Column as the class field, so it opens beneath it; it
                // is shown while showPickBSTicket has run true, and either choosing or dismissing
                // clears that field.
                DropdownMenu(
                    expanded = pickTicket?.run == true,
                    onDismissRequest = { uiState.showPickBSTicket.value = null },
                ) {
                    // The two class codes are stored exactly as written here.
                    listOf("E", "B").forEach { code ->
                        DropdownMenuItem(onClick = {
                            uiState.ticketClass.value = code
                            uiState.showPickBSTicket.value = null
                        }) { Text(code) }
                    }
                }
            }
            // Checks run in order and only the first failure is reported: with no sectors and no
            // date, only the sectors message appears. The return date is required only for round
            // trips.
            Button(
                onClick = {
                    when {
                        fromPlace == null || toPlace == null -> events.eventValidation("Please select the sectors")
                        flyingDate.isEmpty() -> events.eventValidation("Please select the departure date")
                        isRoundTrip && returnDate.isEmpty() -> events.eventValidation("Please select the return date")
                        else -> events.eventOnSearchFlight()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Search flights") }
        }
    }
}

/**
 * Reads both counts back from state, so it must run after the new count is stored, as the CountRow
 * callbacks do.
 */
private fun passengerText(uiState: DomesticFlightState) {
    uiState.noOfPassenger.value =
        "${uiState.noOfAdultPassenger.value} Adult , ${uiState.noOfChildPassenger.value} Child"
}

private fun pickDate(context: Context, onDate: (String) -> Unit) {
    val calendar = Calendar.getInstance()
    // The picker opens on today, and minDate is set to now, so earlier days cannot be picked. Its
    // months start at 0, hence month + 1, and the numbers are zero-padded, so month index 2 and
    // day 5 end in -03-05.
    DatePickerDialog(
        context,
        { _, year, month, day -> onDate(String.format("%04d-%02d-%02d", year, month + 1, day)) },
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
    ).apply { datePicker.minDate = calendar.timeInMillis }.show()
}

@Composable
private fun SearchField(label: String, value: String, onClick: () -> Unit) {
    // The whole column, with its label, value and divider, is the tap target.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(label)
        Text(value)
        Divider()
    }
}

@Composable
private fun CountRow(label: String, count: Int, min: Int, onChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        // Minus does nothing at min, so the count shown never drops below it; plus has no bound.
        // The row keeps no state of its own and shows the count it is passed.
        IconButton(onClick = { if (count > min) onChange(count - 1) }) { Text("−") }
        Text(count.toString())
        IconButton(onClick = { onChange(count + 1) }) { Text("+") }
    }
}
