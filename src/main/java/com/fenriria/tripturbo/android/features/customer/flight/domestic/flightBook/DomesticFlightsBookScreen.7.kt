package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.CheckBoxCompo

// Contact, billing and passenger sections, followed by the terms checkbox and the confirm button.
@Composable
fun AddPassengerDetail(
    uiState: () -> DomesticFlightBookState,
    context: Context,
    composeViewmodel: IDomesticFlightBookVm
) {
    ContactDetail({ uiState() }, composeViewmodel)
    BillingAddress({ uiState() }, composeViewmodel)
    PassengerDetail({ uiState() }, composeViewmodel)

    Spacer(modifier = Modifier.padding(vertical = 8.dp))
    // Collected as state so the checkbox recomposes whenever the acceptance flag changes,
    // including writes made outside this composable.
    val tOrCState by uiState().isAcceptTermsAndCondition.collectAsState()
    CheckBoxCompo(
        tOrCState,
        "Accept our",
        " Terms & Conditions.",
        {
            uiState().isAcceptTermsAndCondition.value = it
        },
        {
            // Tapping the terms text opens the terms view without changing the acceptance flag.
            uiState().isViewTAndC.value =
                DomesticFlightBookScreenState.ViewTAndC(true)
        }
    )
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        ButtonCompo(buttonName = "Confirm") {
            val isValid = onValid({ uiState() }, context, composeViewmodel)
            // passengerAddedComplete is set to true only here, and only after onValid passes; a
            // failed check leaves the flag unchanged.
            if (isValid) {
                uiState().passengerAddedComplete.value =
                    true
            }
        }
    }
}
