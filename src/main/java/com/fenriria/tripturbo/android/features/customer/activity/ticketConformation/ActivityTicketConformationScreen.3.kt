package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.component.ButtonCompo

// Main ticket confirmation layout; shows the participant entry section until
// participants have been added.
@Composable
fun TicketConformationScreen(
    context: Context, uiState: () -> ActivityTicketConformationState,
    navHostController: NavHostController,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
    // The whole card stack scrolls as one column, so the pay button sits below the cards rather
    // than being pinned.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
    ) {
        // collectAsState recomposes this screen whenever the flow emits. Once
        // participantsAddedComplete becomes true, the entry section is removed and the column is
        // left empty.
        val addParticipantsDetail =
            uiState().participantsAddedComplete.collectAsState().value

        if (!addParticipantsDetail) {
            // uiState is passed as a lambda, so each card reads the state itself.
            AddParticipantsDetails(uiState, composeViewModel, selectedCountry)
        }
    }
}

// Pricing card, contact card, participants card and a pay button that
// validates the entered details before moving on to payment.
@Composable
fun AddParticipantsDetails(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    selectedCountry: String
) {
        Column() {
            PricingDetailCard(uiState, composeViewModel, selectedCountry)
            Spacer(modifier = Modifier.height(8.dp))

            ContactDetail(uiState, composeViewModel)
            Spacer(modifier = Modifier.height(8.dp))

            ParticipantsDetail(uiState, composeViewModel)
            Spacer(modifier = Modifier.height(8.dp))

            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                ButtonCompo("Pay Now") {
                    // The && chain stops at the first failing check, so participant validation
                    // runs only after contact validation passes, and the booking error flag is
                    // read last. Payment selection is reached only when all three pass.
                    if (validateContact(uiState, composeViewModel) && validateParticipantsDetail(
                            uiState,
                            composeViewModel
                        ) && !uiState().bookingError.value
                    ) {
                        composeViewModel.selectPaymentMethod()
                    }
                }
            }
        }
    }
