/*
 * Builds the schedule step of adding a service, where the user picks opening and closing times and
 * ticks the weekdays the business is open. Every value lives in an observable field of
 * AddServiceState. The screen reads each one with collectAsState so it redraws on change, and
 * writes back by assigning to the field's value. Each single-day checkbox toggles its own flag and
 * clears the "all of above" flag. The "all of above" checkbox flips itself and then copies its new
 * value to all seven day flags. ItemsDays draws one checkbox row and leaves the new value to the
 * caller's click handler.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.TimePickerUICompo
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceState
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.IAddServiceVm

/**
 * uiState is a function, not a captured value, so every read and every write inside the click
 * lambdas goes to whatever state object it returns at that moment. No value is kept locally in
 * this composable.
 */
@Composable
fun AddGeneralSchedule(uiState: () -> AddServiceState, composeViewModel: IAddServiceVm, navHostController: NavHostController, context: Context){

    // The focus manager is captured here so that a tap on empty screen space can drop focus from
    // whichever input currently holds it.
    val manager = LocalFocusManager.current

    // The outer column has four children: the time block, a spacer, the weekday heading and the
    // day grid. SpaceBetween spreads the leftover height between them, so the grid sits at the
    // bottom of the screen. The bottom padding is zero so the grid reaches the edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
            .pointerInput(Unit) { detectTapGestures(onTap = { manager.clearFocus() }) },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.at_what_time_does_your_business_open_and_close),
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                style = TextStyle(
                    color = Color.Black
                )
            )

            Spacer(modifier = Modifier.padding(vertical = 4.dp))

            Row(modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {



                // The opening and closing columns each have weight 1f, so each takes half of the
                // row's width whatever the label lengths.
                Column(modifier = Modifier.weight(1f)) {

                    Text(
                        text = stringResource(id = R.string.opening_time),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )



                    // Collecting the opening time as state makes the picker redraw whenever
                    // openingTime changes, including changes written elsewhere in the add-service
                    // flow.
                    val state = uiState().openingTime.collectAsState()
                    TimePickerUICompo(state.value, "Start Time",{
                        // A null from the picker is ignored, so the previously chosen opening time
                        // stays in place.
                        if (it != null) {
                            uiState().openingTime.value = it }
                    }, Icons.Filled.Schedule)

                }

                Column(modifier = Modifier.weight(1f)) {

                    Text(
                        text = stringResource(id = R.string.closing_time),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )

                    val state = uiState().closingTime.collectAsState()
                    // Works the same way as the opening picker, but reads and writes closingTime.
                    // A null result likewise keeps the earlier closing time.
                    TimePickerUICompo(state.value, "End Time",{
                        if (it != null) {
                            uiState().closingTime.value = it }
                    }, Icons.Filled.Schedule)

                }

            }

        }

        Spacer(modifier = Modifier.padding(vertical = 4.dp))


        Text(
            text = stringResource(id = R.string.in_which_day_does_your_business_opens_every_weekdays),
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            style = TextStyle(
                color = Color.Black
            )
        )


        // The grid has four rows of two weighted cells, giving eight cells. The seven weekdays
        // fill the first seven, and the "all of above" toggle takes the last cell.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // First Row
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(1f)) {
                    // A single-day click always clears checkAllAbove, even when that click
                    // completes the set. For example, with Sunday to Friday checked, checking
                    // Saturday makes all seven true but leaves "all of above" unchecked.
                    ItemsDays(uiState().checkSunday.collectAsState().value, onClicked = {

                        uiState().checkSunday.value = !uiState().checkSunday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.sunday))
                }

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkMonday.collectAsState().value, onClicked = {

                        uiState().checkMonday.value = !uiState().checkMonday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.monday))
                }

            }

            // Second Row
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkTuesday.collectAsState().value, onClicked = {

                        uiState().checkTuesday.value = !uiState().checkTuesday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.tuesday))
                }

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkWednesday.collectAsState().value, onClicked = {

                        uiState().checkWednesday.value = !uiState().checkWednesday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.wednesday))
                }

            }

            // Third Row
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkThursday.collectAsState().value, onClicked = {

                        uiState().checkThursday.value = !uiState().checkThursday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.thursday))
                }

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkFriday.collectAsState().value, onClicked = {

                        uiState().checkFriday.value = !uiState().checkFriday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.friday))
                }

            }

            // Fourth Row
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(1f)) {
                    ItemsDays(uiState().checkSaturday.collectAsState().value, onClicked = {

                        uiState().checkSaturday.value = !uiState().checkSaturday.value
                        uiState().checkAllAbove.value = false

                    }, title = stringResource(id = R.string.saturday))
                }

                Column(modifier = Modifier.weight(1f)) {
                    // The flag is flipped before it is tested, so the branch below acts on the new
                    // value. Going from off to on sets all seven days true. Going from on to off
                    // clears all seven, including days the user had ticked one by one before
                    // choosing "all of above".
                    ItemsDays(uiState().checkAllAbove.collectAsState().value, onClicked = {

                        uiState().checkAllAbove.value = !uiState().checkAllAbove.value
                        if (uiState().checkAllAbove.value) {

                            uiState().checkSunday.value = true
                            uiState().checkMonday.value = true
                            uiState().checkTuesday.value = true
                            uiState().checkWednesday.value = true
                            uiState().checkThursday.value = true
                            uiState().checkFriday.value = true
                            uiState().checkSaturday.value = true

                        } else {
                            uiState().checkSunday.value = false
                            uiState().checkMonday.value = false
                            uiState().checkTuesday.value = false
                            uiState().checkWednesday.value = false
                            uiState().checkThursday.value = false
                            uiState().checkFriday.value = false
                            uiState().checkSaturday.value = false
                        }

                    }, title = stringResource(id = R.string.all_of_above))
                }

            }


        }// End Column

    }

}

/**
 * ItemsDays holds no state of its own. The caller supplies the checked flag, and the onClicked
 * handler alone decides the next value.
 */
@Composable
fun ItemsDays(onChecked: Boolean, onClicked: () -> Unit, title: String) {
    // Making the whole row clickable lets a tap on the label toggle the item as well as a tap on
    // the box itself.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClicked() },
        verticalAlignment = Alignment.Top
    ) {

        // The Boolean that Checkbox passes to onCheckedChange is ignored. Taps on the box and taps
        // on the row both go through onClicked, so the caller's toggle logic is the only source of
        // the new value.
        Checkbox(
            checked = onChecked,
            onCheckedChange = { onClicked() },
        )

        // The row aligns its children to the top, so this vertical padding is what places the
        // label level with the checkbox.
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 14.dp),
            textAlign = TextAlign.Center,
        )

    }
}
