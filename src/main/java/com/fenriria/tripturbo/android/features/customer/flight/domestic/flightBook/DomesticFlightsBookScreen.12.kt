package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger

// This part shows the passenger details section of the domestic flight booking screen:
// the adult passenger fields, the child passenger fields and the passenger detail card.

@Composable
fun PassengerDetail(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm
) {

    // One focus manager serves every field here. Next on a first name moves focus down to the last
    // name, and Done clears focus to close the keyboard.
    val focusManager = LocalFocusManager.current

    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Passenger Detail",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            Divider(modifier = Modifier.padding(vertical = 8.dp))


            // This collected state only feeds the log line below; the loop collects the same flow
            // again for rendering.
            val adultPassengerUIList = uiState().adultPassengerList.collectAsState()

            //Adults
            AppLogger.log(
                "ADULT PASSENGER LIST UI = " + GsonUtils.toString(
                    adultPassengerUIList.value
                )
            )
            // One block is drawn per adult, in list order, so the index shown and the index used
            // by the write-backs always match.
            uiState().adultPassengerList.collectAsState().value.forEachIndexed { index, passenger ->
                val titles = arrayListOf(stringResource(R.string.mr), stringResource(R.string.mrs))

                // The displayed number is 1-based, so index 0 reads as passenger 1 and index 2 as
                // passenger 3.
                Text(
                    text = "${stringResource(R.string.passenger)}  ${index + 1} ${
                        stringResource(
                            R.string.adult
                        )
                    }",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2,
                )
                // The callback is remembered per index and uiState, so it is not rebuilt on every
                // keystroke. It reads the list through uiState() when it fires, so it writes to
                // whichever entry sits at this index at that moment, not to a captured passenger.
                OutlinedTextFieldCompo(
                    title = stringResource(R.string.first_name),
                    value = passenger.firstName.collectAsState().value,
                    leadingIcon = Icons.Filled.Person,
                    valueChange = remember(index, uiState) {
                        { firstName: String ->
                            uiState().adultPassengerList.value[index].firstName.value = firstName
                        }
                    },
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    keyboardCapitalization = KeyboardCapitalization.Sentences
                )
                // Same write-back pattern as the first name, keyed on index. The index must still
                // be inside the list when the callback runs.
                OutlinedTextFieldCompo(
                    title = stringResource(R.string.last_name),
                    value = passenger.lastName.collectAsState().value,
                    leadingIcon = Icons.Filled.Person,
                    valueChange = remember(index, uiState) {
                        { lastName: String ->
                            uiState().adultPassengerList.value[index].lastName.value = lastName
                        }
                    },
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }), keyboardCapitalization = KeyboardCapitalization.Sentences
                )

                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title column takes 30% of the row width, and the citizen column after it
                    // fills the rest.
                    Column(
                        modifier = Modifier.fillMaxWidth(0.3f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = " Title",
                            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                            style = MaterialTheme.typography.body2,
                        )




                        // The titles list is rebuilt from string resources for each passenger, and
                        // the chosen item's position is ignored. The stored title is the localized
                        // string itself, not a code.
                        DropDownMenuCompo(
                            selectedItem = passenger.passengerTitle.collectAsState().value,
                            list = titles,
                            selected = remember(uiState, index) {
                                { _, title ->
                                    uiState().adultPassengerList.value[index].passengerTitle.value = title
                                }
                            },
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.citizen),
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.body2,
                        )


                        // Nationality is shown read-only, so edits are ignored.
                        OutlinedTextFieldCompo(
                            title = stringResource(R.string.citizen),
                            value = passenger.nationality.collectAsState().value,
                            leadingIcon = Icons.Filled.Flag,
                            valueChange = {},
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }),
                            keyboardCapitalization = KeyboardCapitalization.Sentences,
                            isEnable = false
                        )

                    }
                }
            }


            //Child
            if (uiState().childPassengerList.collectAsState().value != null) {

                // The child list can be null, and a null list draws no child section.
                val childPassengerList = uiState().childPassengerList.collectAsState().value
                // This re-check on the local value lets the compiler treat the list as non-null
                // inside the loop.
                if (childPassengerList != null) {
                    for ((index, passenger) in childPassengerList.withIndex()) {
                        Text(
                            text = "PASSENGER  ${index + 1} CHILD",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body2
                        )
                        OutlinedTextFieldCompo(
                            title = "First Name",
                            value = passenger.firstName.collectAsState().value,
                            leadingIcon = Icons.Filled.Person,
                            valueChange = remember(uiState, index) {
                                { firstName: String ->
                                    uiState().childPassengerList.value?.get(index)?.firstName?.value = firstName
                                }
                            },
                            imeAction = ImeAction.Next,
                            keyboardActions = KeyboardActions(onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }),
                            keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                        // Unlike the other fields, this callback is not remembered and is rebuilt
                        // on each recomposition. It writes to the captured passenger, then stores
                        // that same object back at this index of the current list. The list must
                        // therefore be mutable and still hold this index.
                        OutlinedTextFieldCompo(
                            title = "Last Name",
                            value = passenger.lastName.collectAsState().value,
                            leadingIcon = Icons.Filled.Person,
                            valueChange = { lastName: String ->
                                passenger.lastName.value = lastName
                                uiState().childPassengerList.value?.set(index, passenger)
                            },
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }), keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                    }

                }
            }


        }
    }
}
