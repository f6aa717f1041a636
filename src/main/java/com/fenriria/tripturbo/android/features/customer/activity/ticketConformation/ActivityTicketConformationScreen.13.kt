package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.shared.log.AppLogger

private fun startTimerActivity(
    miliInInFuture: Long,
    onTimeChanged: (Long) -> Unit,
    onFinished: () -> Unit
): CountDownTimer {
    AppLogger.log("time CountDownTimer" + miliInInFuture)
    // Ticks every 1000 ms and is already started when returned. The caller keeps the reference to
    // cancel it, since callbacks continue otherwise.
    return object : CountDownTimer(miliInInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates to whole seconds, so 59999 ms left reports 59, and the
            // last ticks before finishing can report 0.
            onTimeChanged(millisUntilFinished / 1000)
            AppLogger.log("time CountDownTimer startTimerActivity onTick")
        }

        override fun onFinish() {
            onFinished()
        }
    }.start()
}

@Composable
fun TicketConformationScreenOld(
    context: Context,
    uiState: () -> ActivityTicketConformationState,
    navHostController: NavHostController,
    composeViewModel: IActivityTicketConformationVm
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        if (!uiState().isContactPersonAdded().collectAsState().value) {
            Spacer(Modifier.height(8.dp))
            ContactDetail({ uiState() }, composeViewModel)
        } else {
            Spacer(Modifier.height(8.dp))
            ViewContactDetail({ uiState() }, composeViewModel)
        }
        // Reads the same contact-added flag as above, so the details and the button always switch
        // together: the editable form with "Add Contact Detail" before a contact exists, the
        // read-only view with "Pay Now" after.
        if (uiState().isContactPersonAdded().collectAsState().value) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ButtonCompo("Pay Now", onClick = {
                    composeViewModel.selectPaymentMethod()
                })
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // AddContactDetail runs only when validateContact returns true.
                ButtonCompo("Add Contact Detail", onClick = {
                    if (validateContact({ uiState() }, composeViewModel))
                        composeViewModel.AddContactDetail()
                })
            }
        }
    }

}
