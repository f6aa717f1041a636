package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo

/**
 * Card where the booking contact enters name, mobile and email, and says whether they are also a
 * passenger. uiState is called at every read and write, so each field uses whichever state object
 * it returns at that moment.
 */
@Composable
fun ContactDetail(uiState: () -> DomesticFlightBookState, composeViewmodel: IDomesticFlightBookVm) {
    val focusManager = LocalFocusManager.current
    CommonCard {
        Column(
            modifier =  Modifier.fillMaxWidth().padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Text(
                modifier = Modifier.fillMaxWidth() ,
                text = "Contact Detail",
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp))

            Text(
                text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
                modifier =  Modifier.fillMaxWidth().padding(8.dp),
                color = colorResource(id = R.color.md_grey_500),
                fontSize = 12.sp,
                textAlign = TextAlign.Start)

            // Each field shows its state flow through collectAsState and writes keystrokes
            // straight back to that flow's value, so typing recomposes the field with no
            // view-model call.
            OutlinedTextFieldCompo(
                label = "Full Name like : Laxmi prasad devkota",
                value = uiState().contactName.collectAsState().value,
                imageVector = Icons.Filled.Person,
                onValuesChange = { uiState().contactName.value = it },
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                capitalization = KeyboardCapitalization.Sentences
            )

            // The Next action moves focus down to the following field, the same as in the name
            // field.
            OutlinedTextFieldCompo(
                label = "Mobile no",
                value = uiState().contactMobile.collectAsState().value,
                imageVector = Icons.Filled.Phone,
                onValuesChange = { uiState().contactMobile.value = it },
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                maxLength = 10
            )
            // Done clears focus because this is the last field in the card.
            OutlinedTextFieldCompo(
                label = "Email",
                value = uiState().contactEmail.collectAsState().value,
                imageVector = Icons.Filled.Email,
                onValuesChange = { uiState().contactEmail.value = it },
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() })
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                // The flag is set before the view model is told, so
                // onContactPersonAlsoPassengerChanged reads the new value if it checks the state
                // as well as its argument.
                Checkbox(
                    checked = uiState().isContactPersonAlsoPassenger.collectAsState().value ,
                    onCheckedChange = { isChecked ->
                        uiState().isContactPersonAlsoPassenger.value = isChecked
                        composeViewmodel.onContactPersonAlsoPassengerChanged(isChecked)
                    }
                )
                // The row aligns children to the top, so this vertical padding alone places the
                // label beside the checkbox.
                Text(


                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 14.dp),
                    text = "I am a passenger on a flight."

                )
            }

        }
    }
}
