package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo

/**
 * Contact detail card with the name, mobile and email fields and the
 * participant section.
 */
@Composable
fun ContactDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
) {

    // Captured during composition so the keyboard actions below can move focus between fields.
    val manager = LocalFocusManager.current
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Text(
                text = "Contact Detail",
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            // The callback is a method reference bound to the state object returned when it is
            // remembered. It stays the same across recompositions and is rebuilt only when the
            // uiState lambda itself changes.
            OutlinedTextFieldCompo(
                labelText = "Full Name",
                inputValue = uiState().contactName.collectAsState().value,
                leading = Icons.Filled.Person,
                valueChange = remember(uiState) { uiState()::contactNameChanged },
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(

                    onNext = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            OutlinedTextFieldCompo(
                labelText = "Mobile no",
                inputValue = uiState().contactMobile.collectAsState().value,
                leading = Icons.Filled.Phone,
                valueChange = remember(uiState) { uiState()::contactMobileChanged },
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(

                    onNext = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            OutlinedTextFieldCompo(
                labelText = "Email",
                inputValue = uiState().contactEmail.collectAsState().value,
                leading = Icons.Filled.Email,
                valueChange = remember(uiState) { uiState()::contactEmailChanged },
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(

                    onDone = {

                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
            IamParticipant(
                uiState = remember(uiState) { { uiState() } },
                composeViewModel = composeViewModel
            )

        }
    }
}
